/*
 * A thin holder whose only state is the ApiRegistrar, fixed at construction.
 */
package unnamed;

/** The webview plugin's WebViewClient API; callbacks reach Dart through registrar. */
public class WebViewClientApi {
    public final ApiRegistrar registrar;

    public WebViewClientApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
