/*
 * MyBatis mapper for issued directives: it finds the latest directive of a type, saves one, and
 * updates status either by directive id or by monitor and serial number.
 */
package com.zw.platform.repository.modules;

import com.zw.platform.domain.systems.Directive;

import org.apache.ibatis.annotations.Param;

public interface ParameterDao {
    /**
     * 监控对象最近一次下发的该类型指令，parameterName 为空时不按名称查
     */
    Directive findLastParameterByType(@Param("monitorId") String monitorId,
        @Param("parameterName") String parameterName, @Param("parameterType") String parameterType);

    /**
     * 新增或更新指令(按 id)，下发时间为当前时间
     */
    void saveDirective(Directive directive);

    /**
     * Also stores the serial number the directive was sent under, so that a later reply can be
     * matched to it.
     */
    void updateStatus(@Param("id") String id, @Param("msgSN") Integer msgSN, @Param("status") Integer status);

    /**
     * 终端应答：监控对象最近一次以该流水号下发的指令
     */
    void updateStatusByMsgSN(@Param("msgSN") Integer msgSN, @Param("monitorId") String monitorId,
        @Param("status") Integer status);
}
