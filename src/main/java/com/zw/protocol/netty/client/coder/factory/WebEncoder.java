/*
 * Writes each Message as a 4-byte length followed by its JSON bytes, the layout WebDecoder reads.
 */
package com.zw.protocol.netty.client.coder.factory;

import com.alibaba.fastjson.JSON;
import com.zw.protocol.msg.Message;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * 帧格式见 WebDecoder
 */
public class WebEncoder extends MessageToByteEncoder<Message> {
    @Override
    protected void encode(ChannelHandlerContext ctx, Message message, ByteBuf out) {
        byte[] json = JSON.toJSONBytes(message);
        // writeInt is big-endian, matching the decoder's default byte order, and the length counts
        // only the JSON bytes.
        out.writeInt(json.length);
        out.writeBytes(json);
    }
}
