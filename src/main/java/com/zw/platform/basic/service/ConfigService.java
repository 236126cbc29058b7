/*
 * Contract for removing monitor bindings by config id, with success reported in a map.
 */
package com.zw.platform.basic.service;

import java.util.Collection;
import java.util.Map;

public interface ConfigService {
    /**
     * 解除绑定
     *
     * @return success：是否成功
     */
    Map<String, Object> unbind(Collection<String> configIds);
}
