/*
 * Contract for managing forklift drivers from the app: add, update and delete report success as a
 * boolean, while list and detail return JSON objects. A driver photo upload returns a String, and
 * a separate call takes a photo String and returns the face features as JSON.
 */
package com.zw.app.service.forklift;

import com.alibaba.fastjson.JSONObject;
import com.zw.app.entity.forklift.AppForkliftDriverListQuery;
import com.zw.app.entity.forklift.form.AppForkliftDriverInfoForm;
import com.zw.app.entity.forklift.form.AppForkliftDriverUpdateForm;

import org.springframework.web.multipart.MultipartFile;

public interface AppForkliftDriverService {
    /***
     * 新增司机
     */
    boolean addDriver(AppForkliftDriverInfoForm driverInfoForm) ;

    /***
     * 编辑司机
     */
    boolean updateDriver(AppForkliftDriverUpdateForm updateForm);

    /***
     * 删除司机
     */
    boolean deleteDriver(String driverId) ;

    /***
     * 查询司机信息列表
     */
    JSONObject listDriver(AppForkliftDriverListQuery forkliftDriverListQuery);

    /***
     * 查询司机详情
     */
    JSONObject getDriverDetail(String driverId);

    /***
     * 上传司机头像
     */
    String uploadDriverPhoto(MultipartFile multipartFile);
    /***
     * 根据司机头像获取人脸特征
     */
    JSONObject getFaceFeatureByDriverPhoto(String photo);
}
