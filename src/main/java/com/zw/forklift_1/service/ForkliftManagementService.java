package com.zw.forklift_1.service;

import com.github.pagehelper.Page;
import com.zw.forklift_1.dto.forklift.ForkliftInfoDetailDTO;
import com.zw.forklift_1.dto.forklift.ForkliftListDTO;
import com.zw.forklift_1.dto.forklift.req.ForkliftInfoAddDTO;
import com.zw.forklift_1.dto.forklift.req.ForkliftInfoEditDTO;
import com.zw.forklift_1.dto.forklift.req.ForkliftInfoQuery;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 叉车管理服务层
 * </p>
 */
public interface ForkliftManagementService {

    /**
     * 添加叉车
     *
     * @param forkliftInfo 叉车
     * @return
     */
    boolean addForkliftInfo(ForkliftInfoAddDTO forkliftInfo);

    /**
     * 更新叉车
     *
     * @param forkliftInfo 叉车
     * @return
     */
    boolean updateForkliftInfo(ForkliftInfoEditDTO forkliftInfo);

    /**
     * 删除叉车
     *
     * @param vehicleId 叉车id
     * @return
     */
    boolean deleteForkliftInfo(String vehicleId);

    /**
     * 获取叉车详情
     *
     * @param vehicleId 记录id
     * @return
     */
    ForkliftInfoDetailDTO getForkliftInfo(String vehicleId);

    /**
     * 获取叉车分页列表
     *
     * @param forkliftQuery 查询参数
     * @return
     */
    Page<ForkliftListDTO> pageForkLiftInfo(ForkliftInfoQuery forkliftQuery);

    /**
     * Takes the same query type as pageForkLiftInfo and writes its output to the servlet response
     * instead of returning it. Callers must handle the declared Exception.
     */
    void exportForkliftList(ForkliftInfoQuery queryParam, HttpServletResponse response) throws Exception;
}
