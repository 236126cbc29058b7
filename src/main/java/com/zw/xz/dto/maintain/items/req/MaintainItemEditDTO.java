/*
 * Adds the target item's id to every creation field. Lombok equality also compares the inherited
 * fields.
 */
package com.zw.xz.dto.maintain.items.req;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 修改维保项
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MaintainItemEditDTO extends MaintainItemAddDTO {
    private String id;
}
