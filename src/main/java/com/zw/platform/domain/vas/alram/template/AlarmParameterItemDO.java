package com.zw.platform.domain.vas.alram.template;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * 报警参数模板的参数(模板 paramValue 的 json)
 */
@Data
public class AlarmParameterItemDO {
    /**
     * 报警类型 -> 该报警的设置：pushType 推送方式，param1、param2... 报警参数
     */
    private Map<String, Map<String, String>> alarmParams = new HashMap<>();

    /**
     * 下发终端的参数(0x8103)：参数id(如 0x0055 最高速度，十六进制或十进制) -> 值
     */
    private Map<String, String> deviceParams = new HashMap<>();
}
