/*
 * Reads and records terminal directives through ParameterDao, keyed by monitor, parameter name and
 * parameter type. The id from getLastSendParamID can be passed back to updateParameterStatus to
 * save under the same id.
 */
package com.zw.platform.util;

import com.zw.platform.domain.systems.Directive;
import com.zw.platform.repository.modules.ParameterDao;

import java.util.Objects;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 下发指令的记录
 */
@Component
public class SendHelper {
    @Autowired
    private ParameterDao parameterDao;

    /**
     * @return 监控对象最近一次下发的该类型指令的 id，没有时为 null
     */
    public String getLastSendParamID(String monitorId, String parameterName, String parameterType) {
        Directive directive = parameterDao.findLastParameterByType(monitorId, parameterName, parameterType);
        // A missing directive yields null, which updateParameterStatus treats like a blank id.
        return Objects.isNull(directive) ? null : directive.getId();
    }

    /**
     * 记录一次下发：paramId 为空时新建指令
     *
     * @return 指令id
     */
    public String updateParameterStatus(String paramId, int msgSN, int status, String monitorId, String parameterType,
        String parameterName) {
        Directive directive = new Directive();
        // A null or blank paramId gets a fresh random UUID; otherwise the given id is saved with
        // the new serial number and status.
        directive.setId(StringUtils.isBlank(paramId) ? UUID.randomUUID().toString() : paramId);
        directive.setMonitorId(monitorId);
        directive.setParameterName(parameterName);
        directive.setParameterType(parameterType);
        directive.setMsgSN(msgSN);
        directive.setStatus(status);
        parameterDao.saveDirective(directive);
        return directive.getId();
    }
}
