/*
 * Manages vehicle maintenance records, which are stored through VehicleMaintainDao, and keeps a
 * Redis hash in step with them. The hash is keyed by vehicle id and holds the mileage and next
 * date of the record that getVehicleLastMaintain returns for that vehicle. Only type 1 records
 * carry mileage and a next date, have their mileage checked against GPS data and touch the hash;
 * add, update and delete each rewrite or remove the affected entries, and a config unbind event
 * clears them. List methods add plate, organisation and GPS mileage data from Redis, and each
 * export calls its list method as page 1 with the largest int limit. A remote PaaS lookup gives
 * the last GPS mileage of a given day, which feeds both the mileage check and the suggested next
 * maintenance.
 */
package com.zw.xz.service.maintain.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.zw.common.SystemHelper;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.HttpClientUtil;
import com.zw.common.utils.LocalMsgUtil;
import com.zw.common.utils.MonitorUtils;
import com.zw.common.utils.OperationUtil;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.MonitorBaseDTO;
import com.zw.platform.basic.event.ConfigUnBindEvent;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.domain.oil.Positional;
import com.zw.platform.util.PageHelperUtil;
import com.zw.platform.util.excel.I18nExportExcel;
import com.zw.platform.util.paas.PaasCloudUrlUtil;
import com.zw.platform.util.report.PaasCloudUrlEnum;
import com.zw.xz.constant.XiZangRedisKeyEnum;
import com.zw.xz.domain.VehicleMaintainDO;
import com.zw.xz.dto.maintain.setting.VehicleMaintainDetailDTO;
import com.zw.xz.dto.maintain.setting.VehicleMaintainDetailExportDTO;
import com.zw.xz.dto.maintain.setting.VehicleMaintainExportDTO;
import com.zw.xz.dto.maintain.setting.VehicleMaintainListDTO;
import com.zw.xz.dto.maintain.setting.VehicleMaintainPeriodDTO;
import com.zw.xz.dto.maintain.setting.req.VehicleMaintainAddDTO;
import com.zw.xz.dto.maintain.setting.req.VehicleMaintainDetailQuery;
import com.zw.xz.dto.maintain.setting.req.VehicleMaintainEditDTO;
import com.zw.xz.dto.maintain.setting.req.VehicleMaintainQuery;
import com.zw.xz.repository.VehicleMaintainDao;
import com.zw.xz.service.maintain.VehicleMaintainService;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

@Service
public class VehicleMaintainServiceImpl implements VehicleMaintainService {

    /**
     * Used only by the unbind listener, which logs failures instead of rethrowing them.
     */
    private static final Logger logger = LoggerFactory.getLogger(VehicleMaintainServiceImpl.class);

    @Autowired
    private VehicleMaintainDao vehicleMaintainDao;

    /**
     * Supplies the set of vehicle ids the current user may see, which bounds every record listing.
     */
    @Autowired
    private UserService userService;

    @Override
    public void addVehicleMaintain(VehicleMaintainAddDTO addDTO) {
        // 校验车辆
        if (!RedisHelper.isContainsKey(RedisKeyEnum.MONITOR_INFO.of(addDTO.getVehicleId()))) {
            throw new BusinessException("车辆不存在");
        }
        // Only type 1 records carry a mileage, so only they are checked against the vehicle's GPS
        // mileage.
        if (Objects.equals(addDTO.getType(), 1)) {
            // 校验车辆维保记录新增当前里程数是否合理(保养记录才需要校验出保记录不需要校验)
            validMaintainMile(addDTO.getVehicleId(), addDTO.getDate(), addDTO.getMileage());
        }
        // 新增保存
        vehicleMaintainDao.addVehicleMaintain(convertAddDO(addDTO));
        // The cache is refreshed from the DAO after the insert, not from the DTO, so a back-dated
        // record does not replace a newer one if getVehicleLastMaintain orders by date.
        if (Objects.equals(addDTO.getType(), 1)) {
            // 如果是保养记录设置车辆最新一次保养的维保信息到缓存
            VehicleMaintainDO vehicleLastMaintain = vehicleMaintainDao.getVehicleLastMaintain(addDTO.getVehicleId());
            // The record's own mileage is stored under the nextMaintainMile field of the cached
            // JSON.
            maintainVehicleMaintainInfo(addDTO.getVehicleId(), vehicleLastMaintain.getMileage(), vehicleLastMaintain.getNextDate());
        }
    }

