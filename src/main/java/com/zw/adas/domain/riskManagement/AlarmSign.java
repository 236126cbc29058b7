package com.zw.adas.domain.riskManagement;

import lombok.Data;

/**
 * 报警标识：终端报警附件信息(0x0C11)中的报警及其附件数量
 */
@Data
public class AlarmSign {
    /**
     * 报警编号
     */
    private String alarmId;

    /**
     * 附件数量
     */
    private Integer count;
}
