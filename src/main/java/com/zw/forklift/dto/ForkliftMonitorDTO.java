/*
 * Holds a forklift's monitor id and name.
 */
package com.zw.forklift.dto;

import lombok.Data;

/**
 * 叉车
 */
@Data
public class ForkliftMonitorDTO {
    private String id;

    private String name;
}
