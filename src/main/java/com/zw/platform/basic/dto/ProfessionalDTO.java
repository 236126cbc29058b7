/*
 * Holds a driver's id, name, organization id and phone as cached.
 */
package com.zw.platform.basic.dto;

import lombok.Data;

/**
 * 从业人员(驾驶员)信息，即从业人员信息缓存的内容
 */
@Data
public class ProfessionalDTO {
    private String id;

    private String name;

    private String orgId;

    private String phone;
}
