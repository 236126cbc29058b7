package com.zw.forklift_1.common;

/**
 * Runs with the command serial number before sending. It may throw any checked exception.
 */
@FunctionalInterface
public interface SendBeforeFunction {
    /**
     * 执行发送前的操作
     * @param msgSn 指令流水号
     */
    void execute(Integer msgSn) throws Exception;
}
