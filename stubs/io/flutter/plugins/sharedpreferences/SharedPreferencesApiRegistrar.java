// Stands in for the shared_preferences Flutter plugin's Android side: its older API (string lists).
package io.flutter.plugins.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import unnamed.SetDeprecatedStringListContinuation;

/** String lists in the plugin's preferences file, kept as JSON text after a marker prefix. */
public final class SharedPreferencesApiRegistrar {
    /**
     * Differs from the marker the plugin writes, so lists the plugin stored read as null here.
     */
    public static final String LIST_PREFIX = "list:";

    public final SharedPreferences prefs;

    public SharedPreferencesApiRegistrar(Context context) {
        this.prefs = context.getSharedPreferences(SharedPreferencesAsyncApiRegistrar.FILE, Context.MODE_PRIVATE);
    }

    /** Suspends until the list is written; gives whether the write succeeded. */
    public Object setDeprecatedStringList(String key, List list, Continuation completion) {
        SetDeprecatedStringListContinuation continuation;
        if (completion instanceof SetDeprecatedStringListContinuation
                && (((SetDeprecatedStringListContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (SetDeprecatedStringListContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new SetDeprecatedStringListContinuation(this, completion);
        }
        if (continuation.label == 0) {
            continuation.label = 1;
            String text = LIST_PREFIX + new JSONArray(list);
            SetDeprecatedStringListContinuation resumed = continuation;
            SharedPreferencesAsyncApiRegistrar.IO.execute(() -> resumed.resumeWith(prefs.edit().putString(key, text).commit()));
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        ResultKt.throwOnFailure(continuation.result);
        return continuation.result;
    }

    /** The list under key, or null when none is stored there. */
    public List<String> getStringList(String key) throws JSONException {
        Object value = prefs.getAll().get(key);
        if (!(value instanceof String) || !((String) value).startsWith(LIST_PREFIX)) {
            return null;
        }
        JSONArray array = new JSONArray(((String) value).substring(LIST_PREFIX.length()));
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
