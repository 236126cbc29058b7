package com.zw.forklift_1.repository;

import com.zw.forklift_1.domain.ForkliftStartingCheckDO;
import com.zw.forklift_1.dto.check.ForkliftStartingCheckDTO;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface ForkliftStartingCheckDao {

    /**
     * 添加记录
     *
     * @param checkDO 记录
     */
    void addCheckRecord(ForkliftStartingCheckDO checkDO);

    /**
     * 编辑处理信息
     *
     * @param id          自检记录id
     * @param handlePhoto 处理图片
     * @param remark      备注
     * @param username    用户名
     */
    void updateHandleInfo(@Param("id") String id, @Param("handlePhoto") String handlePhoto, @Param("remark") String remark, @Param("username") String username);

    /**
     * 获取列表
     *
     * @param monitorIds 监控对象id
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @param result     自检结果
     * @return 记录列表
     */
    List<ForkliftStartingCheckDTO> listCheckRecord(@Param("monitorIds") Set<String> monitorIds, @Param("startTime") LocalDateTime startTime, @Param("endTime") LocalDateTime endTime,
                                                   @Param("result") Integer result);

    /**
     * 获取所有处理人上传的照片
     *
     * @return
     */
    Set<String> getAllHandlePhoto();
}
