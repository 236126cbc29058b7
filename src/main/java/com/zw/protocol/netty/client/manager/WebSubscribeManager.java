/*
 * Process-wide singleton holding the live access-server channels. WebClientHandler adds each
 * channel once it connects, and callers broadcast an 808 downlink through every connected server
 * by wrapping it in a Message whose descriptor names the message id and target device.
 */
package com.zw.protocol.netty.client.manager;

import com.zw.common.utils.ConstantUtil;
import com.zw.protocol.msg.Message;
import com.zw.protocol.msg.MsgDesc;
import com.zw.protocol.msg.t808.T808Message;

import io.netty.channel.Channel;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.util.concurrent.GlobalEventExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 与接入服务器的连接，下发终端消息经由它们
 */
public class WebSubscribeManager {
    private static final Logger log = LoggerFactory.getLogger(WebSubscribeManager.class);

    private static final WebSubscribeManager INSTANCE = new WebSubscribeManager();

    /**
     * 已连接的接入服务器，断开的自动移除
     */
    private final ChannelGroup channels = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);

    public static WebSubscribeManager getInstance() {
        return INSTANCE;
    }

    public void addChannel(Channel channel) {
        channels.add(channel);
    }

    /**
     * 经所有接入服务器下发给终端 deviceId
     */
    public void sendMsgToAll(T808Message msg, int msgId, String deviceId) {
        // With no connected server the message is dropped after a warning; msgId 33029 is logged
        // as "0x8105".
        if (channels.isEmpty()) {
            log.warn("未连接接入服务器，消息 0x{} 未能下发给终端 {}", Integer.toHexString(msgId), deviceId);
            return;
        }
        MsgDesc desc = new MsgDesc();
        desc.setMsgID(msgId);
        // The monitorId of the descriptor is left unset.
        desc.setMessageType(ConstantUtil.MSG_TYPE_GENERAL_PROTOCOL);
        desc.setDeviceId(deviceId);
        // Writes the same Message to every channel in the group; the returned group future is not
        // awaited, so this returns before the writes finish.
        channels.writeAndFlush(new Message(desc, msg));
    }
}
