/*
 * Describes a work area tied to a forklift: the fence's name and type, an alarm setting, and the
 * time and state of both sending and unbinding; both times bind from yyyy-MM-dd HH:mm:ss text.
 */
package com.zw.forklift_1.dto.workarea;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;
import org.springframework.format.annotation.DateTimeFormat;

@Getter
@Setter
public class ForkliftWorkAreaDTO {
    private String areaId;
    private Integer platformAlarm;
    private String fenceName;
    private String fenceType;
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime sendTime;
    private Integer sendState;
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime unbindTime;
    private Integer unbindState;
}
