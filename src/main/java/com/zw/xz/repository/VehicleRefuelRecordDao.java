package com.zw.xz.repository;

import com.zw.xz.domain.VehicleRefuelRecordDO;
import com.zw.xz.dto.refuel.VehicleRefuelRecordDTO;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface VehicleRefuelRecordDao {
    /**
     * 加油记录新增
     *
     * @param refuelRecord 加油记录DO
     */
    void addVehicleRefuelRecord(VehicleRefuelRecordDO refuelRecord);

    /**
     * 批量新增加油记录
     *
     * @param refuelRecords 加油记录列表
     */
    boolean addRefuelRecordByBatch(@Param("refuelRecords") List<VehicleRefuelRecordDO> refuelRecords);

    /**
     * 加油记录更新
     *
     * @param refuelRecord 加油记录DO
     */
    void updateVehicleRefuelRecord(VehicleRefuelRecordDO refuelRecord);

    /**
     * 删除加油记录
     *
     * @param refuelId 加油记录ID
     */
    void deleteById(String refuelId);

    /**
     * 根据加油记录ID查询加油记录
     *
     * @param id 加油记录ID
     * @return 加油记录DO
     */
    VehicleRefuelRecordDO getById(String id);

    /**
     * 查询加油记录列表
     *
     * @param vehicleIds     监控对象ID列表
     * @param queryStartTime 开始时间
     * @param queryEndTime   结束时间
     * @return 加油记录列表
     */
    List<VehicleRefuelRecordDTO> listVehicleRefuelRecord(@Param("vehicleIds") Collection<String> vehicleIds,
                                                         @Param("queryStartTime") LocalDateTime queryStartTime,
                                                         @Param("queryEndTime") LocalDateTime queryEndTime);

    /**
     * 统计加油量
     *
     * @param vehicleIds     监控对象id
     * @param queryStartTime 开始时间
     * @param queryEndTime   结束时间
     * @return 加油量
     */
    Double countVehicleRefuelNumber(@Param("vehicleIds") Collection<String> vehicleIds,
                                    @Param("queryStartTime") LocalDateTime queryStartTime,
                                    @Param("queryEndTime") LocalDateTime queryEndTime);

    /**
     * 获取某个时间点前最后一次加油记录
     *
     * @param vehicleId        监控对象ID
     * @param endDate          加油时间
     * @param filterRefuelId   要过滤的加油记录ID
     * @return 加油记录
     */
    VehicleRefuelRecordDO getVehicleLastRefuelByTime(@Param("vehicleId") String vehicleId, @Param("time") LocalDateTime endDate, @Param("filterRefuelId") String filterRefuelId);

    /**
     * 获取某个时间点后最近一次加油记录
     *
     * @param vehicleId        监控对象ID
     * @param endDate          加油时间
     * @param filterRefuelId   要过滤的加油记录ID
     * @return 加油记录
     */
    VehicleRefuelRecordDO getVehicleFirstRefuelByTime(@Param("vehicleId") String vehicleId, @Param("time") LocalDateTime endDate, @Param("filterRefuelId") String filterRefuelId);


}
