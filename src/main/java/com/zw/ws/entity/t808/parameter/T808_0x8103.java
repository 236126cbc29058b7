/*
 * Body of the set-terminal-parameters downlink: a count plus id/value pairs, each value held as a
 * string.
 */
package com.zw.ws.entity.t808.parameter;

import com.zw.protocol.msg.t808.T808MsgBody;

import java.util.List;

import lombok.Data;

/**
 * 设置终端参数(0x8103)
 */
@Data
public class T808_0x8103 implements T808MsgBody {
    private Integer parametersCount;

    private List<ParamItem> paramItems;

    /**
     * 参数项：参数id、参数值
     */
    @Data
    public static class ParamItem {
        private Integer id;

        private String value;
    }
}
