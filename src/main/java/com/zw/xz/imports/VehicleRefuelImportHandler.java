/*
 * Validates a batch of imported vehicle refuel rows and then stores them. uniqueValid runs four
 * passes in a fixed order, and each pass writes an error message onto the bad rows. The passes
 * are: field parsing with vehicle, organisation, site and permission lookups; driver lookup; date
 * order across the whole file; and per-vehicle mileage checks, both between rows and against
 * records stored through VehicleRefuelRecordDao. If any error appears, the later passes do not
 * run. Rows that pass carry their parsed date, volume and mileage and their resolved ids, and
 * addMysql turns these into records and inserts them in batches. setOneLevelCamps must be called
 * before uniqueValid, and setUserName before addMysql.
 */
package com.zw.xz.imports;

import com.zw.common.utils.DateUtil;
import com.zw.common.utils.LocalMsgUtil;
import com.zw.common.utils.OperationUtil;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.domain.ProfessionalDO;
import com.zw.platform.basic.dto.MonitorBaseDTO;
import com.zw.platform.basic.repository.NewProfessionalsDao;
import com.zw.platform.basic.service.impl.MonitorFactory;
import com.zw.platform.util.imports.lock.BaseImportHandler;
import com.zw.platform.util.imports.lock.ImportModule;
import com.zw.platform.util.imports.lock.ImportTable;
import com.zw.xz.domain.VehicleRefuelRecordDO;
import com.zw.xz.dto.refuel.VehicleRefuelRecordImportDTO;
import com.zw.xz.repository.VehicleRefuelRecordDao;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 车辆加油记录 导入
 **/
public class VehicleRefuelImportHandler extends BaseImportHandler {

    /**
     * The imported rows. Validation writes error messages, parsed values and resolved ids back
     * onto these same objects, and addMysql later reads them from here.
     */
    private final List<VehicleRefuelRecordImportDTO> importDTOList;

    private final MonitorFactory monitorFactory;

    private final NewProfessionalsDao newProfessionalsDao;

    private final VehicleRefuelRecordDao refuelRecordDao;

    /**
     * Ids of the vehicles the importing user may use. A plate whose vehicle is outside this set is
     * reported with the same message as a plate that does not exist.
     */
    private final Set<String> currentUserMonitorIds;

    /**
     * Ids of the drivers the importing user may use. A driver outside this set is reported with
     * the same message as an unknown driver name.
     */
    private final Set<String> currentUserProfessionals;

    /**
     * Names of the allowed sites. The constructor does not set this, so setOneLevelCamps must run
     * before validFieldRight reaches its site check.
     */
    private List<String> oneLevelCamps;

    /**
     * Written as the creator name of every stored record. It is set through setUserName.
     */
    private String userName;

    public VehicleRefuelImportHandler(List<VehicleRefuelRecordImportDTO> importDTOList,
        MonitorFactory monitorFactory,
        NewProfessionalsDao newProfessionalsDao, VehicleRefuelRecordDao refuelRecordDao,
        Set<String> currentUserMonitorIds, Set<String> currentUserProfessionals) {
        this.importDTOList = importDTOList;
        this.monitorFactory = monitorFactory;
        this.newProfessionalsDao = newProfessionalsDao;
        this.refuelRecordDao = refuelRecordDao;
        this.currentUserMonitorIds = currentUserMonitorIds;
        this.currentUserProfessionals = currentUserProfessionals;
    }

    /**
     * Identifies this import to the base handler as the vehicle refuel record module.
     */
    @Override
    public ImportModule module() {
        return ImportModule.VEHICLE_REFUEL_RECORD;
    }

    /**
     * The single table this import writes to.
     */
    @Override
    public ImportTable[] tables() {
        return new ImportTable[] { ImportTable.ZW_M_VEHICLE_REFUEL_RECORD };
    }

