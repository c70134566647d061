/*
 * Flutter platform view wrapping a PdfView and its own method channel. The constructor builds the
 * view, subscribes to the channel and posts the load to the main looper. The load reports the page
 * count as onRender, or the failure as onError. Dart queries and moves the page through
 * onMethodCall. Attaching posts a TargetRunnable of kind 21 on the holder; dispose sets disposed,
 * subscribes null and posts kind 20 on the view.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * The PDF plugin's platform view: its page view and its channel "plugins.endigo.io/pdfview_<id>"
 * (pageCount, currentPage, setPage; onRender and onError go to Dart).
 */
public class PdfHolder implements PlatformView, MethodCallHandler {
    public PdfView pdfView;
    public boolean disposed;
    public final ChannelClient channel;
    /**
     * Main-looper handler: the load and both TargetRunnables run there after the current call
     * returns.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public PdfHolder(Context context, BinaryMessenger messenger, int id, Map<String, Object> params) {
        pdfView = new PdfView(context);
        // Only an actual Boolean true turns horizontal swiping on; a missing or other value means
        // vertical.
        pdfView.swipeHorizontal = Boolean.TRUE.equals(params.get("swipeHorizontal"));
        channel = new ChannelClient(messenger, "plugins.endigo.io/pdfview_" + id);
        channel.subscribe(this);
        File file = new File((String) params.get("filePath"));
        // A missing defaultPage opens page 0, and jumpTo clamps any value to the document.
        Object defaultPage = params.get("defaultPage");
        // Loaded after the view is made, as the viewer decodes in the background.
        handler.post(() -> {
            try {
                // The file goes in through a ConnectivityHelper of kind 0 as the PdfSource, and
                // the password is passed as given, null included.
                pdfView.load(new ConnectivityHelper(0, file), (String) params.get("password"), defaultPage == null ? 0 : (Integer) defaultPage);
                channel.publish("onRender", Collections.singletonMap("pages", pdfView.getPageCount()), null);
            } catch (IOException e) {
                channel.publish("onError", Collections.singletonMap("error", e.toString()), null);
            }
        });
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        switch (call.method) {
            case "pageCount":
                result.success(pdfView.getPageCount());
                return;
            case "currentPage":
                // The last page jumpTo settled on, already clamped.
                result.success(pdfView.currentPage);
                return;
            case "setPage":
                pdfView.jumpTo(call.<Integer>argument("page"), true);
                // Replies true at once, before the scroll animation ends.
                result.success(true);
                return;
            default:
                result.notImplemented();
        }
    }

    @Override
    public View getView() {
        return pdfView;
    }

    @Override
    public void onFlutterViewAttached(View flutterView) {
        handler.post(new TargetRunnable(21, this));
    }

    @Override
    public void dispose() {
        disposed = true;
        channel.subscribe(null);
        handler.post(new TargetRunnable(20, pdfView));
    }
}
