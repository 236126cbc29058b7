/*
 * Alarm query: the inherited date range plus filters for monitor ids, alarm type codes and handle
 * status. Lombok equality also compares the superclass fields.
 */
package com.zw.forklift_1.dto.alarm;

import com.zw.common.domain.BaseDateQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 叉车报警查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ForkliftAlarmQuery extends BaseDateQueryBean {
    private Set<String> monitorIds;

    private Set<Integer> alarmTypes;

    /**
     * 处理状态
     */
    private Integer handleStatus;
}
