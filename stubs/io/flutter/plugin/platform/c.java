// Stand-in for the Flutter embedding's platform-views controller (obfuscated `c`): its channel `h` and text input `g`.
package io.flutter.plugin.platform;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

import unnamed.BinaryMessenger;
import unnamed.ChannelClient;
import unnamed.FocusChangeListener;
import unnamed.PlatformViewHost;
import unnamed.PlatformViewsChannel;

public class c implements PlatformViewHost {
    public final PlatformViewsChannel h = new PlatformViewsChannel();
    public io.flutter.plugin.editing.b g;

    /** Whether platform views are being synchronized to Flutter frames (obfuscated `h(boolean)`). */
    public boolean synchronizing = true;

    public void h(boolean synchronize) {
        synchronizing = synchronize;
    }

    /** The registered factories by view type, the platform views by id, and the Flutter view showing them. */
    public final HashMap<String, PlatformViewFactory> factories = new HashMap<>();
    public final SparseArray<PlatformView> views = new SparseArray<>();
    public ViewGroup flutterView;

    /** The platform-view registry: a plugin registers the factory of its view type. */
    public void registerViewFactory(String viewType, PlatformViewFactory factory) {
        // A second factory for a type replaces the first; Flutter's registry keeps the first and
        // returns false.
        factories.put(viewType, factory);
    }

    /** Answers "create" {id, viewType, params} and "dispose" {id} on "flutter/platform_views", the channel kept in h.b. */
    public void attach(BinaryMessenger messenger) {
        ChannelClient channel = new ChannelClient(messenger, "flutter/platform_views");
        h.b = channel;
        channel.subscribe((call, result) -> {
            int id = call.<Integer>argument("id");
            if ("create".equals(call.method)) {
                // An unregistered type throws here, where Flutter answers an error.
                PlatformView view = factories.get(call.<String>argument("viewType")).create(flutterView.getContext(), id, call.argument("params"));
                views.put(id, view);
                // Shown in a focusable wrapper that tells Dart when the view takes focus.
                FrameLayout wrapper = new FrameLayout(flutterView.getContext());
                wrapper.setFocusable(true);
                wrapper.setOnFocusChangeListener(new FocusChangeListener(this, id, 0));
                wrapper.addView(view.getView());
                flutterView.addView(wrapper);
                view.onFlutterViewAttached(flutterView);
            } else if ("dispose".equals(call.method)) {
                PlatformView view = views.get(id);
                views.remove(id);
                flutterView.removeView((View) view.getView().getParent());
                view.dispose();
            } else {
                result.notImplemented();
                return;
            }
            result.success(null);
        });
    }
}
