/*
 * Validates a batch of imported vehicle annual audit, annual inspection and insurance rows and,
 * when every row passes, stores them and caches the ones that fall due soon. uniqueValid resolves
 * each row's vehicle name to an id, loads the insurance numbers already in the database, and
 * writes any problem onto the row as an error message. Only if no row has an error does it build
 * dbInsuranceList. addMysql batch-inserts that list, and addOrUpdateRedis writes the due records
 * to Redis. uniqueValid must therefore run and return true before the other two, which read the
 * list it built.
 */
package com.zw.platform.basic.imports.handler;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Sets;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.LocalMsgUtil;
import com.zw.platform.basic.constant.HistoryRedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.MonitorBaseDTO;
import com.zw.platform.basic.service.impl.MonitorFactory;
import com.zw.platform.domain.basicinfo.form.VehicleInsuranceForm;
import com.zw.platform.dto.basicinfo.VehicleInsuranceImportDTO;
import com.zw.platform.repository.modules.VehicleInsuranceDao;
import com.zw.platform.util.imports.lock.BaseImportHandler;
import com.zw.platform.util.imports.lock.ImportModule;
import com.zw.platform.util.imports.lock.ImportTable;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class VehicleInsuranceImportHandler extends BaseImportHandler {

    private final List<VehicleInsuranceImportDTO> importDTOList;

    private final VehicleInsuranceDao vehicleInsuranceDao;

    private final MonitorFactory monitorFactory;

    /**
     * 数据库车辆险种编号
     */
    private Set<String> dbInsuranceNum;

    /**
     * 导入中的车辆险种编号
     */
    private final Set<String> importInsuranceNum = new HashSet<>();

    /**
     * 需要入库的数据
     */
    private List<VehicleInsuranceForm> dbInsuranceList;

    /**
     * The only business type labels accepted; getBusinessType maps them, in this order, to the
     * codes "1", "2" and "3" that buildDbData and judgeIsNeedRemind test for.
     */
    private static final Set<String> TYPES = Sets.newHashSet("年审", "年检", "保险");

    /**
     * One to thirty ASCII letters or digits, checked before upper-casing, so "ab12" passes and is
     * stored as "AB12", while "ab-12" or a 31-character ID fails.
     */
    private static final String INSURANCE_ID_REGEX = "^[0-9a-zA-Z]{1,30}$";

    public VehicleInsuranceImportHandler(List<VehicleInsuranceImportDTO> importDTOList,
                                         VehicleInsuranceDao vehicleInsuranceDao, MonitorFactory monitorFactory) {
        this.importDTOList = importDTOList;
        this.vehicleInsuranceDao = vehicleInsuranceDao;
        this.monitorFactory = monitorFactory;
    }

    @Override
    public ImportModule module() {
        return ImportModule.VEHICLE_INSURANCE;
    }

    @Override
    public ImportTable[] tables() {
        return new ImportTable[]{ImportTable.ZW_M_VEHICLE_INFO};
    }

    /**
     * Returns true only when no row ends with an error message; building dbInsuranceList happens
     * only in that case.
     */
    @Override
    public boolean uniqueValid() {
        // 获取所有车辆名称
        Set<String> vehicleNames = importDTOList.stream()
            .map(VehicleInsuranceImportDTO::getBrand)
            .collect(Collectors.toSet());
        List<MonitorBaseDTO> monitorInfos = monitorFactory.getVehicleService().getByNames(vehicleNames);
        // 获取车辆名称和id的Map
        Map<String, String> vehicleNameIdMap =
            Optional.of(monitorInfos)
                .orElse(new ArrayList<>())
                .stream()
                .collect(Collectors.toMap(MonitorBaseDTO::getName, MonitorBaseDTO::getId, (k1, k2) -> k1));
        // 获取所有车辆险种的编号
        dbInsuranceNum = Optional.ofNullable(vehicleInsuranceDao.getAllInsuranceNum()).orElse(new HashSet<>());

        // Rows that already carry an error message are skipped, so their first message is kept and
        // they are not checked further.
        importDTOList.forEach(importDTO -> {
            if (StringUtils.isNotBlank(importDTO.getErrorMsg())) {
                return;
            }
            // 车辆是否存在
            if (!vehicleNameIdMap.containsKey(importDTO.getBrand())) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.insurance.import.brand.noExist"));
                return;
            }
            // 设置车辆id
            importDTO.setVehicleId(vehicleNameIdMap.get(importDTO.getBrand()));
            // 判断提前提醒天数
            if (importDTO.getPreAlert() < 0 || importDTO.getPreAlert() > 60) {
                // The allowed range is 0 to 60 inclusive: 0 and 60 pass, while -1 or 61 ends here.
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.insurance.import.remind.day.error"));
                return;
            }
            // 判断车辆业务类型
            Set<String> importTypes = Arrays.stream(importDTO.getType().split(","))
                .collect(Collectors.toSet());
            // The type is split on commas without trimming and reduced to known labels. "年审,保险,其他"
            // keeps {年审, 保险} and silently drops the unknown label. "年审, 保险" keeps only 年审, because
            // " 保险" starts with a space.
            importTypes.retainAll(TYPES);
            if (CollectionUtils.isEmpty(importTypes)) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.insurance.import.type.error"));
                return;
            }
            // 验证年审时间
            if (importTypes.contains("年审")) {
                // The three checks below run independently even after one has set an error, so a
                // row ends with the last message written.
                this.validateAnnualAuditDate(importDTO);
            }
            // 验证年检时间
            if (importTypes.contains("年检")) {
                this.validateAnnualInspectionDate(importDTO);
            }
            // 验证保险相关参数
            if (importTypes.contains("保险")) {
                this.validateInsuranceParam(importDTO);
            }
        });

        // 判断是否可以入库
        Set<String> errors = importDTOList
            .stream()
            .map(VehicleInsuranceImportDTO::getErrorMsg)
            .filter(StringUtils::isNotBlank)
            .collect(Collectors.toSet());
        // A single bad row blocks the whole batch; the messages are gathered only to test whether
        // any exist.
        boolean empty = CollectionUtils.isEmpty(errors);
        if (empty) {
            this.buildDbData();
        }
        return empty;
    }

    /**
     * 验证年审时间
     */
    private void validateAnnualAuditDate(VehicleInsuranceImportDTO importDTO) {
        // 年审时间的获取
        if (Objects.isNull(importDTO.getAnnualAuditDate())) {
            importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.insurance.import.annual.audit.date.null"));
            return;
        }
        // Dates must be yyyy-MM-dd. Today's date passes, yesterday's fails with the range message,
        // and unparsable text falls to the catch and gets the format message.
        try {
            LocalDate annualAuditDate = LocalDate.parse(importDTO.getAnnualAuditDate(),
                DateUtil.getFormatter("yyyy-MM-dd"));
            LocalDate nowDate = LocalDate.now();
            if (annualAuditDate.isBefore(nowDate)) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.insurance.import.annual.audit.date.range"));
            }
        } catch (Exception e) {
            importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.insurance.import.annual.audit.date.error"));
        }
    }

    /**
     * 验证年检时间
     */
    private void validateAnnualInspectionDate(VehicleInsuranceImportDTO importDTO) {
        // 年检时间的获取
        if (Objects.isNull(importDTO.getAnnualInspectionDate())) {
            importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.insurance.import.annual.inspection.date.null"));
            return;
        }
        // Same rule as the annual audit check: yyyy-MM-dd, not earlier than today.
        try {
            LocalDate annualInspectionDate = LocalDate.parse(importDTO.getAnnualInspectionDate(),
                DateUtil.getFormatter("yyyy-MM-dd"));
            LocalDate nowDate = LocalDate.now();
            if (annualInspectionDate.isBefore(nowDate)) {
                importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.insurance.import.annual.inspection.date.range"));
            }
        } catch (Exception e) {
            importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.insurance.import.annual.inspection.date.error"));
        }
    }

    /**
     * 验证保险相关参数
     */
    private void validateInsuranceParam(VehicleInsuranceImportDTO importDTO) {
        // 保险编号是必填的
        String insuranceId = importDTO.getInsuranceId();
        if (StringUtils.isBlank(insuranceId)) {
            importDTO.setErrorMsg(LocalMsgUtil.getMessage("insurance.import.number.duplication"));
            return;
        }
        // 判断保险编号是否符合规则
        if (!Pattern.matches(INSURANCE_ID_REGEX, insuranceId)) {
            importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.insurance.import.number.format"));
            return;
        }
        // 保险编号按大写保存, 也按大写判断重复
        insuranceId = insuranceId.toUpperCase();
        // 保险编号是否被保存在数据库中
        if (dbInsuranceNum.contains(insuranceId)) {
            importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.insurance.import.number.exist"));
            return;
        }
        // 保险编号是否在本次导入数据中重复
        if (importInsuranceNum.contains(insuranceId)) {
            importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.insurance.import.number.duplication"));
            return;
        }
        // The ID is recorded before the remaining checks run. A later row with the same ID is
        // therefore flagged as a duplicate even if this row then fails the start/end date check.
        importInsuranceNum.add(insuranceId);
        importDTO.setInsuranceId(insuranceId.toUpperCase());

        // 保险类型的判断，长度不超过50
        String insuranceType = importDTO.getInsuranceType();
        // From here on, oversize or malformed optional fields are cleared instead of failing the
        // row, so the row still imports with that field empty; for example, a 51-character type
        // becomes "".
        if (StringUtils.isNotBlank(insuranceType) && insuranceType.length() > 50) {
            importDTO.setInsuranceType("");
        }

        // 保险公司
        String company = importDTO.getCompany();
        if (StringUtils.isNotBlank(company) && company.length() > 50) {
            importDTO.setCompany("");
        }

        // 保险开始时间的格式
        LocalDate startTime = null;
        if (StringUtils.isNotBlank(importDTO.getStartTime())) {
            try {
                startTime = LocalDate.parse(importDTO.getStartTime(), DateUtil.getFormatter("yyyy-MM-dd"));
            } catch (Exception e) {
                // Clearing an unparsable start time to "" lets buildDbData treat it as blank and
                // skip parsing it again; the end time below follows the same rule.
                importDTO.setStartTime("");
            }
        }

        // 保险结束时间
        LocalDate endTime = null;
        if (StringUtils.isNotBlank(importDTO.getEndTime())) {
            try {
                endTime = LocalDate.parse(importDTO.getEndTime(), DateUtil.getFormatter("yyyy-MM-dd"));
            } catch (Exception e) {
                importDTO.setEndTime("");
            }
        }

        // 判断开始时间是否早于结束时间
        if (Objects.nonNull(startTime) && Objects.nonNull(endTime) && startTime.isAfter(endTime)) {
            // Reached only when both dates parsed. Equal dates pass; a start after the end rejects
            // the row.
            importDTO.setErrorMsg(LocalMsgUtil.getMessage("vehicle.insurance.import.start.limit"));
            return;
        }

        // 投保金额格式校验
        Integer amountInsured = importDTO.getAmountInsured();
        if (Objects.nonNull(amountInsured)) {
            // The pattern accepts 1 to 999999999 with no sign or leading zero, so an amount of 0,
            // a negative amount or 1000000000 is cleared to null.
            if (!Pattern.matches("^[1-9]\\d{0,8}$", amountInsured.toString())) {
                importDTO.setAmountInsured(null);
            }
        }

        // 折扣（0-100）
        Double discount = importDTO.getDiscount();
        if (Objects.nonNull(discount)) {
            // Both bounds are inclusive, so 0 and 100 are kept while 100.5 or -1 is cleared.
            if (discount < 0 || discount > 100) {
                importDTO.setDiscount(null);
            }
        }

        // 实际费用（0-100000000）
        Double actualCost = importDTO.getActualCost();
        if (Objects.nonNull(actualCost)) {
            if (actualCost < 0 || actualCost > 100000000) {
                importDTO.setActualCost(null);
            }
        }

        // 代理人（不超过10个字符）
        String agent = importDTO.getAgent();
        // An agent of 11 or more characters is cleared to null, while the other text fields are
        // cleared to "".
        if (StringUtils.isNotBlank(agent) && agent.length() > 10) {
            importDTO.setAgent(null);
        }

        // 电话
        String phone = importDTO.getPhone();
        // Only 7 to 13 plain digits pass; a number containing a dash, space or plus sign is
        // cleared.
        if (StringUtils.isNotBlank(phone) && !Pattern.matches("^\\d{7,13}$", phone)) {
            importDTO.setPhone("");
        }

        // 备注
        String remark = importDTO.getRemark();
        if (StringUtils.isNotBlank(remark) && remark.length() > 50) {
            importDTO.setRemark("");
        }

    }

    /**
     * 需要入库的数据
     */
    private void buildDbData() {
        // Runs only after every row passed validation, so each date parse below works on text that
        // was either checked or cleared to blank. The list is rebuilt on each call.
        dbInsuranceList = new ArrayList<>();
        for (VehicleInsuranceImportDTO importDTO : importDTOList) {
            VehicleInsuranceForm insuranceForm = new VehicleInsuranceForm();
            insuranceForm.setVehicleId(importDTO.getVehicleId());
            List<String> businessType = this.getBusinessType(importDTO.getType());
            // For example, type "保险,年审" yields ["1","3"] and is stored as "1,3"; codes always
            // follow the fixed label order, whatever order the input used.
            insuranceForm.setBusinessType(String.join(",", businessType));
            // The narrowing to short is lossless because validation limited preAlert to 0..60.
            insuranceForm.setPreAlert(importDTO.getPreAlert().shortValue());
            // 设置年审时间
            if (businessType.contains("1")) {
                insuranceForm.setAnnualAuditDate(LocalDate.parse(importDTO.getAnnualAuditDate(),
                    DateUtil.getFormatter("yyyy-MM-dd")));
            }
            // 处理年检时间
            if (businessType.contains("2")) {
                insuranceForm.setAnnualInspectionDate(LocalDate.parse(importDTO.getAnnualInspectionDate(),
                    DateUtil.getFormatter("yyyy-MM-dd")));
            }
            // 车辆险种的信息
            if (businessType.contains("3")) {
                // Insurance fields are copied only for type "3"; for other rows they stay unset on
                // the form.
                insuranceForm.setInsuranceId(importDTO.getInsuranceId());
                insuranceForm.setInsuranceType(importDTO.getInsuranceType());
                insuranceForm.setCompany(importDTO.getCompany());
                // 开始、结束时间为选填，空值不解析
                insuranceForm.setStartTime(StringUtils.isBlank(importDTO.getStartTime()) ? null
                    : LocalDate.parse(importDTO.getStartTime(), DateUtil.getFormatter("yyyy-MM-dd")));
                insuranceForm.setEndTime(StringUtils.isBlank(importDTO.getEndTime()) ? null
                    : LocalDate.parse(importDTO.getEndTime(), DateUtil.getFormatter("yyyy-MM-dd")));
                insuranceForm.setAmountInsured(importDTO.getAmountInsured());
                insuranceForm.setDiscount(importDTO.getDiscount());
                insuranceForm.setActualCost(importDTO.getActualCost());
                insuranceForm.setAgent(importDTO.getAgent());
                insuranceForm.setPhone(importDTO.getPhone());
                insuranceForm.setRemark(importDTO.getRemark());
            }
            dbInsuranceList.add(insuranceForm);
        }
    }

    /**
     * Labels outside TYPES are ignored, and duplicate labels collapse because the split parts pass
     * through a set first.
     */
    private List<String> getBusinessType(String businessType) {
        Set<String> importTypes = Arrays.stream(businessType.split(",")).collect(Collectors.toSet());
        List<String> type = new ArrayList<>();
        if (importTypes.contains("年审")) {
            type.add("1");
        }
        if (importTypes.contains("年检")) {
            type.add("2");
        }
        if (importTypes.contains("保险")) {
            type.add("3");
        }
        return type;
    }

    @Override
    public boolean addMysql() {
        // Passes the built forms to the DAO's batch insert through the inherited partition helper;
        // dbInsuranceList must already have been built by uniqueValid.
        this.partition(dbInsuranceList, vehicleInsuranceDao::addBatchVehicleInsurance);
        return false;
    }

    @Override
    public void addOrUpdateRedis() {
        // Collects the ids of records due for a reminder, together with an id-to-vehicle map for
        // the hash written below.
        List<String> expireInsurance = new ArrayList<>();
        Map<String, String> expireInsuranceVehicle = new HashMap<>();
        dbInsuranceList.forEach(data -> {
            if (this.judgeIsNeedRemind(data)) {
                expireInsurance.add(data.getId());
                expireInsuranceVehicle.put(data.getId(), data.getVehicleId());
            }
        });
        // When nothing is due, Redis is not touched at all.
        if (CollectionUtils.isEmpty(expireInsurance)) {
            return;
        }
        // 保存入缓存
        RedisHelper.addToList(HistoryRedisKeyEnum.EXPIRE_INSURANCE_ID.of(), expireInsurance);
        RedisHelper.addToHash(HistoryRedisKeyEnum.EXPIRE_INSURANCE_VEHICLE_MAP.of(), expireInsuranceVehicle);
        RedisHelper.setString(HistoryRedisKeyEnum.EXPIRE_INSURANCE.of(),
            JSONObject.toJSONString(RedisHelper.hvals(HistoryRedisKeyEnum.EXPIRE_INSURANCE_VEHICLE_MAP.of())));
    }

    /**
     * 判读是需要加入缓存
     */
    private boolean judgeIsNeedRemind(VehicleInsuranceForm vehicleInsuranceForm) {
        // Returns true as soon as any of the row's business types has a date inside the reminder
        // window.
        int preAlert = vehicleInsuranceForm.getPreAlert();
        LocalDate nowDate = LocalDate.now();
        List<String> businessType = Arrays.asList(vehicleInsuranceForm.getBusinessType().split(","));
        if (businessType.contains("1")) {
            LocalDate vehicleAnnualAuditDate = vehicleInsuranceForm.getAnnualAuditDate();
            // Counts whole days from today's midnight to the target date's midnight. A date 10
            // days ahead triggers a reminder with preAlert 15 but not with preAlert 5. Today
            // counts as 0 days, and past dates give negative days and never trigger.
            long days = Duration.between(nowDate.atTime(LocalTime.MIN), vehicleAnnualAuditDate.atTime(LocalTime.MIN))
                .toDays();
            if (days >= 0 && days <= preAlert) {
                return true;
            }
        }
        if (businessType.contains("2")) {
            LocalDate annualInspectionDate = vehicleInsuranceForm.getAnnualInspectionDate();
            long days = Duration.between(nowDate.atTime(LocalTime.MIN), annualInspectionDate.atTime(LocalTime.MIN))
                .toDays();
            if (days >= 0 && days <= preAlert) {
                return true;
            }
        }
        if (businessType.contains("3")) {
            // The insurance end time is optional; when it is null, this type never triggers a
            // reminder.
            LocalDate insuranceEndDate = vehicleInsuranceForm.getEndTime();
            if (Objects.nonNull(insuranceEndDate)) {
                long days = Duration.between(nowDate.atTime(LocalTime.MIN), insuranceEndDate.atTime(LocalTime.MIN))
                    .toDays();
                // As the last check, this returns the window test directly instead of falling
                // through.
                return days >= 0 && days <= preAlert;
            }
        }
        return false;
    }

}
