/*
 * Manages binding rows between forklift drivers and monitored vehicles and the delivery of driver
 * fingerprints to those devices. Rows are stored through ForkliftDriverMonitorDao, each tagged
 * with a source code (1 for sync, 2 for face). Bind, delete and unbind methods change the table
 * first and then publish Spring events (bind, delete-fingerprint, clean-device) for other
 * listeners to act on. Sending a fingerprint instead resets the send status and calls the
 * fingerprint task executor directly. Monitor names come from the Redis monitor info hashes, not
 * from the table, and a listener for configuration unbind events deletes bindings by the unbound
 * monitor ids.
 */
package com.zw.forklift.service.impl;

import com.github.pagehelper.Page;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.MonitorUtils;
import com.zw.forklift.common.FingerprintDataDownTaskExecutor;
import com.zw.forklift.domain.ForkliftDriverDO;
import com.zw.forklift.domain.ForkliftDriverMonitorDO;
import com.zw.forklift.domain.ForkliftDriverMonitorFpDO;
import com.zw.forklift.dto.ForkliftAppDriverMonitorDTO;
import com.zw.forklift.dto.ForkliftDriverMonitorDTO;
import com.zw.forklift.dto.event.ForkliftBindDriverEvent;
import com.zw.forklift.dto.event.ForkliftCleanDeviceFpEvent;
import com.zw.forklift.dto.event.ForkliftDelFPEvent;
import com.zw.forklift.dto.req.ForkliftDriverMonitorListQuery;
import com.zw.forklift.repository.ForkliftDriverDao;
import com.zw.forklift.repository.ForkliftDriverMonitorDao;
import com.zw.forklift.service.ForkliftDriverVehService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.BindDTO;
import com.zw.platform.basic.dto.MonitorBaseDTO;
import com.zw.platform.basic.event.ConfigUnBindEvent;
import com.zw.platform.basic.service.MonitorService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.util.PageHelperUtil;
import com.zw.platform.util.common.VehicleUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

@Service
public class ForkliftDriverVehServiceImpl implements ForkliftDriverVehService {

    @Autowired
    private ForkliftDriverMonitorDao driverMonitorDao;

    @Autowired
    private UserService userService;

    @Autowired
    private ApplicationEventPublisher publisher;

    @Autowired
    private MonitorService monitorService;

    @Autowired
    private FingerprintDataDownTaskExecutor taskExecutor;

    @Autowired
    private ForkliftDriverDao driverDao;

    /**
     * Source code written on sync-created bindings; getDriverMonitor and unbindDriverMonitor only
     * look at rows with this source.
     */
    private final static Integer MONITOR_SOURCE_SYN = 1;

    /**
     * Source code for face-created bindings; in this class only deleteFaceMonitorBound queries it.
     */
    private final static Integer MONITOR_SOURCE_FACE = 2;

    /**
     * Vehicle type names a monitor must have to survive the filter in addSynDriverBoundMonitor.
     */
    private final static List<String> FORKLIFT_VEHICLE_ARRAY = Arrays.asList("叉车", "叉车NT", "叉车JS");

    @Override
    public void addDriverBoundMonitor(Long driverId, String monitorId, Integer source) {
        driverMonitorDao.addDriverMonitor(new ForkliftDriverMonitorDO(driverId, monitorId, source));
    }

    /**
     * 同步添加驾驶员与终端的绑定关系
     *
     * @param driverId   驾驶员id
     * @param monitorIds 终端id
     */
    @Override
    public void addSynDriverBoundMonitor(Long driverId, Set<String> monitorIds) {
        // An unknown driver id stores nothing and publishes no event.
        ForkliftDriverDO driverById = driverDao.getDriverById(driverId);
        if (driverById == null) {
            return;
        }
        Set<String> currentVehicleIds = userService.getCurrentVehicleIds();
        // 只有叉车
        monitorService.filterByVehicleTypeName(FORKLIFT_VEHICLE_ARRAY, monitorIds);
        // retainAll changes the caller's set in place, so after type filtering only vehicles the
        // current user can see remain; e.g. {a,b,c} where b is not a forklift and c is outside the
        // user's vehicles leaves {a}.
        monitorIds.retainAll(currentVehicleIds);
        if (CollectionUtils.isEmpty(monitorIds)) {
            return;
        }
        List<ForkliftDriverMonitorDO> addDriverBoundMonitors = new ArrayList<>();
        monitorIds.forEach(id -> addDriverBoundMonitors.add(new ForkliftDriverMonitorDO(driverId, id,
            MONITOR_SOURCE_SYN)));
        // One batch insert for all remaining ids, followed by a single event carrying the reduced
        // set, so listeners never see ids that were filtered out.
        driverMonitorDao.addDriverMonitorByBatch(addDriverBoundMonitors);
        publisher.publishEvent(new ForkliftBindDriverEvent(this, monitorIds, driverId));
    }

