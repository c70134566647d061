/*
 * A window insets callback that keeps a shared flag saying whether the IME insets can currently be
 * controlled.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

/** Records whether the IME insets can be controlled. */
public final class ControllableInsetsListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean canControl;

    public ControllableInsetsListener(AtomicBoolean canControl) {
        this.canControl = canControl;
    }

    @Override
    public void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
        // typeMask holds every controllable inset type and only the IME bit is tested; for
        // example, a mask with only status bars sets false.
        canControl.set((typeMask & WindowInsets.Type.ime()) != 0);
    }
}
