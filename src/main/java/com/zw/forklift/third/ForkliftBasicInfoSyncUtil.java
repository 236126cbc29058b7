/*
 * Pushes basic information about a bound vehicle and device to a forklift platform whenever a
 * binding is added or updated. Both event listeners hand the event's binding to sendForklift.
 * assembleEntity then loads the vehicle and the device and checks them; if any check fails it
 * returns null and nothing is sent. Otherwise sendForklift picks the platform service by the
 * vehicle type name and passes it the assembled detail. No state is kept between events.
 */
package com.zw.forklift.third;

import com.zw.common.utils.DateUtil;
import com.zw.forklift.third.dto.ForkliftDetailDTO;
import com.zw.forklift.third.service.ForkliftServiceFactory;
import com.zw.platform.basic.dto.BindDTO;
import com.zw.platform.basic.dto.DeviceDTO;
import com.zw.platform.basic.dto.VehicleDTO;
import com.zw.platform.basic.event.ConfigAddEvent;
import com.zw.platform.basic.event.ConfigUpdateEvent;
import com.zw.platform.basic.service.DeviceService;
import com.zw.platform.basic.service.VehicleService;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class ForkliftBasicInfoSyncUtil {

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private VehicleService vehicleService;

    @Autowired
    private ForkliftServiceFactory serviceFactory;

    /**
     * 版本列表
     */
    private static final List<String> EDITION_ARRAY = Arrays.asList("1", "2", "3", "4");

    @EventListener
    public void listenConfigAdd(ConfigAddEvent configAddEvent) {
        // On an add event, the transfer time is later taken from the binding's bind date.
        sendForklift(configAddEvent.getBindDTO(), true);
    }

    @EventListener
    public void listenConfigUpdate(ConfigUpdateEvent updateEvent) {
        // On an update event, the current binding is used, so the transfer time comes from its
        // update-bind date.
        sendForklift(updateEvent.getCurBindDTO(), false);
    }

    /**
     * 推送车辆基础信息到叉车平台
     *
     * @param bindDTO 绑定对象
     * @param isAdd   是否是添加事件
     */
    private void sendForklift(BindDTO bindDTO, boolean isAdd) {
        //监控对象类型
        List<String> platformId = serviceFactory.getPlatformId();
        // A null here means the binding did not qualify for the push, so it is skipped silently.
        ForkliftDetailDTO forkliftDetailDTO = assembleEntity(bindDTO, isAdd, platformId);
        if (Objects.isNull(forkliftDetailDTO)) {
            return;
        }
        // The vehicle type name is used as the service key; assembleEntity has already required
        // that name to be in the platform id list.
        serviceFactory.getService(forkliftDetailDTO.getVehicleType()).sendDeviceExSync(forkliftDetailDTO);
    }

    /**
     * 组装叉车推送实体对象
     *
     * @param bindDTO     绑定对象
     * @param isAdd       是否是添加
     * @param platformIds 平台id
     * @return 推送实体，不满足推送条件时为null
     */
    private ForkliftDetailDTO assembleEntity(BindDTO bindDTO, boolean isAdd, List<String> platformIds) {
        String monitorId = bindDTO.getId();
        VehicleDTO vehicleDTO = vehicleService.getById(monitorId);
        if (Objects.isNull(vehicleDTO)) {
            return null;
        }

        // Only vehicles whose type name matches one of the factory's platform ids are pushed.
        if (!platformIds.contains(vehicleDTO.getVehicleTypeName())) {
            return null;
        }

        if (StringUtils.isBlank(vehicleDTO.getBrandModel())) {
            return null;
        }

        String deviceId = bindDTO.getDeviceId();
        DeviceDTO deviceDTO = deviceService.findById(deviceId);
        if (Objects.isNull(deviceDTO)) {
            return null;
        }

        // The installing company and the contact fill the transfer unit and user fields below, so
        // both must be non-blank.
        if (StringUtils.isBlank(deviceDTO.getInstallCompany())
                || StringUtils.isBlank(deviceDTO.getContacts())) {
            return null;
        }

        if (StringUtils.isBlank(deviceDTO.getRemark())) {
            return null;
        }

        // The device remark holds the edition and must be exactly one of "1" to "4"; a value like
        // " 2" fails this check.
        if (!EDITION_ARRAY.contains(deviceDTO.getRemark())) {
            return null;
        }

        ForkliftDetailDTO detailDTO = new ForkliftDetailDTO();
        detailDTO.setCardNo(bindDTO.getName());
        // The device number fills both the new and the old registration number.
        detailDTO.setNewRegNo(bindDTO.getDeviceNumber());
        detailDTO.setRegNo(bindDTO.getDeviceNumber());
        detailDTO.setTransforUnit(deviceDTO.getInstallCompany());
        detailDTO.setTransforUser(deviceDTO.getContacts());

        if (isAdd) {
            detailDTO.setTransforTime(DateUtil.formatDateTo(bindDTO.getBindDate(), "yyyy-MM-dd"));
        } else {
            detailDTO.setTransforTime(DateUtil.formatDateTo(bindDTO.getUpdateBindDate(), "yyyy-MM-dd"));
        }

        // The remark matched EDITION_ARRAY above, so this parse cannot throw.
        detailDTO.setEdition(Integer.valueOf(deviceDTO.getRemark()));
        // Status is always 1 for both add and update pushes.
        detailDTO.setStatus(1);
        detailDTO.setBrand(vehicleDTO.getBrandModel());
        detailDTO.setVehicleType(vehicleDTO.getVehicleTypeName());
        return detailDTO;
    }

}
