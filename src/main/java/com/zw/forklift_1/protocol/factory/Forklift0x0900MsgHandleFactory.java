/*
 * Returns the 0x0900 handler bean whose getType equals the requested type, chosen from the
 * Forklift0x0900Handle beans Spring injects.
 */
package com.zw.forklift_1.protocol.factory;

import com.zw.forklift_1.protocol.hanler.permeance.Forklift0x0900Handle;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 0x0900指令业务处理工厂
 */
@Component
public class Forklift0x0900MsgHandleFactory {

    @Autowired
    private List<Forklift0x0900Handle> handleList;

    /**
     * The type-to-handler map is rebuilt on each call. If two handlers report the same type, the
     * first in the list wins. A type with no match returns null.
     */
    public Forklift0x0900Handle getService(Integer type){
        Map<Integer, Forklift0x0900Handle> serviceMap = handleList.stream().collect(Collectors.toMap(Forklift0x0900Handle::getType, Function.identity(), (key1, key2) -> key1));
        return serviceMap.get(type);
    }

}
