package com.zw.app.domain.personalCenter;

/**
 * APP个人中心-用户下的企业
 */
public class AppOrgListEntity {
}
