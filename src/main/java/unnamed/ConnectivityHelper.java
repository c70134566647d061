/*
 * A single class plays many unrelated roles. The constructor that is used fixes an int kind and
 * stores one payload in value. Each callback or accessor then casts value to the type its role
 * needs, such as a ContentInfo, a state flow, a cache map, a call action, a menu host or an auth
 * fragment. On a given instance, only methods matching the stored payload work; others that read
 * value fail on the cast. Two static helpers stand apart: getTransportNames labels network
 * capabilities, and getInstance lazily builds a shared instance.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.Task;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.voximplant.webrtc.SessionDescription;

import io.reactivex.functions.BooleanSupplier;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function5;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

public final class ConnectivityHelper implements MenuPresenterListener, ContentInfoView, EmojiMatchCallback, SetResultCallback, CreateResultCallback, FailureListener, SuccessListener, TaskContinuation, PdfSource, ResultObserver, MenuItemListener, Function, Predicate {
    public static final ConfigOptions DEFAULT_OPTIONS = new ConfigOptions(0, false, false, 0, 0);
    // Bradford chromatic adaptation matrix
    public static final ConnectivityHelper BRADFORD = new ConnectivityHelper(1,
            new float[]{0.8951F, -0.7502F, 0.0389F, 0.2664F, 1.7135F, -0.0685F, -0.1614F, 0.0367F, 1.0296F});
    /**
     * Fallback kept by the int constructor's default branch when the reflective lookup throws.
     */
    public static final BasicInfoFactory EMPTY_HOLDER = new BasicInfoFactory(1);
    /**
     * Built on the first getInstance call with kind 0 and a null value, so no value-reading role
     * method works on it.
     */
    public static ConnectivityHelper sInstance;
    public static ConnectivityHelper sPending;
    /**
     * Role payload whose runtime type follows from the constructor used; each role method casts it
     * to the type it expects.
     */
    public Object value;
    /**
     * Role tag: 1 marks the Bradford instance, 15 a ContentInfo wrapper, and 10 makes the SDP
     * callbacks expect a ReInviteAction.
     */
    public final int kind;

    public ConnectivityHelper(androidx.fragment.app.FragmentActivity fragmentActivity) {
        this.kind = 8;
        this.value = fragmentActivity.getApplicationContext();
    }

    public ConnectivityHelper(ContentInfo contentInfo) {
        this.kind = 15;
        // Dereferences the argument so that a null ContentInfo fails here rather than in a later
        // accessor.
        contentInfo.getClass();
        this.value = contentInfo;
    }

    /**
     * Kinds 13, 18, 20, 25 and 27 get an empty container for their role; every other kind builds
     * the composite message-info factory. For example, kind 13 yields the LinkedHashMap that
     * cacheItem expects.
     */
    public ConnectivityHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.value = new LinkedHashMap();
                return;
            case 18:
                // Starts at UninitializedState, which updateValue replaces with the first state it
                // is given.
                this.value = StateFlowKt.MutableStateFlow(UninitializedState.INSTANCE);
                return;
            case 20:
                this.value = new ConcurrentHashMap(16);
                return;
            case 25:
                this.value = new HashMap();
                return;
            case 27:
                this.value = new BoundedLinkedMap(5, 1.0f, false);
                return;
            default:
                SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
                InfoFactory infoFactory = EMPTY_HOLDER;
                try {
                    // Calls a static no-argument getInstance on the named class by reflection; a
                    // missing class or method, or a failing call, ends in the catch.
                    infoFactory = (InfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception unused) {
                    // falls back to the empty factory
                }
                // The basic factory comes first, then the reflective result or EMPTY_HOLDER; value
                // holds the composite.
                InfoFactory[] factories = {BasicInfoFactory.DEFAULT, infoFactory};
                CompositeInfoFactory compositeFactory = new CompositeInfoFactory();
                compositeFactory.factories = factories;
                Charset charset = ProtoEncoding.UTF_8;
                this.value = compositeFactory;
                return;
        }
    }

    public ConnectivityHelper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public ConnectivityHelper(boolean initialValue) {
        this.kind = 5;
        this.value = new AtomicBoolean(initialValue);
    }

    /**
     * Sets only kind and leaves value null; getInstance builds its kind-0 instance this way.
     */
    public ConnectivityHelper(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Labels appear in the fixed order wifi, ethernet, vpn, mobile, bluetooth, satellite. A null
     * argument, or one without the internet capability, gives just none. For example, internet
     * over Wi-Fi and a VPN gives [wifi, vpn].
     */
    public static ArrayList getTransportNames(NetworkCapabilities networkCapabilities) {
        ArrayList names = new ArrayList();
        if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            names.add("none");
            return names;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
            names.add("wifi");
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            names.add("ethernet");
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            names.add("vpn");
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            names.add("mobile");
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            names.add("bluetooth");
        }
        // The satellite transport is checked only from API 35.
        if (Build.VERSION.SDK_INT >= 35 && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_SATELLITE)) {
            names.add("satellite");
        }
        // The capability check always holds here, since the early return handled its absence, so
        // other is added whenever no listed transport matched.
        if (names.isEmpty() && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            names.add("other");
        }
        if (names.isEmpty()) {
            names.add("none");
        }
        return names;
    }

    public static synchronized ConnectivityHelper getInstance() {
        ConnectivityHelper connectivityHelper = sInstance;
        if (connectivityHelper == null) {
            connectivityHelper = new ConnectivityHelper(0, false);
            sInstance = connectivityHelper;
        }
        return connectivityHelper;
    }

    public void attachCallback(SessionEventDispatcher target) {
    }

    /**
     * Needs kind 13. Entries are keyed by their first id; an entry with no ids is ignored, and for
     * a repeated first id the earlier entry stays. For example, caching ids {7, 9} and then {7}
     * keeps only the first under key 7.
     */
    public void cacheItem(CachedEntry entry) {
        LinkedHashMap cache = (LinkedHashMap) this.value;
        long[] ids = entry.ids;
        if (ids.length <= 0 || cache.containsKey(Long.valueOf(ids[0]))) {
            return;
        }
        cache.put(Long.valueOf(entry.ids[0]), entry);
    }

    /**
     * When the tracker's state is 1, the result is a constant true signal. Otherwise a new signal
     * starting at false is returned, after being handed with this helper to a ReadyObserver
     * registered on the tracker.
     */
    public ReadySignal ensureReady() {
        InitializationTracker tracker = InitializationTracker.get();
        if (tracker.getState() != 1) {
            MutableSignal signal = Signals.of(Boolean.FALSE);
            tracker.register(new ReadyObserver(signal, this));
            return signal;
        }
        return new ConstantSignal(true);
    }

    @Override
    public boolean filterSequence(CharSequence charSequence, int start, int end, EmojiSpanInfo spanInfo) {
        // Needs a String value. When the range start to end differs from value, it returns true
        // and leaves spanInfo as it was. On a match it keeps the two low flag bits, sets bit 4
        // instead of the rest and returns false; for example, flags 11 becomes (11 & 3) | 4 = 7.
        boolean equals = TextUtils.equals(charSequence.subSequence(start, end), (String) this.value);
        if (!equals) {
            return true;
        }
        spanInfo.flags = (spanInfo.flags & 3) | 4;
        return false;
    }

    public void applyTiming() {
        PlaybackSession session = (PlaybackSession) this.value;
        // Stays TIME_UNSET whenever ClockSync is unavailable.
        long offset = NetworkConstants.TIME_UNSET;
        // Reading available and offset under one lock keeps the pair consistent; the session
        // stores the offset before update(true) runs.
        synchronized (ClockSync.LOCK) {
            if (ClockSync.available) {
                offset = ClockSync.offset;
            }
        }
        session.timeOffset = offset;
        session.update(true);
    }

    /**
     * The ContentInfo delegates from here through getSource2 need kind 15, whose value is the
     * wrapped ContentInfo.
     */
    @Override
    public ClipData getClipData() {
        return ((ContentInfo) this.value).getClip();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.value;
    }

    public DrmSessionException getHolder() {
        return (DrmSessionException) this.value;
    }

    public StoreState getValueState() {
        return (StoreState) ((MutableStateFlow) this.value).getValue();
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.value).getFlags();
    }

    public int getVersion() {
        return 1;
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) this.value).getSource();
    }

    public UUID getUuid() {
        return UuidConstants.DEFAULT_UUID;
    }

    @Override
    public Object apply(Object argArray) throws Exception {
        Object[] args = (Object[]) argArray;
        if (args.length != 5) {
            ArgumentChecks.reportSize(args.length, "Array of size 5 expected but got ");
            return null;
        }
        Function5 function5 = (Function5) this.value;
        return function5.apply(args[0], args[1], args[2], args[3], args[4]);
    }

    @Override
    public boolean test(Object item) throws Exception {
        return !((BooleanSupplier) this.value).getAsBoolean();
    }

    @Override
    public Object unwrap() {
        return this;
    }

    @Override
    public Task onConsentChanged(Object result) {
        AppSettings settings = (AppSettings) result;
        MultiRoleWrapper multiRoleWrapper = (MultiRoleWrapper) this.value;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return TaskResults.forResult(null);
        }
        CrashReportController controller = (CrashReportController) multiRoleWrapper.secondary;
        FilenameFilter filter = CrashReportController.reportMarkerFilter;
        controller.checkState();
        controller.sessionReporter.sendReports(null, (WorkerExecutor) controller.worker.executor);
        controller.unsentReportsHandled.trySetResult(null);
        return TaskResults.forResult(null);
    }

    /**
     * Needs kind 18. It retries compareAndSet until no other thread has changed the state between
     * the read and the swap. A read-error or uninitialized state is replaced. A data state yields
     * only to a strictly higher version: current version 3 stays against new 3 and gives way to
     * new 4. A final state is kept; an unexpected state raises the illegal-state failure, any
     * other state the unexpected-branch failure, and each then returns.
     */
    public void updateValue(StoreState newState) {
        Object value;
        Object next;
        MutableStateFlow cell = (MutableStateFlow) this.value;
        do {
            value = cell.getValue();
            StoreState cached = (StoreState) value;
            if (cached instanceof ReadErrorState) {
                next = newState;
            } else {
                if (ObjectUtils.areEqual(cached, UninitializedState.INSTANCE)) {
                    next = newState;
                } else {
                    if (!(cached instanceof DataState)) {
                        if (cached instanceof FinalState) {
                            next = cached;
                        } else {
                            if (cached instanceof UnexpectedState) {
                                Failure.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542");
                                return;
                            } else {
                                Failure.unexpectedBranch();
                                return;
                            }
                        }
                    } else if (newState.version > ((DataState) cached).version) {
                        next = newState;
                    } else {
                        next = cached;
                    }
                }
            }
            // null values are stored as a marker object
            Object nullMarker = NullSurrogateKt.NULL;
            if (value == null) {
                value = nullMarker;
            }
            if (next == null) {
                next = nullMarker;
            }
        } while (!cell.compareAndSet(value, next));
    }

    public void detachCallback(SessionEventDispatcher target) {
    }

    @Override
    public String toString() {
        // Kind 1 prints Bradford, kind 15 wraps the ContentInfo's text in ContentInfoCompat{...},
        // and every other kind uses Object.toString.
        if (this.kind != 1) {
            return this.kind != 15 ? super.toString() : "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
        }
        return "Bradford";
    }

    @Override
    public void onCreateFailure(String error) {
        CallSession callSession = (OutgoingCall) this.value;
        Logger.error(callSession.logPrefix().concat("CallOut: start: create local description failed"));
        callSession.fail();
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        ((OutgoingCall) this.value).peerConnection.setLocalDescription(sessionDescription, new MultiRoleWrapper(13, this, sessionDescription));
    }

    @Override
    public void onFailure(Exception exception) {
        ((ChannelHolder) ((ChannelWrapper) this.value).holder).fail(exception);
    }

    @Override
    public void onMenuChanged(MenuNode menuNode, boolean allMenusAreClosing) {
        ((DecorMenuHost) this.value).closeMenu(menuNode);
    }

    @Override
    public boolean onMenuItemSelected(MenuNode menuNode, MenuItem menuItem) {
        // Returns false when the menu view has no click handler; otherwise the answer comes from
        // the Toolbar that the handler targets.
        ItemClickHandler clickHandler = ((ActionMenuView) this.value).z;
        return clickHandler != null && ((Toolbar) ((ToolbarMenuClickListener) clickHandler).target).G.a(menuItem);
    }

    @Override
    public void onMenuModeChanged(MenuNode menuNode) {
        MenuModeListener listener = ((ActionMenuView) this.value).u;
        if (listener != null) {
            listener.onMenuModeChanged(menuNode);
        }
    }

    public ResultData getResult() {
        return null;
    }

    @Override
    public boolean onMenuOpened(MenuNode menuNode) {
        // The window callback, when present, hears of the opening with feature id 108; true is
        // returned either way.
        Window.Callback callback = ((DecorMenuHost) this.value).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menuNode);
            return true;
        }
        return true;
    }

    @Override
    public void onSetFailure(String error) {
        // Kind 10 logs and aborts the ReInviteAction. Any other kind expects an ActionHolder
        // around an SdpCallAction, which is finished with code 4 after logging.
        switch (this.kind) {
            case 10:
                ReInviteAction reInviteAction = (ReInviteAction) this.value;
                Logger.error(reInviteAction.call.logPrefix() + "CallActionHandleReInvite: set remote description failed: " + error);
                reInviteAction.abort();
                return;
            default:
                SdpCallAction sdpCallAction = (SdpCallAction) ((ActionHolder) this.value).action;
                Logger.error(sdpCallAction.call.logPrefix() + "CallActionReceiveVideo: accept: set remote description failed: " + error);
                sdpCallAction.finish(4);
                return;
        }
    }

    @Override
    public void onSetSuccess() {
        // Kind 10 creates an answer, with a TaggedDelegate over this helper as callback and a flag
        // telling whether the remote SDP text contains VIMS; other kinds let the SdpCallAction
        // proceed.
        switch (this.kind) {
            case 10:
                ReInviteAction reInviteAction = (ReInviteAction) this.value;
                CallSession callSession = reInviteAction.call;
                Logger.info(callSession.logPrefix().concat("CallActionHandleReInvite: remote description is set"));
                SdpFeatures.getInstance();
                callSession.peerConnection.createAnswer(new TaggedDelegate(6, this), reInviteAction.remoteDescription.description.contains("VIMS"), callSession.mediaOptions);
                return;
            default:
                SdpCallAction sdpCallAction = (SdpCallAction) ((ActionHolder) this.value).action;
                Logger.info(sdpCallAction.call.logPrefix().concat("CallActionReceiveVideo: accept: remote description is set"));
                sdpCallAction.proceed();
                return;
        }
    }

    @Override
    public void onSuccess(Object result) {
        ((MethodResult) ((ChannelHolder) ((ChannelWrapper) this.value).holder).result).success((String) result);
    }

    @Override
    public PdfDocument openPdf(Context context, PdfiumCore pdfiumCore, String password) throws IOException {
        // Needs a File value, opened read-only and passed to Pdfium with the password; an open
        // failure surfaces as the declared IOException.
        return pdfiumCore.newDocument(ParcelFileDescriptor.open((File) this.value, ParcelFileDescriptor.MODE_READ_ONLY), password);
    }

    @Override
    public void showAlert(Object error) {
        AuthError authError = (AuthError) error;
        AuthFragment authFragment = (AuthFragment) this.value;
        if (authError == null) {
            return;
        }
        int errorCode = authError.code;
        CharSequence message = authError.message;
        // Codes 1 to 5 and 7 to 15 pass through, so 0, 6 or 16, for example, continue as 8.
        switch (errorCode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                break;
            default:
                // unknown codes are reported as code 8
                errorCode = 8;
                break;
        }
        Context context = authFragment.getContext();
        int sdkInt = Build.VERSION.SDK_INT;
        handled:
        {
            // Below API 29, codes 7 and 9 open the device-credential screen if the keyguard is
            // secure and device credential is allowed; the labelled block is then left.
            if (sdkInt < 29 && (errorCode == 7 || errorCode == 9) && context != null) {
                KeyguardManager manager = KeyguardHelper.getManager(context);
                if ((manager == null ? false : KeyguardHelper.isSecure(manager)) && AuthenticatorUtils.allowsDeviceCredential(authFragment.viewModel.getAuthenticators())) {
                    authFragment.showDeviceCredential();
                    break handled;
                }
            }
            // With the fingerprint dialog, a missing message is first derived from the code.
            if (authFragment.usesFingerprintDialog()) {
                if (message == null) {
                    message = ErrorMessages.forCode(authFragment.getContext(), errorCode);
                }
                AuthViewModel authViewModel = authFragment.viewModel;
                // Code 5 always dismisses, but sends the error first only when the cancel source
                // is 0 or 3.
                if (errorCode == 5) {
                    int cancelSource = authViewModel.cancelSource;
                    if (cancelSource == 0 || cancelSource == 3) {
                        authFragment.sendError(errorCode, message);
                    }
                    authFragment.dismiss();
                } else {
                    // A repeat error is sent with a dismiss at once. The first one shows its
                    // message and posts an ErrorDispatch carrying the code and message after a
                    // delay; errorShown then marks later errors as repeats.
                    if (authViewModel.errorShown) {
                        authFragment.sendErrorAndDismiss(errorCode, message);
                    } else {
                        authFragment.showErrorMessage(message);
                        Handler handler = authFragment.handler;
                        ErrorDispatch errorDispatch = new ErrorDispatch(authFragment, errorCode, message, 1);
                        Context currentContext = authFragment.getContext();
                        // on API 28 the listed models get no delay
                        boolean noDelay = false;
                        // The delay is 2000 ms, or 0 on API 28 when Build.MODEL starts with a
                        // prefix from the device-model string array resource.
                        if (currentContext != null) {
                            String model = Build.MODEL;
                            if (sdkInt == 28 && model != null) {
                                for (String prefix : currentContext.getResources().getStringArray(R.array.new_samsung_devices)) {
                                    if (model.startsWith(prefix)) {
                                        noDelay = true;
                                    }
                                }
                            }
                        }
                        handler.postDelayed(errorDispatch, noDelay ? 0 : 2000L);
                    }
                    authViewModel.errorShown = true;
                }
            } else {
                // Without the fingerprint dialog, the error is sent and dismissed at once; a
                // missing message becomes the fingerprint_error text, a space and the code, such
                // as " 8".
                authFragment.sendErrorAndDismiss(errorCode, message == null ? authFragment.getString(R.string.fingerprint_error) + " " + errorCode : message);
            }
        }
        // Each non-null error reaches this step: the prompt state is created on first use, then
        // posted a null value.
        AuthViewModel viewModel = authFragment.viewModel;
        PromptState promptState = viewModel.promptState;
        if (promptState == null) {
            promptState = new PromptState();
            viewModel.promptState = promptState;
        }
        AuthViewModel.postValue(promptState, null);
    }
}
