package com.zw.platform.service.systems;

/**
 * 下发指令的状态
 */
public interface ParameterService {
    /**
     * 终端应答后按流水号更新监控对象的指令状态
     */
    void updateStatusByMsgSN(Integer msgSN, String monitorId, Integer status);
}
