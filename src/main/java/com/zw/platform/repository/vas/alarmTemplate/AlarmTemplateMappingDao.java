/*
 * MyBatis mapper for bindings between alarm parameter templates and monitored objects, queried by
 * template or by monitor. It also keeps the directive id of each binding's last parameter
 * delivery.
 */
package com.zw.platform.repository.vas.alarmTemplate;

import com.zw.platform.domain.vas.alram.template.TemplateMappingDO;
import com.zw.platform.domain.vas.alram.template.TemplateMonitorDO;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 报警参数模板与监控对象的绑定
 */
public interface AlarmTemplateMappingDao {
    List<String> listMonitorIdByTemplateId(String templateId);

    void deleteBindInfoByTemplateId(String templateId);

    /**
     * Binds each of the monitor ids to the template in one call and stamps the same creation time
     * and user on every row.
     */
    void addMonitorBindTemplate(@Param("templateId") String templateId,
                                @Param("monitorIds") Collection<String> monitorIds,
                                @Param("createTime") Date createTime,
                                @Param("username") String username);

    /**
     * Removes only the listed monitors' bindings to that template.
     */
    void deleteBindInfo(@Param("templateId") String templateId, @Param("monitorIds") Collection<String> monitorIds);

    /**
     * 记下绑定最近一次下发参数的指令id
     */
    void updateTransmissionInfo(@Param("id") Integer id, @Param("directiveId") String directiveId);

    /**
     * 监控对象绑定的模板(含模板参数)及参数下发状态
     */
    List<TemplateMonitorDO> listMonitorTemplateInfo(@Param("monitorIds") Collection<String> monitorIds);

    /**
     * Deletes, in one call, the bindings given as mapping rows.
     */
    boolean deleteBind(@Param("bindInfos") List<TemplateMappingDO> bindInfos);

    List<TemplateMappingDO> listBindInfoByMonitorId(@Param("monitorIds") Collection<String> monitorIds);

    /**
     * Removes every template binding of the listed monitors.
     */
    void deleteBindTemplateByMonitorId(@Param("monitorIds") Collection<String> monitorIds);
}
