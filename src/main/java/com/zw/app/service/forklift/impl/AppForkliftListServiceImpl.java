/*
 * Backs the app's forklift screens: a paged forklift list, a read-only detail view, the editable
 * record, update, delete and photo upload. Listing, editing and record deletion go to the forklift
 * management service, and driver names come from the driver-relation service; both are injected by
 * bean name. The detail view is built in stages: vehicle basics first (with no vehicle the result
 * is null), then forklift business fields, then related driver names. Each later stage leaves its
 * fields unset when its source returns nothing. Deletion runs in a fixed order, unbinding the
 * configuration, then deleting the vehicle, then deleting the forklift record, and stops at the
 * first step that fails.
 */
package com.zw.app.service.forklift.impl;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.zw.app.annotation.AppMethodVersion;
import com.zw.app.controller.AppVersionConstant;
import com.zw.app.domain.forklift.AppForkliftDetail;
import com.zw.app.entity.forklift.AppForkliftListQuery;
import com.zw.app.entity.forklift.form.AppForkliftUpdateForm;
import com.zw.app.service.forklift.AppForkliftListService;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.MonitorUtils;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedDetailDTO;
import com.zw.forklift_1.dto.forklift.ForkliftInfoDetailDTO;
import com.zw.forklift_1.dto.forklift.ForkliftListDTO;
import com.zw.forklift_1.dto.forklift.req.ForkliftInfoEditDTO;
import com.zw.forklift_1.dto.forklift.req.ForkliftInfoQuery;
import com.zw.forklift_1.service.ForkliftDriverRelatedService;
import com.zw.forklift_1.service.ForkliftManagementService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.VehicleDTO;
import com.zw.platform.basic.service.ConfigService;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.basic.service.VehicleService;
import com.zw.platform.domain.core.OrganizationLdap;
import com.zw.platform.domain.enmu.UploadMediaModuleEnum;
import com.zw.platform.service.common.PlatformMediaService;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class AppForkliftListServiceImpl implements AppForkliftListService {

    /**
     * Injected by bean name, so these names must match the registered proxy beans or the context
     * fails to start.
     */
    @Resource(name = "forkliftManagementServiceImplProxy")
    private ForkliftManagementService forkliftManagementService;
    @Resource(name = "forkliftDriverRelatedServiceImplProxy")
    private ForkliftDriverRelatedService relatedService;
    @Autowired
    private UserService userService;
    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private PlatformMediaService platformMediaService;
    @Autowired
    private ConfigService configService;
    @Autowired
    private VehicleService vehicleService;

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/info/list")
    public JSONObject listForkliftList(AppForkliftListQuery query) {
        // The app may omit paging, so page 1 with 20 rows is used. An org filter is added only
        // when the org is one of the current user's; an unknown or foreign org id drops the filter
        // rather than failing. For example, orgId "A" not in the user's list yields the unfiltered
        // query.
        ForkliftInfoQuery infoQuery = new ForkliftInfoQuery();
        infoQuery.setPage(Optional.ofNullable(query.getPage()).orElse(1L));
        infoQuery.setLimit(Optional.ofNullable(query.getPageSize()).orElse(20L));
        infoQuery.setSimpleQueryParam(query.getSimpleQueryParam());
        if (StringUtils.isNotBlank(query.getOrgId()) && checkUserOrg(query.getOrgId())) {
            infoQuery.setGroupType("group");
            infoQuery.setGroupId(query.getOrgId());
        }
        // Every list request is restricted to configured monitors of the forklift vehicle type,
        // whatever the app sends.
        infoQuery.setConfig(true);
        infoQuery.setVehicleType("叉车");
        Page<ForkliftListDTO> forkliftListDTOS = forkliftManagementService.pageForkLiftInfo(infoQuery);
        JSONObject responseMsg = new JSONObject();
        // The paging figures are copied from the PageHelper Page under the keys the app reads,
        // alongside the current page's rows.
        responseMsg.put("forkliftList", forkliftListDTOS.getResult());
        responseMsg.put("totalPages", forkliftListDTOS.getPages());
        responseMsg.put("totalRecords", forkliftListDTOS.getTotal());
        responseMsg.put("page", forkliftListDTOS.getPageNum());
        responseMsg.put("pageSize", forkliftListDTOS.getPageSize());
        return responseMsg;
    }

    /**
     * Membership check against the UUIDs of the organizations the current user may use. It returns
     * false when the user has none, so a caller cannot filter by an arbitrary org id.
     */
    private boolean checkUserOrg(String paramOrgId) {
        List<OrganizationLdap> currentUseOrgList = userService.getCurrentUseOrgList();
        if (CollectionUtils.isEmpty(currentUseOrgList)) {
            return false;
        }
        return currentUseOrgList.stream()
            .map(OrganizationLdap::getUuid)
            .collect(Collectors.toSet())
            .contains(paramOrgId);
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/info/detail")
    public AppForkliftDetail getForkliftDetail(String monitorId) {
        // With no vehicle for this monitor the whole detail is null, and the forklift and driver
        // stages never run.
        VehicleDTO vehicle = MonitorUtils.getVehicle(monitorId);
        if (Objects.isNull(vehicle)) {
            return null;
        }
        AppForkliftDetail appForkliftDetail = new AppForkliftDetail();
        // 设置车辆基础信息
        appForkliftDetail.setMonitorId(monitorId);
        // The vehicle's name is shown to the app as the brand.
        appForkliftDetail.setBrand(vehicle.getName());
        appForkliftDetail.setOrgName(vehicle.getOrgName());
        appForkliftDetail.setGroupNames(vehicle.getGroupName());
        appForkliftDetail.setSimCardNumber(vehicle.getSimCardNumber());
        appForkliftDetail.setDeviceNumber(vehicle.getDeviceNumber());
        appForkliftDetail.setDeviceId(vehicle.getDeviceId());
        appForkliftDetail.setDeviceType(vehicle.getTerminalType());
        // 设置叉车业务信息
        setForkliftBusinessInfo(appForkliftDetail, monitorId);
        // 设置相关司机
        setRelatedDriverInfo(appForkliftDetail, monitorId);
        return appForkliftDetail;
    }

    /**
     * If no forklift record exists, photo, power type, manufacturer and the other business fields
     * stay unset while the vehicle basics already set remain.
     */
    private void setForkliftBusinessInfo(AppForkliftDetail appForkliftDetail, String monitorId) {
        ForkliftInfoDetailDTO forkliftInfo = forkliftManagementService.getForkliftInfo(monitorId);
        if (Objects.isNull(forkliftInfo)) {
            return;
        }
        appForkliftDetail.setPhoto(forkliftInfo.getPhoto());
        appForkliftDetail.setPowerType(forkliftInfo.getPowerTypeName());
        // The stored manufacturer is a numeric code, so it is turned into a display name before
        // reaching the app.
        appForkliftDetail.setManufactureCompany(convertManufactureCompany(forkliftInfo.getManufactureCompany()));
        appForkliftDetail.setType(forkliftInfo.getType());
        appForkliftDetail.setModel(forkliftInfo.getModel());
        appForkliftDetail.setCraneLoad(forkliftInfo.getCraneLoad());
        appForkliftDetail.setProductionDate(forkliftInfo.getProductionDate());
    }

    private void setRelatedDriverInfo(AppForkliftDetail appForkliftDetail, String monitorId) {
        List<ForkliftDriverRelatedDetailDTO> relatedDrivers = relatedService.listRelatedDriver(monitorId);
        if (CollectionUtils.isEmpty(relatedDrivers)) {
            return;
        }
        // Driver names are joined with single spaces, e.g. drivers "A" and "B" give "A B". With no
        // related drivers driverNames stays unset rather than empty.
        String driverNames = relatedDrivers.stream().map(ForkliftDriverRelatedDetailDTO::getName)
            .collect(Collectors.joining(" "));
        appForkliftDetail.setDriverNames(driverNames);
    }

    /**
     * A blank code gives an empty string. Codes "1" to "16" each map to one fixed name. Any other
     * value, such as "0", "17" or " 3" (matching is exact), gets the catch-all label.
     */
    private String convertManufactureCompany(String manufactureCompany) {
        if (StringUtils.isBlank(manufactureCompany)) {
            return "";
        }
        switch (manufactureCompany) {
            case "1":
                return "杭州叉车股份有限公司";
            case "2":
                return "安徽叉车集团有限责任公司";
            case "3":
                return "中国龙工控股有限公司";
            case "4":
                return "永恒力叉车（上海）有限公司";
            case "5":
                return "上海海斯特叉车制造有限公司";
            case "6":
                return "丰田产业车辆（上海）有限公司";
            case "7":
                return "大连叉车有限责任公司";
            case "8":
                return "广西柳工机械股份有限公司";
            case "9":
                return "宁波如意股份有限公司";
            case "10":
                return "浙江吉鑫祥叉车制造有限公司";
            case "11":
                return "安徽江淮重型工程机械有限公司";
            case "12":
                return "杭州中力搬运设备有限公司";
            case "13":
                return "牛力机械制造有限公司";
            case "14":
                return "安徽合力股份有限公司";
            case "15":
                return "中联重科股份有限公司";
            case "16":
                return "林德（中国）叉车有限公司";
            default:
                return "其它";
        }
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/info/detail/edit")
    public ForkliftInfoDetailDTO getForkliftEditDetail(String monitorId) {
        // Returns the forklift record as stored, for the edit form. The org name is looked up by
        // org id only when it is missing and an org id exists.
        ForkliftInfoDetailDTO forkliftInfo = forkliftManagementService.getForkliftInfo(monitorId);
        if (Objects.isNull(forkliftInfo)) {
            return null;
        }
        if (StringUtils.isBlank(forkliftInfo.getOrgName()) && StringUtils.isNotBlank(forkliftInfo.getOrgId())) {
            forkliftInfo.setOrgName(organizationService.getOrgNameByUuid(forkliftInfo.getOrgId()));
        }
        return forkliftInfo;
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/info/update")
    public boolean updateForkliftInfo(AppForkliftUpdateForm updateForm) {
        // The target organization must exist before anything is written; otherwise a
        // BusinessException with an empty code aborts the update. The org name saved is taken from
        // that organization, not from the form.
        OrganizationLdap orgInfo = organizationService.getOrganizationByUuid(updateForm.getOrgId());
        if (Objects.isNull(orgInfo)) {
            throw new BusinessException("", "车辆所属企业不存在");
        }
        ForkliftInfoEditDTO editDTO = builderEditDTO(updateForm);
        editDTO.setOrgName(orgInfo.getName());
        return forkliftManagementService.updateForkliftInfo(editDTO);
    }

    /**
     * Field-by-field copy of the form; the monitor id becomes the vehicle id. The org name is
     * deliberately absent here and is set by the caller after validation.
     */
    private ForkliftInfoEditDTO builderEditDTO(AppForkliftUpdateForm updateForm) {
        ForkliftInfoEditDTO editDTO = new ForkliftInfoEditDTO();
        editDTO.setVehicleId(updateForm.getMonitorId());
        editDTO.setBrand(updateForm.getBrand());
        editDTO.setOrgId(updateForm.getOrgId());
        editDTO.setPowerType(updateForm.getPowerType());
        editDTO.setManufactureCompany(updateForm.getManufactureCompany());
        editDTO.setType(updateForm.getType());
        editDTO.setModel(updateForm.getModel());
        editDTO.setProductionDate(updateForm.getProductionDate());
        editDTO.setCraneLoad(updateForm.getCraneLoad());
        editDTO.setIsStart(updateForm.getIsStart());
        editDTO.setPhoto(updateForm.getPhoto());
        return editDTO;
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/info/del")
    public boolean deleteForklift(String monitorId) {
        // The config id comes from the monitor's Redis info hash. A blank id means nothing is
        // bound, and the || short-circuit then skips unbinding and treats it as done.
        String configId = RedisHelper.hget(RedisKeyEnum.MONITOR_INFO.of(monitorId), "configId");
        boolean unboundConfigResult = StringUtils.isBlank(configId) || unbindForkliftDeviceBind(configId);
        if (!unboundConfigResult) {
            return false;
        }
        // The vehicle is deleted only after unbinding succeeded. On failure false is returned and
        // the forklift record is not deleted.
        boolean deleteVehicleResult = deleteVehicleInfo(monitorId);
        if (!deleteVehicleResult) {
            return false;
        }
        return forkliftManagementService.deleteForkliftInfo(monitorId);
    }

    /**
     * A BusinessException from unbinding counts as failure. In the result map a missing "success"
     * key defaults to Boolean.FALSE and so also fails. Any other present value passes: true does,
     * and so would a non-Boolean value.
     */
    private boolean unbindForkliftDeviceBind(String configId) {
        Map<String, Object> unbindInfo;
        try {
            unbindInfo = configService.unbind(Collections.singletonList(configId));
        } catch (BusinessException e) {
            return false;
        }
        return !Objects.equals(unbindInfo.getOrDefault("success", false), Boolean.FALSE);
    }

    /**
     * Any exception from the vehicle service is swallowed and reported as false, so deleteForklift
     * stops instead of throwing.
     */
    private boolean deleteVehicleInfo(String monitorId) {
        try {
            return vehicleService.delete(monitorId);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/info/photo")
    public JSONObject uploadPhoto(MultipartFile file) {
        // The file is stored under the vehicle media module, and its returned path is sent back as
        // "filePath". Any exception is replaced by a BusinessException with a generic
        // upload-failed message, and the cause is not attached.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("filePath",
                    platformMediaService.uploadFile(file, UploadMediaModuleEnum.VEHICLE));
            return jsonObject;
        } catch (Exception e) {
            throw new BusinessException("", "图片上传失败");
        }
    }
}