    @Override
    public Page<ForkliftDriverMonitorDTO> listDriverMonitor(ForkliftDriverMonitorListQuery req) throws Exception {
        // PageHelperUtil applies the paging from req to the DAO query, which returns the bindings
        // of req's driver.
        Page<ForkliftDriverMonitorDTO> pageMonitorDTOList = PageHelperUtil
            .doSelect(req, () -> driverMonitorDao.listMonitorByDriverId(req.getDriverId()));
        Set<String> monitorIds = pageMonitorDTOList.stream().map(ForkliftDriverMonitorDTO::getMonitorId)
            .collect(Collectors.toSet());
        // Names are fetched in one batch from the Redis monitor hashes; a monitor missing there
        // gets a null name.
        Map<String, String> monitorNameMap = RedisHelper
            .batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds), "id", "name");
        pageMonitorDTOList.forEach(entity -> {
            // The front-end key is simply the binding row id.
            entity.setKey(entity.getId());
            entity.setMonitorName(monitorNameMap.get(entity.getMonitorId()));
        });
        return pageMonitorDTOList;
    }

    @Override
    public ForkliftDriverMonitorDO getBoundInfoByPrimaryKey(Long driverId, String monitorId, Integer source) {
        return driverMonitorDao.getByPrimaryKey(driverId, monitorId, source);
    }

    @Override
    public Set<String> getDriverBoundMonitorIds(Long driverId, Integer source) {
        return driverMonitorDao.getDriverBoundMonitorId(driverId, source);
    }

    @Override
    public void deleteDriverMonitor(Long driverId) {
        driverMonitorDao.deleteDriverMonitor(driverId);
    }

    /**
     * 下发指纹至设备
     */
    @Override
    public void sendFpToDevice(Long boundId) {
        // Checks run in order: fingerprint data present, terminal online, bind info in Redis; each
        // failure throws a BusinessException before the send status is touched.
        ForkliftDriverMonitorFpDO driverVehBound = driverMonitorDao.getDriverFpInfoByBoundId(boundId);
        if (Objects.isNull(driverVehBound) || Objects.isNull(driverVehBound.getFingerprintData())) {
            throw new BusinessException("下发失败,该驾驶员没有指纹数据");
        }
        if (!MonitorUtils.isOnLine(driverVehBound.getMonitorId())) {
            throw new BusinessException("下发失败,终端不在线");
        }
        // 终端处于连接状态
        BindDTO bindDTO = VehicleUtil.getBindInfoByRedis(driverVehBound.getMonitorId());
        if (bindDTO == null) {
            throw new BusinessException("下发失败,终端不在线");
        }
        // 先清空下发状态
        driverMonitorDao.cleanSendStatus(boundId);
        // The stored status is cleared before sending, so the result recorded later through
        // updateDevDownloadFpResult belongs to this delivery.
        taskExecutor.sendFingerprintData(driverVehBound);
    }

    @Override
    public void removeDriverFpToDevice(Long boundId) {
        // A missing binding or missing fingerprint data returns silently here, unlike
        // sendFpToDevice, which throws.
        ForkliftDriverMonitorFpDO driverMonitorFpInfo = driverMonitorDao.getDriverFpInfoByBoundId(boundId);
        if (Objects.isNull(driverMonitorFpInfo) || Objects.isNull(driverMonitorFpInfo.getFingerprintData())) {
            return;
        }
        // 删除下发时清空下发状态
        driverMonitorDao.cleanSendStatus(boundId);
        // The event names only this binding's monitor, so the driver's fingerprint on other
        // devices is left alone.
        publisher.publishEvent(new ForkliftDelFPEvent(this, driverMonitorFpInfo.getName(), driverMonitorFpInfo.getIdentityCard(),
            driverMonitorFpInfo.getFingerprintId(), Collections.singleton(driverMonitorFpInfo.getMonitorId())));
    }

    @Override
    public void deleteBoundMonitor(Long boundId) {
        // A boundId with no row returns without doing anything.
        ForkliftDriverMonitorFpDO driverVehBound = driverMonitorDao.getDriverFpInfoByBoundId(boundId);
        if (Objects.isNull(driverVehBound)) {
            return;
        }
        // 先删数据，有指纹时再发布删除指纹事件
        driverMonitorDao.deleteDriverVehById(boundId);
        // The event is gated on fingerprintId, not on fingerprint data as in
        // removeDriverFpToDevice; its fields come from the object loaded before the row was
        // deleted.
        if (Objects.nonNull(driverVehBound.getFingerprintId())) {
            publisher.publishEvent(new ForkliftDelFPEvent(this, driverVehBound.getName(),
                    driverVehBound.getIdentityCard(), driverVehBound.getFingerprintId(),
                    Collections.singleton(driverVehBound.getMonitorId())));
        }
    }



    @Override
    public void removeDeviceAllDriverFp(Set<String> monitorId) {
        // Only publishes the event; no binding rows are changed here.
        publisher.publishEvent(new ForkliftCleanDeviceFpEvent(this, monitorId));
    }

    @Override
    public void updateDevDownloadFpResult(Long boundId, Integer result) {
        // Any result outside 0..1 is stored as 1; e.g. 5 or -2 both become 1, while 0 and 1 pass
        // through.
        if (result > 1 || result < 0) result = 1;
        driverMonitorDao.updateDownloadResult(boundId, result);
    }

    @Override
    public void deleteFaceMonitorBound(Long driverId, String monitorId) {
        // Only the face-source binding for this driver and monitor is looked up, so a sync binding
        // for the same pair stays.
        ForkliftDriverMonitorDO boundInfo = getBoundInfoByPrimaryKey(driverId, monitorId, MONITOR_SOURCE_FACE);
        if (Objects.isNull(boundInfo)) {
            return;
        }
        driverMonitorDao.deleteDriverVehById(boundInfo.getId());
    }

    @Override
    public List<ForkliftAppDriverMonitorDTO> getDriverMonitor(Long driverId) {
        // A null driver or a driver with no sync bindings yields an empty mutable list.
        if (Objects.isNull(driverId)) {
            return new ArrayList<>();
        }
        Set<String> monitorIds = getDriverBoundMonitorIds(driverId, MONITOR_SOURCE_SYN);
        if (CollectionUtils.isEmpty(monitorIds)) {
            return new ArrayList<>();
        }
        Map<String, String> monitorInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds), "id", "name");
        return monitorIds.stream().map(mid -> {
            ForkliftAppDriverMonitorDTO driverMonitorDTO = new ForkliftAppDriverMonitorDTO();
            driverMonitorDTO.setMonitorId(mid);
            // Missing names become an empty string here, whereas listDriverMonitor leaves them
            // null.
            driverMonitorDTO.setMonitorName(monitorInfoMap.getOrDefault(mid, ""));
            return driverMonitorDTO;
        }).collect(Collectors.toList());
    }

    /**
     * 解绑驾驶员与终端
     */
    @Override
    public void unbindDriverMonitor(Long driverId, String monitorId) {
        // Only the sync-source binding is removed; going through deleteBoundMonitor also publishes
        // the fingerprint delete event when a fingerprint id is present.
        ForkliftDriverMonitorDO boundInfo = getBoundInfoByPrimaryKey(driverId, monitorId, MONITOR_SOURCE_SYN);
        if (Objects.isNull(boundInfo)) {
            return;
        }
        deleteBoundMonitor(boundInfo.getId());
    }

    /**
     * Reacts to configuration unbind events; events with any other operation are ignored.
     */
    @EventListener
    public void updateVehicleUnbound(ConfigUnBindEvent event) {
        if (!Objects.equals("unbind", event.getOperation())) {
            return;
        }
        // Blank ids are dropped, and an empty result skips the DAO call.
        Set<String> monitorIds = event.getUnbindList().stream().map(MonitorBaseDTO::getId)
                .filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        if (CollectionUtils.isEmpty(monitorIds)) {
            return;
        }
        // 根据终端id解绑
        driverMonitorDao.deleteByVehicleIds(monitorIds);
    }
}
