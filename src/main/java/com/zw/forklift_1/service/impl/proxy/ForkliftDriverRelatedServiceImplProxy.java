/*
 * Binds drivers to a forklift behind Redis locks and a pre-filter of driver ids, then hands the
 * work to ForkliftDriverRelatedServiceImpl. Every other method forwards to that implementation
 * unchanged, except that listBindableDrivers first rejects a blank id. A save checks the
 * forklift's cached monitor info and takes the forklift operation lock. It then narrows the
 * requested drivers in filterDriverId and filterNumberRepetitionId, takes one lock per remaining
 * driver, delegates, and releases every lock it took. The locks are set-if-absent keys with an
 * expiry of 10, so a competing call fails at once instead of waiting.
 */
package com.zw.forklift_1.service.impl.proxy;

import com.github.pagehelper.Page;
import com.zw.common.exception.BusinessException;
import com.zw.forklift_1.constant.ForkliftRedisKeyEnum;
import com.zw.forklift_1.domain.ForkliftDriverInfoDO;
import com.zw.forklift_1.dto.bind.ForkliftDeviceMsgSendDetail;
import com.zw.forklift_1.dto.bind.ForkliftDriverBindListDTO;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedDetailDTO;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedListDTO;
import com.zw.forklift_1.dto.bind.req.ForkliftDriverBindQuery;
import com.zw.forklift_1.dto.bind.req.ForkliftDriverRelatedQuery;
import com.zw.forklift_1.repository.ForkliftDriverInfoDao;
import com.zw.forklift_1.repository.ForkliftDriverRelatedDao;
import com.zw.forklift_1.service.ForkliftDriverRelatedService;
import com.zw.forklift_1.service.impl.ForkliftDriverRelatedServiceImpl;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.core.RedisKey;
import com.zw.platform.dto.tree.TreeNodeEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ForkliftDriverRelatedServiceImplProxy implements ForkliftDriverRelatedService {

    /**
     * Loads driver records so drivers can be grouped by credential number.
     */
    @Autowired
    private ForkliftDriverInfoDao driverInfoDao;
    /**
     * Concrete implementation that does the actual persistence and device messaging for every
     * method here.
     */
    @Autowired
    private ForkliftDriverRelatedServiceImpl driverRelatedService;
    /**
     * Supplies the drivers already bound to a forklift and the subset of candidates that may be
     * bound.
     */
    @Autowired
    private ForkliftDriverRelatedDao relatedDao;


    /**
     * Throws BusinessException when the forklift is missing from the monitor cache, its bindType
     * is "0", or its lock is held. It returns silently when no driver survives filtering or
     * locking.
     */
    @Override
    public void saveForkliftDriverRelated(String forkliftId, Set<String> driverId) {
        if (!RedisHelper.isContainsKey(RedisKeyEnum.MONITOR_INFO.of(forkliftId))) {
            throw new BusinessException("未找到叉车");
        }
        if ("0".equals(RedisHelper.hget(RedisKeyEnum.MONITOR_INFO.of(forkliftId), "bindType"))) {
            throw new BusinessException("叉车未绑定");
        }
        // 增加叉车操作锁
        RedisKey forkliftOptLock = ForkliftRedisKeyEnum.FORKLIFT_OPERATION_LOCK.of(forkliftId);
        // Shares FORKLIFT_OPERATION_LOCK with deleteForkliftInfo, so a save and a delete on the
        // same forklift cannot overlap.
        if (!RedisHelper.setStringNxAndExpire(forkliftOptLock, forkliftId, 10)) {
            throw new BusinessException("系统繁忙,请稍后重试");
        }
        // 过滤掉未变更和不合法的司机
        Set<String> existDriverIds = filterDriverId(driverId, forkliftId);
        // filterDriverId can return null, and CollectionUtils.isEmpty treats null as empty.
        if (CollectionUtils.isEmpty(existDriverIds)) {
            // The early exits release the forklift lock by hand because the finally block only
            // wraps the delegated call.
            RedisHelper.delete(forkliftOptLock);
            return;
        }
        // 增加司机操作锁
        existDriverIds = existDriverIds.stream().filter(
                id -> RedisHelper.setStringNxAndExpire(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_OPERATION_LOCK.of(id), id, 10)
        ).collect(Collectors.toSet());
        // Drivers whose lock is already held are dropped rather than waited for. For example, with
        // candidates {d2, d3} and d3 locked elsewhere, only d2 is saved.
        if (CollectionUtils.isEmpty(existDriverIds)) {
            RedisHelper.delete(forkliftOptLock);
            return;
        }

        try {
            driverRelatedService.saveForkliftDriverRelated(forkliftId, existDriverIds);
        } finally {
            // existDriverIds now holds only the drivers locked by this call, so no other caller's
            // lock is deleted. The block runs even when the delegate throws.
            List<RedisKey> removeKeys = existDriverIds.stream()
                    .map(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_OPERATION_LOCK::of)
                    .collect(Collectors.toList());
            removeKeys.add(forkliftOptLock);
            RedisHelper.delete(removeKeys);
        }
    }

    /**
     * Narrows the requested ids in three steps: drop those already bound to this forklift, keep
     * those the DAO reports as bindable, then resolve shared credential numbers. For example,
     * requesting {d1, d2, d3} with d1 bound and only d2 bindable yields {d2}. It returns null if a
     * step empties the set.
     */
    @Nullable
    private Set<String> filterDriverId(Set<String> targetDriverIds, String forkliftId) {
        // Copies the input so that removeAll and retainAll never change the caller's set.
        Set<String> qualifiedDriverIds = new HashSet<>(targetDriverIds);
        // 判断目标司机是否已经绑定
        Set<String> bindDriverId = Optional.ofNullable(relatedDao.getBindDriverId(forkliftId)).orElse(new HashSet<>());
        qualifiedDriverIds.removeAll(bindDriverId);

        if (CollectionUtils.isEmpty(qualifiedDriverIds)) {
            return null;
        }
        // 只保留可绑定的司机
        Set<String> numberNoBind = relatedDao.filterBindableDrivers(forkliftId, qualifiedDriverIds);
        qualifiedDriverIds.retainAll(numberNoBind);

        if (CollectionUtils.isEmpty(qualifiedDriverIds)) {
            return null;
        }
        // 判断司机证件号是否重复
        return filterNumberRepetitionId(qualifiedDriverIds);
    }

    /**
     * Groups the loaded drivers by credential number. A number held by one driver keeps that
     * driver. A shared number keeps only the first driver with workStatus 0, or none. For example,
     * A and B both holding number X, with only B at workStatus 0, keeps B.
     */
    private Set<String> filterNumberRepetitionId(Set<String> targetDriverIds) {
        List<ForkliftDriverInfoDO> driverInfos = driverInfoDao.getDriverById(targetDriverIds);

        // Ids with no driver record are dropped here, giving an empty set.
        if (CollectionUtils.isEmpty(driverInfos)) {
            return new HashSet<>();
        }
        Map<String, List<ForkliftDriverInfoDO>> driverNumberMap =
                driverInfos.stream().collect(Collectors.groupingBy(ForkliftDriverInfoDO::getCredentialNum));
        Set<String> numberNoRepetition = new HashSet<>();

        driverNumberMap.forEach(
                (credentialNum, driver) -> {
                    if (driver.size() == 1) {
                        numberNoRepetition.add(driver.get(0).getId());
                    } else {
                        Optional<ForkliftDriverInfoDO> workDriver =
                                driver.stream().filter(obj -> obj.getWorkStatus() == 0).findFirst();
                        workDriver.ifPresent(forkliftDriverInfoDO -> numberNoRepetition.add(forkliftDriverInfoDO.getId()));
                    }
                }
        );
        return numberNoRepetition;
    }

    @Override
    public void delForkliftDriverRelated(String relatedId) {
        driverRelatedService.delForkliftDriverRelated(relatedId);
    }

    @Override
    public Page<ForkliftDriverRelatedListDTO> pageForkliftDriverList(ForkliftDriverRelatedQuery query) {
        return driverRelatedService.pageForkliftDriverList(query);
    }

    @Override
    public ForkliftDeviceMsgSendDetail getDeviceMsgSendDetail(String monitorId) {
        return driverRelatedService.getDeviceMsgSendDetail(monitorId);
    }

    @Override
    public Integer sendInputMsgToDevice(String relatedId) {
        return driverRelatedService.sendInputMsgToDevice(relatedId);
    }

    @Override
    public Integer sendPhotoToDevice(String relatedId) {
        return driverRelatedService.sendPhotoToDevice(relatedId);
    }

    @Override
    public Integer sendAllDriverInfoToDevice(String monitorId) {
        return driverRelatedService.sendAllDriverInfoToDevice(monitorId);
    }

    @Override
    public Integer sendUnbindAllDriverInfoDevice(String monitorId) {
        return driverRelatedService.sendUnbindAllDriverInfoDevice(monitorId);
    }

    @Override
    public Integer unbindForkliftDriverRelatedToDevice(String relatedId) {
        return driverRelatedService.unbindForkliftDriverRelatedToDevice(relatedId);
    }

    @Override
    public List<TreeNodeEntity> listBindableDrivers(String monitorId) {
        // A blank monitor id returns an empty list without reaching the implementation.
        if (StringUtils.isBlank(monitorId)) {
            return new ArrayList<>();
        }
        return driverRelatedService.listBindableDrivers(monitorId);
    }

    @Override
    public List<ForkliftDriverRelatedDetailDTO> listRelatedDriver(String monitorId) {
        return driverRelatedService.listRelatedDriver(monitorId);
    }

    @Override
    public ForkliftDriverRelatedDetailDTO getRelatedDriverByCredentialNum(String monitorId, String credentialNum) {
        return driverRelatedService.getRelatedDriverByCredentialNum(monitorId, credentialNum);
    }

    @Override
    public Page<ForkliftDriverBindListDTO> pageDriverForkliftList(ForkliftDriverBindQuery query) {
        return driverRelatedService.pageDriverForkliftList(query);
    }


    @Override
    public Integer sendFaceFeature(String relatedId) {
        return driverRelatedService.sendFaceFeature(relatedId);
    }

}
