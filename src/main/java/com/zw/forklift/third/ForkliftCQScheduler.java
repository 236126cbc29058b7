/*
 * Keeps this platform in step with a third-party forklift service, under a bearer token that is
 * shared and refreshed. Every hour, sync pages through the unit's vehicles on the remote side and
 * batch-inserts or refreshes local device rows. Every five seconds, heartbeat polls for pending
 * commands and sends each one through response to a handler. The B0 handler reports status from
 * Redis, B1 reports today's track from the track service, B2 sends an empty reply and B3 lists the
 * devices that are online. All remote calls go through callApi, which unwraps the "data" field and
 * triggers a re-login on 401. getAuth and requestAccessToken manage the token and expireTime
 * fields that these calls share.
 */
package com.zw.forklift.third;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.HttpClientUtil;
import com.zw.forklift.repository.ForkliftDeviceDao;
import com.zw.platform.basic.constant.HistoryRedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.domain.DeviceDO;
import com.zw.platform.basic.service.CacheService;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.domain.oil.Positional;
import com.zw.platform.util.paas.PaasCloudUrlUtil;
import com.zw.platform.util.report.PaasCloudHBaseAccessEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * The bean, and with it both schedules, exists only when forklift.third.cq.enable is "true".
 */
@Component
@ConditionalOnProperty(value = "forklift.third.cq.enable", havingValue = "true")
public class ForkliftCQScheduler {

    private static final Logger logger = LoggerFactory.getLogger(ForkliftCQScheduler.class);
    @Value("${forklift.third.cq.url}")
    private String url;
    @Value("${forklift.third.cq.username}")
    private String username;
    @Value("${forklift.third.cq.key}")
    private String key;
    @Value("${forklift.third.cq.appcode}")
    private String appcode;
    @Value("${forklift.third.cq.secret}")
    private String secret;
    @Value("${forklift.third.cq.unit-code}")
    private String unitCode;

    /**
     * These two fields are written only by requestAccessToken and read by getAuth. They are
     * volatile so that the scheduler threads see a fresh login.
     */
    private volatile String token;
    private volatile long expireTime = 0;


    @Autowired
    private ForkliftDeviceDao deviceDao;

    @Autowired
    private OrganizationService organizationService;

