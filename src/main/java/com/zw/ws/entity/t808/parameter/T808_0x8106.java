/*
 * Body of the query-terminal-parameters downlink, listing the parameter ids to read and their
 * count.
 */
package com.zw.ws.entity.t808.parameter;

import com.zw.protocol.msg.t808.T808MsgBody;

import java.util.List;

import lombok.Data;

/**
 * 查询指定终端参数(0x8106)，终端以 0x0104 应答
 */
@Data
public class T808_0x8106 implements T808MsgBody {
    private Integer parametersCount;

    private List<Integer> paramIds;
}
