/*
 * Lets the key enums build concrete keys. of formats the pattern with the arguments and keeps the
 * database index, and ofs builds one key per element of a collection.
 */
package com.zw.platform.basic.constant;

import com.zw.platform.basic.core.RedisKey;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * redis key 模板：pattern 按参数格式化成 key，dbIndex 为 key 所在的库
 */
public interface RedisKeysConvert {
    String getPattern();

    int getDbIndex();

    default RedisKey of(Object... args) {
        // The id joins the arguments with _. For example, of("u1", "vehicle") on
        // import_error_%s_%s gives key import_error_u1_vehicle and id u1_vehicle. Too few
        // arguments make String.format throw.
        return new RedisKey(String.format(getPattern(), args), getDbIndex(),
            Arrays.stream(args).map(String::valueOf).collect(Collectors.joining("_")));
    }

    default List<RedisKey> ofs(Collection<?> args) {
        // Each element is passed as one argument, so this works only for single-placeholder
        // patterns.
        return args.stream().map(this::of).collect(Collectors.toList());
    }
}
