/*
 * Runs callbacks after a delay. addDelayTask puts tasks into one static DelayQueue shared by all
 * instances, and init, run once after injection, starts a single loop on the long-task executor
 * that takes each task when its delay ends and runs it. Tasks run one at a time in order of
 * expiry, so a slow task holds back the rest. A thrown exception is logged and the loop goes on,
 * and tasks added before init simply wait in the queue.
 */
package com.zw.forklift_1.common;

import com.zw.talkback.util.common.VoidFunction;

import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

/**
 * 叉车延迟任务管理器
 */
@Component
public class ForkliftDelayTaskUtil {
    private static final Logger log = LoggerFactory.getLogger(ForkliftDelayTaskUtil.class);
    private static final DelayQueue<DelayedTask> delayQueue = new DelayQueue<>();
    @Autowired
    private ThreadPoolTaskExecutor longTaskExecutor;

    @PostConstruct
    public void init() {
        longTaskExecutor.execute(() -> {
            while (!Thread.interrupted()) {
                try {
                    if(delayQueue.size()>10){
                        log.info("当前叉车延迟任务队列有超过10个延迟任务");
                    }
                    DelayedTask task = delayQueue.take();
                    task.getFunction().execute();
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag makes Thread.interrupted() return true on the
                    // next check, which ends the loop.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    log.error("叉车延迟任务执行失败", e);
                }
            }
        });
    }

    public static void addDelayTask(VoidFunction task, long delay, TimeUnit unit) {
        delayQueue.add(new DelayedTask(task, delay, unit));
    }

    static class DelayedTask implements Delayed {
        private final VoidFunction voidFunction;
        private final long delayTime;
        private final long expire;

        DelayedTask(VoidFunction voidFunction, long delay, TimeUnit unit) {
            this.voidFunction = voidFunction;
            this.delayTime = unit.toNanos(delay);
            // expire is an absolute nanoTime deadline. For example, a delay of 5 SECONDS adds
            // 5,000,000,000 ns to the current nanoTime.
            this.expire = this.delayTime + System.nanoTime();
        }

        public VoidFunction getFunction() {
            return voidFunction;
        }

        @Override
        public long getDelay(TimeUnit unit) {
            return unit.convert(this.expire - System.nanoTime(), TimeUnit.NANOSECONDS);
        }

        @Override
        public int compareTo(Delayed o) {
            // The cast is unchecked, so this works only against other DelayedTask entries;
            // addDelayTask adds nothing else to the queue.
            DelayedTask other = (DelayedTask) o;
            long diff = this.expire - other.expire;
            return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
        }
    }
}
