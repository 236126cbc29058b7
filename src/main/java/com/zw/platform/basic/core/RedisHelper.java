package com.zw.platform.basic.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.params.SetParams;

/**
 * redis 静态操作入口：每个 key 在自己的库(dbIndex)中读写
 */
@Component
public class RedisHelper {
    /**
     * Static so callers need no injection. It stays null until init runs, so any call before the
     * bean is set up fails.
     */
    private static JedisPool pool;

    @Value("${redis.host:127.0.0.1}")
    private String host;

    @Value("${redis.port:6379}")
    private int port;

    /**
     * Uses the default pool settings; only host and port are configurable.
     */
    @PostConstruct
    public void init() {
        pool = new JedisPool(new JedisPoolConfig(), host, port);
    }

    /**
     * Calls made after this fail, because the pool is closed.
     */
    @PreDestroy
    public void destroy() {
        pool.close();
    }

    /**
     * A pooled connection keeps whatever db it last selected, so every call selects its db first.
     * Try-with-resources returns the connection even when the action throws.
     */
    private static <T> T execute(int dbIndex, Function<Jedis, T> action) {
        try (Jedis jedis = pool.getResource()) {
            jedis.select(dbIndex);
            return action.apply(jedis);
        }
    }

    /**
     * The TreeMap runs the dbs in ascending order; each db is handled in one command.
     */
    private static Map<Integer, List<RedisKey>> groupByDb(Collection<RedisKey> keys) {
        return keys.stream().collect(Collectors.groupingBy(RedisKey::getDbIndex, TreeMap::new, Collectors.toList()));
    }

    private static String[] toArray(Collection<RedisKey> keys) {
        return keys.stream().map(RedisKey::get).toArray(String[]::new);
    }

    /**
     * 按模式扫描 key 名
     */
    private static List<String> scan(Jedis jedis, String pattern) {
        // SCAN can return the same key more than once, so the list may hold duplicates.
        List<String> keys = new ArrayList<>();
        // count is a hint for the batch size of each call, not a limit on the result.
        ScanParams params = new ScanParams().match(pattern).count(1000);
        String cursor = ScanParams.SCAN_POINTER_START;
        // Loops until the server hands back the start cursor "0", which marks a full pass.
        do {
            ScanResult<String> result = jedis.scan(cursor, params);
            keys.addAll(result.getResult());
            cursor = result.getCursor();
        } while (!ScanParams.SCAN_POINTER_START.equals(cursor));
        return keys;
    }

    /**
     * Checks only existence; the key's type and value are ignored.
     */
    public static boolean isContainsKey(RedisKey key) {
        return execute(key.getDbIndex(), jedis -> jedis.exists(key.get()));
    }

    /**
     * key 不存在时设值并设置过期时间(秒)，用作锁
     *
     * @return 是否设置成功
     */
    public static boolean setStringNxAndExpire(RedisKey key, String value, int seconds) {
        // Redis answers "OK" only when the key was absent. The expiry frees a lock whose holder
        // never deletes it.
        return execute(key.getDbIndex(),
            jedis -> "OK".equals(jedis.set(key.get(), value, SetParams.setParams().nx().ex(seconds))));
    }

    /**
     * Returns null when the key or the field is missing.
     */
    public static String hget(RedisKey key, String field) {
        return execute(key.getDbIndex(), jedis -> jedis.hget(key.get(), field));
    }

    public static List<String> hvals(RedisKey key) {
        return execute(key.getDbIndex(), jedis -> jedis.hvals(key.get()));
    }

    public static Set<String> hkeys(RedisKey key) {
        return execute(key.getDbIndex(), jedis -> jedis.hkeys(key.get()));
    }

    public static void hdel(RedisKey key, String... fields) {
        execute(key.getDbIndex(), jedis -> jedis.hdel(key.get(), fields));
    }

    public static void hdel(RedisKey key, Collection<String> fields) {
        hdel(key, fields.toArray(new String[0]));
    }

    /**
     * LPUSH puts the value first, which keeps the sort lists newest first.
     */
    public static void addToListTop(RedisKey key, String value) {
        execute(key.getDbIndex(), jedis -> jedis.lpush(key.get(), value));
    }

    /**
     * A count of 0 removes every occurrence, not just the first.
     */
    public static void removeFromList(RedisKey key, String value) {
        execute(key.getDbIndex(), jedis -> jedis.lrem(key.get(), 0, value));
    }

    /**
     * 多个 set 的并集
     */
    public static Set<String> batchGetSet(Collection<RedisKey> keys) {
        // One round trip per key; missing keys add nothing to the union.
        Set<String> result = new HashSet<>();
        keys.forEach(key -> result.addAll(getSet(key)));
        return result;
    }

