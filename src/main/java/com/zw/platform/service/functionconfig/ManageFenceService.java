package com.zw.platform.service.functionconfig;

import com.zw.common.domain.JsonResultBean;
import com.zw.platform.domain.functionconfig.form.PolygonForm;

/**
 * 围栏维护
 */
public interface ManageFenceService {
    /**
     * 新增多边形区域及其围栏，区域id 为 form 的 id
     */
    JsonResultBean addPolygons(PolygonForm form, String ipAddress);
}