    /**
     * 校验维保保养记录的里程填写是否合理
     */
    private void validMaintainMile(String monitorId, LocalDate maintainDate,String maintainMile) {
        // 先去查询当天的最后一次位置信息  如果查询不到使用最后一次位置
        Double dateLastGpsMile = getVehicleDateLastGpsMile(monitorId, maintainDate);
        // Zero stands for both "no data for that day" and a real reading of zero, so both cases
        // use the fallback.
        if (dateLastGpsMile == 0D) {
            // 使用最后一次位置
            dateLastGpsMile = MonitorUtils.getMonitorGpsMileageMap(Collections.singleton(monitorId)).getOrDefault(monitorId, 0D);
        }
        // Entered mileage may equal but not fall below the GPS mileage. For example, GPS 12000.5
        // and entered "11000" is rejected, while "12000.5" passes. A null or non-numeric mileage
        // makes parseDouble throw before any comparison.
        if (dateLastGpsMile > Double.parseDouble(maintainMile)) {
            throw new BusinessException(LocalMsgUtil.getMessage("vehicle.maintain.record.mile.valid"));
        }
    }

    private VehicleMaintainDO convertAddDO(VehicleMaintainAddDTO addDTO) {
        VehicleMaintainDO vehicleMaintainDO = new VehicleMaintainDO();
        vehicleMaintainDO.setVehicleId(addDTO.getVehicleId());
        vehicleMaintainDO.setDriverName(addDTO.getDriverName());
        vehicleMaintainDO.setDate(addDTO.getDate());
        // For records of other types, mileage and next date are left unset on the entity.
        if (Objects.equals(addDTO.getType(), 1)) {
            vehicleMaintainDO.setMileage(addDTO.getMileage());
            vehicleMaintainDO.setNextDate(addDTO.getNextDate());
        }
        vehicleMaintainDO.setItems(addDTO.getItems());
        vehicleMaintainDO.setLaborCost(addDTO.getLaborCost());
        vehicleMaintainDO.setExtendedPrice(addDTO.getExtendedPrice());
        vehicleMaintainDO.setRemark(addDTO.getRemark());
        vehicleMaintainDO.setType(addDTO.getType());
        // The creator is taken from the current login context, not from the request.
        vehicleMaintainDO.setCreateDataUsername(SystemHelper.getCurrentUsername());
        return vehicleMaintainDO;
    }

    /**
     * 设置车辆的下次维保信息到缓存中
     */
    private void maintainVehicleMaintainInfo(String monitorId, String maintainMile, LocalDate nextMaintainDate) {
        JSONObject vehicleMaintainInfo = new JSONObject();
        vehicleMaintainInfo.put("nextMaintainMile", maintainMile);
        // nextMaintainDate must not be null here, because format is called on it directly.
        vehicleMaintainInfo.put("nextMaintainPeriod", nextMaintainDate.format(DateUtil.getFormatter("yyyy-MM-dd")));
        // Writes one field per vehicle id in a single shared hash and overwrites any value already
        // there.
        RedisHelper.addToHash(XiZangRedisKeyEnum.MONITOR_SERVICE_MILEAGE.of(), monitorId, vehicleMaintainInfo.toJSONString());
    }

