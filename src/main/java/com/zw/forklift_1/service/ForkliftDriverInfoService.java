package com.zw.forklift_1.service;

import com.github.pagehelper.Page;
import com.zw.forklift.dto.req.ForkliftDriverTreeReq;
import com.zw.forklift_1.dto.driver.ForkliftDriverInfoDTO;
import com.zw.forklift_1.dto.driver.ForkliftDriverInfoListDTO;
import com.zw.forklift_1.dto.driver.ForkliftOrgDriverStatisticDTO;
import com.zw.forklift_1.dto.driver.req.ForkliftDriverAddDTO;
import com.zw.forklift_1.dto.driver.req.ForkliftDriverInfoListQuery;
import com.zw.forklift_1.dto.driver.req.ForkliftDriverUpdateDTO;
import com.zw.platform.dto.tree.TreeNodeEntity;

import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 叉车司机服务类
 * </p>
 */
public interface ForkliftDriverInfoService {

    /**
     * 添加司机
     *
     * @param driverInfo 司机信息
     */
    boolean addDriverInfo(ForkliftDriverAddDTO driverInfo);

    /**
     * 更新司机信息
     *
     * @param driverInfo 司机信息
     */
    boolean updateDriverInfo(ForkliftDriverUpdateDTO driverInfo);

    /**
     * 删除司机
     *
     * @param driverId 司机id
     */
    boolean deleteDriverInfo(String driverId);

    /**
     * 批量删除司机
     *
     * @param driverId 司机id
     */
    int deleteByBatch(Set<String> driverId);

    /**
     * 校验证件号码是否存在
     *
     * @param id            驾驶员id
     * @param credentialNum 证件号码
     * @param workStatus    在职状态
     */
    boolean checkDriverCredentialNumExist(String id, String credentialNum, Integer workStatus);

    /**
     * 获取司机详情
     *
     * @param driverId 司机id
     */
    ForkliftDriverInfoDTO getDriverInfoById(String driverId);

    /**
     * 分页获取司机列表
     *
     * @param listQuery 分页查询参数
     */
    Page<ForkliftDriverInfoListDTO> pageDriverInfo(ForkliftDriverInfoListQuery listQuery);

    /**
     * 获取企业司机统计
     *
     * @param orgId 组织id
     * @return
     */
    ForkliftOrgDriverStatisticDTO getOrgDriverStatistic(String orgId);

    /**
     * 获取组织司机树
     *
     * @return
     */
    List<TreeNodeEntity> listDriverTreeNode(ForkliftDriverTreeReq param);

    /**
     * 导出司机列表
     * @param queryParam
     * @param response
     */
    void exportDriverList(ForkliftDriverInfoListQuery queryParam, HttpServletResponse response) throws Exception;
}
