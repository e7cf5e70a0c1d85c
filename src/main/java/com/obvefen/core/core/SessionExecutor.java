package com.obvefen.core.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single background thread that starts user sessions and the work that follows them, so they
 * never block the caller or the request processor's threads.
 */
public class SessionExecutor {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ExecutorService getExecutorService() {
        return executor;
    }
}
