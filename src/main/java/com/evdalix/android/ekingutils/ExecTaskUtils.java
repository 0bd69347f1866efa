/*
 * Each instance creates and keeps its own fixed pool of five worker threads.
 */
package com.evdalix.android.ekingutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步任务工具类
 */
public class ExecTaskUtils {
    private final ExecutorService executor;

    public ExecTaskUtils() {
        executor = Executors.newFixedThreadPool(5);
    }

}
