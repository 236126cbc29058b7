package com.zw.common;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * FastDFS 文件服务器
 */
@Component
public class FastDFSClient {
    /**
     * 文件服务器的 web 访问地址
     */
    @Value("${fdfs.web.server.url}")
    private String webServerUrl;

    /**
     * @param path 文件在服务器上的路径，如 group1/M00/00/00/xxx.jpg
     * @return 文件的访问地址
     */
    public String getAccessUrl(String path) {
        // Exactly one slash joins the parts: 'srv' plus '/group1/x.jpg' gives 'srv/group1/x.jpg'.
        return StringUtils.appendIfMissing(webServerUrl, "/") + StringUtils.removeStart(path, "/");
    }
}
