/*
 * Carries one organisation's online-rate row. The rate is stored as text, and a parsed copy is
 * exposed for sorting.
 */
package com.zw.xz.dto.report.online;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * 企业车辆上线率
 */
@Data
public class XzOrgOnlineRateDTO {
    private String orgId;

    private String orgName;

    /**
     * 所属行业
     */
    private String industry;

    /**
     * 所属区域(地级市)
     */
    private String area;

    /**
     * 车辆数
     */
    private Integer countNum;

    private Integer onlineNum;

    private Integer offlineNum;

    /**
     * 上线率(%)
     */
    private String onlineRate;

    /**
     * 按上线率排序用
     */
    public Double getDoubleOnlineRate() {
        // A blank rate gives 0.0, and "87.50" gives 87.5. Text that is not a number, such as a
        // value with a percent sign, makes Double.valueOf throw NumberFormatException.
        return StringUtils.isBlank(onlineRate) ? 0D : Double.valueOf(onlineRate);
    }
}
