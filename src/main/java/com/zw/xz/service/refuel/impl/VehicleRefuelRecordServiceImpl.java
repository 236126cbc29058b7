/*
 * Implements the vehicle refuel record service: creating, editing, deleting, paging, exporting,
 * totalling and bulk-importing refuel records. Add and edit both run validRefuelMile before
 * writing, so a vehicle's mileage must rise strictly with refuel date when compared with its
 * neighbouring records. They then turn the request into a VehicleRefuelRecordDO that carries
 * plate, type, organization and driver names read from Redis hashes. Listing, export and totalling
 * are limited to the current user's vehicle IDs, narrowed by any requested IDs, with optional
 * start and end dates widened to whole days. Import reads an Excel sheet, checks its shape and row
 * count, then hands the rows to VehicleRefuelImportHandler inside an ImportCache scope.
 */
package com.zw.xz.service.refuel.impl;

import com.github.pagehelper.Page;
import com.zw.common.SystemHelper;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.LocalMsgUtil;
import com.zw.common.utils.OperationUtil;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.repository.NewProfessionalsDao;
import com.zw.platform.basic.service.IpAddressService;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.basic.service.impl.MonitorFactory;
import com.zw.platform.domain.core.OrganizationLdap;
import com.zw.platform.service.reportManagement.LogSearchService;
import com.zw.platform.util.PageHelperUtil;
import com.zw.platform.util.excel.I18nExportExcel;
import com.zw.platform.util.excel.I18nImportExcel;
import com.zw.platform.util.excel.I18nImportTemplateExcel;
import com.zw.platform.util.excel.ImportErrorUtil;
import com.zw.platform.util.imports.ImportCache;
import com.zw.platform.util.imports.lock.ImportModule;
import com.zw.xz.domain.VehicleRefuelRecordDO;
import com.zw.xz.dto.refuel.VehicleRefuelNumberDTO;
import com.zw.xz.dto.refuel.VehicleRefuelRecordDTO;
import com.zw.xz.dto.refuel.VehicleRefuelRecordExportDTO;
import com.zw.xz.dto.refuel.VehicleRefuelRecordImportDTO;
import com.zw.xz.dto.refuel.VehicleRefuelRecordImportTemplateDTO;
import com.zw.xz.dto.refuel.req.VehicleRefuelRecordAddDTO;
import com.zw.xz.dto.refuel.req.VehicleRefuelRecordEditDTO;
import com.zw.xz.dto.refuel.req.VehicleRefuelRecordQuery;
import com.zw.xz.imports.VehicleRefuelImportHandler;
import com.zw.xz.repository.VehicleRefuelRecordDao;
import com.zw.xz.service.refuel.VehicleRefuelRecordService;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Besides the refuel service, the class implements IpAddressService, which supplies the
 * getIpAddress call used when the import is logged.
 */
@Service
public class VehicleRefuelRecordServiceImpl implements VehicleRefuelRecordService, IpAddressService {
    @Autowired
    private VehicleRefuelRecordDao refuelRecordDao;
    @Autowired
    private UserService userService;
    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private MonitorFactory monitorFactory;
    /**
     * monitorFactory and newProfessionalsDao are only handed to the import handler; the other
     * methods here do not use them.
     */
    @Autowired
    private NewProfessionalsDao newProfessionalsDao;
    /**
     * Used only to record a log entry after a successful import.
     */
    @Autowired
    private LogSearchService logSearchService;

    @Override
    public void addVehicleRefuelRecord(VehicleRefuelRecordAddDTO addDTO) {
        // A null filter id means every existing record of the vehicle takes part in the check. The
        // date is moved to midnight, matching how convertAddDTO stores it. A non-numeric mileage
        // string makes parseDouble throw NumberFormatException before anything is written.
        validRefuelMile(addDTO.getVehicleId(), addDTO.getTime().atTime(LocalTime.MIN), Double.parseDouble(addDTO.getMileage()), null);
        refuelRecordDao.addVehicleRefuelRecord(convertAddDTO(addDTO));
    }