    @Override
    public void updateVehicleMaintain(VehicleMaintainEditDTO updateDTO) {
        // The stored record, not the request, decides the type, so an edit cannot change a
        // record's type.
        VehicleMaintainDO vehicleMaintainById = vehicleMaintainDao.getVehicleMaintainById(updateDTO.getId());
        if (Objects.isNull(vehicleMaintainById)) {
            throw new BusinessException("车辆维保记录不存在");
        }
        if (Objects.equals(vehicleMaintainById.getType(), 1)) {
            // 这里保养记录才需要校验保养记录里程(出保记录不需要校验)
            // 校验修改后的里程是否合理
            validMaintainMile(updateDTO.getVehicleId(), updateDTO.getDate(), updateDTO.getMileage());
        }
        // Passing the stored type means mileage and next date are written only for type 1 records.
        vehicleMaintainDao.updateVehicleMaintain(convertUpdateDO(updateDTO, vehicleMaintainById.getType()));
        // 下面修改车辆维保信息  缓存中涉及变更的维保信息  判断车辆id是否变更
        if (Objects.equals(vehicleMaintainById.getType(), 0)) {
            // 如果是出保记录  里面什么都不用做
            return;
        }
        // When the record moves to another vehicle, both vehicles' cache entries may now be stale
        // and are rebuilt separately.
        if (!Objects.equals(vehicleMaintainById.getVehicleId(), updateDTO.getVehicleId())) {
            // 车辆id发生变化
            String oldVehicleId = vehicleMaintainById.getVehicleId();
            String newVehicleId = updateDTO.getVehicleId();
            // 查询老vehicleId 的最新一条保养记录
            VehicleMaintainDO oldVehicleLastMaintain = vehicleMaintainDao.getVehicleLastMaintain(oldVehicleId);
            // The old vehicle gets its remaining latest record, or its entry is removed if it has
            // none left.
            if (Objects.nonNull(oldVehicleLastMaintain)) {
                // 有 就用最新
                maintainVehicleMaintainInfo(oldVehicleId,oldVehicleLastMaintain.getMileage(), oldVehicleLastMaintain.getNextDate());
            } else {
                // 没有就删除缓存
                RedisHelper.hdel(XiZangRedisKeyEnum.MONITOR_SERVICE_MILEAGE.of(), oldVehicleId);
            }
            VehicleMaintainDO newVehicleLastMaintain = vehicleMaintainDao.getVehicleLastMaintain(newVehicleId);
            // The new vehicle's entry changes only if the moved record is now its latest.
            // Otherwise the entry it already has is kept.
            if (Objects.nonNull(newVehicleLastMaintain) && newVehicleLastMaintain.getId().equals(updateDTO.getId())) {
                // 证明修改的就是最新的记录
                maintainVehicleMaintainInfo(newVehicleId,updateDTO.getMileage(), updateDTO.getNextDate());
            }
        } else {
            // 车辆id没有变更  查询车辆理论最新保养记录
            VehicleMaintainDO vehicleLastMaintain = vehicleMaintainDao.getVehicleLastMaintain(vehicleMaintainById.getVehicleId());
            // If the edited record is not the vehicle's latest, the cached entry still describes a
            // different record and is left alone.
            if (Objects.nonNull(vehicleLastMaintain) && Objects.equals(vehicleLastMaintain.getId(), updateDTO.getId())) {
                // 证明刚才修改的就是最新的记录  这里需要修改对应的维保记录
                maintainVehicleMaintainInfo(vehicleMaintainById.getVehicleId(), updateDTO.getMileage(), updateDTO.getNextDate());
            }
        }
    }

    private VehicleMaintainDO convertUpdateDO(VehicleMaintainEditDTO updateDTO, Integer type) {
        VehicleMaintainDO doEntity = new VehicleMaintainDO();
        // Id, vehicle and audit user are set, but type is not, so the stored type stays as it was.
        doEntity.setId(updateDTO.getId());
        doEntity.setVehicleId(updateDTO.getVehicleId());
        doEntity.setDriverName(updateDTO.getDriverName());
        doEntity.setDate(updateDTO.getDate());
        if (Objects.equals(type, 1)) {
            doEntity.setMileage(updateDTO.getMileage());
            doEntity.setNextDate(updateDTO.getNextDate());
        }
        doEntity.setItems(updateDTO.getItems());
        doEntity.setLaborCost(updateDTO.getLaborCost());
        doEntity.setExtendedPrice(updateDTO.getExtendedPrice());
        doEntity.setRemark(updateDTO.getRemark());
        doEntity.setUpdateDataUsername(SystemHelper.getCurrentUsername());
        return doEntity;
    }

