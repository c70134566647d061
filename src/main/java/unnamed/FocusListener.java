/*
 * Forwards every audio focus change code, unchanged, to the focus target the controller returns at
 * that moment.
 */
package unnamed;

import android.media.AudioManager;

import kotlin.jvm.internal.Ref;

/**
 * The focus listener of an AudioSessionController: passes every focus change to its focusTarget.
 * self points back at this listener, as registered with the AudioManager.
 */
public final class FocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioSessionController controller;
    public final Ref.ObjectRef self;

    public FocusListener(AudioSessionController controller, Ref.ObjectRef self) {
        this.controller = controller;
        this.self = self;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // The target is fetched from the controller on each change rather than cached in this
        // listener.
        controller.getFocusTarget().onAudioEvent(focusChange);
    }
}
