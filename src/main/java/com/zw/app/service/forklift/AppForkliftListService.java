/*
 * Contract for the app's forklift screens: a paged list built from a query object, a display
 * detail and an edit detail, both keyed by vehicle id, update and delete that report success as a
 * boolean, and a photo upload that returns JSON for use when adding a forklift.
 */
package com.zw.app.service.forklift;

import com.alibaba.fastjson.JSONObject;
import com.zw.app.domain.forklift.AppForkliftDetail;
import com.zw.app.entity.forklift.AppForkliftListQuery;
import com.zw.app.entity.forklift.form.AppForkliftUpdateForm;
import com.zw.forklift_1.dto.forklift.ForkliftInfoDetailDTO;

import org.springframework.web.multipart.MultipartFile;

public interface AppForkliftListService {
    /***
     * 查询叉车列表
     */
    JSONObject listForkliftList(AppForkliftListQuery forkliftListQuery);

    /***
     * 查询叉车详情
     */
    AppForkliftDetail getForkliftDetail(String vehicleId);

    /***
     * 查询叉车编辑详情
     */
    ForkliftInfoDetailDTO getForkliftEditDetail(String vehicleId);

    /***
     * 编辑叉车
     */
    boolean updateForkliftInfo(AppForkliftUpdateForm forkliftUpdateForm);

    /***
     * 删除叉车
     */
    boolean deleteForklift(String vehicleId);

    /***
     * 新增叉车，上传图片
     */
    JSONObject uploadPhoto(MultipartFile multipartFile);
}
