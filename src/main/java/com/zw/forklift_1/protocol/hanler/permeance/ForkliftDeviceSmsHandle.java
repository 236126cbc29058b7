/*
 * Handles type 0xF5 replies to device-issued SMS: it parses the message data as JSON, drops bodies
 * whose dataValue is absent or doesn't start with S, and hands CurrencyAnswerReplyWaiter a result
 * keyed by the head's mobile and the body's ackMSN. The result is the number after S50* in the
 * text before the first #, or 3 when that part can't be read.
 */
package com.zw.forklift_1.protocol.hanler.permeance;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Splitter;
import com.zw.forklift.cache.CurrencyAnswerReplyWaiter;
import com.zw.protocol.msg.Message;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * <p> 设备下发，短信回复 </p >
 */
@Component
public class ForkliftDeviceSmsHandle implements Forklift0x0900Handle {
    @Override
    public int getType() {
        return 0xF5;
    }

    @Override
    public void businessProcess(Message message) {
        JSONObject data = JSON.parseObject(message.getData().toString());
        JSONObject body = data.getJSONObject("msgBody");

        if (!body.containsKey("dataValue") || !body.getString("dataValue").startsWith("S")) {
            return;
        }

        JSONObject messageHead = data.getJSONObject("msgHead");
        int msgSNACK = body.getIntValue("ackMSN");
        String mobile = messageHead.getString("mobile");
        String context = body.getString("dataValue");
        // For a dataValue of S50*0#x the head taken here is S50*0.
        String paramHead = Splitter.on('#').split(context).iterator().next();

        // 匹配到短信code,通知等待中的应答
        CurrencyAnswerReplyWaiter.replyReceived(mobile, msgSNACK, getS50Result(paramHead));
    }

    private Integer getS50Result(String paramHead) {
        try {
            Iterator<String> iteratorHead = Splitter.on('*').split(paramHead).iterator();
            if (!"S50".equals(iteratorHead.next())) {
                return 3;
            }

            String param = iteratorHead.next();
            if (StringUtils.isBlank(param)) {
                return 3;
            }

            // S50*0 gives 0; S50 alone runs out of parts, S50*abc fails to parse, S50* is blank,
            // and each of these gives 3.
            return Integer.parseInt(param);
        } catch (NumberFormatException | NoSuchElementException e) {
            return 3;
        }
    }
}
