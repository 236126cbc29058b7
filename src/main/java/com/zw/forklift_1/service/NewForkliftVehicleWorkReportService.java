package com.zw.forklift_1.service;

import com.zw.common.domain.PageGridBean;
import com.zw.forklift_1.dto.paas.PaasForkliftDailyWorkDTO;
import com.zw.forklift_1.dto.report.req.NewForkliftWorkDetailReq;
import com.zw.forklift_1.dto.report.req.NewForkliftWorkReq;

import java.time.LocalDate;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * <p> 叉车作业报表统计服务 </p >
 */
public interface NewForkliftVehicleWorkReportService {

    /**
     * 分页获取车辆作业统计数据
     *
     * @param vehicleWorkReq 作业维度
     * @return
     */
    PageGridBean listVehWorkStatistic(NewForkliftWorkReq vehicleWorkReq) throws Exception;

    /**
     * 导出车辆作业统计数据
     *
     * @param vehicleWorkReq 作业维度
     * @param response       响应
     */
    void exportVehWorkStatistic(NewForkliftWorkReq vehicleWorkReq, HttpServletResponse response) throws Exception;

    /**
     * 分页获取车辆作业详情
     *
     * @param vehicleWorkDetailReq
     * @return
     */
    PageGridBean listVehWorkDetail(NewForkliftWorkDetailReq vehicleWorkDetailReq) throws Exception;

    /**
     * 导出车辆作业详情
     *
     * @param vehicleWorkDetailReq 车辆作业详情请求
     * @param response             响应
     */
    void exportVehWorkDetail(NewForkliftWorkDetailReq vehicleWorkDetailReq, HttpServletResponse response) throws Exception;

    /**
     * 获取车辆每日作业统计
     *
     * @param monitorId 监控对象id
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return
     */
    List<PaasForkliftDailyWorkDTO> getWorkStatisticDaily(String monitorId, LocalDate startTime, LocalDate endTime);
}
