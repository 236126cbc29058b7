package com.zw.forklift_1.protocol.hanler.input;

import com.alibaba.fastjson.JSONObject;

/**
 * @Description 设备上传消息解析接口
 */
public interface ForkliftDeviceInputMsgHandle {

    /**
     * 返回消息类型
     * @return 消息类型
     */
    int getInputType();

    /**
     * 业务处理
     * {@link ForkliftDriverInputMsgHandle, ForkliftWorkAreaAddMsgHandle, ForkliftStartInspectionMsgHandle}
     * @param monitorId
     * @param msgBody
     */
    void businessProcess(String monitorId, JSONObject msgBody);
}
