// Working replacement for the NoHttp library (com.yanzhenjie.nohttp.rest): runs requests on a small pool of worker
// threads and hands the results to the listener on the main looper, with the `what` given to add().
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {
    private static final String TAG = "NoHttp";
    private static final int WORKERS = 3;

    /** Last good body per request (CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE), in memory for the process. */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    /**
     * One pool is shared by every queue, so stop() ends no threads, while each library queue runs
     * its own dispatcher threads.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(WORKERS, new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "NoHttp-worker-" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Set<FutureTask<Void>> pending = new HashSet<>();
    private volatile boolean stopped;

    public RequestQueue() {
    }

    public <T> void add(final int what, final Request<T> request, final SimpleResponseListener<T> listener) {
        if (stopped) {
            return;
        }
        FutureTask<Void> task = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                execute(what, request, listener);
            }
        }, null) {
            @Override
            protected void done() {
                synchronized (pending) {
                    pending.remove(this);
                }
            }
        };
        synchronized (pending) {
            pending.add(task);
        }
        EXECUTOR.execute(task);
    }

    /** Cancels the requests not yet answered; no callback of this queue runs afterwards. */
    public void stop() {
        stopped = true;
        List<FutureTask<Void>> tasks;
        synchronized (pending) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (FutureTask<Void> task : tasks) {
            task.cancel(true);
        }
    }

    private <T> void execute(int what, Request<T> request, SimpleResponseListener<T> listener) {
        String key = request.cacheKey();
        boolean readCache = request.getCacheMode() == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE;
        boolean succeeded;
        String body;
        try {
            Request.HttpResult result = request.perform();
            succeeded = result.code >= 200 && result.code < 300;
            body = result.body;
            if (succeeded && readCache && body != null) {
                CACHE.put(key, body);
            }
            if (!succeeded) {
                Log.w(TAG, "HTTP " + result.code + " for " + key);
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "request failed: " + key, e);
            body = readCache ? CACHE.get(key) : null;
            succeeded = body != null;
        }
        if (stopped) {
            return;
        }
        deliver(what, listener, succeeded, new Response<T>(body == null ? null : request.parse(body)));
    }

    private <T> void deliver(final int what, final SimpleResponseListener<T> listener, final boolean succeeded,
                             final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (stopped || listener == null) {
                    return;
                }
                if (succeeded) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
            }
        });
    }
}
