/*
 * MyBatis mapper for forklift-to-driver binding records: single and batch saves, deletes by
 * binding id, id set or monitor ids, directive id updates, and lookups by binding, monitor, driver
 * or credential number. Each @Param value names the parameter as the SQL statements refer to it,
 * so renaming one breaks the matching statement.
 */
package com.zw.forklift_1.repository;

import com.zw.forklift_1.domain.ForkliftDirectiveUpdateDO;
import com.zw.forklift_1.domain.ForkliftDriverRelatedDO;
import com.zw.forklift_1.dto.bind.ForkliftBindableDriverDTO;
import com.zw.forklift_1.dto.bind.ForkliftDriverBindListDTO;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedDetailDTO;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedListDTO;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedNumDTO;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface ForkliftDriverRelatedDao {

    void saveForkliftDriverRelated(ForkliftDriverRelatedDO forkliftDriverRelatedDO);

    /**
     * The list reaches the batch insert under the name relatedDOS.
     */
    void saveForkliftDriverRelatedByBatch(@Param("relatedDOS") List<ForkliftDriverRelatedDO> forkliftDriverRelatedDOS);

    /**
     * MyBatis returns true for a boolean mapper result only when at least one row was affected;
     * the batch and by-monitor deletes return nothing, so they don't report this.
     */
    boolean delForkliftDriverRelated(String id);

    void delForkliftDriverRelatedByBatch(Set<String> ids);

    /**
     * Removes the bindings of every given monitor id in one statement.
     */
    void delForkliftDriverRelatedByMonitorId(@Param("monitorIds") Set<String> monitorIds);

    /**
     * Sets the directive id on the single binding whose id is given.
     */
    void updateDirectiveId(@Param("id") String id, @Param("directiveId") String directiveId);

    /**
     * Batch form of updateDirectiveId; the list is unannotated, so MyBatis exposes it under its
     * default list name.
     */
    void updateDirectiveIdByBatch(List<ForkliftDirectiveUpdateDO> directiveUpdateDOs);

    /**
     * 根据绑定关系id获取绑定关系
     *
     * @param id 绑定关系id
     * @return
     */
    ForkliftDriverRelatedDO getBindByRelatedId(String id);

    /**
     * 获取叉车绑定的司机列表
     *
     * @param monitorId
     * @return
     */
    List<ForkliftDriverRelatedListDTO> listForkliftRelatedDriver(String monitorId);

    /**
     * 获取司机绑定的叉车数量
     *
     * @param driverIds
     * @return
     */
    List<ForkliftDriverRelatedNumDTO> getDriverRelatedMonitorNum(@Param("driverIds") Set<String> driverIds);

    /**
     * 获取绑定关系详情以及设备下发顺序
     *
     * @param bindId
     * @return
     */
    ForkliftDriverRelatedDetailDTO getRelatedDetailInfo(String bindId);


    /**
     * Uses the same detail DTO as getRelatedDetailInfo but looks rows up by monitor id, so it
     * returns a list.
     */
    List<ForkliftDriverRelatedDetailDTO> getRelatedDetailInfoByMonitorId(String monitorId);

    /**
     * 获取可绑定司机列表
     *
     * @param monitorId
     * @param orgIds
     * @return
     */
    List<ForkliftBindableDriverDTO> listBindableDrivers(@Param("monitorId") String monitorId, @Param("orgId") Set<String> orgIds);

    /**
     * 根据司机id获取绑定关系
     *
     * @param driverId 司机id
     * @return
     */
    List<ForkliftDriverRelatedDO> listRelatedByDriver(String driverId);

    /**
     * 获取该叉车绑定的司机id
     *
     * @param monitorId
     * @return
     */
    Set<String> getBindDriverId(String monitorId);

    /**
     * 过滤可绑定的司机
     *
     * @param monitorId      叉车id
     * @param filterDriverIds 司机id
     * @return
     */
    Set<String> filterBindableDrivers(@Param("monitorId") String monitorId, @Param("filterDriverIds") Set<String> filterDriverIds);

    /**
     * 根据证件号码和车辆id查询司机绑定关系
     *
     * @param monitorId     车辆id
     * @param credentialNum 证件号码
     * @return 绑定关系详情
     */
    ForkliftDriverRelatedDetailDTO getRelatedDriverByCredentialNum(@Param("monitorId") String monitorId, @Param("credentialNum") String credentialNum);

    /**
     * 获取司机关联叉车的列表
     *
     * @return
     */
    List<ForkliftDriverBindListDTO> listDriverBindForklift(String driverId);

    /**
     *
     * 根据司机id获取绑定的车辆监控id
     * @param driverId 司机id
     * @return
     */
    Set<String> getBindForklift(String driverId);
}
