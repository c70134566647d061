/*
 * Drives one biometric prompt. onAttach binds the fragment to the view model shared on its
 * activity. startAuthentication builds the platform BiometricPrompt from that view model's prompt
 * info and relays the prompt's outcomes. The error helpers hand callbacks to the view model's
 * executor and then mark the fragment dismissed. onAttach must run before anything else, because
 * the context and the shared view model both come from it.
 */
package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

/** The biometric prompt's host fragment (androidx BiometricFragment): shows the prompt and reports its outcome to the client. */
public class AuthFragment extends androidx.fragment.app.Fragment {
    /**
     * Set by onAttach. It feeds getContext, getString and the prompt builder, and stays null
     * before attach.
     */
    public Context context;
    /**
     * Starts as a private instance that onAttach replaces with the activity-scoped one, so
     * anything written to it before attach is lost.
     */
    public AuthViewModel viewModel = new AuthViewModel();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean dismissed;
    public boolean credentialShown;

    public Context getContext() {
        return context;
    }

    /**
     * Requires onAttach to have run first, because context is null until then.
     */
    public String getString(int id) {
        return context.getString(id);
    }

    /** Before API 28 the prompt is the library's own fingerprint dialog. */
    public boolean usesFingerprintDialog() {
        return Build.VERSION.SDK_INT < 28;
    }

    /** Switches the prompt to the screen-lock (device credential) check. */
    public void showDeviceCredential() {
        credentialShown = true;
    }

    /**
     * Only records the text in the view model's fingerprintHelp, with the same effect as
     * showMessage.
     */
    public void showErrorMessage(CharSequence message) {
        viewModel.fingerprintHelp = message;
    }

    /**
     * The client's callback runs later on the view model's executor, not on the calling thread.
     */
    public void sendError(int code, CharSequence message) {
        viewModel.executor.execute(() -> viewModel.callback.onAuthenticationError(code, message));
    }

    /**
     * Only sets flags; it does not itself remove the fragment or touch the platform prompt.
     */
    public void dismiss() {
        dismissed = true;
        authenticating = false;
    }

    /**
     * Queues the error callback first and then marks dismissal. Because delivery goes through the
     * executor, the client may see the error after the flags have already changed.
     */
    public void sendErrorAndDismiss(int code, CharSequence message) {
        sendError(code, message);
        dismiss();
    }

    /**
     * Becomes true in startAuthentication and false again in dismiss.
     */
    public boolean authenticating;

    /**
     * The prompt allows the screen-lock credential (Authenticators.DEVICE_CREDENTIAL) and, up to
     * API 28, the fragment adds the button for it itself; later the system prompt offers it.
     */
    public boolean isDeviceCredentialAllowed() {
        PromptInfo info = viewModel.promptInfo;
        // Returns false rather than throwing when promptInfo is null. Example: with the credential
        // bit set, this gives true on API 28 and false on API 29.
        return Build.VERSION.SDK_INT <= 28 && info != null && (info.authenticators & BiometricManager.Authenticators.DEVICE_CREDENTIAL) != 0;
    }

    /**
     * Shows the system biometric prompt (API 28 on; the fingerprint dialog before is not here). Its
     * outcome comes back through the platform callback: success and failure go to the client,
     * errors through the error observer (ConnectivityHelper.showAlert).
     */
    public void startAuthentication() {
        // Set even when the early return below leaves the prompt to the fingerprint dialog.
        authenticating = true;
        if (usesFingerprintDialog()) {
            return;
        }
        PromptInfo info = viewModel.promptInfo;
        // An unset mask (0) is replaced by 255 before it is passed to the builder.
        int authenticators = info.authenticators == 0 ? 255 : info.authenticators;
        // The view model's text wins over the prompt info's. Example: view model "Cancel" and info
        // "Use password" gives "Cancel".
        CharSequence negative = viewModel.negativeButtonText != null ? viewModel.negativeButtonText : info.negativeButtonText;
        // info is dereferenced without a null check, so promptInfo must be set before this call.
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(context).setTitle(info.title).setDescription(info.description);
        // The negative button is added only when the chosen text is non-empty.
        if (!TextUtils.isEmpty(negative)) {
            // The negative button ends the prompt with BiometricPrompt.ERROR_NEGATIVE_BUTTON.
            builder.setNegativeButton(negative, viewModel.executor, (dialog, which) -> sendErrorAndDismiss(BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON, negative));
        }
        // API 30 and later take the whole mask, and API 29 only learns whether the device
        // credential is allowed. API 28 is given neither.
        if (Build.VERSION.SDK_INT >= 30) {
            builder.setAllowedAuthenticators(authenticators);
        } else if (Build.VERSION.SDK_INT == 29) {
            builder.setDeviceCredentialAllowed(AuthenticatorUtils.allowsDeviceCredential(authenticators));
        }
        // Platform callbacks arrive on the context's main executor and reach the listener below
        // through BiometricCallbacks.createCallback. The cancellation signal is not kept.
        builder.build().authenticate(new CancellationSignal(), context.getMainExecutor(), BiometricCallbacks.createCallback(new BiometricListener() {
            @Override
            public void onSuccess(BiometricPrompt.AuthenticationResult result) {
                // Success is forwarded on the client's executor, and then the fragment is marked
                // dismissed.
                viewModel.executor.execute(() -> viewModel.callback.onAuthenticationSucceeded(result));
                dismiss();
            }

            @Override
            public void onError(int errorCode, CharSequence message) {
                // Unlike success, an error does not call dismiss here; a new ConnectivityHelper
                // wrapped around this fragment handles it.
                new ConnectivityHelper(0, AuthFragment.this).showAlert(new AuthError(errorCode, message));
            }

            @Override
            public void onFailure() {
                // Only notifies the client; no flag changes.
                viewModel.executor.execute(viewModel.callback::onAuthenticationFailed);
            }
        }));
    }

    /**
     * Behaves exactly like showDeviceCredential, setting only credentialShown.
     */
    public void showFallbackPrompt() {
        showDeviceCredential();
    }

    /** Attached to an activity, so messages can be shown. */
    public boolean isReady() {
        // getActivity comes from the framework Fragment, not from the context field that onAttach
        // sets.
        return getActivity() != null;
    }

    public void showMessage(CharSequence message) {
        viewModel.fingerprintHelp = message;
    }

    /** Attached: the fragment shares the view model the client's CallbackHolder set up on the activity. */
    @Override
    public void onAttach(Context context) {
        // The cast requires the host context to be a FragmentActivity; any other context throws
        // ClassCastException.
        this.context = context;
        FragmentActivity activity = (FragmentActivity) context;
        // Looked up in the activity's ViewModelStore under a fixed key, and the instance created
        // at field initialisation is discarded.
        viewModel = (AuthViewModel) new DeferredTask(activity.getViewModelStore(), activity.getDefaultViewModelProviderFactory(), activity.getDefaultViewModelCreationExtras())
                .getOrCreate(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AuthViewModel.class), "androidx.lifecycle.ViewModelProvider.DefaultKey:unnamed.AuthViewModel");
    }
}
