/*
 * Splits the access-server byte stream into length-prefixed frames and parses each frame's UTF-8
 * JSON into a Message.
 */
package com.zw.protocol.netty.client.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.protocol.msg.Message;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.charset.StandardCharsets;

/**
 * 与接入服务器之间的帧：4 字节长度(大端) + 该长度的 UTF-8 JSON(Message)
 */
public class WebDecoder extends LengthFieldBasedFrameDecoder {
    private static final int MAX_FRAME_LENGTH = 16 * 1024 * 1024;

    public WebDecoder() {
        // Length field at offset 0, 4 bytes long, no adjustment, and those 4 bytes stripped, so a
        // prefix of 12 yields a 12-byte frame holding only JSON; longer frames than 16 MiB are
        // rejected.
        super(MAX_FRAME_LENGTH, 0, 4, 0, 4);
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        ByteBuf frame = (ByteBuf) super.decode(ctx, in);
        if (frame == null) {
            return null;
        }
        try {
            return JSON.parseObject(frame.toString(StandardCharsets.UTF_8), Message.class);
        } finally {
            // The frame is a retained slice owned by this method, so it is released even when
            // parsing throws.
            frame.release();
        }
    }
}
