/*
 * Spring component that exposes media and file-server settings from properties; getFileFTPUrl
 * builds file URLs from them.
 */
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

    /**
     * 文件(ftp)服务器的访问地址
     */
    @Value("${media.server}")
    private String mediaServer;

    /**
     * 开启 https 时文件经本平台的 /mediaserver 代理访问
     */
    @Value("${media.ssl.enabled:false}")
    private boolean sslEnabled;

    /**
     * 文件服务器上文件的访问地址
     */
    public String getFileFTPUrl(String filePath) {
        // Plain concatenation with no separator added. For example, with SSL on, /a.jpg becomes
        // /mediaserver/a.jpg; otherwise the media.server value is the prefix.
        return (sslEnabled ? "/mediaserver" : mediaServer) + filePath;
    }
}