    /**
     * 多个 set：key 的参数(如组织id) -> set
     */
    public static Map<String, Set<String>> batchGetSetReturnMap(Collection<RedisKey> keys) {
        // Keyed by the key's id, so two keys with the same arguments overwrite each other.
        Map<String, Set<String>> result = new HashMap<>();
        keys.forEach(key -> result.put(key.getId(), getSet(key)));
        return result;
    }

    /**
     * 多个 set：key 的参数 -> set，retain 不为空时只保留其中的成员
     */
    public static Map<String, Set<String>> getMapSet(Collection<RedisKey> keys, Collection<String> retain) {
        // A null retain keeps every member, while an empty retain empties every set.
        Map<String, Set<String>> result = batchGetSetReturnMap(keys);
        if (Objects.nonNull(retain)) {
            result.values().forEach(set -> set.retainAll(retain));
        }
        return result;
    }

    public static String getString(RedisKey key) {
        return execute(key.getDbIndex(), jedis -> jedis.get(key.get()));
    }

    public static void setString(RedisKey key, String value) {
        execute(key.getDbIndex(), jedis -> jedis.set(key.get(), value));
    }

    public static List<String> getList(RedisKey key) {
        return execute(key.getDbIndex(), jedis -> jedis.lrange(key.get(), 0, -1));
    }

    public static Set<String> getSet(RedisKey key) {
        return execute(key.getDbIndex(), jedis -> jedis.smembers(key.get()));
    }

    public static void addToSet(RedisKey key, Collection<String> values) {
        // SADD needs at least one member, so an empty collection sends nothing.
        if (values.isEmpty()) {
            return;
        }
        execute(key.getDbIndex(), jedis -> jedis.sadd(key.get(), values.toArray(new String[0])));
    }

    public static void removeFromSet(RedisKey key, String value) {
        execute(key.getDbIndex(), jedis -> jedis.srem(key.get(), value));
    }

    /**
     * 空值的字段不写入
     */
    public static void addToHash(RedisKey key, Map<String, String> values) {
        // Works on a copy so the caller's map keeps its null entries.
        Map<String, String> nonNullValues = new HashMap<>(values);
        nonNullValues.values().removeIf(Objects::isNull);
        // HSET needs at least one field, so an all-null map writes nothing.
        if (nonNullValues.isEmpty()) {
            return;
        }
        execute(key.getDbIndex(), jedis -> jedis.hset(key.get(), nonNullValues));
    }

    /**
     * No null guard here, unlike the map overload.
     */
    public static void addToHash(RedisKey key, String field, String value) {
        execute(key.getDbIndex(), jedis -> jedis.hset(key.get(), field, value));
    }

    /**
     * Each entry uses its own connection and command.
     */
    public static void batchAddToHash(Map<RedisKey, Map<String, String>> values) {
        values.forEach(RedisHelper::addToHash);
    }

    /**
     * A missing key gives an empty map.
     */
    public static Map<String, String> getHashMap(RedisKey key) {
        return execute(key.getDbIndex(), jedis -> jedis.hgetAll(key.get()));
    }

    public static Map<String, String> getHashMap(RedisKey key, String... fields) {
        return getHashMap(key, Arrays.asList(fields));
    }

    /**
     * 取 hash 中指定字段，只返回有值的字段
     */
    public static Map<String, String> getHashMap(RedisKey key, Collection<String> fields) {
        Map<String, String> result = new HashMap<>();
        // HMGET needs at least one field, so no call is made for an empty list.
        if (fields.isEmpty()) {
            return result;
        }
        String[] fieldArray = fields.toArray(new String[0]);
        List<String> values = execute(key.getDbIndex(), jedis -> jedis.hmget(key.get(), fieldArray));
        // HMGET returns values in field order, with null for missing fields; nulls are left out.
        for (int i = 0; i < fieldArray.length; i++) {
            if (Objects.nonNull(values.get(i))) {
                result.put(fieldArray[i], values.get(i));
            }
        }
        return result;
    }

    /**
     * 批量取 hash 中指定字段，不存在的 key 不返回
     */
    public static List<Map<String, String>> batchGetHashMap(Collection<RedisKey> keys, Collection<String> fields) {
        // Missing keys are dropped, so the list can be shorter than keys and is not index-aligned
        // with them.
        return keys.stream().map(key -> getHashMap(key, fields)).filter(map -> !map.isEmpty())
            .collect(Collectors.toList());
    }

