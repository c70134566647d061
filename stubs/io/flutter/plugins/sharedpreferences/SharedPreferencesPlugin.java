// Stands in for the shared_preferences Flutter plugin's Android side: its plugin and method channel.
package io.flutter.plugins.sharedpreferences;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import unnamed.ChannelClient;
import unnamed.DataCollector;
import unnamed.FlutterPlugin;
import unnamed.FlutterPluginBinding;
import unnamed.MethodCall;
import unnamed.MethodCallHandler;
import unnamed.MethodResult;
import unnamed.PrefsKeyChecker;
import unnamed.PrefsKeys;

/**
 * Answers "setInt", "getInt", "setString", "getString", "setStringList", "getStringList" (each
 * with "key" and, for the setters, "value") and "hasDataToMigrate": whether the app's default
 * preferences hold data (any, or under the "keys" listed) while the plugin's file is still empty.
 */
public final class SharedPreferencesPlugin implements FlutterPlugin, MethodCallHandler {
    public ChannelClient channel;
    public Context context;
    public SharedPreferencesAsyncApiRegistrar async;
    public SharedPreferencesApiRegistrar legacy;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.a;
        async = new SharedPreferencesAsyncApiRegistrar(context);
        legacy = new SharedPreferencesApiRegistrar(context);
        // In this stub every call comes in on one method channel, while the plugin registers its
        // legacy and async APIs as Pigeon message channels, one per method.
        channel = new ChannelClient(binding.c, "plugins.flutter.io/shared_preferences_android");
        channel.subscribe(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.subscribe(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        String key = call.argument("key");
        Reply reply = new Reply(result);
        try {
            switch (call.method) {
                case "setInt":
                    async.setInt(key, ((Number) call.argument("value")).longValue());
                    result.success(null);
                    return;
                case "setString":
                    async.setString(key, call.argument("value"));
                    result.success(null);
                    return;
                case "getInt":
                    reply.answer(async.getInt(key, null, reply));
                    return;
                case "getString":
                    reply.answer(async.getString(key, null, reply));
                    return;
                case "setStringList":
                    reply.answer(legacy.setDeprecatedStringList(key, call.argument("value"), reply));
                    return;
                case "getStringList":
                    result.success(legacy.getStringList(key));
                    return;
                case "hasDataToMigrate":
                    List<String> keys = call.argument("keys");
                    PrefsKeyChecker checker = new PrefsKeyChecker(context, context.getPackageName() + "_preferences",
                            keys == null ? PrefsKeys.NONE : new HashSet<>(keys),
                            (current, continuation) -> ((Map) current).isEmpty(), new DataCollector() {
                            });
                    reply.answer(checker.checkHasData(async.prefs.getAll(), reply));
                    return;
                default:
                    result.notImplemented();
            }
        } catch (Exception e) {
            result.error("SharedPreferences", e.toString(), null);
        }
    }

    /** The coroutine's completion: answers Dart on the main thread. */
    static final class Reply implements Continuation<Object> {
        final MethodResult result;
        final Handler main = new Handler(Looper.getMainLooper());

        Reply(MethodResult result) {
            this.result = result;
        }

        /** A value the suspend function gave without suspending is the answer now. */
        void answer(Object value) {
            if (value != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                resumeWith(value);
            }
        }

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object value) {
            main.post(() -> {
                if (value instanceof Result.Failure) {
                    result.error("SharedPreferences", ((Result.Failure) value).exception.toString(), null);
                } else {
                    result.success(value);
                }
            });
        }
    }
}
