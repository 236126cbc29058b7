package com.zw.platform.basic.core;

import lombok.Getter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 平台配置项
 */
@Getter
@Component
public class ConfigHelper {
    /**
     * 平台多媒体文件的本地存储目录
     */
    @Value("${platform.media.path}")
    private String platformMediaPath;

    /**
     * 平台多媒体文件的访问地址前缀
     */
    @Value("${platform.media.call.path}")
    private String platformMediaCallPath;
}
