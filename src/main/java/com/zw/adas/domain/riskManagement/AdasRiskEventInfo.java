/*
 * Risk event holder; emptyInfo returns a fresh blank instance on each call.
 */
package com.zw.adas.domain.riskManagement;

/**
 * 报警附件所属的风险事件，附件上传前为空
 */
public class AdasRiskEventInfo {
    public static AdasRiskEventInfo emptyInfo() {
        return new AdasRiskEventInfo();
    }
}
