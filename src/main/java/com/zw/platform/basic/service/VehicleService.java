package com.zw.platform.basic.service;

import com.zw.platform.basic.constant.MonitorTypeEnum;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.dto.MonitorBaseDTO;
import com.zw.platform.basic.dto.VehicleDTO;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * add, update and delete report refusals as false rather than throwing. In filterGroup, for
 * example, groupIds "g1,g2" with only g1 in groupMap yields groupId "g1" and g1's name.
 */
public interface VehicleService {
    /**
     * 新增车辆，成功后 vehicle 带上生成的id
     *
     * @return 车牌号已被使用时返回 false
     */
    boolean add(VehicleDTO vehicle);

    /**
     * @return 车辆不存在或车牌号已被其他车辆使用时返回 false
     */
    boolean update(VehicleDTO vehicle);

    /**
     * @return 车辆已绑定终端时不能删除，返回 false
     */
    boolean delete(String id);

    /**
     * @return 车辆不存在时返回 null
     */
    VehicleDTO getById(String id);

    /**
     * 按车牌号查车辆，不存在的不返回
     */
    List<MonitorBaseDTO> getByNames(Collection<String> names);

    /**
     * 在 ids 中筛选指定类型、名称包含 keyword(为空则不按名称筛选)的监控对象
     */
    Set<String> fuzzyKeyword(String keyword, Set<String> ids, MonitorTypeEnum monitorType);

    /**
     * 按排序缓存的顺序排列 ids
     */
    List<String> sortList(Set<String> ids, RedisKeyEnum sortKey);

    /**
     * 只保留 groupMap(分组id -> 名称)中有的分组
     *
     * @param groupIds 逗号分隔的分组id
     * @return groupId、groupName：逗号分隔
     */
    Map<String, String> filterGroup(String groupIds, Map<String, String> groupMap);
}
