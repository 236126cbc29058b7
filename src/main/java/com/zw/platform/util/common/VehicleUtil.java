package com.zw.platform.util.common;

import com.zw.common.utils.MonitorUtils;
import com.zw.platform.basic.dto.BindDTO;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * 车辆缓存
 */
public class VehicleUtil {
    /**
     * @return 监控对象信息缓存中的绑定信息，不存在的监控对象返回 null
     */
    public static BindDTO getBindInfoByRedis(String monitorId) {
        return MonitorUtils.getVehicle(monitorId);
    }

    /**
     * @return 监控对象id -> 绑定信息，不存在的不返回
     */
    public static Map<String, BindDTO> batchGetBindInfosByRedis(Collection<String> monitorIds) {
        Map<String, BindDTO> result = new HashMap<>();
        // Missing monitors are skipped and duplicate ids collapse, so the map may be smaller than
        // the input. Each id is one cache lookup.
        monitorIds.forEach(id -> Optional.ofNullable(getBindInfoByRedis(id)).ifPresent(bind -> result.put(id, bind)));
        return result;
    }
}
