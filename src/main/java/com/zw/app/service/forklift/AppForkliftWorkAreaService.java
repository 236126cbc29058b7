/*
 * Looks up a forklift's work area by vehicle id and returns it as JSON.
 */
package com.zw.app.service.forklift;

import com.alibaba.fastjson.JSONObject;

public interface AppForkliftWorkAreaService {
    /**
     * 查询车辆工作区域
     */
    JSONObject getForkliftWorkArea(String vehicleId) ;
}