    @Qualifier("deviceNewServiceImpl")
    @Autowired
    private CacheService deviceService;

    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    /**
     * Runs at second 0, minute 0 of every hour.
     */
    @Scheduled(cron = "0 0 * * * *")
    public void sync() {
        String auth = getAuth();
        if (StringUtils.isEmpty(auth)) {
            return;
        }
        Map<String, Integer> map = new HashMap<>();
        map.put("pageSize", 50);
        // Pages are 1-based with 50 rows each; the post-increment sends 1, 2, 3… until the
        // response reports no next page.
        int pageNum = 1;
        List<DeviceDO> deviceList = new ArrayList<>();
        JSONObject data;
        boolean hasNextPage;
        do {
            map.put("pageNum", pageNum++);
            data = callApi("/wlw/motorvehicle/view/" + unitCode, JSON.toJSONString(map), auth);
            // One failed page ends the whole run before the batch insert, so rows gathered from
            // earlier pages are discarded.
            if (data == null) {
                logger.info("\u91cd\u5e86\u53c9\u8f66\u63a5\u53e3-\u8bf7\u6c42\u83b7\u53d6\u8bbe\u5907\u4fe1\u606f\u8fd4\u56de\u6307\u4ee4\u4e3a\u7a7a");
                return;
            }

            // New devices are assigned to the organization that matches the configured unit code;
            // without it the run stops.
            String orgUuid = organizationService.getUUIDByCode(unitCode);
            if (orgUuid == null) {
                logger.info("\u91cd\u5e86\u53c9\u8f66\u63a5\u53e3-\u8bf7\u6c42\u83b7\u53d6\u8bbe\u5907\u4fe1\u606f\u6240\u5c5e\u7ec4\u7ec7\u4e0d\u5b58\u5728");
                return;
            }

            // This maps device number to local id and is rebuilt for each page. It decides whether
            // a remote row updates an existing device or creates a new one.
            Map<String, String> deviceMap = deviceDao.listAll().stream().collect(Collectors.toMap(DeviceDO::getDeviceNumber, DeviceDO::getId));

            hasNextPage = data.getBooleanValue("hasNextPage");
            JSONArray rows = data.getJSONArray("rows");
            if (CollectionUtils.isNotEmpty(rows)) {
                for (Object row : rows) {
                    JSONObject obj = (JSONObject) row;
                    String equipmentId = obj.getString("equipmentId");
                    if (StringUtils.isEmpty(equipmentId)) {
                        continue;
                    }
                    DeviceDO device = new DeviceDO();
                    device.setDeviceNumber(equipmentId);
                    device.setDeviceName(equipmentId);
                    // For a known device only the id and the updater are set. State, organization
                    // and type are set only when the device is new.
                    String deviceId = deviceMap.get(equipmentId);
                    if (deviceId != null) {
                        device.setId(deviceId);
                        device.setUpdateDataUsername("api");
                    } else {
                        device.setIsStart(obj.getIntValue("equipmentState"));
                        device.setOrgId(orgUuid);
                        device.setDeviceType("1");
                        device.setFunctionalType("1");
                        device.setCreateDataUsername("api");
                    }
                    deviceList.add(device);
                }
            }
        } while (hasNextPage);

        // A BATCH session queues all the add calls and flushes them at commit. On any exception
        // the whole batch is rolled back.
        SqlSession session = sqlSessionFactory.openSession(ExecutorType.BATCH);
        try {
            ForkliftDeviceDao mapper = session.getMapper(ForkliftDeviceDao.class);
            deviceList.forEach(mapper::add);
            session.commit();
        } catch (Exception e) {
            logger.error("\u91cd\u5e86\u53c9\u8f66\u63a5\u53e3-\u8bbe\u5907\u5165\u5e93\u5931\u8d25", e);
            session.rollback();
        } finally {
            session.close();
            // The device cache is rebuilt in finally, so it runs even after a rollback.
            deviceService.initCache();
        }
    }

    /**
     * Runs every 5000 ms. Every exception is caught and logged so that the schedule keeps going.
     */
    @Scheduled(fixedRate = 5000)
    public void heartbeat() {
        try {
            String auth = getAuth();
            if (StringUtils.isEmpty(auth)) {
                return;
            }
            // The poll sends an empty body; the pending commands come back under "cmds".
            JSONObject data = callApi("/wlw/node/active", "", auth);
            if (data == null) {
                logger.info("\u91cd\u5e86\u53c9\u8f66\u63a5\u53e3-\u8bf7\u6c42\u83b7\u53d6\u8bbe\u5907\u4fe1\u606f\u8fd4\u56de\u6307\u4ee4\u4e3a\u7a7a");
                return;
            }
            JSONArray cmds = data.getJSONArray("cmds");
            if (CollectionUtils.isEmpty(cmds)) {
                return;
            }
            for (Object cmd : cmds) {
                JSONObject cmdJson = (JSONObject) cmd;
                String cmdId = cmdJson.getString("cmdid");
                String cmdCode = cmdJson.getString("code");
                String registrationCodes = cmdJson.getString("registrationCodes");
                // Each command is answered on its own. response catches its own exceptions, so one
                // failing command does not block the rest.
                response(cmdCode, cmdId, registrationCodes);
            }
        } catch (Exception e) {
            logger.error("\u91cd\u5e86\u53c9\u8f66\u63a5\u53e3-\u8bf7\u6c42\u83b7\u53d6\u8bbe\u5907\u4fe1\u606f \u8c03\u7528\u5f02\u5e38", e);
        }
    }

