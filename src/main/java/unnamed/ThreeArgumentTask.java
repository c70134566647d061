/*
 * Defers many unrelated actions behind one Runnable. Each constructor stores a kind number and up
 * to three arguments in final fields, and run() switches on kind, casts the arguments back and
 * performs that one action on whatever thread runs the task. The actions range from method-channel
 * replies and audio track release to reconnect and close handling, Firebase messaging and app
 * initialization, media metrics, SDP confirmation and analytics period tracking. The object holds
 * no other state; shared state lives in static fields or the passed objects, some guarded by their
 * own locks. Kind 13 is the only case moved into a helper, initializeApps.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.media.metrics.PlaybackSession;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.fragment.app.FragmentTransition;
import androidx.fragment.app.FragmentTransitionImpl;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.analytics.PlayerId;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.GmsRpc;
import com.google.firebase.messaging.Metadata;
import com.voximplant.webrtc.EglRenderer;
import com.voximplant.webrtc.SessionDescription;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.functions.Function1;

import okhttp3.Call;

/**
 * One Runnable for many deferred actions: kind selects the action in run(), and first, second and
 * third hold that action's arguments, cast back to their real types there.
 */
public final class ThreeArgumentTask implements Runnable {
    /**
     * Selects the case in run(). Kinds 0 to 28 have their own cases, and any other value, negative
     * included, falls to the default, which replies with a mapped ConversationEvent as kinds 27
     * and 28 do.
     */
    public final int kind;
    /**
     * Typed Object so one class can carry any action's arguments. A kind paired with the wrong
     * objects fails only when run() casts them, with ClassCastException.
     */
    public final Object first, second, third;

