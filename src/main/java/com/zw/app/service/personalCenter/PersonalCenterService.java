package com.zw.app.service.personalCenter;

import com.zw.app.domain.personalCenter.AppOrgListEntity;
import com.zw.app.util.common.AppResultBean;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Personal-center operations for app users: password change, password-free login info, current
 * user info, registration logging and listing the user's organizations by keyword.
 */
public interface PersonalCenterService {

    /**
     * 个人中心->修改当前用户密码
     *
     * @param userId      用户id
     * @param password    老密码
     * @param newPassword 新密码
     * @return AppResultBean
     */
    AppResultBean updateUserPassword(String userId, String password, String newPassword) throws Exception;

    /**
     * 获取用户的免密登录信息
     *
     * @param userId 用户id
     * @return AppResultBean
     */
    AppResultBean getAppCustomInfo(Integer userId) throws Exception;

    /**
     * 获取当前用户信息
     *
     * @return AppResultBean
     */
    AppResultBean getAppUser();

    /**
     * App用户注册日志
     * @param request 请求
     * @param userId 用户ID
     * @return Boolean
     */
    Boolean saveAppRegisterLog(HttpServletRequest request, Integer userId) throws Exception;

    /**
     * 根据key 获取用户下所有的企业
     * @param key 关键字
     * @return List<AppOrgListEntity>
     */
    List<AppOrgListEntity> listUserOrg(String key);
}
