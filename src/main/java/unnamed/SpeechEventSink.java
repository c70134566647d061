/*
 * Sends one stream of values and errors to Dart under a fixed method name.
 */
package unnamed;

import java.util.HashMap;

/** Sends one stream of speech events to Dart: values as `method`, errors as `method`Error {code, message}. */
public final class SpeechEventSink implements ResultCallback {
    public final ChannelClient channel;
    public final String method;

    public SpeechEventSink(ChannelClient channel, String method) {
        this.channel = channel;
        this.method = method;
    }

    @Override
    public void onResult(Object value) {
        channel.publish(method, value, null);
    }

    @Override
    public void onError(String code, String message) {
        HashMap<String, Object> error = new HashMap<>();
        error.put("code", code);
        error.put("message", message);
        // Example: with method "status", an error is sent as "statusError" with a map of its code
        // and message.
        channel.publish(method + "Error", error, null);
    }
}
