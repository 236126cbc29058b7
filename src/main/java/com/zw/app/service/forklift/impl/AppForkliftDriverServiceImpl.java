/*
 * Serves the app's forklift driver screens by turning app forms into driver DTOs and handing add,
 * update and delete to the driver info service, while list and detail queries read the DAOs
 * directly. Both queries go through checkUserOrg first, and a null result there becomes a null
 * response. Detail output is built in two stages on one shared JSONObject: base fields first, then
 * bound vehicles. Bound vehicles are cut down to the current user's monitor ids and named from a
 * Redis batch read. Photo upload and face-feature extraction are passed on to the media and face
 * recognition services.
 */
package com.zw.app.service.forklift.impl;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zw.app.annotation.AppMethodVersion;
import com.zw.app.controller.AppVersionConstant;
import com.zw.app.domain.forklift.AppForkliftDriverList;
import com.zw.app.entity.forklift.AppForkliftDriverListQuery;
import com.zw.app.entity.forklift.form.AppForkliftDriverInfoForm;
import com.zw.app.entity.forklift.form.AppForkliftDriverUpdateForm;
import com.zw.app.service.forklift.AppForkliftDriverService;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.DateUtil;
import com.zw.forklift_1.domain.ForkliftDriverInfoDO;
import com.zw.forklift_1.domain.ForkliftDriverRelatedDO;
import com.zw.forklift_1.dto.driver.req.ForkliftDriverAddDTO;
import com.zw.forklift_1.dto.driver.req.ForkliftDriverUpdateDTO;
import com.zw.forklift_1.repository.ForkliftDriverInfoDao;
import com.zw.forklift_1.repository.ForkliftDriverRelatedDao;
import com.zw.forklift_1.service.ForkliftDriverInfoService;
import com.zw.forklift_1.service.ForkliftFaceRecognitionService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.domain.core.OrganizationLdap;
import com.zw.platform.domain.enmu.UploadMediaModuleEnum;
import com.zw.platform.service.common.PlatformMediaService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class AppForkliftDriverServiceImpl implements AppForkliftDriverService {

    private static final Logger log = LoggerFactory.getLogger(AppForkliftDriverServiceImpl.class);

    @Autowired
    private UserService userService;
    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private ForkliftDriverInfoDao driverInfoDao;
    @Autowired
    private ForkliftDriverRelatedDao relatedDao;

    /**
     * Injected by bean name rather than by type, so the add, update and delete calls go to the
     * named bean.
     */
    @Resource(name = "forkliftDriverInfoServiceImplProxy")
    private ForkliftDriverInfoService driverInfoService;
    @Autowired
    private PlatformMediaService platformMediaService;
    @Autowired
    private ForkliftFaceRecognitionService faceRecognitionService;

    @Override
    public boolean addDriver(AppForkliftDriverInfoForm appDriverInfoForm) {
        // Copies the nine form fields one-to-one into the add DTO with no checks here, so any
        // validation rests on addDriverInfo, whose boolean is returned unchanged.
        ForkliftDriverAddDTO driverAddDTO = new ForkliftDriverAddDTO();
        driverAddDTO.setName(appDriverInfoForm.getName());
        driverAddDTO.setCredentialNum(appDriverInfoForm.getCredentialNum());
        driverAddDTO.setOrgId(appDriverInfoForm.getOrgId());
        driverAddDTO.setPhone(appDriverInfoForm.getPhone());
        driverAddDTO.setWorkStatus(appDriverInfoForm.getWorkStatus());
        driverAddDTO.setCredentialExpireDate(appDriverInfoForm.getCredentialExpireDate());
        driverAddDTO.setCredentialPhotoUrl(appDriverInfoForm.getCredentialPhotoUrl());
        driverAddDTO.setHeadPortraitUrl(appDriverInfoForm.getHeadPortraitUrl());
        driverAddDTO.setFaceFeature(appDriverInfoForm.getFaceFeature());
        return driverInfoService.addDriverInfo(driverAddDTO);
    }

    @Override
    public boolean updateDriver(AppForkliftDriverUpdateForm appDriverUpdateForm) {
        // Same mapping as addDriver plus the id, which tells updateDriverInfo which record to
        // change.
        ForkliftDriverUpdateDTO driverUpdateDTO = new ForkliftDriverUpdateDTO();
        driverUpdateDTO.setId(appDriverUpdateForm.getId());
        driverUpdateDTO.setName(appDriverUpdateForm.getName());
        driverUpdateDTO.setCredentialNum(appDriverUpdateForm.getCredentialNum());
        driverUpdateDTO.setOrgId(appDriverUpdateForm.getOrgId());
        driverUpdateDTO.setPhone(appDriverUpdateForm.getPhone());
        driverUpdateDTO.setWorkStatus(appDriverUpdateForm.getWorkStatus());
        driverUpdateDTO.setCredentialExpireDate(appDriverUpdateForm.getCredentialExpireDate());
        driverUpdateDTO.setCredentialPhotoUrl(appDriverUpdateForm.getCredentialPhotoUrl());
        driverUpdateDTO.setHeadPortraitUrl(appDriverUpdateForm.getHeadPortraitUrl());
        driverUpdateDTO.setFaceFeature(appDriverUpdateForm.getFaceFeature());
        return driverInfoService.updateDriverInfo(driverUpdateDTO);
    }

    @Override
    public boolean deleteDriver(String driverId) {
        return driverInfoService.deleteDriverInfo(driverId);
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/driver/info/list")
    public JSONObject listDriver(AppForkliftDriverListQuery query) {
        //校验当前登录人所属组织
        OrganizationLdap orgInfo = this.checkUserOrg(query.getOrgId());
        // Null here covers three cases: the given orgId is not among the user's organizations, the
        // user has no organizations, or no orgId was given and the user's own organization is
        // null.
        if (Objects.isNull(orgInfo)) {
            return null;
        }

        /*
          查询指定组织下的驾驶员分页列表
         */
        int page = Optional.ofNullable(query.getPage()).orElse(1);
        int pageSize = Optional.ofNullable(query.getPageSize()).orElse(20);

        // startPage applies paging to the next query on this thread, and doSelectPage runs the
        // lambda right away, so the limit lands on listDriverByOrgId and the returned Page also
        // carries the totals.
        Page<ForkliftDriverInfoDO> orgDriverList = PageHelper.startPage(page, pageSize)
                .doSelectPage(() -> driverInfoDao.listDriverByOrgId(orgInfo.getUuid()));
        JSONObject responseMsg = new JSONObject();
        responseMsg.put("driverList", this.getDriverListDTO(orgDriverList.getResult()));
        // Page count is derived from the total and the page size; for example, 45 records at 20
        // per page gives 3 pages.
        responseMsg.put("totalPages", orgDriverList.getPages());
        responseMsg.put("totalRecords", orgDriverList.getTotal());
        responseMsg.put("page", orgDriverList.getPageNum());
        responseMsg.put("pageSize", orgDriverList.getPageSize());
        return responseMsg;
    }

    /**
     * A null expiry date or work status leaves that field unset rather than empty. Status 0 maps
     * to "在职", and any other non-null value maps to "离职". Dates are written as yyyy-MM-dd.
     */
    private List<AppForkliftDriverList> getDriverListDTO(List<ForkliftDriverInfoDO> driverInfoDOList) {
        return driverInfoDOList.stream().map(driverInfo -> {
            AppForkliftDriverList appDriverInfo = new AppForkliftDriverList();
            appDriverInfo.setId(driverInfo.getId());
            appDriverInfo.setName(driverInfo.getName());
            appDriverInfo.setCredentialNum(driverInfo.getCredentialNum());
            appDriverInfo.setPhone(driverInfo.getPhone());
            if (Objects.nonNull(driverInfo.getCredentialExpireDate())) {
                appDriverInfo.setCredentialExpireDate(driverInfo.getCredentialExpireDate()
                        .format(DateUtil.getFormatter("yyyy-MM-dd")));
            }
            if (Objects.nonNull(driverInfo.getWorkStatus())) {
                appDriverInfo.setWorkStatus(driverInfo.getWorkStatus() == 0 ? "在职" : "离职");
            }
            appDriverInfo.setCredentialPhotoUrl(driverInfo.getCredentialPhotoUrl());
            appDriverInfo.setHeadPortraitUrl(driverInfo.getHeadPortraitUrl());
            return appDriverInfo;
        }).collect(Collectors.toList());
    }

    /**
     * With a blank orgId the user's own organization is returned with no list check. Otherwise the
     * first organization in the user's list whose uuid equals orgId is returned, or null if none
     * does.
     */
    private OrganizationLdap checkUserOrg(String orgId) {
        // 查询指定orgId，不传，默认用户所属组织
        if (StringUtils.isBlank(orgId)) {
            return userService.getCurrentUserOrg();
        }
        // 传，校验用户是否有权限
        List<OrganizationLdap> currentUseOrgList = userService.getCurrentUseOrgList();
        if (CollectionUtils.isEmpty(currentUseOrgList)) {
            return null;
        }
        return currentUseOrgList.stream().filter(orgInfo -> Objects.equals(orgInfo.getUuid(), orgId)).findFirst().orElse(null);
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/driver/info/detail")
    public JSONObject getDriverDetail(String driverId) {
        // 1. 获取基础数据
        ForkliftDriverInfoDO driverInfo = driverInfoDao.getDriverInfoById(driverId);
        // A missing driver and a driver in an organization the user cannot access both give null,
        // so the caller cannot tell the two apart.
        if (Objects.isNull(driverInfo) || Objects.isNull(this.checkUserOrg(driverInfo.getOrgId()))) {
            return null;
        }
        JSONObject respMsg = new JSONObject();

        // 2. 拼装驾驶员基础信息
        this.buildDriverInfo(driverInfo, respMsg);

        // 3. 拼装绑定车辆
        this.buildBindVehicleList(driverId, respMsg);

        return respMsg;
    }

    /**
     * Writes base fields into respMsg. If the organization lookup fails, orgId and orgName are
     * both "", even though the driver record holds an orgId, and a missing expiry date becomes "".
     */
    private void buildDriverInfo(ForkliftDriverInfoDO driverInfo, JSONObject respMsg) {
        respMsg.put("name", driverInfo.getName());
        OrganizationLdap orgInfo = organizationService.getOrganizationByUuid(driverInfo.getOrgId());
        if (Objects.nonNull(orgInfo)) {
            respMsg.put("orgId", driverInfo.getOrgId());
            respMsg.put("orgName", orgInfo.getName());
        } else {
            respMsg.put("orgId", "");
            respMsg.put("orgName", "");
        }

        respMsg.put("credentialNum", driverInfo.getCredentialNum());
        if (Objects.nonNull(driverInfo.getCredentialExpireDate())) {
            respMsg.put("credentialExpireDate", driverInfo.getCredentialExpireDate()
                    .format(DateUtil.getFormatter("yyyy-MM-dd")));
        } else {
            respMsg.put("credentialExpireDate", "");
        }

        // A null status defaults to 1 and so shows "离职", unlike the list view, which leaves the
        // field unset; status 0 shows "在职".
        respMsg.put("workStatus", Optional.ofNullable(driverInfo.getWorkStatus()).orElse(1) == 0 ? "在职" : "离职");
        respMsg.put("phone", driverInfo.getPhone());
        respMsg.put("credentialPhotoUrl", driverInfo.getCredentialPhotoUrl());
        respMsg.put("headPortraitUrl", driverInfo.getHeadPortraitUrl());
        respMsg.put("faceFeature", driverInfo.getFaceFeature());
    }

    private void buildBindVehicleList(String driverId, JSONObject respMsg) {
        // Put before any early return, so "bindVehicles" is always present, as an empty list when
        // there are no bindings or no visible monitors.
        respMsg.put("bindVehicles", new ArrayList<>());
        List<ForkliftDriverRelatedDO> driverRelatedDOS = relatedDao.listRelatedByDriver(driverId);
        if (CollectionUtils.isEmpty(driverRelatedDOS)) {
            return;
        }
        // Monitor ids from the binding rows are made unique by the set and then cut down to those
        // the current user can see.
        Set<String> driverBindVehId = this.filterUserVehId(driverRelatedDOS.stream()
                .map(ForkliftDriverRelatedDO::getMonitorId)
                .collect(Collectors.toSet()));
        if (CollectionUtils.isEmpty(driverBindVehId)) {
            return;
        }
        // Reads the id and name fields of each visible monitor's cached hash into an id-to-name
        // map; a monitor with no cached entry yields a null brand below.
        Map<String, String> monitorNameMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(driverBindVehId),
                "id", "name");
        // Streams the binding rows rather than the id set, so a monitor bound twice gives two
        // entries with the same brand but different bindId values.
        List<JSONObject> bindVehicleList = driverRelatedDOS.stream()
                .filter(relatedDO -> driverBindVehId.contains(relatedDO.getMonitorId()))
                .map(entity -> {
                    JSONObject bindInfo = new JSONObject();
                    bindInfo.put("brand", monitorNameMap.get(entity.getMonitorId()));
                    bindInfo.put("bindId", entity.getId());
                    return bindInfo;
                }).collect(Collectors.toList());
        respMsg.put("bindVehicles", bindVehicleList);
    }

    /**
     * Returns the intersection of the driver's monitor ids with the current user's; if the user
     * has no monitor ids, the result is empty and no vehicles are shown.
     */
    private Set<String> filterUserVehId(Set<String> driverBindVehId) {
        Set<String> currentUserMonitorIds = userService.getCurrentUserMonitorIds();
        if (CollectionUtils.isEmpty(currentUserMonitorIds)) {
            return new HashSet<>();
        }
        return driverBindVehId.stream()
                .filter(currentUserMonitorIds::contains)
                .collect(Collectors.toSet());
    }

    @Override
    public String uploadDriverPhoto(MultipartFile photoFile) {
        // Any exception from the upload becomes a BusinessException with an empty code and the
        // message "图片上传失败", and the original exception is not attached.
        try {
            return platformMediaService.uploadFile(photoFile, UploadMediaModuleEnum.FORKLIFT_DRIVER);
        } catch (Exception e) {
            throw new BusinessException("", "图片上传失败");
        }

    }

    @Override
    public JSONObject getFaceFeatureByDriverPhoto(String driverPhoto) {
        // Passes the photo value straight to the face recognition service and returns its JSON
        // result unchanged.
        return faceRecognitionService.getFeatureByPhoto(driverPhoto);
    }

}