    /**
     * 校验加油时间的里程
     *
     * @param vehicleId          车辆id
     * @param refuelTime         加油日期
     * @param currentRefuelMile  加油里程
     * @param filterRefuelId     过滤的记录id
     */
    private void validRefuelMile(String vehicleId, LocalDateTime refuelTime, Double currentRefuelMile, String filterRefuelId) {
        // 校验加油日期与里程是否合理
        // 加油日期最近的记录的里程(小于等于)
        VehicleRefuelRecordDO vehicleLastRefuel = refuelRecordDao.getVehicleLastRefuelByTime(vehicleId, refuelTime, filterRefuelId);
        // The nearest record at or before the new date must have a lower mileage, whether it falls
        // on the same day or an earlier one.
        if (Objects.nonNull(vehicleLastRefuel) && (vehicleLastRefuel.getTime().isEqual(refuelTime) || refuelTime.isAfter(vehicleLastRefuel.getTime()))) {
            // 历史加油记录日期相同或更早
            double lastRecordMile = Double.parseDouble(vehicleLastRefuel.getMileage());
            // Equal mileage is rejected as well, so readings must rise strictly; the message
            // includes the earlier record's mileage.
            if (currentRefuelMile <= lastRecordMile) {
                throw new BusinessException(LocalMsgUtil.getMessage("vehicle.refuel.record.mile.after.error", OperationUtil.doubleConvertToString(lastRecordMile)));
                // 加油里程需大于日期靠前一条的加油记录
            }
        }
        // 加油日期之后的第一条记录（大于等于）
        VehicleRefuelRecordDO refuelTimeAfterFirstRefuel = refuelRecordDao.getVehicleFirstRefuelByTime(vehicleId, refuelTime, filterRefuelId);
        // With no record on or after this date, only the check against earlier records applies.
        if (Objects.isNull(refuelTimeAfterFirstRefuel)) {
            return;
        }
        // A record found on the very same day was already compared as the earlier neighbour above,
        // so the search moves one day ahead. Because all stored times are midnight, this finds the
        // next day that has a record. Example: day 1 at 100, day 3 at 300, adding day 1 at 150.
        // The earlier check passes (150 > 100), the same-day hit is skipped, day 3 is found, and
        // 150 < 300 passes.
        if (refuelTimeAfterFirstRefuel.getTime().equals(refuelTime)) {
            LocalDateTime dateTime = refuelTime.plusDays(1);
            refuelTimeAfterFirstRefuel = refuelRecordDao.getVehicleFirstRefuelByTime(vehicleId, dateTime, filterRefuelId);
        }
        if (Objects.nonNull(refuelTimeAfterFirstRefuel) && refuelTime.isBefore(refuelTimeAfterFirstRefuel.getTime())) {
            // 当前加油时间比大于且最近的一条记录时间早
            double afterRecordMile = Double.parseDouble(refuelTimeAfterFirstRefuel.getMileage());
            // Equal mileage is rejected here too. Example: with day 3 at 300, a day 2 entry at 300
            // or more fails, while 250 passes.
            if (currentRefuelMile >= afterRecordMile) {
                // 加油里程需小于日期靠后一条的加油记录
                throw new BusinessException(LocalMsgUtil.getMessage("vehicle.refuel.record.mile.before.error", OperationUtil.doubleConvertToString(afterRecordMile)));
            }
        }
    }

