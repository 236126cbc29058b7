/*
 * Prefecture-level division: its code with its province and city names.
 */
package com.zw.platform.basic.dto;

import lombok.Data;

/**
 * 行政区划(地级)
 */
@Data
public class AdministrativeDivisionDTO {
    /**
     * 行政区划代码
     */
    private String divisionsCode;

    private String provinceName;

    private String cityName;
}
