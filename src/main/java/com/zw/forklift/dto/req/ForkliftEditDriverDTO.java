/*
 * Edit request: id selects the driver, and name and orgId are the new values.
 */
package com.zw.forklift.dto.req;

import lombok.Data;

/**
 * 修改驾驶员
 */
@Data
public class ForkliftEditDriverDTO {
    private Long id;

    private String name;

    private String orgId;
}