    /**
     * Splits the comma-separated registration codes into device numbers and dispatches on the
     * command code. Unknown codes are ignored.
     */
    private void response(String cmdCode, String cmdId, String registrationCodes) {
        try {
            String auth = getAuth();
            if (StringUtils.isEmpty(auth)) {
                return;
            }
            List<String> deviceNumbers;
            if (StringUtils.isEmpty(registrationCodes)) {
                deviceNumbers = Collections.emptyList();
            } else {
                // Entries are not trimmed, so "a, b" yields "a" and " b".
                deviceNumbers = Splitter.on(',').splitToList(registrationCodes);
            }

            switch (cmdCode) {
                case "B0": // 设备状态 并回复字段和类型：{"equipmentId":<String>,"online":<String:"Y"/"N">,"speed":<double>,"longitude":<double>,"latitude":<double>,"running":<String:"Y"/"N">}
                    handleB0(cmdId, deviceNumbers, auth);
                    break;
                case "B1": // 轨迹 回复当日轨迹
                    handleB1(cmdId, deviceNumbers, auth);
                    break;
                case "B2": // 限速电子围栏信息
                    handleB2(cmdId, deviceNumbers, auth);
                    break;
                case "B3": // 获取当前在线设备
                    handleB3(cmdId, deviceNumbers, auth);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            logger.error("\u91cd\u5e86\u53c9\u8f66\u63a5\u53e3-\u8bf7\u6c42\u83b7\u53d6\u8bbe\u5907\u4fe1\u606f\u6267\u884c\u6307\u4ee4\u5f02\u5e38", e);
        }
    }

    // "equipmentId"-String设备编码
    // "online"-String在线与否 "Y"/"N"
    // "running"-String运行与否 "Y"/"N"
    // "speed"-double 速度 km/h
    // "longitude" double 经度
    // "latitude" double 纬度
    // [{"equipmentId":<String>,"online":<String:"Y"/"N">,"speed":<double>,"longitude":<double>,"latitude":<double>,"running":<String:"Y"/"N">}]
    private void handleB0(String cmdId, List<String> deviceNumbers, String auth) {
        // Every monitor-status key in Redis marks an online monitor.
        List<String> onlineKeys = RedisHelper.scanKeys(HistoryRedisKeyEnum.MONITOR_STATUS.of("*"));
        // The first 36 characters of each key are taken as the vehicle id that is matched below.
        Set<String> onlineIds = onlineKeys.stream().map(key -> key.substring(0, 36)).collect(Collectors.toSet());
        List<JSONObject> result = deviceNumbers.stream().map(number -> {
            JSONObject res = new JSONObject();
            res.put("equipmentId", number);
            Map<String, String> device = deviceDao.findDeviceByDeviceNumber(number);
            String vehicleId = device.get("vehicle_id");
            // A device with no bound vehicle is still reported, as offline and not running.
            if (vehicleId == null) {
                res.put("online", "N");
                res.put("running", "N");
                return res;
            }
            if (onlineIds.contains(vehicleId)) {
                res.put("online", "Y");
            } else {
                res.put("online", "N");
            }
            // running depends only on the device's is_start flag, not on speed.
            String isStart = device.get("is_start"); // 0:off 1:on
            if (Objects.equals("1", isStart)) {
                res.put("running", "Y");
            } else {
                res.put("running", "N");
            }
            String location = RedisHelper.getString(HistoryRedisKeyEnum.MONITOR_LOCATION.of(vehicleId));
            // Without a cached location, speed, latitude and longitude are left out of this
            // device's entry.
            if (StringUtils.isEmpty(location)) {
                return res;
            }
            JSONObject locationObj = JSON.parseObject(location);
            // The cached location is read from data.msgBody. Missing numeric fields read as 0.0.
            JSONObject msgBody = locationObj.getJSONObject("data").getJSONObject("msgBody");
            res.put("speed", msgBody.getDoubleValue("gpsSpeed"));
            res.put("latitude", msgBody.getDoubleValue("latitude"));
            res.put("longitude", msgBody.getDoubleValue("longitude"));
            return res;
        }).collect(Collectors.toList());
        String apiUrl = "/wlw/cmd/b0/" + cmdId;
        // The reply goes to the b0 endpoint for this command id. Its result is not checked.
        callApi(apiUrl, JSON.toJSONString(result), auth);
    }

    // "equipmentId" -String 设备编码
    // "startTime"-uint64 开始时间 unix时间戳 毫秒
    // "endTime"-uint64 结束时间 unix时间戳 毫秒
    // "path"-JSON 轨迹路径(GeoJSON格式)
    // [{"equipmentId":<String>,"startTime":<uint64>,"endTime":<uint64>,"path":<JSON[GeoJSON格式]>}]
    private void handleB1(String cmdId, List<String> deviceNumbers, String auth) {
        // Unlike B0, a device with no bound vehicle is left out of the B1 reply.
        List<Map<String, Object>> res = new ArrayList<>();
        for (String deviceNumber : deviceNumbers) {
            Map<String, String> device = deviceDao.findDeviceByDeviceNumber(deviceNumber);
            String vehicleId = device.get("vehicle_id");
            if (vehicleId == null) {
                continue;
            }
            // The window runs from the start to the end of the current day, in epoch milliseconds,
            // and is sent back as startTime and endTime.
            long start = DateUtil.startOfToday().getTime();
            long end = DateUtil.endOfToday().getTime();
            List<Positional> tracks = getMonitorTrack(vehicleId, start, end);
            Map<String, Object> pathObj = new HashMap<>();
            pathObj.put("equipmentId", deviceNumber);
            pathObj.put("startTime", start);
            pathObj.put("endTime", end);
            Map<String, Object> geoJson = new HashMap<>();
            geoJson.put("type", "LineString");
            List<Double[]> coords = new ArrayList<>();
            for (Positional track : tracks) {
                Double[] coordinate = new Double[2];
                // GeoJSON puts longitude before latitude in each pair. An empty track yields an
                // empty coordinates list.
                coordinate[0] = track.getLongitude();
                coordinate[1] = track.getLatitude();
                coords.add(coordinate);
            }
            geoJson.put("coordinates", coords);
            pathObj.put("path", geoJson);
            res.add(pathObj);
        }
        String url = "/wlw/cmd/b1/" + cmdId;
        callApi(url, JSON.toJSONString(res), auth);
    }

    /**
     * Asks the track service for one vehicle's positions between start and end and parses the
     * result into Positional objects.
     */
    private List<Positional> getMonitorTrack(String vehicleId, long start, long end) {
        Map<String, String> params = new HashMap<>(8);
        params.put("vehicleId", vehicleId);
        params.put("startTime", String.valueOf(start));
        params.put("endTime", String.valueOf(end));
        String str = HttpClientUtil.send(PaasCloudHBaseAccessEnum.GET_MONITOR_TRACK, params);
        return PaasCloudUrlUtil.getResultListData(str, Positional.class);
    }

    private void handleB2(String cmdId, List<String> deviceNumbers, String auth) {
        // TODO 不处理
        String apiUrl = "/wlw/cmd/b2/" + cmdId;
        // The command is acknowledged with an empty JSON array, whatever devices were named.
        callApi(apiUrl, "[]", auth);
    }

    private void handleB3(String cmdId, List<String> deviceNumbers, String auth) {
        // 回复在线登录设备编码列表("," 隔开) 无为空串
        List<String> onlineKeys = RedisHelper.scanKeys(HistoryRedisKeyEnum.MONITOR_STATUS.of("*"));
        Set<String> onlineIds = onlineKeys.stream().map(key -> key.substring(0, 36)).collect(Collectors.toSet());
        // Keeps the requested devices whose bound vehicle is online. For example, if A, B and C
        // are requested and only A and C are online, the result is "A,C"; if none are online, it
        // is an empty string.
        String result = deviceNumbers.stream().filter(number -> {
            Map<String, String> device = deviceDao.findDeviceByDeviceNumber(number);
            String vehicleId = device.get("vehicle_id");
            if (vehicleId == null) {
                return false;
            }
            return onlineIds.contains(vehicleId);
        }).collect(Collectors.joining(","));
        String apiUrl = "/wlw/cmd/b3/" + cmdId;
        // toJSONString wraps the joined text as a JSON string literal, so the body is "A,C" with
        // its quotes.
        callApi(apiUrl, JSON.toJSONString(result), auth);
    }


    /**
     * This is synchronized so that concurrent callers log in one at a time. If any credential is
     * blank, it returns and the current token stays as it is.
     */
    public synchronized void requestAccessToken() {
        if (StringUtils.isBlank(url) || StringUtils.isBlank(username) || StringUtils.isBlank(key) ||
                StringUtils.isBlank(appcode) || StringUtils.isBlank(secret)) {
            return;
        }
        Map<String, String> bodyParams = ImmutableMap.of("username", username, "key", key, "appcode", appcode, "secret", secret);
        // The login is sent with a null auth, so a 401 on login does not start another login.
        JSONObject data = callApi("/authService/login", JSON.toJSONString(bodyParams), null);
        if (data == null) {
            return;
        }
        token = data.getString("access_token");
        // expires_in is in seconds; for 7200 the token expires 7,200,000 ms from now.
        expireTime = System.currentTimeMillis() + data.getLongValue("expires_in") * 1000;
    }

    /**
     * Posts body to the base url plus path and returns the response's "data" object only when the
     * code is 200. Every other outcome is logged and returns null.
     */
    private JSONObject callApi(String path, String body, String auth) {
        String apiUrl = url + path;
        JSONObject result = HttpClientUtil.doHttPostByAuthorization(apiUrl, body, auth);
        if (result == null) {
            logger.error("\u91cd\u5e86\u53c9\u8f66\u63a5\u53e3\u8c03\u7528\u5931\u8d25(url:{}):\u8fd4\u56de\u503c\u4e3a\u7a7a", apiUrl);
            return null;
        }
        int code = result.getInteger("code");
        switch (code) {
            case 200:
                JSONObject data = result.getJSONObject("data");
                if (data == null) {
                    logger.error("\u91cd\u5e86\u53c9\u8f66\u63a5\u53e3\u8c03\u7528\u5931\u8d25(url:{}):data\u4e3a\u7a7a", apiUrl);
                    return null;
                }
                return data;
            case 401:
                // 登录请求本身(无token)不再重复登录
                if (Objects.nonNull(auth)) {
                    requestAccessToken();
                }
                logger.error("\u91cd\u5e86\u53c9\u8f66\u63a5\u53e3\u8c03\u7528\u5931\u8d25(url:{}):code=[{}]:\u65e0\u6548\u7684token", apiUrl, code);
                return null;
            default:
                String message = result.getString("message");
                logger.error("\u91cd\u5e86\u53c9\u8f66\u63a5\u53e3\u8c03\u7528\u5931\u8d25(url:{}):code=[{}]\uff0cmessage=[{}]", apiUrl, code, message);
        }
        return null;
    }

    public String getAuth() {
        // A new login is attempted when there is no token or it has expired. If the login fails,
        // the token stays blank and null is returned.
        if (StringUtils.isBlank(token) || expireTime < System.currentTimeMillis()) {
            requestAccessToken();
        }
        if (StringUtils.isBlank(token)) {
            logger.error("\u91cd\u5e86\u53c9\u8f66\u63a5\u53e3-\u63a5\u5165\u8ba4\u8bc1\u8c03\u7528\u5931\u8d25:\u65e0\u6cd5\u83b7\u53d6access_token");
            return null;
        }
        // Callers pass this value whole as the Authorization header through callApi.
        return "Bearer " + token;
    }

}
