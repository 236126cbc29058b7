/*
 * Contract for looking up a terminal by its id.
 */
package com.zw.platform.basic.service;

import com.zw.platform.basic.dto.DeviceDTO;

public interface DeviceService {
    /**
     * @return 终端不存在时返回 null
     */
    DeviceDTO findById(String id);
}