    /**
     * 批量取 hash 中一个字段的值，没有的不返回
     */
    public static List<String> batchGetHashMap(Collection<RedisKey> keys, String field) {
        // Not index-aligned with keys, because missing values are dropped.
        return keys.stream().map(key -> hget(key, field)).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * 批量取 hash 中的两个字段：keyField 的值 -> valueField 的值
     */
    public static Map<String, String> batchGetHashMap(Collection<RedisKey> keys, String keyField, String valueField) {
        // A hash with keyField but no valueField maps to null. For example, a key with id "m1" and
        // no name gives "m1" -> null.
        Map<String, String> result = new HashMap<>();
        batchGetHashMap(keys, keyField, new String[] {valueField})
            .forEach((key, values) -> result.put(key, values.get(valueField)));
        return result;
    }

    /**
     * 批量取 hash 中指定字段：keyField 的值 -> 各字段(含 keyField)
     */
    public static Map<String, Map<String, String>> batchGetHashMap(Collection<RedisKey> keys, String keyField,
        String... fields) {
        // keyField is fetched along with the fields so the result can be keyed by it. Hashes
        // without it are skipped. Equal keyField values overwrite, so the last one wins.
        Map<String, Map<String, String>> result = new HashMap<>();
        List<String> allFields = new ArrayList<>(Arrays.asList(fields));
        allFields.add(keyField);
        for (RedisKey key : keys) {
            Map<String, String> values = getHashMap(key, allFields);
            if (Objects.nonNull(values.get(keyField))) {
                result.put(values.get(keyField), values);
            }
        }
        return result;
    }

    /**
     * Sets the value and its expiry in one command, so the key never exists without a TTL.
     */
    public static void setStringEx(RedisKey key, String value, int seconds) {
        execute(key.getDbIndex(), jedis -> jedis.setex(key.get(), seconds, value));
    }

    /**
     * One connection per entry; entries are not written atomically together.
     */
    public static void batchAddToString(Map<RedisKey, String> values) {
        values.forEach((key, value) -> execute(key.getDbIndex(), jedis -> jedis.set(key.get(), value)));
    }

    /**
     * 按模式取出所有 string 类型 key 的值
     */
    public static List<String> getStringByPattern(RedisKey pattern) {
        // Scan and MGET share one connection and db. MGET needs at least one key, hence the empty
        // check. A key removed after the scan, or one that is not a string, gives null.
        return execute(pattern.getDbIndex(), jedis -> {
            List<String> keys = scan(jedis, pattern.get());
            return keys.isEmpty() ? new ArrayList<>() : jedis.mget(keys.toArray(new String[0]));
        });
    }

    /**
     * 按模式扫描 key 名
     */
    public static List<String> scanKeys(RedisKey pattern) {
        // May contain duplicates, as the scan can return a key twice.
        return execute(pattern.getDbIndex(), jedis -> scan(jedis, pattern.get()));
    }

    public static void addToList(RedisKey key, Collection<String> values) {
        if (values.isEmpty()) {
            return;
        }
        // RPUSH appends in the collection's order, after any existing elements.
        execute(key.getDbIndex(), jedis -> jedis.rpush(key.get(), values.toArray(new String[0])));
    }

    public static void batchAddToList(Map<RedisKey, Collection<String>> values) {
        values.forEach(RedisHelper::addToList);
    }

    /**
     * 按模式扫描 list 类型的 key，返回包含 element 的 key 名
     */
    public static List<String> listScanElementKey(RedisKey pattern, String element) {
        // Reads every matched list in full, so the cost grows with both key count and list length.
        return execute(pattern.getDbIndex(), jedis -> scan(jedis, pattern.get()).stream()
            .filter(key -> jedis.lrange(key, 0, -1).contains(element))
            .collect(Collectors.toList()));
    }

    public static void expireKey(RedisKey key, int seconds) {
        execute(key.getDbIndex(), jedis -> jedis.expire(key.get(), seconds));
    }

    /**
     * Each key gets its own connection and EXPIRE.
     */
    public static void expireKeys(Collection<ExpireRedisKey> keys) {
        keys.forEach(expire -> expireKey(expire.getKey(), expire.getSeconds()));
    }

    public static void delete(RedisKey key) {
        execute(key.getDbIndex(), jedis -> jedis.del(key.get()));
    }

    /**
     * An empty collection sends no command, because grouping yields no dbs.
     */
    public static void delete(Collection<RedisKey> keys) {
        groupByDb(keys).forEach((db, dbKeys) -> execute(db, jedis -> jedis.del(toArray(dbKeys))));
    }

    public static void batchDelete(Collection<RedisKey> keys) {
        delete(keys);
    }

    public static void delByPattern(RedisKey pattern) {
        deleteScanKeys(pattern);
    }

    /**
     * 按模式扫描并删除 key
     */
    public static void deleteScanKeys(RedisKey pattern) {
        // Returns 0L only because execute needs a value. DEL needs at least one key, hence the
        // empty check. Keys created after the scan survive.
        execute(pattern.getDbIndex(), jedis -> {
            List<String> keys = scan(jedis, pattern.get());
            return keys.isEmpty() ? 0L : jedis.del(keys.toArray(new String[0]));
        });
    }
}
