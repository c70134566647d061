/*
 * Robolectric test of the popup WebViewClient. A link loaded in the popup goes first to the host's
 * client, and a link it declines is loaded into the parent WebView instead of the popup.
 * request(url) builds a minimal main-frame GET with a user gesture, so shouldOverrideUrlLoading
 * can be called directly without a real page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPopupTest {
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void popupLinksLoadInTheParentUnlessThePluginHandlesThem() {
        WebView parent = new WebView(RuntimeEnvironment.getApplication());
        WebView popup = new WebView(RuntimeEnvironment.getApplication());
        WebHost host = new WebHost();
        host.client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The host's client claims only URLs whose host is handled.test.
                return request.getUrl().getHost().equals("handled.test");
            }
        };
        LinkInterceptClient client = new LinkInterceptClient(host, parent);

        // A claimed URL returns true and loads nothing in the parent.
        assertTrue(client.shouldOverrideUrlLoading(popup, request("https://handled.test/a")));
        assertNull(shadowOf(parent).getLastLoadedUrl());
        // An unclaimed URL also returns true, because the popup never loads it itself, and the URL
        // goes to the parent instead.
        assertTrue(client.shouldOverrideUrlLoading(popup, request("https://example.test/b")));
        assertEquals("https://example.test/b", shadowOf(parent).getLastLoadedUrl());
        // The popup stays empty in both cases.
        assertNull(shadowOf(popup).getLastLoadedUrl());
    }
}
