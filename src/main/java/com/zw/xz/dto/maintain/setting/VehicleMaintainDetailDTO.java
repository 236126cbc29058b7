/*
 * Carries one element of a maintenance record's items array, together with the record's plate and
 * date.
 */
package com.zw.xz.dto.maintain.setting;

import lombok.Data;

/**
 * 车辆维保明细：维保记录 items 中的一项
 */
@Data
public class VehicleMaintainDetailDTO {
    private String key;

    private String plateNumber;

    private String date;

    private String item;

    private String model;

    private String partNumber;

    private String units;

    private String price;

    /**
     * The quantity is an Integer, while price and amount stay as strings.
     */
    private Integer number;

    /**
     * 金额
     */
    private String count;
}
