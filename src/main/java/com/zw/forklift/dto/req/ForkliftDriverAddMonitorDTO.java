/*
 * A request to add a vehicle for a driver, holding an id and a vehicle id, with accessors
 * generated by Lombok's @Data.
 */
package com.zw.forklift.dto.req;

import lombok.Data;

@Data
public class ForkliftDriverAddMonitorDTO {
    private Long id;
    private String monitorId;

}
