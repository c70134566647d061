/*
 * Wraps one target object and an integer kind, and routes each interface call to that target after
 * casting it to the type the call expects. Most methods ignore kind; accept, apply,
 * onCreateFailure, get, onCreateSuccess and onStateChanged branch on it. Services covered include
 * menu panel open and close for a decor host, reactive error forwarding and six-argument function
 * application, codec adapter selection, SDP create callbacks for call actions, accessibility
 * channel messages, biometric prompt launch, image-picker preference storage, and service binding
 * tracked in a concurrent map. Both fields are final, so the constructor chosen fixes which
 * methods can be called without a ClassCastException.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;
import android.window.BackEvent;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.voximplant.webrtc.SessionDescription;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function6;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class CallbackHolder
        implements SubMenuListener,
        CreateResultCallback,
        AccessibilityHandler,
        AdapterProvider,
        MethodCallHandler,
        ValueSupplier,
        StateListener,
        SuccessCallback,
        FailureCallback,
        Consumer,
        Function {

    /**
     * Receives every delegated call. Its runtime type is set by the constructor and must match the
     * cast in whichever method is invoked.
     */
    public final Object target;
    /**
     * Chooses the branch inside accept, apply, onCreateFailure, get, onCreateSuccess and
     * onStateChanged. The other methods never read it.
     */
    public final int kind;
    /**
     * Monitor guarding the lazy creation of fallbackInstance in getInstance.
     */
    public static final Object instanceLock = new Object();
    public static volatile CallbackHolder primaryInstance;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile CallbackHolder fallbackInstance;

    /**
     * Biometric variant: target becomes the activity's fragment manager. The executor and callback
     * are stored on the AuthViewModel fetched from the activity's ViewModelStore rather than on
     * this object.
     */
    public CallbackHolder(FragmentActivity activity, Executor executor, AuthCallback callback) {
        kind = 8;
        if (activity == null) {
            Failure.fail("FragmentActivity must not be null.");
            throw null;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        ViewModelStore viewModelStore = activity.getViewModelStore();
        ViewModelFactory viewModelFactory = activity.getDefaultViewModelProviderFactory();
        CreationExtras creationExtras = activity.getDefaultViewModelCreationExtras();
        DeferredTask deferredTask = new DeferredTask(viewModelStore, viewModelFactory, creationExtras);
        kotlin.reflect.KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AuthViewModel.class);
        String className = viewModelClass.getQualifiedName();
        // Local and anonymous classes have no qualified name, so no provider key can be built for
        // them.
        if (className == null) {
            Failure.fail("Local and anonymous classes can not be ViewModels");
            throw null;
        }
        // The key is the default-key prefix followed by the qualified class name, so every
        // construction for the same class looks up the same key.
        AuthViewModel authViewModel = (AuthViewModel) deferredTask.getOrCreate(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className);
        this.target = fragmentManager;
        authViewModel.executor = executor;
        authViewModel.callback = callback;
    }

    /**
     * Back-gesture variant: target is a channel client on "flutter/backgesture" using the standard
     * method codec, with a BackGestureHandler subscribed to it.
     */
    public CallbackHolder(BinaryMessenger binaryMessenger) {
        kind = 6;
        BackGestureHandler gestureHandler = new BackGestureHandler(17);
        this.target = new ChannelClient(binaryMessenger, "flutter/backgesture", StandardMethodCodec.INSTANCE, null);
        ((ChannelClient) this.target).subscribe(gestureHandler);
    }

    /**
     * Picks an empty container for target: 1 gives a ConcurrentHashMap (the connection map used by
     * bindServiceTracked and unbindSafely), 5 an AtomicInteger at zero, 11 a ListHolder, and any
     * other value a HashMap.
     */
    public CallbackHolder(int type) {
        kind = type;
        if (type != 1) {
            if (type != 5) {
                if (type != 11) {
                    this.target = new HashMap();
                } else {
                    this.target = new ListHolder(24);
                }
            } else {
                this.target = new AtomicInteger(0);
            }
        } else {
            this.target = new ConcurrentHashMap();
        }
    }

    public CallbackHolder(TextView textView) {
        kind = 20;
        this.target = new TextViewHolder(textView);
    }

    /**
     * General form: the caller supplies a target whose type must suit the kind-specific branches
     * of the interface method it will call.
     */
    public CallbackHolder(int type, Object target) {
        kind = type;
        this.target = target;
    }

    /**
     * Builds a map with exactly the keys touchOffset, progress and swipeEdge from the platform
     * back event.
     */
    public static HashMap backEventToMap(BackEvent backEvent) {
        HashMap result = new HashMap(3);
        float touchX = backEvent.getTouchX();
        float touchY = backEvent.getTouchY();
        // touchOffset is null if either coordinate is NaN. For example, x 12.5 with y NaN gives
        // null, while 12.5 and 40.0 give the list [12.5, 40.0].
        List<Float> touchOffset = (Float.isNaN(touchX) || Float.isNaN(touchY)) ? null : Arrays.asList(touchX, touchY);
        result.put("touchOffset", touchOffset);
        result.put("progress", backEvent.getProgress());
        result.put("swipeEdge", backEvent.getSwipeEdge());
        return result;
    }

    public static CallbackHolder getInstance() {
        // The unsynchronized read skips the lock once the instance exists. The second check inside
        // the lock stops two threads that both saw null from each creating an instance.
        if (fallbackInstance == null) {
            synchronized (instanceLock) {
                if (fallbackInstance == null) {
                    // Kind 1 gives the shared instance a ConcurrentHashMap, so it can serve
                    // bindServiceTracked and unbindSafely.
                    fallbackInstance = new CallbackHolder(1);
                }
            }
        }
        // Reads the volatile field once into a local, so the null check and the return see the
        // same reference.
        CallbackHolder instance = fallbackInstance;
        PreconditionUtils.checkNotNull(instance);
        return instance;
    }

    /**
     * Closes the panel that shows node's menu. For a submenu, the panel is looked up by the root
     * menu instead of by node itself.
     */
    @Override
    public void onMenuClosed(MenuNode node, boolean open) {
        DecorMenuHost decorMenuHost = (DecorMenuHost) this.target;
        MenuNode rootMenu = node.getRootMenu();
        boolean isSubMenu = rootMenu != node;
        MenuNode menuNode = isSubMenu ? rootMenu : node;
        MenuPanel menuPanel = null;
        MenuPanel[] menuPanels = decorMenuHost.menuPanels;
        // A null panel array counts as empty, and when no panel holds the menu nothing is closed.
        int length = menuPanels != null ? menuPanels.length : 0;
        for (int i = 0; i < length; i++) {
            MenuPanel panel = menuPanels[i];
            if (panel != null && panel.menu == menuNode) {
                menuPanel = panel;
                break;
            }
        }
        if (menuPanel != null) {
            if (isSubMenu) {
                // The window callback hears the root menu close, and the panel is closed with
                // its callback whatever open says.
                decorMenuHost.callOnPanelClosed(menuPanel.featureId, menuPanel, rootMenu);
                decorMenuHost.closePanel(menuPanel, true);
            } else {
                decorMenuHost.closePanel(menuPanel, open);
            }
        }
    }

    /**
     * Reactive consumer entry: target is an Action for kind 25 and, for every other kind, a
     * Consumer of notifications.
     */
    @Override
    public void accept(Object value) throws Exception {
        switch (kind) {
            // Kind 25 ignores value and only runs the Action.
            case 25:
                ((Action) target).run();
                return;
            default:
                // Every other kind expects value to be a Throwable and forwards it to the consumer
                // as an error notification. A null error fails the check before the consumer is
                // called.
                Throwable error = (Throwable) value;
                Consumer consumer = (Consumer) target;
                ObjectUtils.requireNonNull(error, "error is null");
                consumer.accept(io.reactivex.Notification.createOnError(error));
                return;
        }
    }

    /**
     * Function entry: kind 26 unpacks a six-element array into a Function6 call.
     */
    @Override
    public Object apply(Object input) throws Exception {
        switch (kind) {
            case 26:
                Object[] array = (Object[]) input;
                // Exactly six elements are required. A length-5 array, for example, goes to
                // invalidSize, and null is returned only if that call returns normally.
                if (array.length == 6) {
                    Function6 function6 = (Function6) target;
                    return function6.apply(array[0], array[1], array[2], array[3], array[4], array[5]);
                } else {
                    ExceptionHelper.invalidSize(array.length, "Array of size 6 expected but got ");
                    return null;
                }
            default:
                // Every other kind holds a Class, and input is checked against it by cast.
                return ((Class) target).cast(input);
        }
    }

    /**
     * Chooses between the adapter built by AdapterFactory(17) and an asynchronous pair of codec
     * adapters.
     */
    @Override
    public AdapterResult createAdapter(TrackRequest request) throws IOException {
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 31, the pair is used only when target is a non-null Context on API 28 or later
        // whose package manager reports the feature named in the check. On API 29 without that
        // feature, for example, the factory is used. From API 31 on, the pair is always built and
        // target is never read.
        if (sdkInt < 31) {
            Context context = (Context) target;
            if (context == null || sdkInt < 28 || !context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
                return new AdapterFactory(17).createAdapter(request);
            }
        }
        int trackType = TrackTypes.typeOf(((TrackFormat) request.format).mimeType);
        MediaLog.logDebug("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + NetworkConstants.nameOf(trackType));
        // Both CodecAdapter instances use the same track type and differ only in the second
        // argument, 0 and 1.
        CodecAdapter codecAdapter = new CodecAdapter(trackType, 0);
        CodecAdapter codecAdapter2 = new CodecAdapter(trackType, 1);
        AdapterPair adapterPair = new AdapterPair(codecAdapter, codecAdapter2);
        adapterPair.asynchronous = true;
        return adapterPair.createAdapter(request);
    }

    /**
     * Kind 9 logs under the hold prefix and every other kind under the receive-video renegotiation
     * prefix. Both branches then move the action to state 4.
     */
    @Override
    public void onCreateFailure(String errorMessage) {
        switch (kind) {
            case 9:
                SdpCallAction sdpCallAction = (SdpCallAction) target;
                CallSession callSession = sdpCallAction.session;
                Logger.error(callSession.getTag() + "CallActionHold: create local description failed: " + errorMessage);
                sdpCallAction.setState(4);
                return;
            default:
                SdpCallAction sdpCallAction2 = (SdpCallAction) target;
                CallSession callSession2 = sdpCallAction2.session;
                Logger.error(callSession2.getTag() + "CallActionReceiveVideo: renegotiation, create local description failed: " + errorMessage);
                sdpCallAction2.setState(4);
                return;
        }
    }

    /**
     * Dispatches a map holding type, data and nodeId to the accessibility bridge. It replies with
     * an encoded null on every path that completes.
     */
    @Override
    public void handleAccessibilityMessage(Object message, MultiRoleWrapper wrapper) {
        ComposeRequest composeRequest = (ComposeRequest) this.target;
        // With no bridge attached nothing is dispatched, but the reply is still sent.
        if (((io.flutter.view.a) composeRequest.bridge) == null) {
            wrapper.sendEncoded(null);
            return;
        }

        HashMap messageData = (HashMap) message;
        String type = (String) messageData.get("type");
        HashMap data = (HashMap) messageData.get("data");

        // tooltip and announce read message from data, while tap, focus and longPress read nodeId
        // from the top-level map. An unknown type does nothing except reply.
        switch (type) {
            case "tooltip":
                String tooltipMessage = (String) data.get("message");
                if (tooltipMessage != null) {
                    io.flutter.view.a bridge = (io.flutter.view.a) composeRequest.bridge;
                    io.flutter.view.b accessibilityDelegate = bridge.a;
                    // The tooltip is sent as an event only below API 28. On 28 and later this case
                    // does nothing.
                    if (Build.VERSION.SDK_INT < 28) {
                        AccessibilityEvent evt = accessibilityDelegate.e(0, 32);
                        evt.getText().add(tooltipMessage);
                        accessibilityDelegate.i(evt);
                    }
                }
                break;
            case "announce":
                String announceMessage = (String) data.get("message");
                if (announceMessage != null) {
                    io.flutter.view.a announceBridge = (io.flutter.view.a) composeRequest.bridge;
                    // On API 36 and later a warning is logged first, but the announcement is still
                    // made.
                    if (Build.VERSION.SDK_INT >= 36) {
                        Log.w("AccessibilityBridge",
                                "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)");
                    }
                    announceBridge.a.a.announceForAccessibility(announceMessage);
                }
                break;
            case "tap":
                // tap, focus and longPress pass their node id to the same call with codes 1, 8 and
                // 2 respectively. A missing nodeId skips the call.
                Integer tapNodeId = (Integer) messageData.get("nodeId");
                if (tapNodeId != null) {
                    io.flutter.view.a tapBridge = (io.flutter.view.a) composeRequest.bridge;
                    tapBridge.a.h(tapNodeId, 1);
                }
                break;
            case "focus":
                Integer focusNodeId = (Integer) messageData.get("nodeId");
                if (focusNodeId != null) {
                    io.flutter.view.a focusBridge = (io.flutter.view.a) composeRequest.bridge;
                    focusBridge.a.h(focusNodeId, 8);
                }
                break;
            case "longPress":
                Integer longPressNodeId = (Integer) messageData.get("nodeId");
                if (longPressNodeId != null) {
                    io.flutter.view.a longPressBridge = (io.flutter.view.a) composeRequest.bridge;
                    longPressBridge.a.h(longPressNodeId, 2);
                }
                break;
        }

        wrapper.sendEncoded(null);
    }

    /**
     * Adds the prompt fragment if needed and stores promptInfo on its view model. It then either
     * starts authentication, schedules the start, or shows the fallback prompt.
     */
    public void showBiometricPrompt(PromptInfo promptInfo) {
        FragmentManager fragmentManager = (FragmentManager) this.target;
        if (fragmentManager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            return;
        }
        if (fragmentManager.O()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
            return;
        }

        // The fragment is found by tag, so repeated calls reuse one fragment rather than adding
        // another.
        AuthFragment authFragment = (AuthFragment) fragmentManager.D("androidx.biometric.BiometricFragment");
        if (authFragment == null) {
            authFragment = new AuthFragment();
            BackStackRecord transaction = new BackStackRecord(fragmentManager);
            transaction.c(0, authFragment, "androidx.biometric.BiometricFragment", 1);
            transaction.f(true, true);
            fragmentManager.z(true);
            fragmentManager.E();
        }

        FragmentActivity activity = authFragment.getActivity();
        if (activity == null) {
            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
            return;
        }

        authFragment.viewModel.promptInfo = promptInfo;
        int authenticators = promptInfo.authenticators;
        // An authenticators value of 0 is treated as 255 for the checks below.
        if (authenticators == 0) {
            authenticators = 255;
        }
        // A crypto object is created only below API 30 when authenticators is exactly 15. A value
        // of 0, for example, becomes 255 and gets none.
        if (Build.VERSION.SDK_INT < 30 && authenticators == 15) {
            authFragment.viewModel.cryptoObject = CryptoHelper.create();
        } else {
            authFragment.viewModel.cryptoObject = null;
        }

        if (authFragment.isDeviceCredentialAllowed()) {
            authFragment.viewModel.negativeButtonText = authFragment.getString(R.string.confirm_device_credential_password);
        } else {
            authFragment.viewModel.negativeButtonText = null;
        }

        // Authentication runs when device credential is not allowed, or when canAuthenticate(255)
        // returns 0. Otherwise fallbackRequested is set and the fallback prompt is shown.
        if (!authFragment.isDeviceCredentialAllowed()
                || new ComposeRequest(new ConnectivityHelper(activity)).canAuthenticate(255) == 0) {
            // When delayed is set, the start waits 600 ms on the fragment's handler instead of
            // running now.
            if (authFragment.viewModel.delayed) {
                authFragment.handler.postDelayed(new DelayedShowRunnable(authFragment), 600L);
            } else {
                authFragment.startAuthentication();
            }
            return;
        }

        authFragment.viewModel.fallbackRequested = true;
        authFragment.showFallbackPrompt();
    }


    /**
     * Removes every entry from the image-picker preferences, including the paths and error fields
     * written by savePickerResult. apply writes asynchronously, so the file can lag behind the
     * in-memory state.
     */
    public void clearPickedImages() {
        SharedPreferences prefs = ((FragmentActivity) this.target).getSharedPreferences("flutter_image_picker_shared_preference", 0);
        prefs.edit().clear().apply();
    }

    /**
     * Kind 14 builds a ComposeRequest from a ContextSource's context and two ClockSource
     * arguments. Every other kind wraps a ProviderHolder's ContextProvider in a ComposeResult.
     * Each call returns a new object.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 14: {
                ContextSource contextSource = (ContextSource) this.target;
                Context context = (Context) contextSource.context;
                return new ComposeRequest(context, new ClockSource(20), new ClockSource(19));
            }
            default: {
                ProviderHolder providerHolder = (ProviderHolder) this.target;
                ContextProvider contextProvider = (ContextProvider) providerHolder.provider;
                return new ComposeResult(contextProvider);
            }
        }
    }

    /**
     * Forwards the exception to the channel holder reached through the InputMethodHolder target,
     * the same holder whose sink onSuccess uses.
     */
    @Override
    public void onFailure(Exception exception) {
        InputMethodHolder inputMethodHolder = (InputMethodHolder) this.target;
        ChannelHolder channelHolder = (ChannelHolder) inputMethodHolder.holder;
        channelHolder.fail(exception);
    }

    /**
     * Each argument is written only when non-null, so a null leaves any value stored earlier in
     * place. paths is stored as a set, which drops duplicates and order.
     */
    public void savePickerResult(String errorCode, String errorMessage, ArrayList paths) {
        SharedPreferences.Editor editor = ((FragmentActivity) this.target)
                .getSharedPreferences("flutter_image_picker_shared_preference", 0)
                .edit();

        if (paths != null) {
            editor.putStringSet("flutter_image_picker_image_path", new HashSet<>(paths));
        }
        if (errorCode != null) {
            editor.putString("flutter_image_picker_error_code", errorCode);
        }
        if (errorMessage != null) {
            editor.putString("flutter_image_picker_error_message", errorMessage);
        }
        editor.apply();
    }

    /**
     * Unbinds a connection and removes the map entry that bindServiceTracked added for it. Unbind
     * exceptions of the three caught types are swallowed.
     */
    public void unbindSafely(Context context, ServiceConnection connection) {
        ConcurrentHashMap<ServiceConnection, ServiceConnection> connections =
                (ConcurrentHashMap<ServiceConnection, ServiceConnection>) this.target;

        // ManagedConnection instances and connections missing from the map are unbound directly,
        // and the map is left untouched.
        if (connection instanceof ManagedConnection || !connections.containsKey(connection)) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException
                     | IllegalStateException
                     | NoSuchElementException e) {
                // Ignore
            }
            return;
        }

        try {
            // The mapped value is what gets unbound. bindServiceTracked stores each connection as
            // its own value.
            ServiceConnection mapped = connections.get(connection);
            try {
                context.unbindService(mapped);
            } catch (IllegalArgumentException
                     | IllegalStateException
                     | NoSuchElementException e) {
                // Ignore
            }
        } finally {
            // The entry is removed even if get or unbindService throws something not caught above.
            connections.remove(connection);
        }
    }


    /**
     * Binds to a service and records non-managed connections in the concurrent map so that
     * unbindSafely can find them. key appears only in the duplicate warning.
     */
    public boolean bindServiceTracked(Context context, String key, Intent intent,
                                      ServiceConnection connection, int flags,
                                      Executor executor) {
        ConcurrentHashMap<ServiceConnection, ServiceConnection> connectionMap =
                (ConcurrentHashMap<ServiceConnection, ServiceConnection>) this.target;

        boolean bound;

        // For an explicit component, binding is refused with false when its package has
        // FLAG_STOPPED set. An unknown package skips this check and binding is attempted.
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            try {
                ContextHolder contextHolder = ContextHolder.forContext(context);
                Context realContext = contextHolder.context;
                PackageManager pm = realContext.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                if ((appInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Ignore
            }
        }

        // ManagedConnection binds never touch the map.
        if (connection instanceof ManagedConnection) {
            // The executor overload is used only on API 29 and later. With a null executor, or on
            // older releases, the plain overload runs and executor is ignored.
            bound = executor == null
                    ? context.bindService(intent, connection, flags)
                    : (Build.VERSION.SDK_INT >= 29
                    ? context.bindService(intent, flags, executor, connection)
                    : context.bindService(intent, connection, flags));
            return bound;
        }

        // putIfAbsent keeps the first registration. The warning fires only when an equal but
        // distinct connection object is already mapped, and that existing entry stays.
        ServiceConnection previous = connectionMap.putIfAbsent(connection, connection);
        if (previous != null && connection != previous) {
            // Warn about duplicate
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                    connection, key, intent.getAction()));
        }

        try {
            bound = executor == null
                    ? context.bindService(intent, connection, flags)
                    : (Build.VERSION.SDK_INT >= 29
                    ? context.bindService(intent, flags, executor, connection)
                    : context.bindService(intent, connection, flags));
        } catch (Throwable t) {
            // A throwing bind removes this exact pair and rethrows, as a false result does below.
            // The map therefore keeps only connections whose bind call returned true.
            connectionMap.remove(connection, connection);
            throw t;
        }

        if (!bound) {
            connectionMap.remove(connection, connection);
        }

        return bound;
    }

    /**
     * Both branches store the new description on the action and send a SessionEvent carrying the
     * call id, the description and a state map built with includeRemote false.
     */
    @Override
    public void onCreateSuccess(SessionDescription description) {
        switch (this.kind) {
            case 9: {
                SdpCallAction action = (SdpCallAction) this.target;
                CallSession session = action.session;
                Logger.info(session.getTag() + "CallActionHold: local description is created =");

                // Kind 9 checks the description text before storing it. The other branch stores
                // first and checks afterwards, so a null text there still leaves localDescription
                // set.
                Assertions.requireNonNull(description.description);
                action.localDescription = description;

                boolean includeRemote = false;
                HashMap<String, Object> map = CallSession.buildMap(session.getState(), includeRemote);

                session.eventSink.sendEvent(new SessionEvent(session.callId, description, map));
                break;
            }

            default: {
                SdpCallAction action = (SdpCallAction) this.target;
                action.localDescription = description;
                CallSession session = action.session;

                String message = "CallActionReceiveVideo: renegotiation, local description is created = ";
                MapUtils.logMessage(session, message);
                Assertions.requireNonNull(action.localDescription.description);

                boolean includeRemote = false;
                HashMap<String, Object> map = CallSession.buildMap(session.getState(), includeRemote);

                session.eventSink.sendEvent(new SessionEvent(session.callId, description, map));
                break;
            }
        }
    }

    /**
     * Answers only the "check" method, with the transport names from the active network's
     * capabilities. Any other method gets notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodResult pendingResult) {
        if ("check".equals(methodCall.method)) {
            ConnectivityHelper tagged = (ConnectivityHelper) this.target;
            ConnectivityManager cm = (ConnectivityManager) tagged.value;

            Network network = cm.getActiveNetwork();
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);

            ArrayList<String> transports =
                    ConnectivityHelper.getTransportNames(caps);

            pendingResult.success(transports);

        } else {
            pendingResult.notImplemented();
        }
    }

    /**
     * Casts the result to a string map and passes it to the MainThreadResult held as sink by the
     * holder that onFailure also uses.
     */
    @Override
    public void onSuccess(Object result) {
        Map<String, String> map = (Map<String, String>) result;
        InputMethodHolder imHolder = (InputMethodHolder) this.target;
        ChannelHolder cHolder = (ChannelHolder) imHolder.holder;
        MainThreadResult mainThreadResult = (MainThreadResult) cHolder.sink;
        mainThreadResult.success(map);
    }

    /**
     * Kind 7 shows a text message on the auth fragment, kind 18 sets a dialog fragment's content
     * view, and every other kind updates the fingerprint icon and message colour.
     */
    @Override
    public void onStateChanged(Object state) {
        switch (kind) {
            case 7:
                CharSequence msg = (CharSequence) state;
                AuthFragment authFragment = (AuthFragment) target;
                if (msg != null) {
                    // The message is shown only when the fragment is ready. The prompt state is
                    // still updated for any non-null msg, and a PromptState is created if none
                    // exists.
                    if (authFragment.isReady()) {
                        authFragment.showMessage(msg);
                    }
                    AuthViewModel viewModel = authFragment.viewModel;
                    PromptState promptState = viewModel.promptState;
                    if (promptState == null) {
                        promptState = new PromptState();
                        viewModel.promptState = promptState;
                    }
                    AuthViewModel.updateState(promptState, null);
                }
                return;
            case 18:
                ShowDialogEvent showEvent = (ShowDialogEvent) state;
                DialogFragment dialogFragment = (DialogFragment) target;
                // Only a fragment shown as a dialog, whose view has no parent, gets that view
                // placed in its dialog. A view that already has a parent is an illegal state.
                if (showEvent != null && dialogFragment.mShowsDialog) {
                    View view = dialogFragment.requireView();
                    if (view.getParent() == null) {
                        if (dialogFragment.mDialog != null) {
                            if (FragmentManager.K(3)) {
                                Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.mDialog);
                            }
                            dialogFragment.mDialog.setContentView(view);
                        }
                    } else {
                        Failure.illegalState("DialogFragment can not be attached to a container view");
                    }
                }
                return;
            default:
                Integer stateInt = (Integer) state;
                FingerprintView fpView = (FingerprintView) target;
                Handler handler = fpView.handler;
                Runnable hideRunnable = fpView.hideRunnable;
                // The pending hide is cancelled here and reposted for 2000 ms at the end, so each
                // state change restarts the delay.
                handler.removeCallbacks(hideRunnable);
                if (fpView.iconView != null) {
                    int lastState = fpView.state.lastIconState;
                    Drawable iconDrawable = null;
                    Context context = fpView.getContext();
                    if (context == null) {
                        Log.w("FingerprintFragment", "Unable to get asset. Context is null.");
                    } else {
                        int stateValue = stateInt;
                        // Only these transitions change the icon: 0→1 and 2→1 or 1→3 show the
                        // fingerprint icon, and 1→2 shows the error icon. Any other pair, or a
                        // null context, keeps the icon and leaves lastIconState unchanged.
                        if (lastState == 0 && stateValue == 1) {
                            iconDrawable = context.getDrawable(R.drawable.fingerprint_dialog_fp_icon);
                        } else if (lastState == 1 && stateValue == 2) {
                            iconDrawable = context.getDrawable(R.drawable.fingerprint_dialog_error);
                        } else if ((lastState == 2 && stateValue == 1) || (lastState == 1 && stateValue == 3)) {
                            iconDrawable = context.getDrawable(R.drawable.fingerprint_dialog_fp_icon);
                        }
                    }
                    if (iconDrawable != null) {
                        fpView.iconView.setImageDrawable(iconDrawable);
                        if (lastState != 0 || stateInt != 1) {
                            // Only 1→2 and 2→1 are animated. 1→3 and 0→1 are not.
                            if ((lastState == 1 && stateInt == 2) || (lastState == 2 && stateInt == 1)) {
                                AnimatedIcon.start(iconDrawable);
                            }
                        }
                        // lastIconState moves only when a drawable was chosen. A 1→0 change, for
                        // example, leaves it at 1.
                        fpView.state.lastIconState = stateInt;
                    }
                }
                TextView msgView = fpView.messageView;
                if (msgView != null) {
                    // State 2 uses errorColor and every other state normalColor, even when the
                    // icon did not change.
                    msgView.setTextColor(stateInt == 2 ? fpView.errorColor : fpView.normalColor);
                }
                handler.postDelayed(hideRunnable, 2000L);
        }
    }

    /**
     * Reports the open to the window callback with id 108 only for a root menu, when menuEnabled
     * is set and the host is not destroyed. Returns true in every case, submenus included.
     */
    @Override
    public boolean onMenuOpening(MenuNode node) {
        DecorMenuHost decorMenuHost = (DecorMenuHost) this.target;
        MenuNode rootMenu = node.getRootMenu();
        boolean isRoot = (rootMenu == node);
        if (isRoot && decorMenuHost.menuEnabled) {
            Window.Callback windowCallback = decorMenuHost.window.getCallback();
            if (windowCallback != null && !decorMenuHost.isDestroyed) {
                windowCallback.onMenuOpened(108, node);
            }
        }
        return true;
    }
}
