package com.zw.forklift.service;

import com.github.pagehelper.Page;
import com.zw.forklift.domain.ForkliftDriverDO;
import com.zw.forklift.dto.ForkliftDriverDTO;
import com.zw.forklift.dto.ForkliftMobileDriverDTO;
import com.zw.forklift.dto.req.ForkliftAddDriverDTO;
import com.zw.forklift.dto.req.ForkliftDriverAddMonitorDTO;
import com.zw.forklift.dto.req.ForkliftDriverListQuery;
import com.zw.forklift.dto.req.ForkliftDriverTreeReq;
import com.zw.forklift.dto.req.ForkliftEditDriverDTO;
import com.zw.platform.dto.tree.TreeNodeEntity;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

/**
 * Forklift driver service. There are three delete paths, and they differ in how they treat a
 * driver already under monitoring, so pick one by how a failure should surface. Only the batch
 * path takes many ids at once. The two list methods return PageHelper's Page, which carries the
 * total count and paging values along with the rows. exportDriverList writes straight to the
 * response, so it can throw IOException.
 */
public interface ForkliftDriverService {
    /**
     * 添加叉车驾驶员信息
     * @param dto    驾驶员信息
     */
    void addDriverInfo(ForkliftAddDriverDTO dto);

    /**
     * 修改驾驶员信息
     * @param dto    驾驶员信息
     */
    void updateDriverInfo(ForkliftEditDriverDTO dto);

    /**
     * 编辑司机的司机名称
     * @param driverId    司机id
     * @param driverName    司机名称
     */
    void updateDriverName(Long driverId, String driverName);

    /**
     * @Description 暴力删除司机，如果司机进监控了，删除报错
     * @Param id：司机id
     */
    void deleteDriverByViolence(Long id);

    /**
     * @Description 删除司机，如果司机进监控了，不能删除
     * @Param id：司机id
     */
    void deleteDriver(Long id);

    /**
     * @Description 批量删除司机，如果司机进监控了，删除报错
     * @Param driverIdSet：司机id集合
     */
    void deleteDriverByBatch(Set<Long> driverIdSet);

    /**
     * 添加司机时带上人脸照片到设备
     * @param dto    司机信息
     */
    void addDriverByFaceDevice(ForkliftAddDriverDTO dto);

    /**
     * 分页查询移动端，移动司机列表
     * @return  司机列表
     */
    Page<ForkliftMobileDriverDTO> listMobileDriver(ForkliftDriverListQuery query);

    /**
     * 分页查询司机列表
     * @return   司机列表
     */
    Page<ForkliftDriverDTO> listDriver(ForkliftDriverListQuery query);

    /**
     *
     * @param identityCard 身份证号
     * @return 司机
     */
    ForkliftDriverDO getDriverByIdentityCard(String identityCard);

    /**
     * 上报司机指纹
     * @param id 司机id
     */
    void reportDriverFp(Long id);


    /**
     * @Description 导出司机Excel
     */
    void exportDriverList(ForkliftDriverListQuery dto, HttpServletResponse response) throws IOException;

    /**
     * 删除人脸终端，删除模板和底库，删除驾驶员-监控对象的绑定关系
     * @param driverId 驾驶员ID
     * @param faceDeviceNumber  设备号
     */
    void deleteFaceDriver(Long driverId,String faceDeviceNumber);


    /**
     * 获取司机、设备树
     */
    List<TreeNodeEntity> listDriverTreeNode(ForkliftDriverTreeReq req);

    /**
     * 添加司机时，给司机绑定监控对象和机具
     */
    void addDriverMonitor(ForkliftDriverAddMonitorDTO driverAddMonitorDTO);
}
