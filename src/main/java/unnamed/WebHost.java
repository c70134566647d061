/*
 * A mutable holder for one WebViewClient, null until it is set.
 */
package unnamed;

import android.webkit.WebViewClient;

/** The webview plugin's holder of the client its popup windows defer to. */
public class WebHost {
    public WebViewClient client;
}
