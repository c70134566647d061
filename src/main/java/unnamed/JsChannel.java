/*
 * A named bridge object exposed to a web page's JavaScript. postMessage runs on a WebView
 * background thread, so it hands the message to a main-thread task.
 */
package unnamed;

import android.webkit.JavascriptInterface;

/** A JavaScript channel of a web view: messages posted to it go to Dart through api. */
public class JsChannel {
    public final JsChannelApi api;
    public final String name;

    public JsChannel(JsChannelApi api, String name) {
        this.api = api;
        this.name = name;
    }

    /** The page's JavaScript posts here; the message goes to Dart on the main thread. */
    @JavascriptInterface
    public void postMessage(String message) {
        MainThreadExecutor.INSTANCE.execute(new TargetArgumentTask(28, this, message));
    }
}
