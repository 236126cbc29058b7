/*
 * MyBatis mapper for linking monitored objects to fences: it looks up the link id for a monitor
 * and fence, inserts or updates a link, and unbinds a link by its id.
 */
package com.zw.platform.repository.modules;

import com.zw.platform.domain.functionconfig.form.FenceConfigForm;

import org.apache.ibatis.annotations.Param;

public interface FenceConfigDao {
    String getConfigIdByMonitorIdAndFenceId(@Param("monitorId") String monitorId, @Param("fenceId") String fenceId);

    /**
     * 按 id 新增或更新
     */
    boolean addOrUpdateFenceConfig(FenceConfigForm form);

    void unbindFence(String configId);
}
