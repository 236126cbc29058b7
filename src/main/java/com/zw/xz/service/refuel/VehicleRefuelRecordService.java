package com.zw.xz.service.refuel;

import com.github.pagehelper.Page;
import com.zw.common.domain.JsonResultBean;
import com.zw.xz.dto.refuel.VehicleRefuelNumberDTO;
import com.zw.xz.dto.refuel.VehicleRefuelRecordDTO;
import com.zw.xz.dto.refuel.req.VehicleRefuelRecordAddDTO;
import com.zw.xz.dto.refuel.req.VehicleRefuelRecordEditDTO;
import com.zw.xz.dto.refuel.req.VehicleRefuelRecordQuery;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * Service for vehicle refuel records. Times are whole dates, stored at midnight. Within one
 * vehicle, mileage must be strictly higher than the record on the same or an earlier date, and
 * strictly lower than the next later-dated record. Listing, export and totals only cover vehicles
 * the current user may see.
 */
public interface VehicleRefuelRecordService {

    /**
     * 新增加油记录
     *
     * @param addDTO 新增参数
     */
    void addVehicleRefuelRecord(VehicleRefuelRecordAddDTO addDTO);

    /**
     * 修改加油记录
     *
     * @param editDTO 修改参数
     */
    void updateVehicleRefuelRecord(VehicleRefuelRecordEditDTO editDTO);

    /**
     * 删除加油记录
     *
     * @param id id
     */
    void deleteById(String id);

    /**
     * 查询车辆加油记录
     *
     * @param query query
     * @return 车辆加油记录
     */
    Page<VehicleRefuelRecordDTO> listVehicleRefuelRecord(VehicleRefuelRecordQuery query);

    /**
     * 加油记录导出
     *
     * @param query    query
     * @param response response
     * @throws IOException inputOutputException
     */
    void exportVehicleRefuelRecord(VehicleRefuelRecordQuery query, HttpServletResponse response) throws IOException;

    /**
     * 加油总量
     *
     * @param query query
     * @return 加油总量
     */
    VehicleRefuelNumberDTO countVehicleRefuelNumber(VehicleRefuelRecordQuery query);

    /**
     * 下载模板
     *
     * @param response response
     */
    void downloadImportTemplate(HttpServletResponse response) throws Exception;

    /**
     * 导入
     *
     * @param file file
     * @return ResultBean
     */
    JsonResultBean importVehicleRefuelRecord(MultipartFile file) throws Exception;

}
