/*
 * Stores the rows of an import, with their error messages, in Redis under an expiring key.
 */
package com.zw.platform.util.excel;

import com.alibaba.fastjson.JSON;
import com.zw.common.SystemHelper;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.util.imports.ImportErrorData;
import com.zw.platform.util.imports.lock.ImportModule;

import java.util.List;

/**
 * 导入的错误数据
 */
public class ImportErrorUtil {
    /**
     * 错误数据保留 1 小时
     */
    private static final int EXPIRE_SECONDS = 3600;

    /**
     * 当前用户本次导入的数据(带错误信息)存入缓存，覆盖上一次的
     */
    public static void putDataToRedis(List<? extends ImportErrorData> dataList, ImportModule module) {
        // The key joins the current username and the module name, so each user keeps one entry per
        // module, holding the whole list as one JSON string.
        RedisHelper.setStringEx(RedisKeyEnum.IMPORT_ERROR_DATA.of(SystemHelper.getCurrentUsername(), module.name()),
            JSON.toJSONString(dataList), EXPIRE_SECONDS);
    }
}
