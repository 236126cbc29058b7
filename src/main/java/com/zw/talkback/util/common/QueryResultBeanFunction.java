/*
 * Callback that builds its own JsonResultBean and may throw, for ControllerTemplate to guard.
 */
package com.zw.talkback.util.common;

import com.zw.common.domain.JsonResultBean;

@FunctionalInterface
public interface QueryResultBeanFunction {
    JsonResultBean execute() throws Exception;
}
