/*
 * Adds the id of the record to edit to all creation fields, and equality includes the inherited
 * fields.
 */
package com.zw.xz.dto.maintain.setting.req;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 修改车辆维保记录(类型不能修改)
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VehicleMaintainEditDTO extends VehicleMaintainAddDTO {
    private String id;
}