    @Override
    public void deleteById(String id) {
        VehicleMaintainDO vehicleMaintainById = vehicleMaintainDao.getVehicleMaintainById(id);
        if (Objects.isNull(vehicleMaintainById)) {
            throw new BusinessException("车辆维保记录不存在");
        }
        // 处理车辆的理论最新一次维保信息
        VehicleMaintainDO vehicleLastMaintain = vehicleMaintainDao.getVehicleLastMaintain(vehicleMaintainById.getVehicleId());
        // The entry is removed before the delete, so if no record is left afterwards the vehicle
        // has no cache entry.
        if (Objects.nonNull(vehicleLastMaintain) && Objects.equals(vehicleLastMaintain.getId(), id)) {
            // 证明要删除的就是 车辆理论的最后一次记录
            RedisHelper.hdel(XiZangRedisKeyEnum.MONITOR_SERVICE_MILEAGE.of(), vehicleMaintainById.getVehicleId());
        }
        vehicleMaintainDao.deleteById(id);
        // 删除后车辆最新的一次保养记录写回缓存
        VehicleMaintainDO nowLastMaintain = vehicleMaintainDao.getVehicleLastMaintain(vehicleMaintainById.getVehicleId());
        if (Objects.nonNull(nowLastMaintain)) {
            maintainVehicleMaintainInfo(vehicleMaintainById.getVehicleId(), nowLastMaintain.getMileage(), nowLastMaintain.getNextDate());
        }
    }

