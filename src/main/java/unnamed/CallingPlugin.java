/*
 * Bridges Flutter method calls to CallingClient. onAttachedToEngine fills the shared
 * CallPluginState (main-thread handler, pending result map, event callback, audio devices) and
 * builds the client before subscribing, so calls arrive only after setup. onMethodCall keeps each
 * Result in pendingResults under its method name for SDK events to answer later.
 * Messaging-prefixed calls and unknown methods go to MessagingMethods or CallMethods, which get
 * the Result directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The calling plugin's method handler on "plugins.calling/client": "connect" (servers, optional;
 * else the balancer of the calling_balancer_url setting), "disconnect", "login" (username and
 * password, or username and hash, a one-time key's hash), "requestOneTimeKey" (username),
 * "refreshToken" (username, refreshToken). Each call waits under its method name until the SDK's
 * event answers it (DispatchTask 1, 13); connection events go to Dart as "onEvent" calls.
 */
public final class CallingPlugin implements FlutterPlugin, MethodCallHandler {
    static final String CHANNEL = "plugins.calling/client";

    public final CallPluginState state = new CallPluginState();
    public ChannelClient channel;
    public CallingClient client;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new ChannelClient(binding.c, CHANNEL);
        state.handler = new Handler(Looper.getMainLooper());
        state.pendingResults = new HashMap<String, MethodResult>();
        state.messenger = binding.c;
        // Events reaching the callback go to Dart unchanged as onEvent calls; errors are dropped.
        state.callback = new ResultCallback() {
            public void onResult(Object event) {
                channel.publish("onEvent", event, null);
            }

            public void onError(String code, String message) {
            }
        };
        state.environment = new CallEnvironment(binding.a);
        android.media.AudioManager audio = (android.media.AudioManager) binding.a.getSystemService(android.content.Context.AUDIO_SERVICE);
        state.audioDevices = new AudioDeviceManager(audio);
        // The device list is fixed at attach time: speaker, wired headset and earpiece with a
        // headset plugged in, otherwise speaker and earpiece.
        state.audioDevices.availableDevices.addAll(audio.isWiredHeadsetOn() ? java.util.Arrays.asList(AudioDeviceKind.SPEAKER, AudioDeviceKind.WIRED_HEADSET, AudioDeviceKind.EARPIECE)
                : java.util.Arrays.asList(AudioDeviceKind.SPEAKER, AudioDeviceKind.EARPIECE));
        client = new CallingClient(binding.a.getString(R.string.calling_balancer_url), state);
        // The ICE timeout comes from the calling_ice_timeout integer resource.
        client.authenticator.config.iceTimeout = binding.a.getResources().getInteger(R.integer.calling_ice_timeout);
        channel.subscribe(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Subscribes null in place of this handler; nothing here disconnects the client.
        channel.subscribe(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        // Checked first, so Messaging calls never enter pendingResults.
        if (call.method.startsWith("Messaging.")) {
            MessagingMethods.of(this).onMethodCall(call, result);
            return;
        }
        // The Result is stored by method name, so a second call of the same method before the
        // answer replaces the stored Result.
        String user = call.argument("username");
        ((Map<String, MethodResult>) state.pendingResults).put(call.method, result);
        switch (call.method) {
            case "connect":
                client.connect(call.argument("servers"));
                break;
            case "disconnect":
                client.disconnect();
                break;
            case "login":
                // With a hash the key login runs; otherwise the username, password and an empty
                // map go out in a LoginCommand.
                if (call.argument("hash") != null) {
                    client.loginWithKey(user, call.argument("hash"));
                } else {
                    client.request(new LoginCommand(), "login", user, call.argument("password"), new HashMap<>());
                }
                break;
            case "requestOneTimeKey":
                client.request(new ParamsBase(), "requestOneTimeKey", user);
                break;
            case "refreshToken":
                client.request(new RefreshCommand(), "refreshOauthToken", user, call.argument("refreshToken"));
                break;
            default:
                ((Map) state.pendingResults).remove(call.method);
                // The Result is removed from pendingResults first, since CallMethods answers it
                // directly.
                new CallMethods(state, client.authenticator.callManager).onMethodCall(call, result);
        }
    }
}
