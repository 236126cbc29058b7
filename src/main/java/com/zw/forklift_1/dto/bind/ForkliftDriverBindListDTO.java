package com.zw.forklift_1.dto.bind;

import lombok.Data;

/**
 * 驾驶员绑定的叉车列表项
 */
@Data
public class ForkliftDriverBindListDTO {
    /**
     * 绑定关系id
     */
    private String id;

    /**
     * 前端表格行key, 取绑定关系id
     */
    private String key;

    /**
     * 叉车监控对象id
     */
    private String monitorId;

    /**
     * 叉车名称
     */
    private String monitorName;

    /**
     * 叉车所属企业名称
     */
    private String orgName;
}
