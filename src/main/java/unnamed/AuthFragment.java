package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/** The biometric prompt's host fragment: shows errors and reports them to the client. */
public class AuthFragment extends androidx.fragment.app.Fragment {
    public Context context;
    public AuthViewModel viewModel = new AuthViewModel();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean dismissed;
    public boolean credentialShown;

    public Context getContext() {
        return context;
    }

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

    public void showErrorMessage(CharSequence message) {
        viewModel.fingerprintHelp = message;
    }

    public void sendError(int code, CharSequence message) {
        if (viewModel.listener != null) {
            viewModel.listener.onError(code, message);
        }
    }

    public void dismiss() {
        dismissed = true;
    }

    public void sendErrorAndDismiss(int code, CharSequence message) {
        sendError(code, message);
        dismiss();
    }

    public boolean authenticating;

    /** The prompt allows the screen-lock credential (Authenticators.DEVICE_CREDENTIAL). */
    public boolean isDeviceCredentialAllowed() {
        PromptInfo info = viewModel.promptInfo;
        return info != null && (info.authenticators & 32768) != 0;
    }

    public void startAuthentication() {
        authenticating = true;
    }

    public void showFallbackPrompt() {
        showDeviceCredential();
    }

    /** Attached to an activity, so messages can be shown. */
    public boolean isReady() {
        return getActivity() != null;
    }

    public void showMessage(CharSequence message) {
        viewModel.fingerprintHelp = message;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
    }
}
