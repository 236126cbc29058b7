/*
 * Data carrier pairing a vehicle category id with its category text.
 */
package com.zw.app.dto;

import lombok.Data;

@Data
public class AppVehicleCategoryListDTO {

    private String id;

    private String category;
}
