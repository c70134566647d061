// Stands in for the shared_preferences Flutter plugin's Android side: its preferences API (strings and ints).
package io.flutter.plugins.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import unnamed.GetIntContinuation;
import unnamed.SharedPreferencesContinuation;

/**
 * Strings and ints in the plugin's preferences file. The getters suspend while the file is read
 * off the main thread; their state machines resume through the first commit's continuations.
 */
public final class SharedPreferencesAsyncApiRegistrar {
    public static final String FILE = "FlutterSharedPreferences";
    /** The one thread that reads and writes the file, in call order. */
    public static final Executor IO = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "SharedPreferences");
        thread.setDaemon(true);
        return thread;
    });

    public final SharedPreferences prefs;

    public SharedPreferencesAsyncApiRegistrar(Context context) {
        // In this stub values always go to the SharedPreferences file named FILE and the options
        // are never read; the plugin's async API takes its store, a DataStore or a named
        // preferences file, from those options.
        this.prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Dart ints are 64-bit: stored as longs. */
    public void setInt(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** The string under key, or null; options are the Dart side's (none used here). */
    public Object getString(String key, Object options, Continuation completion) {
        SharedPreferencesContinuation continuation;
        if (completion instanceof SharedPreferencesContinuation
                && (((SharedPreferencesContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (SharedPreferencesContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new SharedPreferencesContinuation(this, completion);
        }
        if (continuation.label == 0) {
            continuation.label = 1;
            return read(key, continuation);
        }
        ResultKt.throwOnFailure(continuation.result);
        return continuation.result instanceof String ? continuation.result : null;
    }

    /** The int (a Long) under key, or null. */
    public Object getInt(String key, Object options, Continuation completion) {
        GetIntContinuation continuation;
        if (completion instanceof GetIntContinuation
                && (((GetIntContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (GetIntContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new GetIntContinuation(this, completion);
        }
        if (continuation.label == 0) {
            continuation.label = 1;
            return read(key, continuation);
        }
        ResultKt.throwOnFailure(continuation.result);
        return continuation.result instanceof Long ? continuation.result : null;
    }

    /** Suspends until the value under key is read. */
    private Object read(String key, Continuation continuation) {
        IO.execute(() -> continuation.resumeWith(prefs.getAll().get(key)));
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
