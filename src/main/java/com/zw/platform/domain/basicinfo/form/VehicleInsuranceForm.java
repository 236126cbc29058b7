/*
 * Form data for one vehicle's insurance, annual audit and annual inspection record. It holds
 * business types to remind about, reminder lead days, due dates, and the policy's number, type,
 * insurer, amounts, agent and contact.
 */
package com.zw.platform.domain.basicinfo.form;

import com.zw.common.domain.BaseFormBean;

import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆保险(年审、年检、保险到期提醒)
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VehicleInsuranceForm extends BaseFormBean {
    private String vehicleId;

    /**
     * 业务类型，逗号分隔：1 年审，2 年检，3 保险
     */
    private String businessType;

    /**
     * 提前提醒天数
     */
    private Short preAlert;

    private LocalDate annualAuditDate;

    private LocalDate annualInspectionDate;

    /**
     * 保险单号
     */
    private String insuranceId;

    private String insuranceType;

    private String company;

    /**
     * The policy's coverage period, held as LocalDate values with no time of day or zone.
     */
    private LocalDate startTime;

    private LocalDate endTime;

    private Integer amountInsured;

    private Double discount;

    private Double actualCost;

    private String agent;

    private String phone;

    private String remark;
}
