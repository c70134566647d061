/*
 * WebView client that sends every navigation request to the owner's client first and always takes
 * over handling from the WebView.
 */
package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class LinkInterceptClient extends WebViewClient {
    public final WebHost owner;
    public final WebView webView;
    public LinkInterceptClient(WebHost owner, WebView webView) {
        super();
        this.owner = owner;
        this.webView = webView;
    }

    // Loads the URL in this web view unless the owner's client handles it.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (!this.owner.client.shouldOverrideUrlLoading(this.webView, request)) {
            // Loads into the stored webView field, not into the view argument.
            this.webView.loadUrl(request.getUrl().toString());
        }
        // Always returns true, so the WebView never performs the navigation itself.
        return true;
    }
}
