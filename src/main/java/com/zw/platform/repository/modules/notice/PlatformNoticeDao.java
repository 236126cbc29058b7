package com.zw.platform.repository.modules.notice;

import com.zw.platform.domain.notice.PlatformNoticeDO;
import com.zw.platform.dto.notice.PlatformNoticeListDTO;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * Description: 通知消息 相关实体与数据库映射 dao <br>
 * </p>
 */
public interface PlatformNoticeDao {
    /**
     * <p>
     * 新增消息通知 数据持久化
     * </p>
     *
     * @param platformNotice 消息通知 实体
     * @return 是否成功
     */
    boolean addPlatformNotice(PlatformNoticeDO platformNotice);

    /**
     * <p>
     * 更新消息通知 数据持久化
     * </p>
     *
     * @param platformNotice 消息通知 实体
     * @return 是否成功
     */
    boolean updatePlatformNotice(PlatformNoticeDO platformNotice);

    /**
     * <p>
     * 删除消息通知 数据持久化
     * </p>
     *
     * @param id 消息通知 主键id
     * @return 是否成功
     */
    boolean deletePlatformNotice(String id);

    /**
     * <p>
     * 批量删除消息通知 数据持久化
     * </p>
     *
     * @param ids 消息通知 主键id集合
     * @return 是否成功
     */
    boolean deletePlatformNoticeByBatch(@Param("ids") Set<String> ids);

    /**
     * <p>
     * 查询消息通知 数据持久化
     * </p>
     *
     * @param id 消息通知 主键id
     * @return 消息通知 实体
     */
    PlatformNoticeDO getById(String id);

    /**
     * <p>
     * 批量查询消息通知 数据持久化
     * </p>
     *
     * @param ids 消息通知 主键id集合
     * @return 消息通知实体集合
     */
    List<PlatformNoticeDO> getByIds(@Param("ids") Set<String> ids);

    /**
     * <p>
     * 查询未过期的通知 数据持久化
     * </p>
     *
     * @return 消息通知实体集合
     */
    List<PlatformNoticeDO> getNotExpiredNotice();

    /**
     * <p>
     * 根据组织查询 通知 数据持久化
     * </p>
     *
     * @param orgId            组织id
     * @param startDate        开始时间
     * @param endDate          结束时间
     * @param simpleQueryParam 模糊查询条件
     * @return 通知实体集合
     */
    List<PlatformNoticeListDTO> getListByOrgId(@Param("orgId") String orgId, @Param("startDate") LocalDateTime startDate,
                                               @Param("endDate") LocalDateTime endDate,
                                               @Param("simpleQueryParam") String simpleQueryParam);

}
