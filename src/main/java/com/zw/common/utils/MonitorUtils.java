/*
 * Reads the real-time monitor state that is cached in Redis. Vehicle info comes from a hash,
 * online status from whether a status key exists, and the last position from a JSON string that is
 * parsed into a Message. getMonitorGpsMileageMap builds on getLocationMap, so a monitor with no
 * stored position is left out of both.
 */
package com.zw.common.utils;

import com.alibaba.fastjson.JSON;
import com.zw.platform.basic.constant.HistoryRedisKeyEnum;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.VehicleDTO;
import com.zw.protocol.msg.Message;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 监控对象实时数据
 */
public class MonitorUtils {
    /**
     * 监控对象信息缓存中的车辆，不存在时为 null
     */
    public static VehicleDTO getVehicle(String monitorId) {
        Map<String, String> info = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId));
        // An empty hash means there is no cache entry. A non-empty hash is written to JSON and
        // read back so that its string fields bind to VehicleDTO's properties by name.
        return info.isEmpty() ? null : JSON.parseObject(JSON.toJSONString(info), VehicleDTO.class);
    }

    /**
     * 监控对象是否在线(有在线状态)
     */
    public static boolean isOnLine(String monitorId) {
        // Only the existence of the key is checked; its value is not read.
        return RedisHelper.isContainsKey(HistoryRedisKeyEnum.MONITOR_STATUS.of(monitorId));
    }

    /**
     * 监控对象最后位置中的总里程(msgBody 的 gpsMileage)，无位置的不返回
     */
    public static Map<String, Double> getMonitorGpsMileageMap(Collection<String> monitorIds) {
        Map<String, Double> result = new HashMap<>();
        getLocationMap(monitorIds).forEach((monitorId, location) -> {
            // The position's data object is turned back into text and parsed again to reach
            // msgBody.gpsMileage.
            Double gpsMileage = JSON.parseObject(String.valueOf(location.getData())).getJSONObject("msgBody")
                .getDouble("gpsMileage");
            // A position that has no gpsMileage value adds no entry, so the result can be smaller
            // than the monitor list.
            if (Objects.nonNull(gpsMileage)) {
                result.put(monitorId, gpsMileage);
            }
        });
        return result;
    }

    /**
     * 监控对象最后位置(接入服务器的 808 位置消息)，无位置的不返回
     */
    public static Map<String, Message> getLocationMap(Collection<String> monitorIds) {
        Map<String, Message> result = new HashMap<>();
        for (String monitorId : monitorIds) {
            String location = RedisHelper.getString(HistoryRedisKeyEnum.MONITOR_LOCATION.of(monitorId));
            // A missing or blank value is skipped and not stored as null.
            if (StringUtils.isNotBlank(location)) {
                result.put(monitorId, JSON.parseObject(location, Message.class));
            }
        }
        return result;
    }
}
