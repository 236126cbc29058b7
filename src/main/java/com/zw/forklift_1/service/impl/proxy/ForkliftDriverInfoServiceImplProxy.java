/*
 * Wraps ForkliftDriverInfoServiceImpl with Redis locks and pre-checks and delegates the real work
 * to it. Add and update lock on credential number plus work status, then delegate only when
 * checkDriverCredentialNumExist returns true, which its contract defines as the number being free.
 * Single and batch delete skip drivers whose bound-vehicle count is non-zero and lock each driver
 * id before deleting. Query, tree and export methods pass straight through. Each lock taken is
 * released in a finally block after the delegate returns or throws.
 */
package com.zw.forklift_1.service.impl.proxy;

import com.github.pagehelper.Page;
import com.zw.common.exception.BusinessException;
import com.zw.forklift.dto.req.ForkliftDriverTreeReq;
import com.zw.forklift_1.constant.ForkliftRedisKeyEnum;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedNumDTO;
import com.zw.forklift_1.dto.driver.ForkliftDriverInfoDTO;
import com.zw.forklift_1.dto.driver.ForkliftDriverInfoListDTO;
import com.zw.forklift_1.dto.driver.ForkliftOrgDriverStatisticDTO;
import com.zw.forklift_1.dto.driver.req.ForkliftDriverAddDTO;
import com.zw.forklift_1.dto.driver.req.ForkliftDriverInfoListQuery;
import com.zw.forklift_1.dto.driver.req.ForkliftDriverUpdateDTO;
import com.zw.forklift_1.repository.ForkliftDriverRelatedDao;
import com.zw.forklift_1.service.ForkliftDriverInfoService;
import com.zw.forklift_1.service.impl.ForkliftDriverInfoServiceImpl;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.core.RedisKey;
import com.zw.platform.dto.tree.TreeNodeEntity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ForkliftDriverInfoServiceImplProxy implements ForkliftDriverInfoService {

    /**
     * The concrete class is injected, so calls go to the real implementation and not back into
     * this proxy.
     */
    @Autowired
    private ForkliftDriverInfoServiceImpl driverInfoService;
    @Autowired
    private ForkliftDriverRelatedDao driverRelatedDao;


    /**
     * 添加驾驶员信息
     *
     * @param driverAddDTO 驾驶员信息
     * @return true:添加成功;false:添加失败;
     */
    @Override
    public boolean addDriverInfo(ForkliftDriverAddDTO driverAddDTO) {
        // 加唯一性锁
        final RedisKey lockKey = ForkliftRedisKeyEnum.FORKLIFT_DRIVER_ADD_LOCK
                .of(driverAddDTO.getCredentialNum(), driverAddDTO.getWorkStatus());
        // The key combines credential number and work status, so the same number with a different
        // status gets a separate lock; failing to take it is reported with the same message as a
        // used number.
        if (!RedisHelper.setStringNxAndExpire(lockKey, "1", 10)) {
            throw new BusinessException("证件号已经被使用");
        }
        try {
            // 先检验证件号是否已经被使用
            if (!checkDriverCredentialNumExist(null, driverAddDTO.getCredentialNum(), driverAddDTO.getWorkStatus())) {
                throw new BusinessException(getErrorMsgByWorkStatus(driverAddDTO.getWorkStatus()));
            }
            return driverInfoService.addDriverInfo(driverAddDTO);
        } finally {
            RedisHelper.delete(lockKey);
        }
    }

    private String getErrorMsgByWorkStatus(Integer workStatus) {
        // workStatus is unboxed, so a null status throws NullPointerException; 0 selects the
        // in-service message.
        return workStatus == 0 ? "驾驶员证件号已存在,并且在职,请联系管理人员" : "驾驶员已存在";
    }

    /**
     * 更新驾驶员信息
     *
     * @param driverUpdateDTO 驾驶员信息
     * @return true:修改成功;false:修改失败;
     */
    @Override
    public boolean updateDriverInfo(ForkliftDriverUpdateDTO driverUpdateDTO) {
        // 判断驾驶员是否存在
        final ForkliftDriverInfoDTO oldDriverInfo = getDriverInfoById(driverUpdateDTO.getId());
        // An unknown id is treated as success without changing anything.
        if (Objects.isNull(oldDriverInfo)) {
            return true;
        }
        // Shares the add lock key, so an add and an update for the same number and status exclude
        // each other for up to the expiry.
        final RedisKey credentialNumLock = ForkliftRedisKeyEnum.FORKLIFT_DRIVER_ADD_LOCK
                .of(driverUpdateDTO.getCredentialNum(), driverUpdateDTO.getWorkStatus());
        if (!RedisHelper.setStringNxAndExpire(credentialNumLock, "1", 10)) {
            throw new BusinessException("证件号已经被使用");
        }
        try {
            // Passing the driver's own id keeps its current record from counting as a conflict.
            if (!checkDriverCredentialNumExist(driverUpdateDTO.getId(), driverUpdateDTO.getCredentialNum(),
                    driverUpdateDTO.getWorkStatus())) {
                throw new BusinessException(getErrorMsgByWorkStatus(driverUpdateDTO.getWorkStatus()));
            }
            return driverInfoService.updateDriverInfo(driverUpdateDTO);
        } finally {
            RedisHelper.delete(credentialNumLock);
        }
    }

    /**
     * 删除驾驶员信息
     *
     * @param driverId 驾驶员id
     * @return true:删除成功;false:删除失败;
     */
    @Override
    public boolean deleteDriverInfo(String driverId) {
        // 判断驾驶员是否存在
        final ForkliftDriverInfoDTO driverInfo = getDriverInfoById(driverId);
        // An unknown id is reported as a successful delete.
        if (Objects.isNull(driverInfo)) {
            return true;
        }
        // The binding check runs before the lock, so a bound driver is rejected without touching
        // Redis.
        if (checkDriverRelatedForklift(driverId)) {
            throw new BusinessException("驾驶员绑定了车辆,请解绑车辆后再删除");
        }
        // 加操作互斥锁
        final RedisKey operationLock = ForkliftRedisKeyEnum.FORKLIFT_DRIVER_OPERATION_LOCK.of(driverId);
        // The lock key is per driver id, so it also excludes a concurrent batch delete containing
        // that id.
        if (!RedisHelper.setStringNxAndExpire(operationLock, driverId.toString(), 10)) {
            throw new BusinessException("系统繁忙,请稍后重试");
        }
        try {
            return driverInfoService.deleteDriverInfo(driverId);
        } finally {
            RedisHelper.delete(operationLock);
        }
    }

    /**
     * 校验驾驶员是否关联车辆
     *
     * @param driverId 驾驶员id
     * @return true:是;false:否;
     */
    private boolean checkDriverRelatedForklift(String driverId) {
        // 查询关联的车辆数
        final List<ForkliftDriverRelatedNumDTO> driverRelatedMonitorNum =
                driverRelatedDao.getDriverRelatedMonitorNum(Collections.singleton(driverId));
        // No rows from the query means the driver has no bound vehicles.
        if (CollectionUtils.isEmpty(driverRelatedMonitorNum)) {
            return false;
        }
        // Duplicate driver rows keep the first count; a driver missing from the map counts as 0.
        final Map<String, Integer> driverMonitorCount = driverRelatedMonitorNum.stream()
                .collect(Collectors.toMap(ForkliftDriverRelatedNumDTO::getDriverId,
                        ForkliftDriverRelatedNumDTO::getMonitorCount, (key1, key2) -> key1));
        return driverMonitorCount.getOrDefault(driverId, 0) != 0;
    }

    /**
     * 筛选未关联车辆的驾驶员
     *
     * @param driverIds 驾驶员id
     * @return 未关联车辆的驾驶员id
     */
    private Set<String> checkDriverRelatedForklift(Set<String> driverIds) {
        // 查询关联的车辆数
        final List<ForkliftDriverRelatedNumDTO> driverRelatedMonitorNum =
                driverRelatedDao.getDriverRelatedMonitorNum(driverIds);
        // With no rows every requested id is returned, and it is the same set instance passed in.
        if (CollectionUtils.isEmpty(driverRelatedMonitorNum)) {
            return driverIds;
        }
        final Map<String, Integer> driverMonitorCount = driverRelatedMonitorNum.stream()
                .collect(Collectors.toMap(ForkliftDriverRelatedNumDTO::getDriverId,
                        ForkliftDriverRelatedNumDTO::getMonitorCount, (key1, key2) -> key1));
        // Keeps ids absent from the counts or with count 0, e.g. {a,b,c} with rows a:2, b:0 gives
        // {b,c}.
        return driverIds.stream()
                .filter(driverId -> !driverMonitorCount.containsKey(driverId)
                        || driverMonitorCount.getOrDefault(driverId, 0) == 0)
                .collect(Collectors.toSet());

    }

    /**
     * 批量删除驾驶员信息
     *
     * @param driverIds 驾驶员id
     * @return 删除结果
     */
    @Override
    public int deleteByBatch(Set<String> driverIds) {

        // Bound drivers are dropped silently; the returned number counts only deleted drivers.
        Set<String> noRelatedDriverId = checkDriverRelatedForklift(driverIds);
        if (CollectionUtils.isEmpty(noRelatedDriverId)) {
            return 0;
        }

        // 加操作互斥锁
        noRelatedDriverId = noRelatedDriverId.stream()
                .filter(id -> RedisHelper
                        .setStringNxAndExpire(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_OPERATION_LOCK.of(id), id, 10))
                .collect(Collectors.toSet());

        // Ids whose lock is held by another operation are also dropped; if none remain nothing is
        // deleted.
        if (CollectionUtils.isEmpty(noRelatedDriverId)) {
            return 0;
        }
        try {
            return driverInfoService.deleteByBatch(noRelatedDriverId);
        } finally {
            // Only the keys this call acquired are deleted, because the set was filtered down to
            // successful locks.
            RedisHelper.delete(noRelatedDriverId.stream()
                    .map(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_OPERATION_LOCK::of).collect(Collectors.toList()));
        }
    }

    /**
     * 校验证件号是否存在
     *
     * @param id            驾驶员id
     * @param credentialNum 证件号码
     * @param workStatus    驾驶员在职状态 0:在职
     * @return true:不存在;false:存在;
     */
    @Override
    public boolean checkDriverCredentialNumExist(String id, String credentialNum, Integer workStatus) {
        // Per its contract, true means the number is not in use by another driver with that
        // status.
        return driverInfoService.checkDriverCredentialNumExist(id, credentialNum, workStatus);
    }

    /**
     * 根据驾驶员id查询驾驶员信息
     *
     * @param id 驾驶员id
     * @return 驾驶员信息
     */
    @Override
    public ForkliftDriverInfoDTO getDriverInfoById(String id) {
        return driverInfoService.getDriverInfoById(id);
    }

    /**
     * 根据驾驶员筛选条件查询驾驶员信息
     *
     * @param query 驾驶员筛选条件
     * @return 驾驶员信息列表
     */
    @Override
    public Page<ForkliftDriverInfoListDTO> pageDriverInfo(ForkliftDriverInfoListQuery query) {
        return driverInfoService.pageDriverInfo(query);
    }

    /**
     * 查询驾驶员统计数据
     *
     * @param orgId 组织id
     * @return 驾驶员统计数据
     */
    @Override
    public ForkliftOrgDriverStatisticDTO getOrgDriverStatistic(String orgId) {
        return driverInfoService.getOrgDriverStatistic(orgId);
    }

    /**
     * 驾驶员树
     *
     * @param req 组织树入参
     * @return 组织树节点
     */
    @Override
    public List<TreeNodeEntity> listDriverTreeNode(ForkliftDriverTreeReq req) {
        return driverInfoService.listDriverTreeNode(req);
    }

    /**
     * 导出驾驶员列表
     *
     * @param query    驾驶员信息筛选条件
     * @param response 返回
     */
    @Override
    public void exportDriverList(ForkliftDriverInfoListQuery query, HttpServletResponse response)
            throws Exception {
        driverInfoService.exportDriverList(query, response);
    }
}
