/*
 * Reports a system UI visibility change over the platform channel: run tests the fullscreen bit of
 * value and publishes the answer as a one-element list on SystemChrome.systemUIChange.
 */
package unnamed;

import android.view.View;

import java.util.Collections;

/**
 * Kind 8: tells Dart whether the system overlays show after a system UI visibility change
 * (shown unless the fullscreen flag is set).
 */
public final class VisibilityRunnable implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public VisibilityRunnable(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // For example, value View.SYSTEM_UI_FLAG_FULLSCREEN (4) gives false and 0 gives true;
        // target must be a SystemUiVisibilityListener or the cast throws.
        boolean overlaysVisible = (value & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
        ((SystemUiVisibilityListener) target).callback.platformChannel
                .publish("SystemChrome.systemUIChange", Collections.singletonList(overlaysVisible), null);
    }
}