    @Override
    public Page<VehicleMaintainDetailDTO> listVehicleMaintainDetail(VehicleMaintainDetailQuery detailQuery) {
        // 先查出 对应的详情
        VehicleMaintainDO vehicleMaintainInfo = vehicleMaintainDao.getVehicleMaintainById(detailQuery.getId());
        if (Objects.isNull(vehicleMaintainInfo)) {
            // An unknown record id gives an empty page instead of an error.
            return new Page<>();
        }
        // 解析为VehicleMaintainDetailDTO列表
        List<VehicleMaintainDetailDTO> detailList = JSONArray.parseArray(vehicleMaintainInfo.getItems(), VehicleMaintainDetailDTO.class)
                .stream().filter(info -> {
                    // 如果有模糊查询参数进行过滤 要不然直接返回
                    if (StringUtils.isBlank((detailQuery.getSimpleQueryParam()))) {
                        return true;
                    }
                    // 和模糊查询参数匹配
                    return info.getItem().contains(detailQuery.getSimpleQueryParam());
                })
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(detailList)) {
            return new Page<>();
        }
        // The plate is read once from the monitor hash's name field and shared by every row.
        String plateNumber = RedisHelper.hget(RedisKeyEnum.MONITOR_INFO.of(vehicleMaintainInfo.getVehicleId()), "name");
        detailList.forEach(detail -> {
            // A fresh random key is made on each call, so keys differ between requests for the
            // same row.
            detail.setKey(UUID.randomUUID().toString());
            detail.setPlateNumber(plateNumber);
            detail.setDate(vehicleMaintainInfo.getDate().format(DateUtil.getFormatter("yyyy-MM-dd")));
        });
        // 然后分页处理
        int curPage = detailQuery.getPage().intValue();
        int pageSize = detailQuery.getLimit().intValue();
        // Ceiling division. For example, 23 items with pageSize 10 gives (22)/10+1 = 3 pages.
        int pages = (detailList.size() - 1) / pageSize + 1;
        if (curPage > pages) {
            // A page number past the last page falls back to page 1 instead of returning an empty
            // page.
            curPage = 1;
        }
        int start = (curPage - 1) * pageSize;
        int end;
        // End is an inclusive index. For page 3 of 23 items at size 10, start is 20 and 30 > 23,
        // so end is 22, giving rows 20 to 22.
        end = curPage * pageSize > detailList.size() ? detailList.size() - 1 : curPage * pageSize - 1;
        Page<VehicleMaintainDetailDTO> pageResult = new Page<>();
        for (int i = start; i <= end; i++) {
            pageResult.add(detailList.get(i));
        }
        pageResult.setPageNum(curPage);
        pageResult.setPages(pages);
        pageResult.setPageSize(pageSize);
        pageResult.setTotal(detailList.size());
        return pageResult;
    }

    @Override
    public void exportVehicleMaintainDetail(VehicleMaintainDetailQuery detailQuery, HttpServletResponse response) throws IOException {
        // 查出所有数据分页是1-最大
        detailQuery.setPage(1L);
        // The limit is widened to long; intValue later turns it back into Integer.MAX_VALUE, so
        // page 1 always covers every filtered item without overflow.
        detailQuery.setLimit(Integer.MAX_VALUE * 1L);
        Page<VehicleMaintainDetailDTO> vehicleMaintainDetail = listVehicleMaintainDetail(detailQuery);
        // 转换为导出dto
        List<VehicleMaintainDetailExportDTO> exportDTOList = vehicleMaintainDetail.stream()
                .map(this::convertDetailExportDTO).collect(Collectors.toList());
        // 导出
        I18nExportExcel<VehicleMaintainDetailExportDTO> i18nExportExcel = new I18nExportExcel<>(VehicleMaintainDetailExportDTO.class, SystemHelper.getLocale());
        i18nExportExcel.setDataList(exportDTOList);
        i18nExportExcel.write(response);
    }

    /**
     * 车辆维保明细转换
     */
    private VehicleMaintainDetailExportDTO convertDetailExportDTO(VehicleMaintainDetailDTO listDTO) {
        VehicleMaintainDetailExportDTO exportDTO = new VehicleMaintainDetailExportDTO();
        exportDTO.setPlateNumber(listDTO.getPlateNumber());
        exportDTO.setDate(listDTO.getDate());
        exportDTO.setItem(listDTO.getItem());
        exportDTO.setModel(listDTO.getModel());
        exportDTO.setPartNumber(listDTO.getPartNumber());
        exportDTO.setUnits(listDTO.getUnits());
        // Price and count are kept as strings on the detail row and turned into numbers for the
        // sheet. A non-numeric value makes parseDouble throw and stops the export.
        if (Objects.nonNull(listDTO.getPrice())) {
            exportDTO.setPrice(Double.parseDouble(listDTO.getPrice()));
        }
        if (Objects.nonNull(listDTO.getNumber())) {
            exportDTO.setNumber(listDTO.getNumber());
        }
        if (Objects.nonNull(listDTO.getCount())) {
            exportDTO.setCount(Double.parseDouble(listDTO.getCount()));
        }
        return exportDTO;
    }

    @Override
    public Page<VehicleMaintainListDTO> listVehicleMaintain(VehicleMaintainQuery query) {
        // 这里用户权限内的车辆要先查出来
        Set<String> userVehicleId = Optional.ofNullable(userService.getCurrentVehicleIds()).orElse(new HashSet<>());
        // 根据用户在界面选的车辆id进行过滤
        if (CollectionUtils.isNotEmpty(query.getVehicleIds())) {
            // Keeps only the ids both visible and selected. For example, visible {A,B,C} and
            // selected {B,D} leave {B}. The call changes the set that was fetched.
            userVehicleId.retainAll(query.getVehicleIds());
        }
        // Returns an empty page without querying when the user can see none of the selected
        // vehicles.
        if (CollectionUtils.isEmpty(userVehicleId)) {
            return new Page<>();
        }
        // Paging comes from the query's page and limit and is applied around the DAO call.
        Page<VehicleMaintainListDTO> vehicleMaintainPage = PageHelperUtil.doSelect(query,
                () -> vehicleMaintainDao.listVehicleMaintainRecord(userVehicleId, query.getStartTime(), query.getEndTime()));
        if (Objects.isNull(vehicleMaintainPage)) {
            return new Page<>();
        }
        // 补充车辆信息vehicleType chassisNumber orgName plate
        Set<String> vehicleIds = vehicleMaintainPage.stream().map(VehicleMaintainListDTO::getVehicleId).collect(Collectors.toSet());
        Map<String, Map<String, String>> vehicleInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(vehicleIds), "id", "name", "orgName", "vehicleTypeName", "chassisNumber");
        // 补充车辆的GPS里程数据
        Map<String, Double> monitorGpsMileageMap = MonitorUtils.getMonitorGpsMileageMap(vehicleIds);
        vehicleMaintainPage.forEach(info -> {
            // The row key is set before the Redis check, so rows for vehicles missing from the
            // cache still get a key.
            info.setKey(info.getId());
            Map<String, String> vehicleInfo = vehicleInfoMap.get(info.getVehicleId());
            if (Objects.isNull(vehicleInfo)) {
                // A vehicle missing from the monitor cache keeps its database fields but gets no
                // plate, organisation, type, chassis number or GPS mileage.
                return;
            }
            info.setVehicleType(vehicleInfo.get("vehicleTypeName"));
            info.setChassisNumber(vehicleInfo.get("chassisNumber"));
            info.setOrgName(vehicleInfo.get("orgName"));
            info.setPlateNumber(vehicleInfo.get("name"));
            if (Objects.nonNull(monitorGpsMileageMap.get(info.getVehicleId()))) {
                info.setGpsMileage(OperationUtil.doubleConvertToString(monitorGpsMileageMap.get(info.getVehicleId())));
            }
        });
        return vehicleMaintainPage;
    }

    @Override
    public void exportVehicleMaintain(VehicleMaintainQuery query, HttpServletResponse response) throws IOException {
        // 导出设置页码
        query.setPage(1L);
        // Same all-in-one-page approach as the detail export, so the sheet holds every record
        // visible to the user in the time range.
        query.setLimit(Integer.MAX_VALUE * 1L);
        Page<VehicleMaintainListDTO> vehicleMaintainList = listVehicleMaintain(query);
        List<VehicleMaintainExportDTO> exportResultList = vehicleMaintainList.stream().map(this::convertListExportDTO).collect(Collectors.toList());
        I18nExportExcel<VehicleMaintainExportDTO> i18nExportExcel = new I18nExportExcel<>(VehicleMaintainExportDTO.class, SystemHelper.getLocale());
        i18nExportExcel.setDataList(exportResultList);
        i18nExportExcel.write(response);
    }

    private VehicleMaintainExportDTO convertListExportDTO(VehicleMaintainListDTO listDTO) {
        VehicleMaintainExportDTO exportDTO = new VehicleMaintainExportDTO();
        exportDTO.setPlateNumber(listDTO.getPlateNumber());
        exportDTO.setOrgName(listDTO.getOrgName());
        exportDTO.setChassisNumber(listDTO.getChassisNumber());
        exportDTO.setDriverName(listDTO.getDriverName());
        exportDTO.setDate(listDTO.getDate());
        exportDTO.setMileage(listDTO.getMileage());
        if (Objects.nonNull(listDTO.getExtendedPrice())) {
            // Extended price is a string on the list row but a double in the sheet; a non-numeric
            // value stops the export.
            exportDTO.setExtendedPrice(Double.parseDouble(listDTO.getExtendedPrice()));
        }
        exportDTO.setGpsMileage(listDTO.getGpsMileage());
        exportDTO.setLaborCost(listDTO.getLaborCost());
        exportDTO.setNextDate(listDTO.getNextDate());
        return exportDTO;
    }

    @Override
    public VehicleMaintainPeriodDTO getVehicleMaintainPeriod(String monitorId, LocalDate maintainDate) {
        // 查询车辆当天的结束里程
        Double vehicleDateLastGpsMile = getVehicleDateLastGpsMile(monitorId, maintainDate);
        // 查出车辆维保设置的参数
        Map<String,String> monitorMaintainSetting = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId),"maintainMileage", "maintainPeriod");
        VehicleMaintainPeriodDTO vehMaintainPeriod = new VehicleMaintainPeriodDTO();
        if (StringUtils.isNotBlank(monitorMaintainSetting.get("maintainMileage"))) {
            // 设置了下次保养预计里程数
            int maintainMileage = Integer.parseInt(monitorMaintainSetting.get("maintainMileage"));
            // For example, a day-end mileage of 12000 with a setting of 3000 suggests 15000. A
            // non-integer setting makes parseInt throw.
            vehMaintainPeriod.setNextMaintainMileage(vehicleDateLastGpsMile + maintainMileage);
        } else {
            // 没设置  默认 5000
            vehMaintainPeriod.setNextMaintainMileage(vehicleDateLastGpsMile + 5000D);
        }
        if (StringUtils.isNotBlank(monitorMaintainSetting.get("maintainPeriod"))) {
            // 设置了保养周期
            int maintainPeriod = Integer.parseInt(monitorMaintainSetting.get("maintainPeriod"));
            // The period counts in days from the maintenance date given, not from today.
            vehMaintainPeriod.setNextMaintainPeriod(maintainDate.plusDays(maintainPeriod));
        } else {
            // 没设置 默认 3个月 90天
            vehMaintainPeriod.setNextMaintainPeriod(maintainDate.plusDays(90));
        }
        return vehMaintainPeriod;
    }

    /**
     * 查询车辆某一天内最后的gps位置的里程
     * @return gpsMile
     */
    private Double getVehicleDateLastGpsMile(String monitorId, LocalDate maintainDate) {
        try {
            // Request parameters are kept in sorted key order.
            TreeMap<String,String> param = new TreeMap<>();
            param.put("monitorId", monitorId);
            // LocalTime.MIN and MAX cover the whole day; the pattern drops fractions, so the range
            // reads 000000 to 235959 on that date.
            param.put("startTime", maintainDate.atTime(LocalTime.MIN).format(DateUtil.getFormatter("yyyyMMddHHmmss")));
            param.put("endTime", maintainDate.atTime(LocalTime.MAX).format(DateUtil.getFormatter("yyyyMMddHHmmss")));
            // 调用paas查询该车辆理论最后一次gps数据
            String paasResult = HttpClientUtil.send(PaasCloudUrlEnum.VEHICLE_LAST_GPS_BY_TIME, param);
            Positional resultData = PaasCloudUrlUtil.getResultData(paasResult, Positional.class);
            // A missing result or blank mileage counts as no data and returns 0.
            if (Objects.isNull(resultData) || StringUtils.isBlank(resultData.getGpsMile())) {
                return 0D;
            }
            return Double.parseDouble(resultData.getGpsMile());
        } catch (Exception e) {
            // 未找到或解析错误默认0
            return 0D;
        }
    }
    
    /**
     * Runs when a ConfigUnBindEvent is published. Other operations on the event are ignored.
     */
    @EventListener
    public void updateVehicleUnbound(ConfigUnBindEvent event) {
        try {
            if (!Objects.equals("unbind", event.getOperation())) {
                return;
            }
            // Blank ids are dropped and the set removes duplicates before the batch delete.
            Set<String> monitorIds = event.getUnbindList().stream().map(MonitorBaseDTO::getId).filter(StringUtils::isNotBlank).collect(Collectors.toSet());
            if (CollectionUtils.isEmpty(monitorIds)) {
                return;
            }
            // Removes the cached maintenance entries of all unbound vehicles in one hash delete
            // call.
            RedisHelper.hdel(XiZangRedisKeyEnum.MONITOR_SERVICE_MILEAGE.of(), monitorIds);
        } catch (Exception e) {
            // Errors are logged and swallowed, so a cache failure does not reach the code that
            // published the event.
            logger.error("车辆解绑, 取消车辆下次保养里程缓存异常", e);
        }
    }
}
