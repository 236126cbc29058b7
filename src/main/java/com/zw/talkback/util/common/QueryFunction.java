/*
 * Supplier-style callback that may throw any exception, so ControllerTemplate can run and guard
 * it.
 */
package com.zw.talkback.util.common;

@FunctionalInterface
public interface QueryFunction<T> {
    T execute() throws Exception;
}
