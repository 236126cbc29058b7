package com.zw.forklift_1.service;

import com.zw.common.domain.PageGridBean;
import com.zw.forklift_1.dto.report.req.NewForkliftDriverWorkDetailReq;
import com.zw.forklift_1.dto.report.req.NewForkliftDriverWorkReq;

import javax.servlet.http.HttpServletResponse;

/**
 * <p> 司机作业统计服务 </p >
 */
public interface NewForkliftDriverWorkReportService {

    /**
     * 分页获取司机作业统计
     *
     * @param driverWorkReq 司机作业统计
     */
    PageGridBean listDriverWorkStatistic(NewForkliftDriverWorkReq driverWorkReq) throws Exception;

    /**
     * 导出司机作业统计
     *
     * @param driverWorkReq 司机作业统计维度
     * @param response      响应
     */
    void exportDriverWorkStatistic(NewForkliftDriverWorkReq driverWorkReq, HttpServletResponse response) throws Exception;

    /**
     * 获取司机作业详情
     *
     * @param driverWorkDetailReq 司机作业详情
     */
    PageGridBean listDriverWorkDetail(NewForkliftDriverWorkDetailReq driverWorkDetailReq) throws Exception;

    /**
     * 导出司机作业详情数据
     *
     * @param driverWorkDetailReq 司机作业详情维度
     * @param response            响应
     */
    void exportDriverWorkDetail(NewForkliftDriverWorkDetailReq driverWorkDetailReq, HttpServletResponse response) throws Exception;
}
