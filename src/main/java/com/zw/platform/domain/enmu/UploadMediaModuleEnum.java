/*
 * Maps upload module names to the relative storage path segment used for each kind of uploaded
 * media; a lookup resolves a name to a constant and falls back to USER when no constant matches.
 */
package com.zw.platform.domain.enmu;

/**
 * Description:
 * 上传图片模块枚举
 */
public enum UploadMediaModuleEnum {
    USER("user"),
    VEHICLE("vehicle"),
    THING("thing"),
    PERSONALIZED_LOGIN("personalized/login"),
    PERSONALIZED_LOGIN_LOGO("personalized/login/logo"),
    PERSONALIZED_HOME_ICO("personalized/home/ico"),
    PERSONALIZED_HOME_LOGO("personalized/home/logo"),
    PERSONALIZED_VIDEO_WATERMARK("personalized/video/watermark"),
    PERSONALIZED_MONITOR_ICO("personalized/monitor/ico"),
    PROFESSIONALS_PHOTO("professionals/photo"),
    APP_OCR("app/ocr"),
    ENERGY_REFUEL("energy/refuel"),
    ENERGY_CRITERION("energy/criterion"),
    FORKLIFT_DRIVER("forklift/driver"),
    FORKLIFT_STARTING_CHECK("forklift/check");

    /**
     * A relative path segment that may contain slashes, e.g. "personalized/login/logo".
     */
    private final String path;

    UploadMediaModuleEnum(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static UploadMediaModuleEnum getModuleEnumByModule(String module){
        try {
            // Matching is by constant name, not by path: "vehicle" resolves to VEHICLE and
            // "personalized_login" to PERSONALIZED_LOGIN, but "personalized/login" matches no
            // constant. That case, and a null module (which throws on toUpperCase), both fall to
            // the catch and return USER.
            return UploadMediaModuleEnum.valueOf(module.toUpperCase());
        } catch (Exception e){
            // 默认使用用户模块路径
            return UploadMediaModuleEnum.USER;
        }
    }

}
