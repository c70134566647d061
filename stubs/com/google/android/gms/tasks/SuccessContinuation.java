// Stand-in for Play services' Tasks API (com.google.android.gms.tasks): what runs after a task succeeds.
package com.google.android.gms.tasks;

public interface SuccessContinuation<T, R> {
    Task<R> then(T result) throws Exception;
}
