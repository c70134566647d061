// Stand-in for the Flutter embedding's KeyboardManager with its one responder, the "flutter/keyevent" channel (KeyEventChannel).
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Sends each key event to Dart on "flutter/keyevent" and, when Dart leaves it unhandled,
 * redispatches it to the activity, which then handles it without Flutter.
 */
public final class KeyboardManager implements KeyEventRedispatcher {
    private final BinaryMessenger messenger;
    private final Activity activity;
    private final HashSet<KeyEvent> redispatched = new HashSet<>();

    public KeyboardManager(BinaryMessenger messenger, Activity activity) {
        this.messenger = messenger;
        this.activity = activity;
    }

    /** False for an event being redispatched; else Flutter takes it and answers later. */
    public boolean handleEvent(KeyEvent event) {
        if (redispatched.remove(event)) {
            return false;
        }
        PendingKeyEvent state = new PendingKeyEvent();
        state.unrepliedCount = 1;
        state.event = event;
        state.redispatcher = this;
        TtsMethodHandler callback = new TtsMethodHandler(state, false);
        Map<String, Object> message = new HashMap<>();
        message.put("type", event.getAction() == KeyEvent.ACTION_UP ? "keyup" : "keydown");
        message.put("keymap", "android");
        message.put("flags", event.getFlags());
        message.put("plainCodePoint", event.getUnicodeChar(0));
        message.put("codePoint", event.getUnicodeChar());
        message.put("keyCode", event.getKeyCode());
        message.put("scanCode", event.getScanCode());
        message.put("metaState", event.getMetaState());
        message.put("source", event.getSource());
        message.put("deviceId", event.getDeviceId());
        message.put("repeatCount", event.getRepeatCount());
        byte[] json = new JSONObject(message).toString().getBytes(StandardCharsets.UTF_8);
        messenger.send("flutter/keyevent", ByteBuffer.wrap(json), reply -> {
            boolean handled = false;
            try {
                handled = reply != null && new JSONObject(StandardCharsets.UTF_8.decode(reply).toString()).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
            callback.onKeyEventHandled(handled);
        });
        return true;
    }

    /** An event no responder handled goes back to the activity, past Flutter. */
    @Override
    public void redispatch(KeyEvent event) {
        redispatched.add(event);
        // Unlike the Flutter embedding, which first offers an unhandled event to its text input
        // plugin and redispatches only when that declines it, the event goes straight back to the
        // activity here.
        activity.dispatchKeyEvent(event);
        redispatched.remove(event);
    }
}
