package com.zw.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zw.common.utils.ConstantUtil;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisKey;
import com.zw.protocol.msg.Message;
import com.zw.protocol.msg.MsgDesc;
import com.zw.protocol.netty.client.coder.factory.WebDecoder;
import com.zw.protocol.netty.client.coder.factory.WebEncoder;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Stand-in for the device access server (终端接入服务器) and the terminals behind it, which are not part of this
 * project. The program connects to its TCP port (WebClientStart); both ends speak the project's own frame format
 * (WebEncoder / WebDecoder: a 4-byte length, then a Message as JSON). Playing the terminals, it:
 * - keeps every downlink and lists them at GET /received as {deviceId, mobile, msgID, msgSN, msgBody};
 * - answers each downlink with a general answer 0x0001 (msgSNACK = the downlink's msgSN, result 0), and a 0x8300
 *   text also with a 0x0900 pass-through of type 0xF5 whose dataValue "S50*0#" is the terminal's success answer,
 *   and a 0x8900 carrying a driver's face feature (sensorDatas[0].data) also with a 0x0900 of type 0xFD, result 0;
 * - sends, on POST /uplink {"mobile": SIM number, "msgID": 3089 or "0x0C11", "msgBody": {...}}, that uplink to
 *   the program as the terminal with that SIM number.
 * As the access server does, it finds a terminal's device and monitor ids by its SIM number in the program's
 * bind cache in Redis (the <monitorId>_monitor_info hashes, db 1).
 */
public class AccessServerStub {
    private final int tcpPort;

    private final HttpServer http;

    private final JedisPool redis;

    private final ChannelGroup clients = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);

    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    private final AtomicInteger serialNumber = new AtomicInteger();

    private EventLoopGroup group;

    public AccessServerStub(int tcpPort, int httpPort, String redisHost, int redisPort) throws IOException {
        this.tcpPort = tcpPort;
        this.redis = new JedisPool(redisHost, redisPort);
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/received",
            exchange -> TzSmartPlatformStub.answer(exchange, JSON.toJSONString(received)));
        http.createContext("/uplink", this::uplink);
    }

    public void start() throws InterruptedException {
        group = new NioEventLoopGroup(1);
        new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
            .childHandler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel channel) {
                    channel.pipeline().addLast(new WebDecoder(), new WebEncoder(), new Terminals());
                }
            }).bind("127.0.0.1", tcpPort).sync();
        http.start();
    }

    public void stop() {
        http.stop(0);
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
        redis.close();
    }

    public boolean isConnected() {
        return !clients.isEmpty();
    }

    /**
     * 收到的下发消息 {deviceId, mobile, msgID, msgSN, msgBody}
     */
    public List<JSONObject> getReceived(int msgId) {
        return received.stream().filter(msg -> msg.getIntValue("msgID") == msgId).collect(Collectors.toList());
    }

    private class Terminals extends SimpleChannelInboundHandler<Message> {
        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            clients.add(ctx.channel());
            System.out.println("Access server stand-in: program connected from " + ctx.channel().remoteAddress());
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Message message) {
            JSONObject data = (JSONObject) message.getData();
            JSONObject head = data.getJSONObject("msgHead");
            JSONObject downlink = new JSONObject(true);
            downlink.put("deviceId", message.getDesc().getDeviceId());
            downlink.put("mobile", head.getString("mobile"));
            downlink.put("msgID", head.getInteger("msgID"));
            downlink.put("msgSN", head.getInteger("msgSN"));
            downlink.put("msgBody", data.get("msgBody"));
            received.add(downlink);
            System.out.println("Access server stand-in received " + downlink.toJSONString());
            JSONObject generalAnswer = new JSONObject();
            generalAnswer.put("msgSNACK", head.getInteger("msgSN"));
            generalAnswer.put("msgID", head.getInteger("msgID"));
            generalAnswer.put("result", 0);
            send(ctx.channel(), head.getString("mobile"), 0x0001, generalAnswer);
            if (head.getIntValue("msgID") == 0x8300) {
                JSONObject reply = new JSONObject();
                reply.put("type", 0xF5);
                reply.put("ackMSN", head.getInteger("msgSN"));
                reply.put("dataValue", "S50*0#");
                send(ctx.channel(), head.getString("mobile"), 0x0900, reply);
            }
            JSONArray sensorDatas = head.getIntValue("msgID") == 0x8900
                ? data.getJSONObject("msgBody").getJSONArray("sensorDatas") : null;
            if (sensorDatas != null && !sensorDatas.isEmpty() && sensorDatas.getJSONObject(0).containsKey("data")) {
                JSONObject reply = new JSONObject();
                reply.put("type", 0xFD);
                reply.put("ackMSN", head.getInteger("msgSN"));
                reply.put("result", 0);
                send(ctx.channel(), head.getString("mobile"), 0x0900, reply);
            }
        }
    }

    private void uplink(HttpExchange exchange) throws IOException {
        JSONObject uplink = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String mobile = uplink.getString("mobile");
        if (!clients.isEmpty() && send(null, mobile, Integer.decode(uplink.getString("msgID")),
            uplink.getJSONObject("msgBody"))) {
            TzSmartPlatformStub.answer(exchange, "{\"success\":true}");
        } else {
            TzSmartPlatformStub.answer(exchange, 400, "{\"success\":false,\"msg\":\"program not connected or no terminal bound to SIM "
                + mobile + "\"}");
        }
    }

    /**
     * 以 SIM 卡号为 mobile 的终端身份发送上行消息，channel 为 null 时发给所有连接
     */
    private boolean send(Channel channel, String mobile, int msgId, JSONObject body) {
        String[] terminal = findTerminal(mobile);
        if (terminal == null) {
            return false;
        }
        MsgDesc desc = new MsgDesc();
        desc.setMsgID(msgId);
        desc.setMessageType(ConstantUtil.MSG_TYPE_GENERAL_PROTOCOL);
        desc.setMonitorId(terminal[0]);
        desc.setDeviceId(terminal[1]);
        JSONObject head = new JSONObject();
        head.put("msgID", msgId);
        head.put("msgSN", serialNumber.incrementAndGet() & 0xFFFF);
        head.put("mobile", mobile);
        JSONObject data = new JSONObject();
        data.put("msgHead", head);
        data.put("msgBody", body);
        Message message = new Message(desc, data);
        if (channel == null) {
            clients.writeAndFlush(message);
        } else {
            channel.writeAndFlush(message);
        }
        return true;
    }

    /**
     * 绑定该 SIM 卡的 {监控对象id, 终端id}
     */
    private String[] findTerminal(String mobile) {
        try (Jedis jedis = redis.getResource()) {
            RedisKey monitorInfo = RedisKeyEnum.MONITOR_INFO.of("*");
            jedis.select(monitorInfo.getDbIndex());
            for (String key : jedis.keys(monitorInfo.get())) {
                List<String> info = jedis.hmget(key, "simCardNumber", "id", "deviceId");
                if (mobile != null && mobile.equals(info.get(0))) {
                    return new String[] {info.get(1), info.get(2)};
                }
            }
        }
        return null;
    }
}