    /**
     * Returns true only when no row carries an error after the last pass. Each later pass assumes
     * every row already has a parsed date, a parsed mileage and a monitor id, which the first pass
     * gives to every row it does not reject. For that reason the method returns false as soon as a
     * pass leaves any error behind. For example, a future date in one row stops validation before
     * any mileage check runs.
     */
    @Override
    public boolean uniqueValid() {
        // 第一步进行基本字段是否符合后台逻辑校验，
        // 有校验不通过的，不允许进行下一步校验，校验不通过的数据给出错误信息
        validFieldRight();
        // 进行司机信息校验
        validDriverInfo();
        // Error messages stay on the rows, so this set holds both field errors and driver errors.
        // Only whether the set is empty matters here.
        Set<String> errors = importDTOList.stream().map(VehicleRefuelRecordImportDTO::getErrorMsg)
                .filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        if (!CollectionUtils.isEmpty(errors)) {
            return false;
        }

        // 第二步对文件中车辆加油记录时间正序进行校验
        // 校验不通过则不进行下一层校验 且每次校验后需要提取错误信息 避免当前校验前存在其他错误
        validRefuelTimeOrder();
        // The order pass marks at most one row, so this set gains at most one new message.
        Set<String> timeOrderError = importDTOList.stream().map(VehicleRefuelRecordImportDTO::getErrorMsg)
                .filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        if (!CollectionUtils.isEmpty(timeOrderError)) {
            return false;
        }

        // 第三步 车辆加油记录时间需满足首次加油以及后续进行递增递减的判定
        validRefuelTime();
        // Mileage errors between rows of the same vehicle decide this step.
        Set<String> levelTwoError = importDTOList.stream().map(VehicleRefuelRecordImportDTO::getErrorMsg)
                .filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        if (!CollectionUtils.isEmpty(levelTwoError)) {
            return false;
        }

        // 第四步 校验存在多条加油记录时 需要 先进行里程升序 再进行时间右大左小
        validDateAndMile();
        Set<String> levelThreeError = importDTOList.stream().map(VehicleRefuelRecordImportDTO::getErrorMsg)
            .filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        // Errors from comparing each day's mileage with its neighbouring days and with stored
        // records decide the final result.
        return CollectionUtils.isEmpty(levelThreeError);
    }

