/*
 * Declares two thread pools that callers pick by bean name with @Qualifier: a general pool and a
 * small daemon pool for long-running background work.
 */
package com.zw.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 线程池：按名称注入(taskExecutor、longTaskExecutor)，websocket 的消息通道另有自己的线程池
 */
@Configuration
public class TaskExecutorConfig {
    @Bean
    public ThreadPoolTaskExecutor taskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        // Only the core size is set. Max size and queue capacity keep their unbounded defaults, so
        // the pool never grows past 8 threads and further tasks wait in the queue.
        executor.setCorePoolSize(8);
        executor.setThreadNamePrefix("task-");
        return executor;
    }

    /**
     * 长期运行的后台任务(如叉车延迟任务的消费)
     */
    @Bean
    public ThreadPoolTaskExecutor longTaskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(2);
        executor.setThreadNamePrefix("long-task-");
        // Daemon threads do not keep the JVM alive, so an endless consumer loop here cannot block
        // shutdown.
        executor.setDaemon(true);
        return executor;
    }
}
