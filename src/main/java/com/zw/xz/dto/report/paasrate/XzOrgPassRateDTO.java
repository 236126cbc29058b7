/*
 * Carries one organisation's GPS record totals, passed count and Double pass rate in percent.
 */
package com.zw.xz.dto.report.paasrate;

import lombok.Data;

/**
 * 企业数据合格率
 */
@Data
public class XzOrgPassRateDTO {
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
     * 数据条数
     */
    private Integer totalNum;

    /**
     * 合格条数
     */
    private Integer passNum;

    /**
     * 合格率(%)
     */
    private Double passRate;
}
