package com.zw.forklift_1.repository;

import com.zw.forklift_1.domain.ForkliftDriverInfoDO;
import com.zw.forklift_1.dto.driver.ForkliftDriverInfoListDTO;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface ForkliftDriverInfoDao {

    /**
     * 保存司机信息
     *
     * @param driverInfoDO 司机信息
     */
    boolean addDriverInfo(ForkliftDriverInfoDO driverInfoDO);

    /**
     * 更新司机信息
     *
     * @param driverInfoDO 司机信息
     */
    boolean updateDriverInfo(ForkliftDriverInfoDO driverInfoDO);

    /**
     * 删除司机信息
     *
     * @param driverId 司机id
     */
    boolean deleteDriver(String driverId);

    /**
     * 获取司机信息
     *
     * @param driverId 司机id
     */
    ForkliftDriverInfoDO getDriverInfoById(String driverId);

    /**
     * 根据证件号码和工作状态获取司机信息
     */
    ForkliftDriverInfoDO getDriverByNumAndStatus(@Param("credentialNum") String credentialNum, @Param("workStatus") Integer workStatus);

    /**
     * 获取司机列表
     *
     * @param orgIds 组织id
     * @param name   司机姓名
     * @param identity 司机工号
     */
    List<ForkliftDriverInfoListDTO> listDriverInfoByParam(@Param("userOrgIds") Set<String> orgIds,
                                                        @Param("name") String name, @Param("identity") String identity);

    /**
     * 获取司机信息例表
     *
     * @param driverIds 司机id
     */
    List<ForkliftDriverInfoDO> getDriverById(@Param("driverIds") Set<String> driverIds);

    /**
     * 获取已存在的平台司机id
     *
     * @param targetDriverId 导入的司机id
     */
    Set<String> getExistDriver(@Param("targetDriverId") Set<String> targetDriverId);

    /**
     * 根据组织id获取司机信息
     *
     * @param orgId 组织id
     */
    List<ForkliftDriverInfoDO> listDriverByOrgId(String orgId);

    /**
     * 获取所有真实的驾驶照片url
     *
     * @return
     */
    Set<String> getAllPhotoUrl();

    /**
     * 获取所有司机信息
     *
     * @return
     */
    List<ForkliftDriverInfoDO> getAllDriver();

    /**
     * 获取司机人脸特征
     *
     * @param driverId
     * @return
     */
    String getFaceFeatureById(String driverId);
}
