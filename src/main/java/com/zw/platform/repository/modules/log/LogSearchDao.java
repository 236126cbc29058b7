package com.zw.platform.repository.modules.log;

import org.apache.ibatis.annotations.Param;

public interface LogSearchDao {
    void addLog(@Param("id") String id, @Param("ipAddress") String ipAddress, @Param("username") String username,
        @Param("message") String message, @Param("logSource") String logSource, @Param("module") String module,
        @Param("brand") String brand);
}
