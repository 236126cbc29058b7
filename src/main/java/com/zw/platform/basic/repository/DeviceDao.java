/*
 * Data access for terminals: lookup by id and the list of unbound ones.
 */
package com.zw.platform.basic.repository;

import com.zw.platform.basic.dto.DeviceDTO;

import java.util.List;

public interface DeviceDao {
    DeviceDTO getById(String id);

    /**
     * 有所属组织、未绑定监控对象的终端
     */
    List<DeviceDTO> getUnbind();
}
