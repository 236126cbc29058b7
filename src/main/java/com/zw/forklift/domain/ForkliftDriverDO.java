/*
 * Lombok data class for a driver: name, identity number, organization, and the creating and
 * updating usernames.
 */
package com.zw.forklift.domain;

import lombok.Data;

/**
 * 叉车监控移动端(小程序)的驾驶员
 */
@Data
public class ForkliftDriverDO {
    private Long id;

    private String name;

    private String identityCard;

    private String orgId;

    private String createDataUsername;

    private String updateDataUsername;
}
