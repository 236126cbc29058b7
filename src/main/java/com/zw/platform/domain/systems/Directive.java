package com.zw.platform.domain.systems;

import java.util.Date;

import lombok.Data;

/**
 * 下发给终端的指令及其状态
 */
@Data
public class Directive {
    private String id;

    private String monitorId;

    /**
     * 指令名称(监控对象id + 指令类型)
     */
    private String parameterName;

    private String parameterType;

    /**
     * 下发的流水号
     */
    private Integer msgSN;

    /**
     * 状态：0 成功，1 失败，2 消息有误，3 不支持(终端通用应答结果)，4 下发中，5 终端离线未下发，7 等待终端应答
     */
    private Integer status;

    private Date downTime;
}
