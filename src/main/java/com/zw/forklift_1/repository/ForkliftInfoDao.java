package com.zw.forklift_1.repository;

import com.zw.forklift_1.domain.ForkliftInfoDO;
import com.zw.forklift_1.dto.forklift.ForkliftInfoDetailDTO;
import com.zw.forklift_1.dto.forklift.ForkliftListDTO;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for forklift records. The batch delete and the list query bind their ids as
 * "vehicleIds", so the statement refers to listForkliftInfo's forkliftIds by that name.
 */
public interface ForkliftInfoDao {

    /**
     * 添加叉车
     *
     * @param forkliftInfoDO 叉车
     */
    void addForkliftInfo(ForkliftInfoDO forkliftInfoDO);

    /**
     * 更新叉车
     *
     * @param forkliftInfoDO 叉车
     */
    void updateForkliftInfo(ForkliftInfoDO forkliftInfoDO);

    /**
     * 删除叉车
     *
     * @param vehicleId 叉车id
     * @return
     */
    boolean deleteForkliftInfo(String vehicleId);

    /**
     * 批量删除叉车
     *
     * @param vehicleIds 叉车id
     * @return
     */
    boolean deleteForkliftInfoByBatch(@Param("vehicleIds") Set<String> vehicleIds);

    /**
     * 获取叉车详情
     *
     * @param vehicleId 叉车id
     * @return
     */
    ForkliftInfoDetailDTO getForkliftInfo(String vehicleId);

    /**
     * 获取叉车列表
     *
     * @param forkliftIds 叉车id
     * @return
     */
    List<ForkliftListDTO> listForkliftInfo(@Param("vehicleIds") List<String> forkliftIds);
}
