/*
 * Request body for adding a driver. Only the name is checked by validation.
 */
package com.zw.forklift.dto.req;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 新增驾驶员：驾驶员在车辆上录入指纹，并与该车辆绑定
 */
@Data
public class ForkliftAddDriverDTO {
    @NotBlank(message = "驾驶员姓名不能为空")
    private String name;

    private String identityCard;

    private String orgId;

    private String monitorId;
}