    /**
     * These constructors differ only in where the String argument sits; each stores the arguments
     * under the slot named by its parameter.
     */
    public ThreeArgumentTask(Object second, Object third, String first, int kind) {
        // Nothing checks that kind suits the arguments, so the caller must choose a kind whose
        // case casts these slots correctly. For example, kind 4 expects the text in first, a
        // ConfReconnector in second and a Transport in third.
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    /**
     * Stores its arguments the same way as the constructor above. The different parameter order
     * makes it a separate overload, and the String still lands in first.
     */
    public ThreeArgumentTask(Object second, String first, Object third, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    /**
     * Takes all three as Object and stores them in parameter order, for kinds whose first argument
     * is not a String, such as kind 2 with an AudioTrack first.
     */
    public ThreeArgumentTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Always builds kind 14; support is not stored, since case 14 reads CrashlyticsPlugin.executor
     * statically.
     */
    public ThreeArgumentTask(String first, String second, Function1 third, CrashlyticsPlugin support) {
        // The name and value go to first and second and the callback to third, matching the casts
        // in case 14.
        this.kind = 14;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 13. Completes source with one result per registered app, or with the first exception
     * thrown anywhere here.
     */
    private final void initializeApps() {
        // Reads the kind 13 arguments: the context to check, the plugin whose initialized flag
        // gates the reinitialization wait, and the source that receives the outcome.
        Context context = (Context) this.first;
        InputMethodHolder plugin = (InputMethodHolder) this.second;
        TaskCompletionSource source = (TaskCompletionSource) this.third;

        // Every step, the reinitialization wait and each per-app wait included, sits inside this
        // try, so any Exception ends as source's failure rather than escaping run().
        try {
            // A null context means no engine is attached. The exception thrown here reaches the
            // catch and becomes source's failure with this message, before any app is touched.
            if (context == null) {
                throw new IllegalStateException("FlutterFirebaseCorePlugin is not attached to an engine");
            }

            // The first call only marks the plugin initialized; later calls wait for the core
            // reinitialization before re-reading the apps.
            if (!plugin.initialized) {
                // The flag is set before any wait, so a second run waits for reinitialization even
                // if this run fails later.
                plugin.initialized = true;
            } else {
                TaskResults.await(FlutterFirebasePluginRegistry.didReinitializeFirebaseCore());
            }

            List apps;
            // Copies the app map under its lock, so the loop below never holds the lock while it
            // waits on tasks.
            synchronized (FirebaseApp.lock) {
                apps = new ArrayList(FirebaseApp.instances.values());
            }

            // Sized to the snapshot; with three apps it ends holding three results in snapshot
            // order.
            ArrayList results = new ArrayList(apps.size());
            Iterator iterator = apps.iterator();

            while (iterator.hasNext()) {
                FirebaseApp app = (FirebaseApp) iterator.next();
                // getClass() throws NullPointerException for a null entry, and the catch below
                // turns that into source's failure, discarding the results gathered for earlier
                // apps.
                app.getClass();
                TaskCompletionSource appSource = new TaskCompletionSource();
                // Each app is initialized on the shared pool and awaited before the next starts,
                // so results keep snapshot order and an empty registry yields an empty list.
                FlutterFirebasePlugin.cachedThreadPool.execute(new AppInitTask(app, appSource, plugin));
                Task task = appSource.getTask();
                task.getClass();
                // This thread blocks here for each app in turn, so with three apps the wait is the
                // sum of their three initialization times.
                results.add(TaskResults.await(task));
            }

            // Reached only after every app's task has returned, so source never receives a partial
            // list.
            source.setResult(results);
        } catch (Exception e) {
            // Completes source with the exception exactly as thrown, without wrapping it.
            source.setException(e);
        }
    }

    @Override
    public void run() {
        // Each case ends in return, so no case falls through. A case without a catch, such as kind
        // 2 or 10, can still throw out of run().
        switch (this.kind) {
            case 0: {
                String errorCode = (String) this.first;
                MethodResult result = (MethodResult) this.third;
                String errorMessage = (String) this.second;
                // A null error code means success with a null value; otherwise the error goes out
                // with its message and no details.
                if (errorCode == null) {
                    // Success carries no value, and errorMessage is not used on this branch.
                    result.success(null);
                } else {
                    // The error details argument is always null here.
                    result.error(errorCode, errorMessage, null);
                }

                return;
            }
            case 1: {
                PayloadEncoder encoder = (PayloadEncoder) this.first;
                MethodResult result = (MethodResult) this.second;
                Payload payload = (Payload) this.third;
                // encode is static, so encoder takes part only through this getClass() null check.
                encoder.getClass();
                // The encoded form of payload, not payload itself, is the success value.
                result.success(PayloadEncoder.encode(payload));
                return;
            }
            case 2: {
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                AudioSinkListener listener = (AudioSinkListener) this.third;

                try {
                    // Flush comes before release. If either throws, the finally still notifies and
                    // decrements the count, and the exception then leaves run().
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // Posts only while the handler's thread is alive; a dead thread would never
                    // run the notification.
                    if (handler.getLooper().getThread().isAlive()) {
                        // The notification is a TaskRunner of kind 11 carrying the listener; it
                        // runs later on the handler's thread rather than here.
                        handler.post(new TaskRunner(11, listener));
                    }

                    // The count and executor are static and shared by every release, and the lock
                    // makes the decrement and the zero check one step. For example, with two
                    // releases pending, the first leaves 1 and keeps the executor, and the second
                    // reaches 0 and shuts it down.
                    synchronized (AudioTrackReleaser.lock) {
                        --AudioTrackReleaser.pendingCount;
                        // The last pending release shuts the executor down and clears it, so a
                        // later release has to start a new one.
                        if (AudioTrackReleaser.pendingCount == 0) {
                            ExecutorService executor = AudioTrackReleaser.executor;
                            // The executor must exist when the count reaches 0; otherwise
                            // getClass() throws NullPointerException from inside the finally.
                            executor.getClass();
                            // shutdown() lets already queued work finish but accepts no new tasks,
                            // which is why the field is cleared next.
                            executor.shutdown();
                            AudioTrackReleaser.executor = null;
                        }

                    }
                }

                return;
            }
            case 3: {
                ConnectionAttempt attempt = (ConnectionAttempt) this.second;
                String address = (String) this.first;
                Call call = (Call) this.third;
                // On timeout the attempt fails with the address in its message, and then the call
                // is cancelled.
                attempt.fail("Connect timeout reached (" + address + ")");
                call.cancel();
                return;
            }
            case 4: {
                ConfReconnector reconnector = (ConfReconnector) this.second;
                Transport connection = (Transport) this.third;
                String text = (String) this.first;
                // Messages from a connection that is no longer current are ignored.
                if (reconnector.connection != connection) {
                    return;
                }

                ParamsHolder message;
                try {
                    // The text is parsed straight into ParamsHolder, and the subtype that comes
                    // back decides the branch below.
                    message = (ParamsHolder) reconnector.parser.parse(text, ParamsHolder.class);
                } catch (JsonParseError e) {
                    // Logs the raw text with the parse error and drops the message, leaving the
                    // connection and retry state unchanged. Exceptions other than JsonParseError
                    // are not caught here.
                    Logger.error(Messages.builder("ConfReconnector: onMessage: failed to parse: ", text, " ").append(e.getMessage()).toString());
                    return;
                }

                // Only a ConnectConfirmation changes state; any other parsed message is logged and
                // leaves the connection current.
                if (message instanceof ConnectConfirmation) {
                    Logger.info("ConfReconnector: onMessage: received connect confirmation");
                    // The check above makes this the same object as connection, so the connection
                    // passed to the callback is the one being detached here.
                    Transport current = reconnector.connection;
                    // The listener is cleared both as a field and through setListener, and only
                    // then does the reconnector drop its own reference.
                    current.listener = null;
                    current.setListener(null);
                    reconnector.connection = null;
                    // Resets the attempt count and cancels any pending retry so no further
                    // reconnect fires after success.
                    reconnector.attempts = 0;
                    Future retryFuture = reconnector.retryFuture;
                    if (retryFuture != null) {
                        // cancel(true) may interrupt a retry that is already running, not just one
                        // still waiting.
                        retryFuture.cancel(true);
                        reconnector.retryFuture = null;
                    }

                    ReconnectCallback callback = reconnector.callback;
                    if (callback != null) {
                        callback.onReconnected(connection);
                        // Cleared after the call, so the callback fires at most once per
                        // reconnect.
                        reconnector.callback = null;
                    }
                } else {
                    Logger.error("ConfReconnector: onMessage: unexpected message");
                }

                return;
            }
            case 5: {
                ViewGroup container = (ViewGroup) this.first;
                View view = (View) this.second;
                androidx.fragment.app.c animationInfo = (androidx.fragment.app.c) this.third;
                // getClass() makes a null container fail before the view transition is touched.
                container.getClass();
                // Ends the view transition before reporting the animation as finished.
                container.endViewTransition(view);
                animationInfo.c.a.c(animationInfo);
                return;
            }
            case 6: {
                androidx.fragment.app.f0 firstOperation = (androidx.fragment.app.f0) this.first;
                androidx.fragment.app.f0 lastOperation = (androidx.fragment.app.f0) this.second;
                androidx.fragment.app.g transitionInfo = (androidx.fragment.app.g) this.third;
                androidx.fragment.app.Fragment firstFragment = firstOperation.c;
                androidx.fragment.app.Fragment lastFragment = lastOperation.c;
                boolean isPop = transitionInfo.o;
                FragmentTransitionImpl transitions = FragmentTransition.platform;
                // A pop reads the last operation's fragment, any other transition the first's.
                if (isPop) {
                    lastFragment.getEnterTransitionCallback();
                } else {
                    firstFragment.getEnterTransitionCallback();
                }

                return;
            }
            case 7:
                EglRenderer.h((EglRenderer) this.first, (CountDownLatch) this.second, (EglRenderer.FrameListener) this.third);
                return;
            case 8:
                EglRenderer.c((EglRenderer) this.first, (CountDownLatch) this.second, (EglRenderer.RenderListener) this.third);
                return;
            case 9: {
                EmojiLoaderTask task = (EmojiLoaderTask) this.first;
                EmojiLoadCallback callback = (EmojiLoadCallback) this.second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                try {
                    // Looks up a font-request config for task.context. A null result means no
                    // provider and is handled by the throw below.
                    FontRequestEmojiCompatConfig entry = DefaultEmojiCompatConfig.find(task.context);
                    if (entry != null) {
                        FontRequestLoader loader = (FontRequestLoader) entry.loader;
                        // The executor is set under the loader's lock before load starts, so the
                        // load's work runs on it.
                        synchronized (loader.lock) {
                            loader.executor = executor;
                        }
                        ((FontLoader) entry.loader).load(new FontLoadCallback(callback, executor));
                    } else {
                        // Thrown inside the try, so a missing provider takes the same path as a
                        // failed load: onFailed, then executor shutdown.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                } catch (Throwable e) {
                    callback.onFailed(e);
                    // The executor is shut down only on failure; on success it stays set on the
                    // loader and in the FontLoadCallback.
                    executor.shutdown();
                }

                return;
            }
            case 10: {
                FirebaseMessagingService service = (FirebaseMessagingService) this.first;
                Intent intent = (Intent) this.second;
                TaskCompletionSource source = (TaskCompletionSource) this.third;

                try {
                    service.b(intent);
                } finally {
                    // setResult(null) runs even when service.b throws, so whoever waits on source
                    // is released; the exception still propagates out of run().
                    source.setResult(null);
                }

                return;
            }
            case 11: {
                Context context = (Context) this.first;
                ExoPlayerImpl player = (ExoPlayerImpl) this.second;
                PlayerId playerSession = (PlayerId) this.third;
                MediaMetricsListener metricsListener = null;
                // The service is looked up by name and may be null where the platform lacks media
                // metrics; a null leaves metricsListener null.
                MediaMetricsManager systemService = (MediaMetricsManager) context.getSystemService("media_metrics");
                // The metrics service may be absent; then only a warning is logged and no listener
                // is added.
                if (systemService != null) {
                    PlaybackSession session = systemService.createPlaybackSession();
                    metricsListener = new MediaMetricsListener(context, session);
                }

                if (metricsListener == null) {
                    PlayerLog.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                } else {
                    DefaultAnalyticsCollector analytics = player.analytics;
                    analytics.getClass();
                    // The listener is added before the session id is set, so it stays registered
                    // even if checkState below throws.
                    analytics.listeners.add(metricsListener);
                    // The id comes from the new playback session and is copied into the player's
                    // holder below.
                    LogSessionId sessionId = metricsListener.playbackSession.getSessionId();
                    // The session id may be set once only: checkState requires the holder to hold
                    // the none value before it is replaced.
                    synchronized (playerSession) {
                        // Locking on playerSession means two tasks registering for the same player
                        // cannot both pass checkState.
                        SessionIdHolder holder = playerSession.idHolder;
                        holder.getClass();
                        LogSessionId previous = (LogSessionId) holder.logSessionId;
                        LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
                        Assertions.checkState(SessionIds.isNone(previous));
                        holder.logSessionId = sessionId;
                    }
                }

                return;
            }
            case 12: {
                FirebaseMessaging messaging = (FirebaseMessaging) this.first;
                TaskCompletionSource source = (TaskCompletionSource) this.second;
                TokenEntry entry = (TokenEntry) this.third;
                // getClass() sits outside the try, so a null messaging throws out of run() rather
                // than into source.
                messaging.getClass();

                try {
                    GmsRpc rpc = messaging.d;
                    boolean hasService = rpc.hasService();
                    Task task;
                    // Only when the service is present and its version code is at least 261200000
                    // does the installations path run; otherwise a bundle with delete=1 is sent.
                    if (hasService && rpc.metadata.versionCode() >= 261200000) {
                        ExecutorService service = ExecutorFactory.create();
                        // Runs getId(), then the RPC continuation, then the result continuation,
                        // each on the same new executor. A failure at any step skips the later
                        // ones and fails task.
                        task = rpc.installations.getId().onSuccessTask(service, new RpcContinuation(rpc, service, 0));
                        task = task.onSuccessTask(service, new RpcResultContinuation(rpc, 0));
                    } else {
                        TrackRequest client = rpc.client;
                        Bundle bundle = new Bundle();
                        bundle.putString("delete", "1");
                        String id = Metadata.idOf((FirebaseApp) client.owner);
                        // hasService is passed on because this branch also covers a present
                        // service whose version code is below the threshold.
                        Task sent = client.send(id, bundle, hasService);
                        task = sent.onSuccessTask(new InlineExecutor(1), new TaggedContinuation(27, client));
                    }

                    // Blocks on the deletion; the steps after it run only once it completes, and
                    // any failure goes to source instead.
                    TaskResults.await(task);
                    FirebaseMessaging.e(messaging.b).o(messaging.f(), Metadata.idOf(messaging.a));
                    // The source completes before the token is passed to messaging.i.
                    source.setResult(null);
                    messaging.i((String) entry.token, true);
                } catch (Exception e) {
                    // A failure from the deletion wait reaches source here as its exception.
                    source.setException(e);
                }

                return;
            }
            case 13:
                // Runs the whole initialization synchronously on the thread running this task,
                // which blocks until every app has finished.
                initializeApps();
                return;
            case 14: {
                String name = (String) this.first;
                String value = (String) this.second;
                Function1 callback = (Function1) this.third;
                ExecutorService executor = CrashlyticsPlugin.executor;

                try {
                    // The controller is read from the shared reporter instance each time the task
                    // runs.
                    ReportController controller = CrashReporter.instance().core;
                    // The key write is only submitted to the common worker. reportSuccess follows
                    // at once, without waiting on what submit returns.
                    controller.workers.common.submit(new CustomKeyTask(controller, name, value, 0));
                    CrashlyticsPlugin.reportSuccess(callback);
                } catch (Exception e) {
                    // Any Exception from the instance lookup or the submit goes to the callback as
                    // a failure instead of leaving run().
                    CrashlyticsPlugin.reportFailure(callback, e);
                }

                return;
            }
            case 15: {
                MessagePayload message = (MessagePayload) this.first;
                Context context = (Context) this.second;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.third;
                HashMap notifications = FlutterFirebaseMessagingReceiver.a;

                try {
                    // Only messages with a notification part are cached; the cache is created on
                    // first use.
                    if (message.notification() != null) {
                        MessageCache cache = MessageCache.instance;
                        if (cache == null) {
                            cache = new MessageCache(19, false);
                            MessageCache.instance = cache;
                        }

                        // The message is stored both in the MessageCache and in the notifications
                        // map keyed by message id; a repeated id replaces the earlier map entry.
                        cache.put(message);
                        notifications.put(message.messageId(), message);
                    }

                    // In the foreground the message is dispatched directly; the finally block
                    // still finishes pendingResult.
                    if (AppState.isForeground(context)) {
                        MessagingDispatcher dispatcher = MessagingDispatcher.getInstance();
                        // The message is only queued on the dispatcher's executor, so
                        // pendingResult is finished before the dispatcher handles it.
                        dispatcher.executor.execute(new TargetArgumentTask(19, dispatcher, new IncomingMessage(message)));
                        return;
                    }

                    // For example, status 2 logs the missing handler and then returns at the check
                    // below, while an unlisted value such as 0 returns with no log at all.
                    int status = BackgroundHandlerState.status(context);
                    // Status 3 clears both stored callback handles, as the log below says the
                    // background handler is disabled.
                    if (status == 3) {
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext == null) {
                            applicationContext = context;
                        }

                        // apply() updates the preferences in memory at once and writes to disk in
                        // the background, so this does not block the receiver.
                        applicationContext.getSharedPreferences("io.flutter.firebase.messaging.callback", 0).edit().remove("callback_handle").remove("user_callback_handle").apply();
                        Log.d("FLTFireMsgReceiver", "A background message was ignored because firebase_messaging_background_handler_enabled is false.");
                    } else if (status == 2) {
                        Log.d("FLTFireMsgReceiver", "A background message could not be handled in Dart as no onBackgroundMessage handler has been registered.");
                    }

                    // Only status 1 starts the background service; every other status drops the
                    // message here.
                    if (status != 1) {
                        return;
                    }

                    // An explicit intent that names the background service class directly.
                    Intent intent = new Intent(context, FlutterFirebaseMessagingBackgroundService.class);
                    Parcel parcel = Parcel.obtain();
                    // The whole message is marshalled into bytes under the "notification" extra.
                    message.writeToParcel(parcel, 0);
                    // marshall() copies the parcel's current contents into a byte array, so the
                    // intent holds a snapshot of the message as written.
                    intent.putExtra("notification", parcel.marshall());
                    BaseBundle bundle = message.bundle;
                    // The original priority wins over the current one when both are present.
                    String priority = bundle.getString("google.original_priority");
                    if (priority == null) {
                        priority = bundle.getString("google.priority");
                    }

                    boolean highPriority;
                    // Only "high" yields high priority; "normal", null and any other value give
                    // false.
                    if ("high".equals(priority)) {
                        highPriority = true;
                    } else if ("normal".equals(priority)) {
                        highPriority = false;
                    } else {
                        highPriority = false;
                    }

                    // Reached only for status 1, with the marshalled message and the priority
                    // flag. For example, google.priority "high" with no original priority gives
                    // true.
                    FlutterFirebaseMessagingBackgroundService.d(context, intent, highPriority);
                } finally {
                    // Finishing on every path, return included, keeps the broadcast from staying
                    // pending; pendingResult may be null.
                    if (pendingResult != null) {
                        pendingResult.finish();
                    }

                }

                return;
            }
            case 16: {
                GatewayConnection client = (GatewayConnection) this.second;
                Transport transport = (Transport) this.third;
                String reason = (String) this.first;
                // Close events from a transport that is no longer current are ignored.
                if (client.transport == transport) {
                    String prefix = client.logPrefix();
                    Logger.notice(new StringBuilder(prefix).append("onClose: ").append(transport).append(" (connectionId=")
                            .append(client.connectionId).append(")").toString());
                    // The ping and network-check tasks are cancelled so none runs against the
                    // closed transport.
                    Future pingTask = client.pingTask;
                    if (pingTask != null) {
                        pingTask.cancel(true);
                        // cancel(true) may interrupt a ping already running, and clearing the
                        // field leaves a later close nothing to cancel.
                        client.pingTask = null;
                    }

                    Future networkCheckTask = client.networkCheckTask;
                    if (networkCheckTask != null) {
                        networkCheckTask.cancel(true);
                        client.networkCheckTask = null;
                    }

                    // Cleared before the reconnect check, so a later close from this same
                    // transport no longer matches client.transport and is ignored.
                    client.transport = null;
                    client.ready = false;
                    ReconnectTask reconnectTask = client.reconnectTask;
                    // Both the reconnect task and the connectivity monitor must exist. Without
                    // either, or in state 4 or 5, the close falls through to the onClosed path
                    // below.
                    if (reconnectTask != null && client.connectivityMonitor != null) {
                        int state = client.state;
                        // Reconnects only outside states 4 and 5 and when at least one server is
                        // configured; setting state 5 first means a repeated close does not start
                        // again.
                        if (state != 4 && state != 5 && !reconnectTask.session.options.servers.isEmpty()) {
                            client.state = 5;
                            Logger.info(client.logPrefix().concat("onClose: start reconnecting"));
                            GatewayListener listener = client.listener;
                            if (listener != null) {
                                // The listener is notified on the main thread.
                                MainThreadExecutor.INSTANCE.handler.post(new ListenerSignal(listener, 0));
                            }

                            ConnectivityMonitor reconnector = client.connectivityMonitor;
                            // The reconnect mode depends only on whether the client was
                            // authenticated.
                            String mode = client.authenticated ? "zclient" : "voxmobile";
                            reconnector.getClass();
                            Logger.info("GWReconnector: start");
                            // The client and mode are stored before connect, so the first attempt
                            // already uses them; a mode from an earlier reconnect is overwritten.
                            reconnector.client = client;
                            reconnector.mode = mode;
                            reconnector.connect(reconnector.nextTarget());
                            // The timeout task is scheduled after the first connect attempt; 30000
                            // is passed as the delay.
                            reconnector.timer.schedule(new ReconnectTimeoutTask(1, reconnector), 30000L);
                            // While reconnecting, onClosed is not reported.
                            return;
                        }
                    }

                    // Without a listener nothing further happens here, and cleanup(true) is
                    // skipped too.
                    if (client.listener != null) {
                        // Cleanup runs before onClosed, so the listener sees the client already
                        // cleaned up.
                        client.cleanup(true);
                        // reason is the close reason this task was built with, passed on
                        // unchanged.
                        client.listener.onConnectionClosed(client, reason);
                    }
                }

                return;
            }
            case 17: {
                SdpCreateHandler handler = (SdpCreateHandler) this.second;
                SessionDescription sdp = (SessionDescription) this.third;
                String id = (String) this.first;
                // The session is reached through the handler's owner, and its client through the
                // session; if any of these casts fails, ClassCastException leaves run().
                PeerSession session = (PeerSession) ((PeerOwner) handler.owner).session;
                Logger.debug(((GatewayConnection) session.client).logPrefix().concat("local sdp is created:"));
                // A created SDP must carry a description before it is set locally.
                Assertions.checkNotNull(sdp.description);
                // Once the local description is set, the kind 9 SdpTask continues with the same id
                // and SDP.
                session.peerConnection.setLocalDescription(sdp, new SdpTask(handler, id, sdp, 9));
                return;
            }
            case 18: {
                SdpTask task = (SdpTask) this.second;
                String id = (String) this.first;
                SessionDescription sdp = (SessionDescription) this.third;
                // task.handler is read as an SdpCreateHandler, whose owner leads to the same
                // session and client that case 17 reaches.
                PeerOwner owner = (PeerOwner) ((SdpCreateHandler) task.handler).owner;
                Logger.debug(((GatewayConnection) ((PeerSession) owner.session).client).logPrefix().concat("local sdp is set"));
                GatewayConnection client = (GatewayConnection) ((PeerSession) owner.session).client;
                String description = sdp.description;
                // Built as a plain ParamsBase; only its name and params are set before it is sent.
                ParamsBase message = new ConfirmRequest();
                message.name = "__confirmPC";
                // The params order id then description forms the __confirmPC message.
                message.params.add(id);
                message.params.add(description);
                client.sendCommand(message);
                return;
            }
            case 19: {
                GatewayConnector connector = (GatewayConnector) this.second;
                Transport connection = (Transport) this.third;
                String reason = (String) this.first;
                HashMap pending = connector.pendingTransports;
                // The connection is identified by its hash code in hex; for example, a hash of 255
                // prints as ff.
                Logger.info("GWConnector: onClose: ".concat(Integer.toHexString(connection.hashCode())));
                // A stopped connector neither cancels the pending timeout nor retries.
                if (!connector.stopped) {
                    // Removing the entry both cancels its pending timeout and shrinks pending,
                    // which the all-closed check below reads.
                    Future future = (ScheduledFuture) pending.remove(connection);
                    if (future != null) {
                        future.cancel(true);
                    }

                    // A retry is queued on every close while the connector runs, whether or not
                    // the connection had a pending timeout.
                    connector.executor.execute(connector.retryTask);
                }

                // The listener is detached on every close, stopped or not.
                connection.listener = null;
                // onAllClosed fires only when no connection is active or pending.
                if (connector.active.isEmpty() && pending.isEmpty()) {
                    ConnectorListener listener = connector.listener;
                    if (listener != null) {
                        // reason is the close reason of the last connection to close.
                        listener.onAllClosed(reason);
                    }
                }

                return;
            }
            case 20: {
                PlayerListenerHost host = (PlayerListenerHost) this.first;
                PlaylistSnapshot snapshot = (PlaylistSnapshot) this.second;
                PeriodId readingId = (PeriodId) this.third;
                DefaultAnalyticsCollector analytics = host.analytics;
                PeriodIdList periods = snapshot.periods();
                TrackRequest tracker = analytics.tracker;
                Player player = analytics.player;
                // The collector must have a player; getClass() throws NullPointerException
                // otherwise, before the tracker is touched.
                player.getClass();
                // The tracker keeps its own copy of the period list.
                tracker.items = PeriodList.copyOf(periods);
                // First and reading change only for a non-empty list; readingId must then be
                // non-null.
                if (!periods.isEmpty()) {
                    // For periods [p0, p1], first becomes p0 and reading becomes readingId,
                    // wherever readingId sits in the list.
                    tracker.first = periods.get(0);
                    readingId.getClass();
                    tracker.reading = readingId;
                }

                // The current period is resolved only when none is set yet.
                if ((PeriodId) tracker.current == null) {
                    // Resolved from the player, the copied list, first and the tracker's owner;
                    // once set, current is kept across later snapshots.
                    tracker.current = TrackRequest.resolveCurrent(player, (PeriodList) tracker.items, (PeriodId) tracker.first, (PeriodInfo) tracker.owner);
                }

                // Runs on every snapshot, whichever branches ran above; the player is cast to
                // ExoPlayerImpl to read its state.
                tracker.update(((ExoPlayerImpl) player).state());
                return;
            }
            case 21: {
                // Kinds 21 to 28 and the default share one shape: MessengerListener converts the
                // event to a map, which is sent as the success value.
                MessagingCallback callback = (MessagingCallback) this.first;
                MethodResult result = (MethodResult) this.second;
                UserEvent event = (UserEvent) this.third;
                // getClass() makes a callback without a handler fail with NullPointerException
                // before any reply is sent.
                callback.handler.getClass();
                result.success(MessengerListener.userToMap(event));
                return;
            }
            case 22: {
                MessagingCallback callback = (MessagingCallback) this.first;
                MethodResult result = (MethodResult) this.second;
                MessageEvent event = (MessageEvent) this.third;
                callback.handler.getClass();
                result.success(MessengerListener.messageToMap(event));
                return;
            }
            case 23: {
                MessagingCallback callback = (MessagingCallback) this.first;
                MethodResult result = (MethodResult) this.second;
                MessageEvent event = (MessageEvent) this.third;
                callback.handler.getClass();
                result.success(MessengerListener.messageToMap(event));
                return;
            }
            case 24: {
                MessagingCallback callback = (MessagingCallback) this.first;
                MethodResult result = (MethodResult) this.second;
                ConversationEvent event = (ConversationEvent) this.third;
                callback.handler.getClass();
                result.success(MessengerListener.conversationToMap(event));
                return;
            }
            case 25: {
                MessagingCallback callback = (MessagingCallback) this.first;
                MethodResult result = (MethodResult) this.second;
                ConversationEvent event = (ConversationEvent) this.third;
                callback.handler.getClass();
                result.success(MessengerListener.conversationToMap(event));
                return;
            }
            case 26: {
                MessagingCallback callback = (MessagingCallback) this.first;
                MethodResult result = (MethodResult) this.second;
                PublicConversationsRequest event = (PublicConversationsRequest) this.third;
                callback.handler.getClass();
                HashMap map = MessengerListener.listToMap(event);
                // The raw conversation list is added next to the mapped fields under
                // "conversationList".
                map.put("conversationList", event.uuids);
                // The success value is the mapped fields plus the raw uuids.
                result.success(map);
                return;
            }
            case 27: {
                MessagingCallback callback = (MessagingCallback) this.first;
                MethodResult result = (MethodResult) this.second;
                ConversationEvent event = (ConversationEvent) this.third;
                callback.handler.getClass();
                result.success(MessengerListener.conversationToMap(event));
                return;
            }
            case 28: {
                MessagingCallback callback = (MessagingCallback) this.first;
                MethodResult result = (MethodResult) this.second;
                ConversationEvent event = (ConversationEvent) this.third;
                callback.handler.getClass();
                result.success(MessengerListener.conversationToMap(event));
                return;
            }
            default: {
                MessagingCallback callback = (MessagingCallback) this.first;
                MethodResult result = (MethodResult) this.second;
                ConversationEvent event = (ConversationEvent) this.third;
                callback.handler.getClass();
                // Any kind above 28 or below 0 lands here and is read as a ConversationEvent
                // reply.
                result.success(MessengerListener.conversationToMap(event));
            }
        }
    }

    public ThreeArgumentTask(MethodResult third, String first, String second) {
        // Fixes kind 0, so this constructor feeds only the reply case, and its typed parameters
        // match that case's casts.
        this.kind = 0;
        this.first = first;
        this.third = third;
        this.second = second;
    }

}
