/*
 * MyBatis mapper for forklift device records: insert, list all, look up one by device number, and
 * map device numbers to vehicle ids.
 */
package com.zw.forklift.repository;

import com.zw.platform.basic.domain.DeviceDO;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface ForkliftDeviceDao {

    int add(DeviceDO device);

    /**
     * 查询所有机具终端
     */
    List<DeviceDO> listAll();

    /**
     * 根据设备号查询设备详情
     * @param devNum 设备号
     */
    Map<String,String> findDeviceByDeviceNumber(@Param("deviceNumber") String devNum);

    /**
     * Returns a set, so a vehicle id matched by several device numbers appears once.
     */
    Set<String> findVehicleIdsByDeviceNumbers(@Param("deviceNumbers") Collection<String> devNums);
}
