/*
 * Pushes driver-forklift relationships and forklift basic details to the external smart platform
 * over HTTP. The public methods build a JSONArray of records and hand it to send. Driver records
 * come from buildDriverInfo, which combines DAO rows with the monitor name cached in Redis. send
 * signs the request with the configured app id and secret and posts it as JSON. Nothing is sent
 * when the token holder reports the integration disabled or the array is empty. HTTP errors and
 * non-200 responses are logged, not thrown.
 */
package com.zw.forklift.third_1;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.utils.DateUtil;
import com.zw.forklift.third_1.config.ForkliftSmartPlatformTokenHolder;
import com.zw.forklift.third_1.constant.ForkliftSmartPlatformUrlEnum;
import com.zw.forklift.third_1.dto.DriverInfoReceiveDTO;
import com.zw.forklift.third_1.req.ForkliftSmartPlatformReq;
import com.zw.forklift_1.domain.ForkliftDriverInfoDO;
import com.zw.forklift_1.repository.ForkliftDriverInfoDao;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.util.DigestUtils;
import org.springframework.web.client.RestTemplate;

/**
 * 天正智慧平台：推送叉车与驾驶人的关系
 */
@Component
public class ForkliftTZSmartPlatform {
    private static final Logger logger = LoggerFactory.getLogger(ForkliftTZSmartPlatform.class);

    /**
     * Written as source on every driver record.
     */
    private static final String SOURCE = "clbs";

    /**
     * A single RestTemplate instance is shared by all pushes.
     */
    private final RestTemplate restTemplate = new RestTemplate();

    @Autowired
    private ForkliftSmartPlatformTokenHolder tokenHolder;

    @Autowired
    private ForkliftDriverInfoDao driverInfoDao;

    /**
     * Defaults to empty when the property is unset. It is both the request's app id and the first
     * part of the signature input.
     */
    @Value("${forklift.third.tz.app-id:}")
    private String appId;

    /**
     * Never sent as a field; it only enters the hashed signature.
     */
    @Value("${forklift.third.tz.app-secret:}")
    private String appSecret;

    public void forkliftAddDriver(String monitorId, String driverId) {
        // Single-driver overload that wraps the id in an immutable one-element set.
        forkliftAddDriver(monitorId, Collections.singleton(driverId));
    }

    /**
     * 推送叉车的驾驶人
     */
    public void forkliftAddDriver(String monitorId, Set<String> driverIds) {
        JSONArray data = new JSONArray();
        // One record per driver the DAO returns. Ids with no matching row are dropped, and if none
        // match, the empty array makes send return without a request.
        driverInfoDao.getDriverById(driverIds).forEach(driver -> data.add(buildDriverInfo(monitorId, driver)));
        send(ForkliftSmartPlatformUrlEnum.VEHICLE_DRIVER, data);
    }

    /**
     * 推送驾驶人所驾驶的所有叉车
     */
    public void forkliftAddDriverMore(String driverId, Set<String> monitorIds) {
        // Looks up the one driver once and reuses it for every monitor.
        List<ForkliftDriverInfoDO> drivers = driverInfoDao.getDriverById(Collections.singleton(driverId));
        // Unknown driver: nothing is pushed.
        if (drivers.isEmpty()) {
            return;
        }
        JSONArray data = new JSONArray();
        // Index 0 exists because of the check above. An empty monitorIds set leaves data empty, so
        // send skips the request.
        monitorIds.forEach(monitorId -> data.add(buildDriverInfo(monitorId, drivers.get(0))));
        send(ForkliftSmartPlatformUrlEnum.VEHICLE_DRIVER, data);
    }

    /**
     * 推送叉车基础信息
     */
    public void forkliftConfig(Object forklift) {
        // Accepts any object; fastjson serializes it as it is when the whole request is converted
        // to JSON.
        JSONArray data = new JSONArray();
        data.add(forklift);
        send(ForkliftSmartPlatformUrlEnum.VEHICLE_CONFIG, data);
    }

    /**
     * The driver id fills both driverId and thirdDriverId, and the driver's org id becomes
     * thirdComId. The licence number is the name field of the monitor's MONITOR_INFO hash in Redis
     * db 1.
     */
    private DriverInfoReceiveDTO buildDriverInfo(String monitorId, ForkliftDriverInfoDO driver) {
        DriverInfoReceiveDTO driverInfo = new DriverInfoReceiveDTO();
        driverInfo.setThirdDriverId(driver.getId());
        driverInfo.setDriverId(driver.getId());
        driverInfo.setName(driver.getName());
        driverInfo.setCertificateNumber(driver.getCredentialNum());
        driverInfo.setPhone(driver.getPhone());
        // The expiry date is optional; without it validDate stays unset, so null is never
        // formatted.
        if (Objects.nonNull(driver.getCredentialExpireDate())) {
            driverInfo.setValidDate(DateUtil.format(driver.getCredentialExpireDate()));
        }
        driverInfo.setThirdComId(driver.getOrgId());
        driverInfo.setVehicleId(monitorId);
        // One Redis read per record, so pushing N monitors for a driver costs N lookups.
        driverInfo.setLicenseNo(RedisHelper.hget(RedisKeyEnum.MONITOR_INFO.of(monitorId), "name"));
        driverInfo.setSource(SOURCE);
        return driverInfo;
    }

    private void send(ForkliftSmartPlatformUrlEnum api, JSONArray data) {
        // This gate comes first, so nothing is built or signed when the integration is off or
        // there is nothing to push.
        if (!tokenHolder.isEnable() || data.isEmpty()) {
            return;
        }
        // The request object supplies its own timestamp and nonce; they are read back for the
        // signature so both sides hash the same values.
        ForkliftSmartPlatformReq req = new ForkliftSmartPlatformReq(appId, null, data);
        // The signature is the lowercase hex MD5 of appId, appSecret, timestamp and nonce, joined
        // in that order with no separator and encoded as UTF-8.
        req.setSignature(DigestUtils.md5DigestAsHex(
            (appId + appSecret + req.getTimestamp() + req.getNonce()).getBytes(StandardCharsets.UTF_8)));
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        try {
            // Posts the request as JSON text with an application/json header and reads the
            // response body as a string.
            String response = restTemplate.postForObject(api.getUrl(),
                new HttpEntity<>(JSON.toJSONString(req), headers), String.class);
            JSONObject result = JSON.parseObject(response);
            // A body that parses to null counts as failure, and so does any code other than 200.
            // getIntValue gives 0 for a missing code, so that fails too.
            if (Objects.isNull(result) || result.getIntValue("code") != 200) {
                logger.error("智慧平台{}推送失败：{}", api.name(), response);
            }
        } catch (Exception e) {
            // Network and parse errors are logged with the API name and swallowed, so the caller
            // continues.
            logger.error("智慧平台{}推送异常", api.name(), e);
        }
    }
}
