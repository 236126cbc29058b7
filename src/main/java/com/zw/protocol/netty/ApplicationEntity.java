/*
 * Host and port of a remote service; ClientToAccessServer builds its connect address from them.
 */
package com.zw.protocol.netty;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 服务地址
 */
@Data
@AllArgsConstructor
public class ApplicationEntity {
    private String host;

    private int port;
}
