/*
 * Carries the fields for creating a maintenance item. All of them, including price, arrive as
 * strings.
 */
package com.zw.xz.dto.maintain.items.req;

import lombok.Data;

/**
 * 新增维保项
 */
@Data
public class MaintainItemAddDTO {
    /**
     * 维保项名称，不能重复
     */
    private String item;

    private String model;

    private String partNumber;

    private String units;

    private String price;
}
