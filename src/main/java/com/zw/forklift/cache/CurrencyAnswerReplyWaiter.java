/*
 * Lets a caller wait for a terminal's general reply, keyed by terminal number plus message serial
 * number. waitForReply registers a future whose async task polls a shared answer map.
 * replyReceived or removeWait takes the future out of the registry and writes a result into that
 * map, which ends the polling and hands the value to the future. Both maps are static and
 * concurrent, shared by every thread that calls in.
 */
package com.zw.forklift.cache;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 终端通用应答等待
 **/
public class CurrencyAnswerReplyWaiter {
    // <终端号+流水号, Future>
    private static final Map<CommandKey, CompletableFuture<Integer>> waiterFuture = new ConcurrentHashMap<>();

    // <终端号+流水号, 应答结果>
    private static final Map<CommandKey, Integer> CURRENCY_ANSWER = new ConcurrentHashMap<>();

    public static CompletableFuture<Integer> waitForReply(String mobile, int msgSN) {
        final CommandKey key = new CommandKey(mobile, msgSN);
        // Because of computeIfAbsent, a second wait on the same key gets the existing future
        // instead of a new task. The task runs on the common pool and spins without pausing until
        // an answer appears or its thread's interrupt flag is set.
        return waiterFuture.computeIfAbsent(key, k -> CompletableFuture.supplyAsync(() -> {
            while (true) {
                if (Thread.interrupted()) {
                    break;
                }
                if (Objects.nonNull(CURRENCY_ANSWER.get(key))) {
                    break;
                }
            }

            // Removing the answer clears the key for later use; if the loop ends by interrupt with
            // no answer, the future completes with null.
            return CURRENCY_ANSWER.remove(key);
        }));
    }

    /**
     * 收到终端的通用应答后调用
     */
    public static void replyReceived(String number, int msgSN, int result) {
        final CommandKey key = new CommandKey(number, msgSN);
        // A reply for a key with no registered waiter is dropped, so answers are only stored when
        // a polling task exists to consume them.
        CompletableFuture<?> future = waiterFuture.remove(key);
        if (future == null) {
            return;
        }
        CURRENCY_ANSWER.put(key, result);
    }

    public static void removeWait(String number, int msgSN) {
        final CommandKey key = new CommandKey(number, msgSN);
        // The -1 written here is the value the waiting future then completes with.
        if (Objects.nonNull(waiterFuture.remove(key))) {
            // 结束等待任务
            CURRENCY_ANSWER.put(key, -1);
        }
    }

    public static class CommandKey {
        private final String mobile;
        private final int msgSN;

        public CommandKey(String mobile, int msgSN) {
            this.mobile = mobile;
            this.msgSN = msgSN;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            CommandKey that = (CommandKey) o;

            if (msgSN != that.msgSN) {
                return false;
            }
            return mobile.equals(that.mobile);
        }

        @Override
        public int hashCode() {
            // The hash is the mobile hash plus the serial number, so keys that are equal on both
            // fields always hash alike.
            int result = mobile.hashCode();
            result += msgSN;
            return result;
        }
    }
}
