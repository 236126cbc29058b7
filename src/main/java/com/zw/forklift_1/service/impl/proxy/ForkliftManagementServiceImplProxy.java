/*
 * Wraps ForkliftManagementServiceImpl with Redis set-if-absent locks that have an expiry of 10.
 * Add, and any update that changes the brand, lock on the brand name through COMMON_LOCK. Delete
 * locks the forklift id through FORKLIFT_OPERATION_LOCK, the same key the driver-binding save
 * uses. Each lock is deleted in a finally block after the delegate returns or throws, and the read
 * and export methods forward unchanged.
 */
package com.zw.forklift_1.service.impl.proxy;

import com.github.pagehelper.Page;
import com.zw.common.exception.BusinessException;
import com.zw.forklift_1.constant.ForkliftRedisKeyEnum;
import com.zw.forklift_1.dto.forklift.ForkliftInfoDetailDTO;
import com.zw.forklift_1.dto.forklift.ForkliftListDTO;
import com.zw.forklift_1.dto.forklift.req.ForkliftInfoAddDTO;
import com.zw.forklift_1.dto.forklift.req.ForkliftInfoEditDTO;
import com.zw.forklift_1.dto.forklift.req.ForkliftInfoQuery;
import com.zw.forklift_1.service.ForkliftManagementService;
import com.zw.forklift_1.service.impl.ForkliftManagementServiceImpl;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.core.RedisKey;

import java.util.Objects;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ForkliftManagementServiceImplProxy implements ForkliftManagementService {
    @Autowired
    private ForkliftManagementServiceImpl managementService;

    @Override
    public boolean addForkliftInfo(ForkliftInfoAddDTO forkliftInfoDTO) {
        // Keying the lock on the brand makes two concurrent adds of the same brand, or an add
        // racing an update renamed to it, collide, so one of them fails.
        RedisKey lockKey = RedisKeyEnum.COMMON_LOCK.of(forkliftInfoDTO.getBrand());
        if (!RedisHelper.setStringNxAndExpire(lockKey, forkliftInfoDTO.getBrand(), 10)) {
            throw new BusinessException("监控对象【" + forkliftInfoDTO.getBrand() + "】正在被使用");
        }
        try {
            return managementService.addForkliftInfo(forkliftInfoDTO);
        } finally {
            RedisHelper.delete(lockKey);
        }
    }

    @Override
    public boolean updateForkliftInfo(ForkliftInfoEditDTO editDTO) {
        // Compares the cached current name with the requested brand. For example, cached "F1" and
        // requested "F1" takes no lock, while a requested "F2" locks "F2".
        String brand = RedisHelper.hget(RedisKeyEnum.MONITOR_INFO.of(editDTO.getVehicleId()), "name");
        RedisKey brandLockKey = null;
        if (!editDTO.getBrand().equals(brand)) {
            brandLockKey = RedisKeyEnum.COMMON_LOCK.of(editDTO.getBrand());
            if (!RedisHelper.setStringNxAndExpire(brandLockKey, editDTO.getBrand(), 10)) {
                throw new BusinessException("监控对象【" + editDTO.getBrand() + "】正在被使用");
            }
        }
        try {
            return managementService.updateForkliftInfo(editDTO);
        } finally {
            // brandLockKey stays null when the brand is unchanged, so there is nothing to release.
            if (Objects.nonNull(brandLockKey)) {
                RedisHelper.delete(brandLockKey);
            }
        }
    }

    @Override
    public boolean deleteForkliftInfo(String vehicleId) {
        RedisKey forkliftOptLock = ForkliftRedisKeyEnum.FORKLIFT_OPERATION_LOCK.of(vehicleId);
        // When the forklift lock is held, for example by a driver-binding save on the same
        // forklift, this returns true without calling the delete.
        if (!RedisHelper.setStringNxAndExpire(forkliftOptLock, vehicleId, 10)) {
            return true;
        }
        try {
            return managementService.deleteForkliftInfo(vehicleId);
        } finally {
            RedisHelper.delete(forkliftOptLock);
        }
    }

    @Override
    public ForkliftInfoDetailDTO getForkliftInfo(String vehicleId) {
        return managementService.getForkliftInfo(vehicleId);
    }

    @Override
    public Page<ForkliftListDTO> pageForkLiftInfo(ForkliftInfoQuery infoQuery) {
        return managementService.pageForkLiftInfo(infoQuery);
    }

    @Override
    public void exportForkliftList(ForkliftInfoQuery query, HttpServletResponse response) throws Exception {
        managementService.exportForkliftList(query, response);
    }
}
