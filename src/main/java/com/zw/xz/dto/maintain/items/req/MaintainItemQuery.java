package com.zw.xz.dto.maintain.items.req;

import com.zw.common.domain.BaseQueryBean;

/**
 * 维保项查询：simpleQueryParam 按维保项名称模糊查询
 */
public class MaintainItemQuery extends BaseQueryBean {
}
