/*
 * Writes a directive's status together with the serial number its reply is expected under.
 */
package com.zw.platform.service.core;

import com.zw.platform.domain.core.SendParam;
import com.zw.platform.repository.modules.ParameterDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 已下发指令的状态：记下等待终端应答的流水号和状态，终端应答(ParameterService.updateStatusByMsgSN)时结束
 */
@Service
public class F3SendStatusProcessService {
    @Autowired
    private ParameterDao parameterDao;

    public void updateSendParam(SendParam sendParam, int status) {
        // Both the directive id and that serial number come from the SendParam.
        parameterDao.updateStatus(sendParam.getParamId(), sendParam.getMsgSNACK(), status);
    }
}
