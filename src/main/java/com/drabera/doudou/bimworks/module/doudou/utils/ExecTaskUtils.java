/*
 * Lazily created singleton that hands out one shared pool of five threads. Tasks beyond five wait
 * in the pool's unbounded queue.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecTaskUtils {

    private final ExecutorService executor = Executors
            .newFixedThreadPool(5);

    private static ExecTaskUtils instance;

    public static ExecTaskUtils getInstance() {
        if (instance == null) instance = new ExecTaskUtils();
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

}
