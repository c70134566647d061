// Stand-in for Play services' Tasks API (com.google.android.gms.tasks): a result that completes once; continuations run on their executor.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    boolean trySet(T result, Exception exception) {
        List<Runnable> waiting;
        synchronized (listeners) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : waiting) {
            r.run();
        }
        return true;
    }

    private void whenComplete(Runnable r) {
        synchronized (listeners) {
            if (!complete) {
                listeners.add(r);
                return;
            }
        }
        r.run();
    }

    /** Once this succeeds, runs the continuation on the executor; the returned task ends as its task ends. */
    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<? super T, R> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        whenComplete(() -> executor.execute(() -> {
            if (exception != null) {
                next.trySetException(exception);
                return;
            }
            try {
                Task<R> task = continuation.then(result);
                if (task == null) {
                    next.trySetException(new NullPointerException("Continuation returned null"));
                    return;
                }
                task.whenComplete(() -> next.getTask().trySet(task.result, task.exception));
            } catch (Exception e) {
                next.trySetException(e);
            }
        }));
        return next.getTask();
    }

    /** Tasks.await: blocks until the task ends; a failure comes out as ExecutionException. */
    public T await() throws java.util.concurrent.ExecutionException, InterruptedException {
        // No main-thread check here, unlike Tasks.await, which throws IllegalStateException when
        // called on the main thread.
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        whenComplete(done::countDown);
        done.await();
        if (exception != null) {
            throw new java.util.concurrent.ExecutionException(exception);
        }
        return result;
    }
}
