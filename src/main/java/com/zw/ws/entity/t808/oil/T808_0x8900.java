/*
 * Generic body of the pass-through downlink: a type code, a count and a list of items of the
 * caller's chosen type.
 */
package com.zw.ws.entity.t808.oil;

import com.zw.protocol.msg.t808.T808MsgBody;

import java.util.List;

import lombok.Data;

/**
 * 数据下行透传(0x8900)
 */
@Data
public class T808_0x8900<T> implements T808MsgBody {
    /**
     * 透传消息类型
     */
    private Integer type;

    private Integer sum;

    private List<T> sensorDatas;
}
