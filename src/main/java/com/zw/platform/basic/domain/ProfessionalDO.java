/*
 * Minimal professional record with only an id and a name.
 */
package com.zw.platform.basic.domain;

import lombok.Data;

/**
 * 从业人员(驾驶员)
 */
@Data
public class ProfessionalDO {
    private String id;

    private String name;
}
