package unnamed;

import android.webkit.WebViewClient;

/** The native WebViewClient whose callbacks go to Dart through api. */
public class WebViewClientProxy extends WebViewClient {
    public final WebViewClientApi api;

    public WebViewClientProxy(WebViewClientApi api) {
        this.api = api;
    }
}