    private VehicleRefuelRecordDO convertAddDTO(VehicleRefuelRecordAddDTO addDTO) {
        // Plate number, organization and vehicle type are copied from the vehicle's Redis hash
        // into the record. A missing or empty hash stops the add with "vehicle not found" before
        // any insert.
        Map<String, String> monitorInfo = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(addDTO.getVehicleId()), "name", "orgName", "vehicleTypeName");
        if (Objects.isNull(monitorInfo) || monitorInfo.isEmpty()) {
            throw new BusinessException("车辆不存在");
        }
        // The driver must also exist in Redis; only the driver's name is read and stored alongside
        // the id.
        Map<String, String> driverInfo = RedisHelper.getHashMap(RedisKeyEnum.PROFESSIONAL_INFO.of(addDTO.getDriverId()), "name");
        if (Objects.isNull(driverInfo) || driverInfo.isEmpty()) {
            throw new BusinessException("驾驶员不存在");
        }
        VehicleRefuelRecordDO refuelRecordDO = new VehicleRefuelRecordDO();
        refuelRecordDO.setVehicleId(addDTO.getVehicleId());
        refuelRecordDO.setPlateNumber(monitorInfo.get("name"));
        refuelRecordDO.setVehicleType(monitorInfo.get("vehicleTypeName"));
        refuelRecordDO.setOrgName(monitorInfo.get("orgName"));
        refuelRecordDO.setTime(addDTO.getTime().atTime(LocalTime.MIN));
        refuelRecordDO.setVolume(addDTO.getVolume());
        refuelRecordDO.setMileage(addDTO.getMileage());
        refuelRecordDO.setDriverId(addDTO.getDriverId());
        refuelRecordDO.setDriverName(driverInfo.get("name"));
        refuelRecordDO.setSite(addDTO.getSite());
        refuelRecordDO.setRemark(addDTO.getRemark());
        refuelRecordDO.setCreateDataUsername(SystemHelper.getCurrentUsername());
        return refuelRecordDO;
    }

    @Override
    public void updateVehicleRefuelRecord(VehicleRefuelRecordEditDTO editDTO) {
        VehicleRefuelRecordDO refuelInfo = refuelRecordDao.getById(editDTO.getId());
        if (Objects.isNull(refuelInfo)) {
            throw new BusinessException("加油记录不存在");
        }
        // 加油日期及里程的校验
        validRefuelMile(editDTO.getVehicleId(), editDTO.getTime().atTime(LocalTime.MIN), Double.parseDouble(editDTO.getMileage()), editDTO.getId());
        refuelRecordDao.updateVehicleRefuelRecord(convertEditDTO(editDTO, refuelInfo));
    }

    /**
     * Builds an object holding only the fields being changed, keyed by id. Vehicle fields are
     * filled only when the vehicle changes, and driver fields only when a driver id is given;
     * otherwise they stay null on the object sent to the DAO.
     */
    private VehicleRefuelRecordDO convertEditDTO(VehicleRefuelRecordEditDTO editDTO, VehicleRefuelRecordDO refuelInfo) {
        VehicleRefuelRecordDO updateRecordInfo = new VehicleRefuelRecordDO();
        updateRecordInfo.setId(editDTO.getId());
        // The stored plate, type and organization names are refreshed from Redis only when the
        // vehicle id differs from the stored one.
        if (!refuelInfo.getVehicleId().equals(editDTO.getVehicleId())) {
            Map<String, String> monitorInfo = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(editDTO.getVehicleId()), "name", "orgName", "vehicleTypeName");
            if (Objects.isNull(monitorInfo) || monitorInfo.isEmpty()) {
                throw new BusinessException("车辆不存在");
            }
            updateRecordInfo.setVehicleId(editDTO.getVehicleId());
            updateRecordInfo.setPlateNumber(monitorInfo.get("name"));
            updateRecordInfo.setVehicleType(monitorInfo.get("vehicleTypeName"));
            updateRecordInfo.setOrgName(monitorInfo.get("orgName"));
        }
        if (StringUtils.isNotBlank(editDTO.getDriverId())) {
            Map<String, String> driverInfo = RedisHelper.getHashMap(RedisKeyEnum.PROFESSIONAL_INFO.of(editDTO.getDriverId()), "name");
            if (Objects.isNull(driverInfo) || driverInfo.isEmpty()) {
                throw new BusinessException("驾驶员不存在");
            }
            updateRecordInfo.setDriverId(editDTO.getDriverId());
            updateRecordInfo.setDriverName(driverInfo.get("name"));
        }
        // Time, mileage, volume and site are always taken from the request, with the date fixed at
        // midnight as on add.
        updateRecordInfo.setTime(editDTO.getTime().atTime(LocalTime.MIN));
        updateRecordInfo.setMileage(editDTO.getMileage());
        updateRecordInfo.setVolume(editDTO.getVolume());
        updateRecordInfo.setSite(editDTO.getSite());
        updateRecordInfo.setUpdateDataUsername(SystemHelper.getCurrentUsername());
        return updateRecordInfo;
    }

    @Override
    public void deleteById(String id) {
        refuelRecordDao.deleteById(id);
    }

    @Override
    public Page<VehicleRefuelRecordDTO> listVehicleRefuelRecord(VehicleRefuelRecordQuery query) {
        // A null set from the user service becomes an empty set, which leads to an empty page
        // below.
        Set<String> userVehicleId = Optional.ofNullable(userService.getCurrentVehicleIds()).orElse(new HashSet<>());
        if (CollectionUtils.isNotEmpty(query.getVehicleIds())) {
            // Requested IDs narrow the user's own vehicles; IDs the user may not see are dropped
            // by the intersection.
            userVehicleId.retainAll(query.getVehicleIds());
        }
        if (CollectionUtils.isEmpty(userVehicleId)) {
            // No visible vehicles gives an empty page without querying the DAO.
            return new Page<>();
        }
        // Both dates must be present to set a range. The start becomes 00:00:00 and the end
        // 23:59:59, so the end day is included in full. If either date is blank, whatever query
        // times the caller set are used.
        if (StringUtils.isNotBlank(query.getStartDate()) && StringUtils.isNotBlank(query.getEndDate())) {
            query.setQueryStartTime(LocalDateTime.parse(query.getStartDate() + " 00:00:00", DateUtil.getFormatter("yyyy-MM-dd HH:mm:ss")));
            query.setQueryEndTime(LocalDateTime.parse(query.getEndDate() + " 23:59:59", DateUtil.getFormatter("yyyy-MM-dd HH:mm:ss")));
        }
        return PageHelperUtil.doSelect(query, () -> refuelRecordDao.listVehicleRefuelRecord(userVehicleId, query.getQueryStartTime(), query.getQueryEndTime()));
    }

    @Override
    public void exportVehicleRefuelRecord(VehicleRefuelRecordQuery query, HttpServletResponse response) throws IOException {
        // Page 1 with an Integer.MAX_VALUE limit pulls every matching row in one page, while still
        // using the same permission and date filtering as the list view.
        query.setPage(1L);
        query.setLimit((long) Integer.MAX_VALUE);
        List<VehicleRefuelRecordDTO> vehicleRefuelRecordDTOS = listVehicleRefuelRecord(query);
        List<VehicleRefuelRecordExportDTO> exportDTOList = vehicleRefuelRecordDTOS.stream().map(this::convertExportDTO).collect(Collectors.toList());
        // Column headers follow the current user's locale, and the workbook is written straight to
        // the HTTP response.
        I18nExportExcel<VehicleRefuelRecordExportDTO> i18nExportExcel = new I18nExportExcel<>(VehicleRefuelRecordExportDTO.class, SystemHelper.getLocale());
        i18nExportExcel.setDataList(exportDTOList);
        i18nExportExcel.write(response);
    }

    private VehicleRefuelRecordExportDTO convertExportDTO(VehicleRefuelRecordDTO listDTO) {
        VehicleRefuelRecordExportDTO exportDTO = new VehicleRefuelRecordExportDTO();
        exportDTO.setPlateNumber(listDTO.getPlateNumber());
        exportDTO.setVehicleType(listDTO.getVehicleType());
        exportDTO.setOrgName(listDTO.getOrgName());
        exportDTO.setTime(listDTO.getTime());
        exportDTO.setVolume(listDTO.getVolume());
        exportDTO.setMileage(listDTO.getMileage());
        exportDTO.setDriverName(listDTO.getDriverName());
        exportDTO.setSite(listDTO.getSite());
        exportDTO.setRemark(listDTO.getRemark());
        exportDTO.setCreateDataTime(listDTO.getCreateDataTime());
        return exportDTO;
    }

    @Override
    public VehicleRefuelNumberDTO countVehicleRefuelNumber(VehicleRefuelRecordQuery query) {
        Set<String> currentVehicleIds = userService.getCurrentVehicleIds();
        if (CollectionUtils.isEmpty(currentVehicleIds)) {
            // A user with no vehicles gets a total of "0" without any query.
            return new VehicleRefuelNumberDTO("0");
        }
        // With no requested IDs, the user's full set is used; otherwise the requested set is
        // narrowed to the user's vehicles.
        Set<String> queryVehicleIds = CollectionUtils.isEmpty(query.getVehicleIds()) ? currentVehicleIds : query.getVehicleIds();
        queryVehicleIds.retainAll(currentVehicleIds);
        if (CollectionUtils.isEmpty(queryVehicleIds)) {
            return new VehicleRefuelNumberDTO("0");
        }
        if (StringUtils.isNotBlank(query.getStartDate()) && StringUtils.isNotBlank(query.getEndDate())) {
            query.setQueryStartTime(LocalDateTime.parse(query.getStartDate() + " 00:00:00", DateUtil.getFormatter("yyyy-MM-dd HH:mm:ss")));
            query.setQueryEndTime(LocalDateTime.parse(query.getEndDate() + " 23:59:59", DateUtil.getFormatter("yyyy-MM-dd HH:mm:ss")));
        }
        // A null sum, for example when no rows match, counts as 0.0. The total is then rounded to
        // two decimal places and returned as a string.
        Double totalVolume = Optional.ofNullable(refuelRecordDao.countVehicleRefuelNumber(queryVehicleIds, query.getQueryStartTime(), query.getQueryEndTime())).orElse(0.00);
        return new VehicleRefuelNumberDTO(OperationUtil.doubleConvertToString(OperationUtil.preservedDecimalPlace(totalVolume, false, 2)));
    }

    @Override
    public void downloadImportTemplate(HttpServletResponse response) throws Exception {
        Map<String, String[]> selectMap = new HashMap<>();
        // The refuel-site column gets a drop-down built from the names returned by
        // getOneLevelCampList, the same list the import handler is given.
        selectMap.put("加油地点", getOneLevelCampList().toArray(new String[0]));
        VehicleRefuelRecordImportTemplateDTO exampleValue = new VehicleRefuelRecordImportTemplateDTO();
        // The example row shows today's date in yyyy-MM-dd form.
        exampleValue.setTime(LocalDate.now().format(DateUtil.getFormatter("yyyy-MM-dd")));
        I18nImportTemplateExcel<VehicleRefuelRecordImportTemplateDTO> importTemplateExcel = new I18nImportTemplateExcel<>(SystemHelper.getLocale(), selectMap, exampleValue);
        importTemplateExcel.setTitleValue(LocalMsgUtil.getMessage("vehicle.refuel.record.import.title"));
        importTemplateExcel.setTitleStyle(new I18nImportTemplateExcel.TitleStyle(HorizontalAlignment.LEFT, VerticalAlignment.CENTER, "Calibri", (short) 15, true, (short) 10));
        importTemplateExcel.writeTemplateToFile(response);
    }

    @Override
    public JsonResultBean importVehicleRefuelRecord(MultipartFile file) throws Exception {
        I18nImportExcel<VehicleRefuelRecordImportDTO> importExcel = new I18nImportExcel<>(file, 2, 0, SystemHelper.getLocale());
        // POI's getLastCellNum is one past the last cell index, so the row at index 2 must have
        // exactly 7 cells. Any other layout is rejected as the wrong template before any data is
        // read.
        short lastCellNum = importExcel.getImportExcel().getRow(2).getLastCellNum();
        if (lastCellNum != 7) {
            return new JsonResultBean(false, LocalMsgUtil.getMessage("vehicle.refuel.record.template.error"));
        }
        List<VehicleRefuelRecordImportDTO> importDTOList;
        // 读取表格数据
        importDTOList = importExcel.getDataListNew(VehicleRefuelRecordImportDTO.class);

        // 校验数据, 判断数据是否为空,不能超过200条
        if (CollectionUtils.isEmpty(importDTOList) || importDTOList.size() > 200) {
            // An empty sheet and one with more than 200 rows both return the same row-limit
            // message.
            return new JsonResultBean(false, LocalMsgUtil.getMessage("vehicle.refuel.record.template.row.max", 200));
        }
        // 获取当前登录用户权限内车辆id
        Set<String> currentUserMonitorIds = userService.getCurrentUserMonitorIds();
        // 获取当前用户权限内人员id
        Set<String> currentUserProfessionals = userService.getCurrentUserProfessionals();
        // 批量导入
        VehicleRefuelImportHandler handler = new VehicleRefuelImportHandler(importDTOList, monitorFactory, newProfessionalsDao, refuelRecordDao, currentUserMonitorIds, currentUserProfessionals);
        String username = SystemHelper.getCurrentUsername();
        handler.setLocale(SystemHelper.getLocale());
        handler.setUserName(username);
        handler.setOneLevelCamps(getOneLevelCampList());
        // The handler runs inside an ImportCache tied to this module and user, and the cache is
        // closed when the block exits, on both success and failure.
        try (ImportCache ignored = new ImportCache(ImportModule.VEHICLE_REFUEL_RECORD, username, handler)) {
            JsonResultBean jsonResultBean = handler.execute();
            // On failure, the rows and their error messages are stored in Redis under this module,
            // and a bare failure result is returned. No log entry is written on this path.
            if (!jsonResultBean.isSuccess()) {
                for (VehicleRefuelRecordImportDTO recordImportDTO : importDTOList) {
                    recordImportDTO.setErrorMsg(recordImportDTO.getErrorMsg());
                }
                //错误数据放入到缓存
                ImportErrorUtil.putDataToRedis(importDTOList, ImportModule.VEHICLE_REFUEL_RECORD);
                // 有导入数据异常
                return new JsonResultBean(false);
            }
        }
        // 日志
        logSearchService.addLog(getIpAddress(), "批量导入车辆加油记录", "3", "batch", "导入车辆加油记录");
        // The success message reports the number of rows read from the sheet.
        return new JsonResultBean(true, LocalMsgUtil.getMessage("import.success.number", importDTOList.size()));
    }

    /**
     * Returns the name of every organization that organizationService.getAllOrganization yields,
     * with no level filtering here; a null result gives an empty list.
     */
    private List<String> getOneLevelCampList() {
        List<OrganizationLdap> allOrganization = Optional.ofNullable(organizationService.getAllOrganization()).orElse(new ArrayList<>());
        if (CollectionUtils.isEmpty(allOrganization)) {
            return new ArrayList<>();
        }
        return allOrganization.stream().map(OrganizationLdap::getName).collect(Collectors.toList());
    }
}
