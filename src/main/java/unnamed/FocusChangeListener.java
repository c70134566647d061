/*
 * Routes a platform view's focus changes to one of two owner types, picked by kind. Kind 0 treats
 * owner as the platform controller, and any other kind treats it as a TextInputHolder. Both
 * branches do the same thing: gaining focus publishes "viewFocused" with viewId on the owner's
 * views channel, and losing focus passes viewId to the text input object's b method.
 */
package unnamed;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final int viewId;
    public final PlatformViewHost owner;

    /**
     * viewId is the id sent on every event, and kind picks the cast in onFocusChange, so it must
     * match the real type of owner or the cast throws ClassCastException.
     */
    public FocusChangeListener(PlatformViewHost owner, int viewId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.viewId = viewId;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                io.flutter.plugin.platform.c controller = (io.flutter.plugin.platform.c) this.owner;
                if (hasFocus) {
                    ChannelClient channel = (ChannelClient) controller.h.b;
                    // If the channel is not yet set, the focus gain is dropped silently.
                    if (channel != null) {
                        channel.publish("viewFocused", this.viewId, null);
                    }
                } else {
                    io.flutter.plugin.editing.b textInput = controller.g;
                    // With no text input attached, losing focus has no effect.
                    if (textInput != null) {
                        textInput.b(this.viewId);
                    }

                }

                return;
            default:
                TextInputHolder input = (TextInputHolder) this.owner;
                if (hasFocus) {
                    ChannelClient channel = (ChannelClient) input.viewsChannel.b;
                    if (channel != null) {
                        channel.publish("viewFocused", this.viewId, null);
                    }
                } else {
                    io.flutter.plugin.editing.b textInput = input.textInput;
                    if (textInput != null) {
                        textInput.b(this.viewId);
                    }

                }

        }
    }
}
