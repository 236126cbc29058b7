/*
 * Routes a device-input message type to its handler bean. The handlers shown report 0 for driver,
 * 1 for add area, 2 for delete area and 3 for start check.
 */
package com.zw.forklift_1.protocol.factory;

import com.zw.forklift_1.protocol.hanler.input.ForkliftDeviceInputMsgHandle;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 设备上传消息业务处理工厂
 */
@Component
public class ForkliftDeviceInputMsgHandleFactory {

    @Autowired
    private List<ForkliftDeviceInputMsgHandle> inputMsgHandles ;

    /**
     * The map is rebuilt on every call, and the first bean wins when types repeat. An unmatched
     * type yields null, so callers must check the result before use.
     */
    public ForkliftDeviceInputMsgHandle getService(Integer type){
        Map<Integer, ForkliftDeviceInputMsgHandle> serviceMap = inputMsgHandles.stream().collect(Collectors.toMap(ForkliftDeviceInputMsgHandle::getInputType, Function.identity(), (key1, key2) -> key1));
        return serviceMap.get(type);
    }
}