    /**
     * 基本错误字段校验
     */
    private void validFieldRight() {
        // 通过车牌获取设备信息
        Set<String> vehicleNames = importDTOList.stream()
                .map(VehicleRefuelRecordImportDTO::getPlateNumber)
                .collect(Collectors.toSet());
        // Looks up every distinct plate in one call instead of once per row.
        List<MonitorBaseDTO> monitorInfos = monitorFactory.getVehicleService().getByNames(vehicleNames);
        // Keyed by vehicle name. If two results share a name, the first one is kept.
        Map<String, MonitorBaseDTO> vehicleNameIdMap = Optional.of(monitorInfos)
                .orElse(new ArrayList<>()).stream()
                .collect(Collectors.toMap(MonitorBaseDTO::getName, Function.identity(), (key1, key2) -> key1));
        // 获取车辆企业名称
        Map<String, String> monitorOrgNameMap = getMonitorOrgName(monitorInfos);

        // Today's date is read once, so every row is compared with the same cutoff.
        LocalDate nowDate = LocalDate.now();
        // Checks run in a fixed order, and the first failure sets the row's only message and ends
        // its checks. So a row with both a blank site and an unknown plate reports the blank site,
        // because the site check comes first.
        importDTOList.forEach(importDTO -> {
            // 已存在的错误数据不需要再进行校验
            if (StringUtils.isNotBlank(importDTO.getErrorMsg())) {
                return;
            }
            if (StringUtils.isBlank(importDTO.getPlateNumber())) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.brand.null"));
                return;
            }
            // 时间为空和格式校验
            if (StringUtils.isBlank(importDTO.getTime())) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.time.null"));
                return;
            }
            // The date must parse as yyyy-MM-dd and be no later than today. A row dated tomorrow
            // gets the same format message as a row whose text cannot be parsed.
            try {
                LocalDate refuelTime = LocalDate.parse(importDTO.getTime(), DateUtil.getFormatter("yyyy-MM-dd"));
                if (refuelTime.equals(nowDate) || refuelTime.isBefore(nowDate)) {
                    importDTO.setRefuelTime(refuelTime);
                } else {
                    importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.time.format"));
                    return;
                }
            } catch (Exception e) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.time.format"));
                return;
            }
            // 加油量 为空和是否是数字
            if (Objects.isNull(importDTO.getVolume())) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.volume.null"));
                return;
            }
            // Volume arrives as text. Only null counts as missing; an empty or non-numeric string
            // makes parseDouble throw and is reported as not a number.
            try {
                importDTO.setResultVolume(Double.parseDouble(importDTO.getVolume()));
            } catch (NumberFormatException e) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.volume.notNumber"));
                return;
            }
            // 里程为空和是否是数字
            if (Objects.isNull(importDTO.getMileage())) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.mile.null"));
                return;
            }
            // Mileage is handled the same way as volume: only null counts as missing, and text
            // that parseDouble cannot read counts as not a number.
            try {
                importDTO.setResultMileage(Double.parseDouble(importDTO.getMileage()));
            } catch (NumberFormatException e) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.mile.notNumber"));
                return;
            }
            if (StringUtils.isBlank(importDTO.getSite())) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.site.null"));
                return;
            }

            // The vehicle must both exist and be in the user's scope. Both failures give the same
            // message.
            if (!vehicleNameIdMap.containsKey(importDTO.getPlateNumber())) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.brand.noExist"));
                return;
            }
            MonitorBaseDTO baseDTO = vehicleNameIdMap.get(importDTO.getPlateNumber());
            if (!currentUserMonitorIds.contains(baseDTO.getId())) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.brand.noExist"));
                return;
            }
            // Later passes group rows by this id. The org name is null when the map from
            // getMonitorOrgName has no entry for this vehicle id.
            importDTO.setMonitorId(baseDTO.getId());
            importDTO.setVehicleType(baseDTO.getMonitorTypeName());
            importDTO.setOrgName(monitorOrgNameMap.get(baseDTO.getId()));

            // The site text must exactly match one of the allowed names.
            if (!oneLevelCamps.contains(importDTO.getSite())) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.site.noExist"));
                return;
            }

            // The remark is optional, and only a non-blank remark longer than 100 characters is
            // rejected. This is the last check, so no return follows it.
            if (StringUtils.isNotBlank(importDTO.getRemark()) && importDTO.getRemark().length() > 100) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.remark.length"));
            }
        });
    }

    /**
     * 获取车辆所属企业名称
     * @param monitorInfos          监控对象信息
     * @return                      车辆id：企业名称
     */
    private Map<String, String> getMonitorOrgName(List<MonitorBaseDTO> monitorInfos) {
        // Skips the cache call when the plate lookup found no vehicles.
        if (CollectionUtils.isEmpty(monitorInfos)) {
            return new HashMap<>();
        }
        Set<String> monitorIds = monitorInfos.stream().map(MonitorBaseDTO::getId).collect(Collectors.toSet());
        if (CollectionUtils.isEmpty(monitorIds)) {
            return new HashMap<>();
        }
        // Reads the id and orgName fields from each vehicle's MONITOR_INFO cache entry in one
        // batch call, giving a map from vehicle id to org name.
        return RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds), "id", "orgName");
    }

    /**
     * 司机信息校验
     */
    private void validDriverInfo() {
        // Collects distinct driver names only from rows that are still valid. The driver column is
        // optional, so blank names are left out.
        Set<String> driverName = importDTOList.stream()
                .filter(data -> StringUtils.isBlank(data.getErrorMsg()))
                .map(VehicleRefuelRecordImportDTO::getDriverName)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toSet());
        // When no row names a driver, there is nothing to look up or check.
        if (driverName.isEmpty()) {
            return;
        }
        // A null DAO result is treated as an empty list. If two drivers share a name, the first id
        // returned wins.
        Map<String, String> driverNameMap = Optional.ofNullable(newProfessionalsDao.getProfessionalsByNames(driverName))
            .orElse(new ArrayList<>())
            .stream()
            .collect(Collectors.toMap(ProfessionalDO::getName, ProfessionalDO::getId, (key1, key2) -> key1));
        importDTOList.forEach(importDTO -> {
            // 已存在的错误数据以及未填驾驶员的数据不需要再进行校验
            if (StringUtils.isNotBlank(importDTO.getErrorMsg()) || StringUtils.isBlank(importDTO.getDriverName())) {
                return;
            }
            String driverId = driverNameMap.get(importDTO.getDriverName());
            // An unknown name and a driver outside the user's scope give the same message.
            if (StringUtils.isBlank(driverId)) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.driver.noExist"));
                return;
            }
            if (!currentUserProfessionals.contains(driverId)) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.driver.noExist"));
                return;
            }
            // Only rows with a known, permitted driver get an id. Rows with no driver keep a null
            // driver id.
            importDTO.setDriverId(driverId);
        });
    }

    /**
     * 加油时间小的必须在加油时间大的前面 存在数据冲突的情况
     */
    private void validRefuelTimeOrder() {
        // Checks the whole file, across all vehicles together, for dates that never decrease from
        // one row to the next.
        LocalDate lastLocalDate = null;
        for (VehicleRefuelRecordImportDTO recordImportDTO : importDTOList) {
            // The first row sets the starting date, so the first row always passes the check
            // below.
            if (Objects.isNull(lastLocalDate)) {
                // 存储下前一时间的来进行比对
                lastLocalDate = recordImportDTO.getRefuelTime();
            }

            // A date equal to or later than the previous one passes and becomes the new previous
            // date. For example, rows dated day1, day3, day2 mark only the day2 row.
            if (recordImportDTO.getRefuelTime().equals(lastLocalDate) ||
                !recordImportDTO.getRefuelTime().isBefore(lastLocalDate)) {
                lastLocalDate = recordImportDTO.getRefuelTime();
                continue;
            }
            recordImportDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.time.sort.confusion"));
            // Stops at the first out-of-order row, so only that row gets a message even if later
            // rows are also out of order.
            return;
        }
    }

    /**
     * 存在数据库中无加油记录时 首次加油需要比后续加油的数值小
     * 同一辆车同一天多次加油 则需要时间和里程一一对应
     */
    private void validRefuelTime() {
        // Every row has a monitor id here, because any earlier error ends validation before this
        // pass runs.
        Map<String, List<VehicleRefuelRecordImportDTO>> monitorImportDTO = importDTOList
            .stream()
            .collect(Collectors.groupingBy(VehicleRefuelRecordImportDTO::getMonitorId));
        monitorImportDTO.forEach((monitorId, refuelRecord) -> {
            // The sort by date is stable, so rows on the same day keep their file order for the
            // mileage comparison.
            List<VehicleRefuelRecordImportDTO> monitorRecord = refuelRecord
                .stream()
                .sorted(Comparator.comparing(VehicleRefuelRecordImportDTO::getRefuelTime))
                .collect(Collectors.toList());
            // Within each vehicle, mileage must rise strictly from one row to the next. A failing
            // row is marked but does not move the baseline. For example, mileages 100, 90, 120
            // mark only the 90 row, because 120 is compared with 100.
            Double lastMile = null;
            for (VehicleRefuelRecordImportDTO recordImportDTO : monitorRecord) {
                if (Objects.isNull(lastMile)) {
                    // 默认取第一条数据的里程数
                    lastMile = recordImportDTO.getResultMileage();
                    continue;
                }
                // Equal mileage also fails, because the check is strictly greater than.
                if (recordImportDTO.getResultMileage() > lastMile) {
                    // 存储下前一时间的来进行比对
                    lastMile = recordImportDTO.getResultMileage();
                } else {
                    recordImportDTO.setErrorMsg(
                        LocalMsgUtil.getMessage("vehicle.refuel.record.import.time.mile.error"));
                }
            }
        });
    }

    /**
     * 同一个车辆的加油记录进行时间和里程比对
     */
    private void validDateAndMile() {
        // Compares each day's mileage range for a vehicle with its nearest earlier and later days,
        // using both the imported rows and the records stored through the DAO.
        Map<String, List<VehicleRefuelRecordImportDTO>> monitorImportDTO = importDTOList
            .stream()
            .collect(Collectors.groupingBy(VehicleRefuelRecordImportDTO::getMonitorId));
        monitorImportDTO.forEach((monitorId, refuelRecord) -> {
            // 同一车辆下同天加油记录进行里程升序校验
            Map<LocalDate, List<VehicleRefuelRecordImportDTO>> monitorDateRecord = refuelRecord
                .stream()
                .collect(Collectors.groupingBy(VehicleRefuelRecordImportDTO::getRefuelTime));
            monitorDateRecord.keySet()
                .forEach(key -> {
                    // Replaces each day's list with a copy sorted by mileage. Index 0 then holds
                    // the day's smallest mileage and the last index its largest, and the helpers
                    // below depend on that order.
                    monitorDateRecord.computeIfPresent(key,
                        (k, v) ->
                            v.stream()
                                .sorted(Comparator.comparing(VehicleRefuelRecordImportDTO::getResultMileage))
                                .collect(Collectors.toList())
                    );
                });

            // 升序处理各日期下的里程之后，再进行日期升序的处理
            List<LocalDate> sortRefuelTime = monitorDateRecord.keySet()
                .stream()
                .sorted(LocalDate::compareTo)
                .collect(Collectors.toList());
            // Each day is checked on both sides. A failure on either side marks every row of that
            // day, so a day can get the same message twice.
            sortRefuelTime.forEach(localDate -> {
                List<VehicleRefuelRecordImportDTO> vehicleDateRefuelRecord = monitorDateRecord
                    .get(localDate);
                // The day's smallest mileage is checked against the lower bound from earlier
                // records.
                VehicleRefuelRecordImportDTO monitorDateFirst = vehicleDateRefuelRecord.get(0);
                // 判断同日里程最小的那个是否比当前日期的前一天的里程数都大
                boolean greaterThanBeforeLast = greaterThanBeforeLast(monitorDateRecord, sortRefuelTime,
                    monitorId, localDate, monitorDateFirst.getResultMileage());
                if (greaterThanBeforeLast) {
                    // 需要当前时间的所有加油记录都不符合
                    vehicleDateRefuelRecord.forEach(record ->
                        record.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.time.mile.error")));
                }
                // The day's largest mileage is checked against the upper bound from later records.
                VehicleRefuelRecordImportDTO monitorDateLast = vehicleDateRefuelRecord.get(vehicleDateRefuelRecord.size() - 1);
                // 里程最大的那个是否比当前日期的后一天都大
                boolean lessThanAfterFirst = lessThanAfterFirst(monitorDateRecord, sortRefuelTime, monitorId,
                    localDate, monitorDateLast.getResultMileage());
                if (lessThanAfterFirst) {
                    // 需要当前时间的所有加油记录都不符合
                    vehicleDateRefuelRecord.forEach(record ->
                        record.setErrorMsg(LocalMsgUtil.getMessage("vehicle.refuel.record.import.time.mile.error")));
                }
            });
        });
    }

    /**
     * 同一日最小里程和前一日最后一次加油里程对比
     * @param monitorDateRecord     车辆以日期形式加油记录 key-日期 value-加油记录
     * @param sortRefuelTime        排序后的日期信息
     * @param vehicleId             车辆id
     * @param refuelDate            加油日期
     * @param currentRefuelMile     当前加油记录里程
     * @return  true:同日最小里程不大于前一日最后一次加油里程 false:同日最小里程比前一日最后一次加油里程大
     */
    private boolean greaterThanBeforeLast(Map<LocalDate, List<VehicleRefuelRecordImportDTO>> monitorDateRecord,
                                          List<LocalDate> sortRefuelTime,
                                          String vehicleId, LocalDate refuelDate, Double currentRefuelMile) {
        // 当前加油记录时间前的那条车辆加油记录
        VehicleRefuelRecordDO vehicleLastRefuel = refuelRecordDao.getVehicleLastRefuelByTime(vehicleId,
                refuelDate.atTime(LocalTime.MIN), null);
        // The stored record is looked up with midnight at the start of refuelDate. The imported
        // side is the nearest earlier imported day's last row, which holds that day's largest
        // mileage.
        VehicleRefuelRecordImportDTO beforeLastRecord = getBeforeLastRecord(sortRefuelTime, refuelDate, monitorDateRecord);
        // With nothing before this day there is no lower bound, so the day passes.
        if (Objects.isNull(vehicleLastRefuel) && Objects.isNull(beforeLastRecord)) {
            return false;
        }
        double lastRecordMile;
        // When both sources exist, the stored record is used only if its date is strictly after
        // the imported day. On the same date the imported mileage is used. For example, a stored
        // record two days back at 500 and an imported previous day at 520 give a bound of 520, so
        // a current minimum of 510 returns true.
        if (Objects.nonNull(vehicleLastRefuel) && Objects.nonNull(beforeLastRecord)) {
            // 获取最后一条加油记录的里程数 需要找到最后的一天的数据
            if (vehicleLastRefuel.getTime().toLocalDate().isAfter(beforeLastRecord.getRefuelTime())) {
                // Stored mileage is kept as text and is parsed here.
                lastRecordMile = Double.parseDouble(vehicleLastRefuel.getMileage());
            } else {
                lastRecordMile = beforeLastRecord.getResultMileage();
            }
        } else if (Objects.isNull(vehicleLastRefuel)) {
            lastRecordMile = beforeLastRecord.getResultMileage();
        } else {
            lastRecordMile = Double.parseDouble(vehicleLastRefuel.getMileage());
        }
        // 当前的里程数 需要大于 前一天最后一次加油记录的里程数
        return currentRefuelMile <= lastRecordMile;
    }

    /**
     * 确定当前加油记录时间的前一条加油记录
     * @param sortRefuelTime                文件中加油记录时间集合
     * @param refuelDate                    加油记录的时间
     * @param monitorDateRecord             车辆日期加油记录
     * @return                              前一时间的加油记录 前一时间中无加油记录时为null
     */
    private VehicleRefuelRecordImportDTO getBeforeLastRecord(List<LocalDate> sortRefuelTime,
                                                             LocalDate refuelDate,
                                                             Map<LocalDate, List<VehicleRefuelRecordImportDTO>> monitorDateRecord) {
        // The imported day just before refuelDate, or null when this is the vehicle's earliest
        // imported day.
        LocalDate beforeDate = getBeforeDate(sortRefuelTime, refuelDate);
        if (Objects.isNull(beforeDate)) {
            return null;
        }
        List<VehicleRefuelRecordImportDTO> importDTOList = monitorDateRecord.get(beforeDate);
        if (CollectionUtils.isEmpty(importDTOList)) {
            return null;
        }
        // The last row is that day's largest mileage, because of the per-day sort.
        return importDTOList.get(importDTOList.size() - 1);
    }

    /**
     * 获取当前加油时间的前一个日期
     * @param sortRefuelTime                有序的日期集合
     * @param targetDate                    需要比对的日期
     * @return                              目标日期的前一个日期 目标日期前无日期时为null
     */
    private LocalDate getBeforeDate(List<LocalDate> sortRefuelTime, LocalDate targetDate) {
        // Index of the latest date seen so far that is before the target. It stays -1 while no
        // such date has been seen.
        int compareIndex = -1;
        for (int i = 0; i < sortRefuelTime.size(); i++) {
            int compareTo = sortRefuelTime.get(i).compareTo(targetDate);
            if (compareTo < 0) {
                compareIndex = i;
            } else if (compareTo > 0  && compareIndex != -1){
                return sortRefuelTime.get(compareIndex);
            }
        }
        // For example, dates [d1, d3, d5] with target d3 give d1. With target d1 nothing comes
        // before it, so null is returned.
        return compareIndex == -1 ? null : sortRefuelTime.get(compareIndex);
    }

    /**
     * 同日最大的里程数能够比后一天最小的里程数小
     * @param monitorDateRecord             车辆加油记录 key-日期
     * @param sortRefuelTime                有序的日期集合
     * @param vehicleId                     车辆id
     * @param refuelDate                    加油日期
     * @param currentRefuelMile             当前日期中最大的加油里程
     * @return true:当前日期的最大里程不小于后一天的里程 false:当前日期的最大里程比后一天的里程小
     */
    private boolean lessThanAfterFirst(Map<LocalDate, List<VehicleRefuelRecordImportDTO>> monitorDateRecord,
                                       List<LocalDate> sortRefuelTime,
                                       String vehicleId, LocalDate refuelDate, Double currentRefuelMile) {
        // 当前加油记录时间后的那条车辆加油记录
        VehicleRefuelRecordDO vehicleAfterRefuel = refuelRecordDao.getVehicleFirstRefuelByTime(vehicleId,
                refuelDate.atTime(LocalTime.MIN).plusDays(1), null);
        // The stored record is looked up with midnight of the day after refuelDate. The imported
        // side is the next imported day's first row, which holds that day's smallest mileage.
        VehicleRefuelRecordImportDTO afterFirstRecord = getAfterFirstRecord(sortRefuelTime, refuelDate, monitorDateRecord);
        // With no later record there is no upper bound, so the day passes.
        if (Objects.isNull(vehicleAfterRefuel) && Objects.isNull(afterFirstRecord)) {
            return false;
        }
        double afterRecordMile;
        if (Objects.nonNull(vehicleAfterRefuel) && Objects.nonNull(afterFirstRecord)) {
            // The stored record is used only when its date is strictly before the next imported
            // day; on a tie the imported row is used. For example, a next imported day minimum of
            // 700 and an earlier stored record at 650 give a bound of 650, so a current maximum of
            // 680 returns true.
            if (vehicleAfterRefuel.getTime().toLocalDate().isBefore(afterFirstRecord.getRefuelTime())) {
                // Stored mileage is text and is parsed before the comparison.
                afterRecordMile = Double.parseDouble(vehicleAfterRefuel.getMileage());
            } else {
                afterRecordMile = afterFirstRecord.getResultMileage();
            }
        } else if (Objects.isNull(vehicleAfterRefuel)) {
            afterRecordMile = afterFirstRecord.getResultMileage();
        } else {
            afterRecordMile = Double.parseDouble(vehicleAfterRefuel.getMileage());
        }
        // 当前的里程数 需要小于 后一天加油记录的里程数
        return currentRefuelMile >= afterRecordMile;
    }

    /**
     * 查询当前的天数的后一天
     * @param sortRefuelTime                有序的加油日期
     * @param targetDate                    当前日期
     * @return                              后一天的加油日期 不存在后一天时为null
     */
    private LocalDate getAfterDate(List<LocalDate> sortRefuelTime, LocalDate targetDate) {
        // Filters out the dates after the target, sorts them again and takes the earliest. For
        // example, [d1, d3, d5] with target d3 gives d5, and target d5 gives null.
        List<LocalDate> afterDate = sortRefuelTime.stream()
                .filter(localDate -> localDate.isAfter(targetDate))
                .sorted(LocalDate::compareTo)
                .collect(Collectors.toList());
        if (afterDate.isEmpty()) {
            return null;
        }
        return afterDate.get(0);
    }

    /**
     * 获取当前日期的后一天中的首条加油记录
     * @param sortRefuelTime                有序的日期
     * @param refuelDate                    当前日期
     * @param monitorDateRecord             车辆加油记录
     * @return                              后一天的首条加油记录 不存在时为null
     */
    private VehicleRefuelRecordImportDTO getAfterFirstRecord(List<LocalDate> sortRefuelTime,
                                                             LocalDate refuelDate,
                                                             Map<LocalDate, List<VehicleRefuelRecordImportDTO>> monitorDateRecord) {
        // The imported day just after refuelDate, or null when this is the vehicle's latest
        // imported day.
        LocalDate afterDate = getAfterDate(sortRefuelTime, refuelDate);
        if (Objects.isNull(afterDate)) {
            return null;
        }
        List<VehicleRefuelRecordImportDTO> importDTOList = monitorDateRecord.get(afterDate);
        if (CollectionUtils.isEmpty(importDTOList)) {
            return null;
        }
        // Index 0 holds that day's smallest mileage after the per-day sort.
        return importDTOList.get(0);
    }

    @Override
    public boolean addMysql() {
        // Uses the monitor ids resolved during validation to look up cached vehicle data.
        Set<String> monitorIds = importDTOList
                .stream()
                .map(VehicleRefuelRecordImportDTO::getMonitorId)
                .collect(Collectors.toSet());
        // The stored vehicle type comes from the cached vehicleTypeName field, not from the type
        // name set on the row during validation. A vehicle with no cached value gets a null type.
        Map<String, String> monitorTypeMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds), "id", "vehicleTypeName");
        List<VehicleRefuelRecordDO> refuelRecordDOList = importDTOList.stream().map(importDTO ->
                buildDO(importDTO, monitorTypeMap.get(importDTO.getMonitorId()))).collect(Collectors.toList());
        // Passes the records to the inherited partition helper, with the DAO batch insert as the
        // action.
        partition(refuelRecordDOList, refuelRecordDao::addRefuelRecordByBatch);
        return true;
    }

    /**
     * Maps one validated row to a stored record. The date becomes midnight of that day, and volume
     * and mileage are rounded to two decimals through OperationUtil, with the mileage then
     * converted to text. The driver, site and remark are copied as they are, and the creator is
     * the handler's user name.
     */
    private VehicleRefuelRecordDO buildDO(VehicleRefuelRecordImportDTO recordImportDTO, String vehicleType) {
        VehicleRefuelRecordDO doEntity = new VehicleRefuelRecordDO();
        doEntity.setVehicleId(recordImportDTO.getMonitorId());
        doEntity.setPlateNumber(recordImportDTO.getPlateNumber());
        doEntity.setVehicleType(vehicleType);
        doEntity.setOrgName(recordImportDTO.getOrgName());
        doEntity.setTime(recordImportDTO.getRefuelTime().atTime(LocalTime.MIN));
        doEntity.setVolume(OperationUtil.preservedDecimalPlace(recordImportDTO.getResultVolume(), false, 2));
        doEntity.setMileage(OperationUtil.doubleConvertToString(OperationUtil
            .preservedDecimalPlace(recordImportDTO.getResultMileage(), false, 2)));
        doEntity.setDriverId(recordImportDTO.getDriverId());
        doEntity.setDriverName(recordImportDTO.getDriverName());
        doEntity.setSite(recordImportDTO.getSite());
        doEntity.setRemark(recordImportDTO.getRemark());
        doEntity.setCreateDataUsername(getUserName());
        return doEntity;
    }

    /**
     * Must be called before uniqueValid, because validFieldRight reads this list for every row
     * that reaches the site check.
     */
    public void setOneLevelCamps(List<String> oneLevelCamps) {
        this.oneLevelCamps = oneLevelCamps;
    }

    /**
     * buildDO reads this value as the creator name of every stored record.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the same list the handler writes into, so callers can read each row's error message
     * after validation.
     */
    public List<VehicleRefuelRecordImportDTO> getImportDTOList() {
        return importDTOList;
    }

    public MonitorFactory getMonitorFactory() {
        return monitorFactory;
    }

    public NewProfessionalsDao getNewProfessionalsDao() {
        return newProfessionalsDao;
    }

    public VehicleRefuelRecordDao getRefuelRecordDao() {
        return refuelRecordDao;
    }

    public Set<String> getCurrentUserMonitorIds() {
        return currentUserMonitorIds;
    }

    public Set<String> getCurrentUserProfessionals() {
        return currentUserProfessionals;
    }

    public List<String> getOneLevelCamps() {
        return oneLevelCamps;
    }

    public String getUserName() {
        return userName;
    }
}
