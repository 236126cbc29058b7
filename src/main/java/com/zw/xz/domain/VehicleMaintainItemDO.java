/*
 * Holds one entry of the maintenance item catalogue, whose price is kept as a string.
 */
package com.zw.xz.domain;

import java.util.UUID;

import lombok.Data;

/**
 * 维保项
 */
@Data
public class VehicleMaintainItemDO {
    /**
     * A fresh random UUID string is assigned at construction unless the setter later overwrites
     * it.
     */
    private String id = UUID.randomUUID().toString();

    /**
     * 维保项名称
     */
    private String item;

    /**
     * 规格型号
     */
    private String model;

    private String partNumber;

    private String units;

    /**
     * 单价
     */
    private String price;

    /**
     * Stored as a string, so it is never parsed into a time type here.
     */
    private String createDataTime;

    private String createDataUsername;

    private String updateDataUsername;
}
