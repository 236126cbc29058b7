/*
 * Runnable-style callback that may throw any exception, run and guarded by ControllerTemplate.
 */
package com.zw.talkback.util.common;

@FunctionalInterface
public interface VoidFunction {
    void execute() throws Exception;
}
