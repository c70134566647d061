/*
 * Connects a method channel to the platform biometric prompt and runs one authentication at a
 * time. onAttachedToEngine registers this handler on the channel, and the activity callbacks keep
 * the FragmentActivity reference current. onMethodCall checks the call, builds PromptInfo from its
 * arguments, shows the prompt and then keeps the channel result in pending. The prompt callback
 * later takes that result out through finish, so the stored result is answered once and the next
 * authenticate can start.
 */
package unnamed;

import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;

import androidx.fragment.app.FragmentActivity;

/**
 * The local_auth plugin on "plugins.flutter.io/local_auth_android": "authenticate" shows the
 * biometric prompt on the activity (CallbackHolder) and answers true when the user is recognised,
 * false when the prompt is cancelled, else an error as local_auth names it.
 */
public final class LocalAuthPlugin implements FlutterPlugin, ActivityAware, MethodCallHandler {
    public ChannelClient channel;
    public FragmentActivity activity;
    /** The answer of the authentication under way, else null. */
    public MethodResult pending;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new ChannelClient(binding.c, "plugins.flutter.io/local_auth_android");
        channel.subscribe(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.subscribe(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // The cast needs the engine's own binding type and a FragmentActivity host; any other host
        // throws ClassCastException.
        activity = (FragmentActivity) ((FlutterEngineActivityPluginBinding) binding).activity;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // While detached, calls that arrive answer no_activity instead of using a stale activity.
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // After a configuration change, the new activity replaces the old one exactly as on a
        // first attach.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        if (!"authenticate".equals(call.method)) {
            result.notImplemented();
            return;
        }
        // A second authenticate is refused while one is pending, so the stored result is never
        // overwritten.
        if (pending != null) {
            result.error("auth_in_progress", "Authentication in progress", null);
            return;
        }
        // An activity that is finishing cannot host the prompt, so it is treated as if there were
        // no activity.
        if (activity == null || activity.isFinishing()) {
            result.error("no_activity", "local_auth plugin requires a foreground activity", null);
            return;
        }
        PromptInfo info = new PromptInfo();
        info.title = call.argument("signInTitle");
        info.description = call.argument("localizedReason");
        // Biometrics weak or strong; the screen lock too unless biometricOnly, else a cancel button.
        info.authenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK;
        // Only a Boolean true counts here; a null argument or one of another type goes to the else
        // branch and allows the screen lock.
        if (Boolean.TRUE.equals(call.argument("biometricOnly"))) {
            info.negativeButtonText = call.argument("cancelButton");
        } else {
            info.authenticators |= BiometricManager.Authenticators.DEVICE_CREDENTIAL;
        }
        new CallbackHolder(activity, activity.getMainExecutor(), new AuthCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult r) {
                // finish clears pending before the answer is sent, so a new authenticate is
                // accepted from then on.
                finish().success(true);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Several platform codes share one answer. For example, HW_UNAVAILABLE,
                // HW_NOT_PRESENT and NO_DEVICE_CREDENTIAL all become NotAvailable, and NO_SPACE
                // and NO_BIOMETRICS both become NotEnrolled.
                switch (errorCode) {
                    case BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                    case BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT:
                    case BiometricPrompt.BIOMETRIC_ERROR_NO_DEVICE_CREDENTIAL:
                        finish().error("NotAvailable", "Security credentials not available.", null);
                        break;
                    case BiometricPrompt.BIOMETRIC_ERROR_NO_SPACE:
                    case BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS:
                        finish().error("NotEnrolled", "No Biometrics enrolled on this device.", null);
                        break;
                    case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
                        finish().error("LockedOut", "The operation was canceled because the API is locked out due to too many attempts. This occurs after 5 failed attempts, and lasts for 30 seconds.", null);
                        break;
                    case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT:
                        finish().error("PermanentlyLockedOut", "The operation was canceled because ERROR_LOCKOUT occurred too many times. Biometric authentication is disabled until the user unlocks with strong authentication (PIN/Pattern/Password)", null);
                        break;
                    default:
                        // cancelled by the user, the negative button or the system
                        finish().success(false);
                }
            }
        }).showBiometricPrompt(info);
        // Under way once the prompt shows (its answers come later, on the main executor); a prompt
        // that fails to show throws, and the channel answers this call with its error.
        pending = result;
    }

    /** Ends the authentication under way and gives its answer. */
    private MethodResult finish() {
        // Taking the result out and clearing the field in one step frees the plugin for the next
        // authenticate.
        MethodResult result = pending;
        pending = null;
        return result;
    }
}
