// Stand-in for the Flutter embedding's accessibility bridge (obfuscated io.flutter.view.b): a is the root view; e obtains an event for a virtual view, i sends it, h sends one of a type for a node.
package io.flutter.view;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public class b {
    public final View a;

    public b(View a) {
        this.a = a;
    }

    public AccessibilityEvent e(int virtualViewId, int eventType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setPackageName(a.getContext().getPackageName());
        event.setSource(a, virtualViewId);
        return event;
    }

    public void i(AccessibilityEvent event) {
        AccessibilityManager manager = (AccessibilityManager) a.getContext().getSystemService("accessibility");
        ViewParent parent = a.getParent();
        if (manager.isEnabled() && parent != null) {
            parent.requestSendAccessibilityEvent(a, event);
        }
    }

    public void h(int virtualViewId, int eventType) {
        i(e(virtualViewId, eventType));
    }
}
