/*
 * Each override packs its arguments and a mode number into an ActionRunnable or
 * TargetArgumentExtraTask and calls run directly. The work therefore happens on the thread WebView
 * used for the callback, not on another one. The mode alone tells the task which callback it
 * stands for, so each number must stay paired with its method.
 */
package unnamed;

import android.net.http.SslError;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The native WebViewClient whose callbacks go to Dart through api. */
public class WebViewClientProxy extends WebViewClient {
    public final WebViewClientApi api;

    public WebViewClientProxy(WebViewClientApi api) {
        this.api = api;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        new ActionRunnable(this, view, dontResend, resend, 18).run();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        new ActionRunnable(this, view, handler, error, 19).run();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        new ActionRunnable(this, view, request, error, 20).run();
    }

    /** ActionRunnable's modes past 21 are onReceivedHttpError. */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        new ActionRunnable(this, view, request, response, 22).run();
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // Client certificate and URL loading callbacks use TargetArgumentExtraTask with modes 9
        // and 10, separate from ActionRunnable's 18 to 22.
        new TargetArgumentExtraTask(this, view, request, 9).run();
    }

    /** Dart decides on the load (requestLoading); the web view goes on meanwhile. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        new TargetArgumentExtraTask(this, view, request, 10).run();
        return false;
    }
}
