/*
 * Only writes the error, with its stack trace, to Android's log at error level under the tag
 * WebViewFlutter.
 */
package unnamed;

import android.util.Log;

/** Reports errors of the webview plugin's calls to Dart. */
public final class WebViewErrors {
    public static void reportError(Throwable error) {
        Log.e("WebViewFlutter", error.getMessage(), error);
    }
}
