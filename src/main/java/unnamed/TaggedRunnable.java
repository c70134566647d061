/*
 * Runs one of twenty-nine numbered actions, or a default thread-setup action, chosen by opcode,
 * casting target and argument to the types that branch expects; a mismatched non-null pair fails
 * with ClassCastException when run. The class keeps no state of its own: each branch reads and
 * writes fields of the objects it is given, such as call sessions, the login connection and its
 * futures, and the call manager's ICE server lists. Several branches build further TaggedRunnables
 * and hand them on, so work chains across handlers and executors: 7 posts 6, 18 gives 19 to
 * startIceTimeout, and 21 queues 22 after a login. Opcode 28 is the only caller of the private
 * helper updateStoredValue.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.os.Handler;
import android.os.StrictMode;
import android.util.LongSparseArray;

import androidx.media3.common.audio.AudioManagerCompat;
import com.google.firebase.components.LazySet;
import com.google.firebase.inject.Provider;
import com.voximplant.webrtc.PeerConnection;
import com.voximplant.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.concurrent.atomic.AtomicMarkableReference;

public final class TaggedRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 through 28 each pick one action, and any other value, negative
     * ones included, runs the default thread-setup branch.
     */
    public final int opcode;
    /**
     * Receiver of the action; its required type depends on opcode and is only checked by the cast
     * inside run.
     */
    public final Object target;
    /**
     * Second operand for the action, cast per opcode like target; several branches use it only as
     * the session carried by a posted event.
     */
    public final Object argument;

    /**
     * Stores the three values as given; nothing is validated until run casts them.
     */
    public TaggedRunnable(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Backs opcode 28: target must be a CrashlyticsCore and argument a String. The string passes
     * through StringUtil.a with 1024, and the result is compared with the reference in userIdRef
     * while holding that object's lock. An equal value, with two nulls counted as equal, returns
     * without writing or dispatching. A different value is stored with the mark set to true, and
     * only after the lock is released is a DispatchTask with opcode 19 for reportTarget enqueued.
     */
    private void updateStoredValue() {
        CrashlyticsCore core = (CrashlyticsCore) this.target;
        String value = (String) this.argument;
        ReportTarget reportTarget = core.h.d;
        String trimmed = StringUtil.a(1024, value);
        synchronized (reportTarget.userIdRef) {
            String current = (String) ((AtomicMarkableReference) reportTarget.userIdRef).getReference();
            if (trimmed == null ? current == null : trimmed.equals(current)) {
                return;
            }
            ((AtomicMarkableReference) reportTarget.userIdRef).set(trimmed, true);
        }
        ((Dispatcher) ((ComposeRequest) reportTarget.worker).dispatcher).enqueue(new DispatchTask(19, reportTarget));
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case ends with return, so exactly one branch runs per call and nothing falls
        // through between cases.
        switch (this.opcode) {
            case 0:
                // The sparse array is passed with the zone entry to ZoneEntryHelper.setValues.
                ZoneEntryHelper.setValues((ZoneEntry) this.target, (LongSparseArray) this.argument);
                return;
            case 1:
                PromptInfo promptInfo = (PromptInfo) this.target;
                DispatchRunnable dispatchRunnable = (DispatchRunnable) this.argument;
                ((Session) promptInfo.session).notice();
                LockHolder lockHolder = (LockHolder) promptInfo.lockHolder;
                // notice() runs before the lock is taken; begin() and dispatchRunnable.run() then
                // execute together while lockHolder.lock is held, so other code synchronizing on
                // that lock cannot run between them.
                synchronized (lockHolder.lock) {
                    lockHolder.begin();
                    dispatchRunnable.run();
                }
                return;
            case 2:
                ((ChannelHandler) this.target).c.b((HashMap) this.argument);
                return;
            case 3:
                Context context = (Context) this.target;
                Initializer initializer = (Initializer) this.argument;
                // The static AudioManagerCompat.manager is replaced with the context's audio
                // service before initializer.c() is called, so every run of this case overwrites
                // any earlier value.
                AudioManagerCompat.manager = (AudioManager) context.getSystemService("audio");
                initializer.c();
                return;
            case 4:
                ChannelBinding channelBinding = (ChannelBinding) this.target;
                AudioTrackConfig request = (AudioTrackConfig) this.argument;
                ((SessionHolder) channelBinding.c).a.G.u(request);
                return;
            case 5:
                ChannelBinding playerBinding = (ChannelBinding) this.target;
                DecoderCounters counters = (DecoderCounters) this.argument;
                // Waits until the current holder of the lock has released it.
                synchronized (counters) {
                }
                Timeline timeline = ((SessionHolder) playerBinding.c).a.t;
                timeline.L(timeline.H((TimelineKey) timeline.d.e), 1013, new Action(24));
                return;
            case 6:
                // When posted by opcode 7, the device here is never null.
                OnRoutingChangedListener routeHolder = (OnRoutingChangedListener) this.target;
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) this.argument;
                Device device = (Device) routeHolder.e;
                // A null routeHolder.e ends the case with no change.
                if (device != null) {
                    DefaultAudioSink audio = (DefaultAudioSink) ((TaggedDelegate) routeHolder.c).target;
                    AudioCapabilitiesReceiver route = audio.h;
                    // A null sink route, or one whose h already equals the device, is left alone;
                    // otherwise h takes the device before route.a is called with the
                    // RouteFactory.b result built from route.a, route.i and that device.
                    if (route != null && !audioDeviceInfo.equals(route.h)) {
                        route.h = audioDeviceInfo;
                        route.a(RouteFactory.b(route.a, route.i, audioDeviceInfo));
                        return;
                    }
                    return;
                }
                return;
            case 7:
                OnRoutingChangedListener routingListener = (OnRoutingChangedListener) this.target;
                // getRoutedDevice can return null when nothing is routed; then no task is posted.
                // Otherwise the work moves to routingListener.d's handler as opcode 6.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) routingListener.d).post(new TaggedRunnable(6, routingListener, routedDevice));
                    return;
                }
                return;
            case 8:
                ((CallbackHolder) this.target).onStateChanged(((ChangeEvent) this.argument).value);
                return;
            case 9:
                ((LoginConnection) this.target).transport.send(new StringMessage((String) this.argument));
                return;
            case 10:
                BackgroundThreadStateHandler stateHandler = (BackgroundThreadStateHandler) this.target;
                // The function's result replaces stateHandler.f even when the looper thread has died.
                // In that case only the Update notice is skipped.
                Object updated = ((Function) this.argument).apply(stateHandler.f);
                stateHandler.f = updated;
                Update update = new Update(stateHandler, updated, 1);
                SystemHandlerWrapper handlerWrapper = (SystemHandlerWrapper) stateHandler.c;
                if (handlerWrapper.a.getLooper().getThread().isAlive()) {
                    handlerWrapper.c(update);
                    return;
                }
                return;
            case 11:
                CallSession callSession = (CallSession) this.target;
                MultiRoleWrapper wrapper = (MultiRoleWrapper) this.argument;
                // Only state 4 yields error 8 with the reconnecting message; every other state
                // value yields error 3. The error goes through the wrapper's postToHandler.
                if (callSession.state == 4) {
                    wrapper.postToHandler(new CallError(8, "Call is reconnecting"));
                    return;
                } else {
                    wrapper.postToHandler(new CallError(3, "Call is not started or already ended"));
                    return;
                }
            case 12:
                CallSession session = (CallSession) this.target;
                CallErrorListener errorListener = (CallErrorListener) this.argument;
                // Same state test as opcode 11, but the error goes straight to the listener's
                // onError on this thread.
                if (session.state == 4) {
                    errorListener.onError(new CallError(8, "Call is reconnecting"));
                    return;
                } else {
                    errorListener.onError(new CallError(3, "Call is not started or already ended"));
                    return;
                }
            case 13:
                CallSession call = (CallSession) this.target;
                Map map = (Map) this.argument;
                // eventBus and callId are read from the session before pendingNotices is cleared,
                // and eventBus is the same gateway used for the ConnectedEvent below.
                EventBus eventBus = call.gateway;
                String callId = call.callId;
                // pendingNotices is cleared before the state is checked, so it is emptied in every state,
                // including states that publish nothing.
                call.pendingNotices.clear();
                int callState = call.state;
                // States 2 and 3 publish a StateEvent. State 1 publishes a ConnectedEvent for
                // incoming sessions and otherwise tells the call manager the call connected. State 4 publishes a
                // StateEvent and then queues CallActionTask 3 on the session executor. Any other
                // state only clears pendingNotices.
                if (callState == 2 || callState == 3) {
                    eventBus.send(new StateEvent(callId, MapUtils.copyOf(map)));
                    return;
                } else if (callState == 1) {
                    if (call instanceof IncomingCallSession) {
                        call.gateway.send(new ConnectedEvent(callId, false, MapUtils.copyOf(map)));
                        return;
                    } else {
                        // Sessions that are not IncomingCallSession publish nothing on the gateway
                        // here; only callConnected receives the id.
                        call.callManager.callConnected(callId);
                        return;
                    }
                } else {
                    if (callState == 4) {
                        eventBus.send(new StateEvent(callId, MapUtils.copyOf(map)));
                        // The StateEvent is sent before CallActionTask 3 is handed to
                        // call.executor.
                        call.executor.execute(new CallActionTask(call, 3));
                        return;
                    }
                    return;
                }
            case 14:
                ConferenceHolder conferenceHolder = (ConferenceHolder) this.target;
                ParamsBase paramsBase = (ParamsBase) this.argument;
                // The message stored on the holder is sent through the call's peer connection,
                // with a MultiRoleWrapper of opcode 9 holding the holder and paramsBase passed as
                // the second argument.
                conferenceHolder.call.peerConnection.sendConferenceMessage(conferenceHolder.message, new MultiRoleWrapper(9, conferenceHolder, paramsBase));
                return;
            case 15:
                CallSession incoming = (IncomingCallSession) this.target;
                IncomingCallSession answering = (IncomingCallSession) this.argument;
                // The local media is prepared before the stored offer is applied.
                incoming.peerConnection.prepareLocalMedia();
                // The ChannelBinding given to applyDescription carries both sessions, false and
                // opcode 11; the offer applied is the session's remoteDescription, such as the one
                // stored when opcode 21 handles an IncomingMsg.
                incoming.peerConnection.applyDescription(incoming.remoteDescription, new ChannelBinding(incoming, answering, false, 11));
                return;
            case 16:
                AnswerIceWatchdog answerWatchdog = (AnswerIceWatchdog) this.target;
                IncomingCallSession answerEventSession = (IncomingCallSession) this.argument;
                // The ICE state checked and flagged belongs to the session reached through
                // answerWatchdog.answer.binding; the argument is used only as the session named in
                // the IceStateEvent.
                CallSession answerCall = (IncomingCallSession) ((ChannelBinding) answerWatchdog.answer.binding).c;
                PeerConnection.IceConnectionState answerIceState = answerCall.iceState;
                // No event is raised once ICE is CONNECTED or COMPLETED. Otherwise iceTimedOut is set before
                // the IceStateEvent is published, so listeners already see it true. Opcodes 19 and
                // 20 follow the same rule.
                if (answerIceState == PeerConnection.IceConnectionState.COMPLETED || answerIceState == PeerConnection.IceConnectionState.CONNECTED) {
                    return;
                }
                answerCall.iceTimedOut = true;
                answerCall.listenerNotifier.post(new IceStateEvent(answerEventSession));
                return;
            case 17:
                // target must be the MethodResult and argument a Map keyed by DegradationReason
                // with DegradationLevel values; success is called once with the newly built
                // HashMap.
                MethodResult methodResult = (MethodResult) this.target;
                Map degradations = (Map) this.argument;
                HashMap converted = new HashMap();
                // Translates reason ordinals into the codes reported to the caller.
                for (Map.Entry entry : (Set<Map.Entry>) degradations.entrySet()) {
                    int reasonOrdinal = ((DegradationReason) entry.getKey()).ordinal();
                    // Traced through the nested conditions: ordinals 0, 1, 3, 4, 6 and 7 keep
                    // their number, 2 becomes 5, 5 becomes 2, and any ordinal above 7 becomes 3.
                    // Each value is the level's code from Converter.issueLevelCode. Because 3 and
                    // every ordinal above 7 share one key, a later entry among those replaces an
                    // earlier one in the HashMap. An empty input delivers an empty map to success.
                    converted.put(Integer.valueOf(reasonOrdinal != 0 ? reasonOrdinal != 1 ? reasonOrdinal != 2 ? reasonOrdinal != 4 ? reasonOrdinal != 5 ? reasonOrdinal != 6 ? reasonOrdinal != 7 ? 3 : 7 : 6 : 2 : 4 : 5 : 1 : 0), Converter.issueLevelCode((DegradationLevel) entry.getValue()));
                }
                methodResult.success(converted);
                return;
            case 18:
                CallSession participantSession = (ParticipantSession) this.target;
                ParticipantSession reportedSession = (ParticipantSession) this.argument;
                EndpointManager participants = participantSession.endpointManager;
                // The local endpoint is looked up by localEndpointId; a null result only skips the
                // ParticipantAdded event.
                ParticipantKey participantKey = participants.findEndpoint(participants.localEndpointId);
                // joinReported marks that ParticipantAdded was already sent for this key, so the event fires
                // at most once. The calls after it run whether or not the event fired.
                if (participantKey != null && !participantKey.joinReported) {
                    participantKey.joinReported = true;
                    participantSession.listenerNotifier.post(new ParticipantAdded(reportedSession, participantKey));
                }
                // ICE starts with the offer: the call's watchdog is 19 on an IceWatchdog for it.
                IceWatchdog iceWatchdog = new IceWatchdog();
                iceWatchdog.call = participantSession;
                // The watchdog is handed to startIceTimeout before local media is prepared, local
                // tracks are added and createOffer is called with a ConnectivityHelper of opcode
                // 12 and a null second argument.
                participantSession.startIceTimeout(new TaggedRunnable(19, iceWatchdog, reportedSession));
                participantSession.peerConnection.prepareLocalMedia();
                participantSession.peerConnection.addLocalTracks();
                participantSession.peerConnection.createOffer(new ConnectivityHelper(12, participantSession), null, false);
                return;
            case 19:
                IceWatchdog watchdog = (IceWatchdog) this.target;
                ParticipantSession offerEventSession = (ParticipantSession) this.argument;
                // As in opcode 16, the flagged session is the watchdog's call, and the argument is
                // only the session named in the event.
                CallSession offerCall = watchdog.call;
                PeerConnection.IceConnectionState offerIceState = offerCall.iceState;
                if (offerIceState == PeerConnection.IceConnectionState.COMPLETED || offerIceState == PeerConnection.IceConnectionState.CONNECTED) {
                    return;
                }
                offerCall.iceTimedOut = true;
                offerCall.listenerNotifier.post(new IceStateEvent(offerEventSession));
                return;
            case 20:
                SecondIceWatchdog secondIceWatchdog = (SecondIceWatchdog) this.target;
                ParticipantSession secondEventSession = (ParticipantSession) this.argument;
                CallSession secondCall = secondIceWatchdog.call;
                PeerConnection.IceConnectionState secondIceState = secondCall.iceState;
                if (secondIceState == PeerConnection.IceConnectionState.COMPLETED || secondIceState == PeerConnection.IceConnectionState.CONNECTED) {
                    return;
                }
                secondCall.iceTimedOut = true;
                secondCall.listenerNotifier.post(new IceStateEvent(secondEventSession));
                return;
            case 21:
                Authenticator authenticator = (Authenticator) this.target;
                ParamsBase message = (ParamsBase) this.argument;
                // Every message lands in one of two groups: CallMessages that are results or
                // responses, and everything else. A message in the second group runs both the
                // SessionMessage block and the CallScopedMessage block when it is of both types.
                EventDispatcher eventDispatcher = authenticator.dispatcher;
                // Result and response messages with a seq clear their pending entry. SeqTracker.countAnswered
                // runs only when sentRequests actually held that seq.
                if ((message instanceof CallMessage) && ((message instanceof ResultMessage) || (message instanceof ResponseMessage))) {
                    String seq = ((CallMessage) message).seq();
                    if (seq != null) {
                        // answered(seq) runs for every such message with a seq, even one not found
                        // in sentRequests; the removal comes after it.
                        authenticator.answered(seq);
                        // A seq answered twice removes nothing the second time, so countAnswered
                        // runs at most once per stored seq.
                        if (authenticator.sentRequests.remove(seq) != null) {
                            SeqTracker.countAnswered();
                        }
                    }
                } else {
                    // The SessionMessage block handles, in order, the retry rule, login success,
                    // RefreshError, ErrorResponse reporting and RefreshSuccess.
                    if (message instanceof SessionMessage) {
                        LoginConnection connection = authenticator.connection;
                        // With no connection, the state and login handling is skipped after
                        // logging an error, but the ErrorResponse and RefreshSuccess handling
                        // below still runs.
                        if (connection != null) {
                            // One TaggedDelegate instance serves both retry schedules in this
                            // block.
                            TaggedDelegate taggedDelegate = TaggedDelegate.getInstance();
                            int connectionState = connection.state;
                            // In connection states 5, 6 and 7, an ErrorResponse code from 500 to
                            // 599 sets retrying, cancels any pending retry and schedules a new Retry
                            // through taggedDelegate with 5000. The new Future replaces retryFuture, so at
                            // most one retry stays queued. Example: 503 schedules a retry, 404
                            // does not.
                            if (connectionState == 5 || connectionState == 6 || connectionState == 7) {
                                if (message instanceof ErrorResponse) {
                                    ErrorResponse errorResponse = (ErrorResponse) message;
                                    // The code arrives as a Double in params[0] and is truncated
                                    // by intValue, so 503.0 becomes 503; the non-short-circuit &
                                    // still yields true only when both bounds hold.
                                    int errorCode = ((Double) errorResponse.params.get(0)).intValue();
                                    if ((errorCode >= 500) & (errorCode < 600)) {
                                        connection.retrying = true;
                                        // cancel(true) may interrupt a retry that is already
                                        // running; the field is then overwritten by the new Future
                                        // rather than set to null.
                                        Future pendingRetry = connection.retryFuture;
                                        if (pendingRetry != null) {
                                            pendingRetry.cancel(true);
                                        }
                                        connection.retryFuture = taggedDelegate.scheduleDelayed(5000, new Retry(connection, 0));
                                    }
                                }
                            }
                            // The state is read again rather than reusing connectionState; the
                            // lines above write only connection.retrying and
                            // connection.retryFuture.
                            if (connection.state == 6) {
                                if (message instanceof LoginMsg) {
                                    // The state moves to 7 before loginTimeout and loginRetry are
                                    // cancelled, and before loginAuthenticator checks its connection
                                    // for state 7 below.
                                    connection.state = 7;
                                    // After cancelling, each future field is set to null, so a
                                    // later check finds nothing pending.
                                    Future loginTimeout = connection.loginTimeout;
                                    if (loginTimeout != null) {
                                        loginTimeout.cancel(true);
                                        connection.loginTimeout = null;
                                    }
                                    Future pendingTask = connection.loginRetry;
                                    if (pendingTask != null) {
                                        pendingTask.cancel(true);
                                        connection.loginRetry = null;
                                    }
                                    Authenticator loginAuthenticator = connection.authenticator;
                                    if (loginAuthenticator != null) {
                                        // The check reads the state of loginAuthenticator's own
                                        // connection, which this code does not set; it passes when
                                        // that is the connection just moved to 7.
                                        if (loginAuthenticator.connection.state != 7) {
                                            Logger.warn(loginAuthenticator.logTag().concat("Not able to process loginSuccessFul message due to invalid state"));
                                        } else {
                                            // loggingIn is cleared and CurrentSession.session is set
                                            // before the queued messages are flushed as opcode 22
                                            // through the executor.
                                            loginAuthenticator.loggingIn = false;
                                            CurrentSession.session = loginAuthenticator.session;
                                            LoginMsg loginMsg = (LoginMsg) message;
                                            // The flush task is handed to the executor before the
                                            // tokens are read and the LoginSuccessEvent is posted.
                                            loginAuthenticator.executor.execute(new TaggedRunnable(22, loginAuthenticator, loginAuthenticator));
                                            Map accessExpireParams = loginMsg.tokens();
                                            // When tokens() is null, expiries default to 0 and
                                            // tokens to null. When it is non-null, a missing
                                            // expiry key makes the Double cast yield null and
                                            // intValue throw NullPointerException.
                                            int accessExpire = accessExpireParams != null ? ((Double) accessExpireParams.get("accessExpire")).intValue() : 0;
                                            Map accessTokenParams = loginMsg.tokens();
                                            String accessToken = accessTokenParams != null ? (String) accessTokenParams.get("accessToken") : null;
                                            Map refreshExpireParams = loginMsg.tokens();
                                            int refreshExpire = refreshExpireParams != null ? ((Double) refreshExpireParams.get("refreshExpire")).intValue() : 0;
                                            Map refreshTokenParams = loginMsg.tokens();
                                            String refreshToken = refreshTokenParams != null ? (String) refreshTokenParams.get("refreshToken") : null;
                                            // The event's first value is params[0] when params is
                                            // non-empty, else null.
                                            LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent(!loginMsg.params.isEmpty() ? (String) loginMsg.params.get(0) : null, new TokenInfo(accessToken, accessExpire, refreshExpire, refreshToken));
                                            loginAuthenticator.dispatcher.post(loginSuccessEvent);
                                            CallManager manager = loginAuthenticator.callManager;
                                            // Servers without credentials only (STUN).
                                            ArrayList serverList = loginMsg.iceServers();
                                            ArrayList stunServers;
                                            if (serverList == null) {
                                                stunServers = null;
                                            } else {
                                                stunServers = new ArrayList();
                                                for (Object server : serverList) {
                                                    Map serverMap = (Map) server;
                                                    ArrayList urls = (ArrayList) serverMap.get("urls");
                                                    for (Object url : urls) {
                                                        String urlString = (String) url;
                                                        String username = (String) serverMap.get("username");
                                                        String credential = (String) serverMap.get("credential");
                                                        // A server with a username or a credential adds
                                                        // nothing here. A credential-free server adds one
                                                        // IceServer per url, so a server with two urls and
                                                        // neither field adds two entries.
                                                        if (username == null && credential == null) {
                                                            stunServers.add(new PeerConnection.IceServer(urlString, "", ""));
                                                        }
                                                    }
                                                }
                                            }
                                            // All servers, with missing credentials left empty.
                                            ArrayList allServerList = loginMsg.iceServers();
                                            ArrayList allServers;
                                            if (allServerList == null) {
                                                allServers = null;
                                            } else {
                                                allServers = new ArrayList();
                                                for (Object server : allServerList) {
                                                    Map serverMap = (Map) server;
                                                    ArrayList urls = (ArrayList) serverMap.get("urls");
                                                    for (Object url : urls) {
                                                        String urlString = (String) url;
                                                        String username = (String) serverMap.get("username");
                                                        String credential = (String) serverMap.get("credential");
                                                        if (username == null) {
                                                            username = "";
                                                        }
                                                        if (credential == null) {
                                                            credential = "";
                                                        }
                                                        // Every url of every server is added; for example a
                                                        // server with two urls, a username and no credential
                                                        // gives two entries with that username and an empty
                                                        // credential.
                                                        allServers.add(new PeerConnection.IceServer(urlString, username, credential));
                                                    }
                                                }
                                            }
                                            Config config = loginAuthenticator.config;
                                            // stunServers holds only the servers without credentials,
                                            // and iceServers holds all of them. Incoming calls flagged
                                            // as from the server are later given stunServers.
                                            manager.stunServers = stunServers;
                                            manager.iceServers = allServers;
                                            manager.h = 1;
                                            manager.i = true;
                                            manager.j = true;
                                            // These three settings are copied from
                                            // loginAuthenticator.config after the ICE lists are
                                            // stored.
                                            manager.callMode = config.callMode;
                                            manager.h264Preference = config.h264Preference;
                                            manager.iceTimeout = config.iceTimeout;
                                        }
                                    }
                                }
                                if (message instanceof RefreshError) {
                                    // A RefreshError drops the state back to 5 and cancels loginTimeout and loginRetry
                                    // like a login does. It then applies the same 500 to 599 retry
                                    // rule before passing the message to refreshAuthenticator.loginFailed with -1.
                                    connection.state = 5;
                                    Future refreshTimeout = connection.loginTimeout;
                                    if (refreshTimeout != null) {
                                        refreshTimeout.cancel(true);
                                        connection.loginTimeout = null;
                                    }
                                    Future refreshTask = connection.loginRetry;
                                    if (refreshTask != null) {
                                        refreshTask.cancel(true);
                                        connection.loginRetry = null;
                                    }
                                    RefreshError refreshError = (RefreshError) message;
                                    // Because this block sits inside the state 6 test, a
                                    // RefreshError applies the 500 to 599 retry check only in
                                    // state 6, while an ErrorResponse gets it in states 5 to 7.
                                    int refreshErrorCode = ((Double) refreshError.params.get(0)).intValue();
                                    if (refreshErrorCode >= 500 && refreshErrorCode < 600) {
                                        connection.retrying = true;
                                        Future pendingRefreshRetry = connection.retryFuture;
                                        if (pendingRefreshRetry != null) {
                                            pendingRefreshRetry.cancel(true);
                                        }
                                        connection.retryFuture = taggedDelegate.scheduleDelayed(5000, new Retry(connection, 0));
                                    }
                                    Authenticator refreshAuthenticator = connection.authenticator;
                                    if (refreshAuthenticator != null) {
                                        refreshAuthenticator.loginFailed(message, -1);
                                    }
                                }
                            }
                        } else {
                            Logger.error(authenticator.logTag().concat("onMessage: authenticator is invalid"));
                        }
                        // Each ErrorResponse is posted as a ReasonCode with its integer code,
                        // whatever the connection state and whether or not a retry was scheduled.
                        if (message instanceof ErrorResponse) {
                            ErrorResponse reportedError = (ErrorResponse) message;
                            int reportedCode = ((Double) reportedError.params.get(0)).intValue();
                            eventDispatcher.post(new ReasonCode(reportedCode));
                        }
                        if (message instanceof RefreshSuccess) {
                            RefreshSuccess refreshSuccess = (RefreshSuccess) message;
                            // A RefreshSuccess must carry all four keys. Unlike login, a missing
                            // expiry throws here because tokens() is not null-checked.
                            int newAccessExpire = ((Double) refreshSuccess.tokens().get("accessExpire")).intValue();
                            String newAccessToken = (String) refreshSuccess.tokens().get("accessToken");
                            int newRefreshExpire = ((Double) refreshSuccess.tokens().get("refreshExpire")).intValue();
                            String newRefreshToken = (String) refreshSuccess.tokens().get("refreshToken");
                            RefreshTokenSuccessEvent refreshTokenSuccessEvent = new RefreshTokenSuccessEvent(new TokenInfo(newAccessToken, newAccessExpire, newRefreshExpire, newRefreshToken));
                            eventDispatcher.post(refreshTokenSuccessEvent);
                        }
                    }
                    // The CallScopedMessage block runs after the SessionMessage block and ends
                    // with a return on every path.
                    if (message instanceof CallScopedMessage) {
                        CallManager callManager = authenticator.callManager;
                        CallScopedMessage scopedMessage = (CallScopedMessage) message;
                        // calls maps call ids to sessions and callIceServers maps call ids to ICE
                        // server lists.
                        ConcurrentHashMap calls = callManager.calls;
                        ConcurrentHashMap callIceServers = callManager.callIceServers;
                        String messageCallId = scopedMessage.getCallId();
                        // A CallIceServersMessage with a call id only stores ICE servers for that call from
                        // params[1]. Every path returns, so it is never forwarded to the call
                        // session.
                        if ((scopedMessage instanceof CallIceServersMessage) && messageCallId != null) {
                            ParamsBase iceServersMessage = (CallIceServersMessage) scopedMessage;
                            // params needs at least two entries; a shorter list, or a null
                            // params[1], stores nothing.
                            if (iceServersMessage.params.size() > 1) {
                                // Each entry of params[1] is read as a map with a urls list and an
                                // optional username and credential, expanded the same way as the
                                // login's full server list.
                                ArrayList rawServers = (ArrayList) iceServersMessage.params.get(1);
                                ArrayList callServers = null;
                                if (rawServers != null) {
                                    callServers = new ArrayList();
                                    for (Object server : rawServers) {
                                        Map serverMap = (Map) server;
                                        ArrayList urls = (ArrayList) serverMap.get("urls");
                                        for (Object url : urls) {
                                            String urlString = (String) url;
                                            String username = (String) serverMap.get("username");
                                            String credential = (String) serverMap.get("credential");
                                            if (username == null) {
                                                username = "";
                                            }
                                            if (credential == null) {
                                                credential = "";
                                            }
                                            callServers.add(new PeerConnection.IceServer(urlString, username, credential));
                                        }
                                    }
                                }
                                if (callServers != null) {
                                    // The list replaces any earlier list stored for that call id.
                                    callIceServers.put(messageCallId, callServers);
                                    return;
                                }
                            }
                            return;
                        }
                        // An IncomingMsg creates, confirms, stores and announces a new
                        // IncomingCallSession, then continues to the forwarding check below.
                        if (scopedMessage instanceof IncomingMsg) {
                            IncomingMsg incomingMsg = (IncomingMsg) scopedMessage;
                            // A null params[4], or one containing "VIMS", marks the call as from
                            // the server, and that call gets the call manager's stunServers as its ICE servers.
                            if (((String) incomingMsg.params.get(4)) == null || ((String) incomingMsg.params.get(4)).contains("VIMS")) {
                                Logger.info("CallManager: incomingCall: incoming call from server");
                                if (callManager.stunServers != null) {
                                    callIceServers.put(incomingMsg.getCallId(), callManager.stunServers);
                                } else {
                                    Logger.warn("CallManager: incomingCall: stun servers are not available");
                                }
                            }
                            String incomingCallId = incomingMsg.getCallId();
                            CallMediaOptions mediaOptions = new CallMediaOptions((byte) 0, 3);
                            // String.valueOf turns a null params[4] into the text null, which has
                            // no m=video line, so such a call starts without video.
                            String[] sdpLines = String.valueOf(incomingMsg.params.get(4)).split("\r\n");
                            // Video is enabled when the video section sends media.
                            boolean inVideoSection = false;
                            for (String sdpLine : sdpLines) {
                                if (sdpLine.startsWith("m=video")) {
                                    inVideoSection = true;
                                }
                                // inVideoSection is never reset, so a sendrecv or sendonly line
                                // anywhere after the first m=video line enables video. Each
                                // non-matching line clears both flags, and the break keeps them
                                // set once a match is found. Example: m=audio, a=sendrecv,
                                // m=video, a=recvonly leaves video off; m=video, a=sendonly turns
                                // it on and sets incomingMsg.b.
                                if (inVideoSection && (sdpLine.contains("a=sendrecv") || sdpLine.contains("a=sendonly"))) {
                                    ((MediaFlags) mediaOptions.flags).receiveVideo = true;
                                    ((MediaFlags) mediaOptions.flags).sendVideo = true;
                                    incomingMsg.b = true;
                                    break;
                                }
                                ((MediaFlags) mediaOptions.flags).sendVideo = false;
                                ((MediaFlags) mediaOptions.flags).receiveVideo = false;
                            }
                            IncomingCallSession newSession = new IncomingCallSession(callManager, incomingCallId, mediaOptions, false);
                            // Recomputed with the same test as above, so fromServer agrees with
                            // the test that decided whether stunServers were stored for the call.
                            boolean fromServer = ((String) incomingMsg.params.get(4)) == null || ((String) incomingMsg.params.get(4)).contains("VIMS");
                            newSession.fromServer = fromServer;
                            // fromUser is set only for calls not marked as from the server.
                            if (!fromServer) {
                                newSession.fromUser = true;
                            }
                            // The raw params[4] text becomes the remote OFFER and is passed to
                            // rememberSdp; a null params[4] reaches SessionDescription as null
                            // here.
                            newSession.remoteDescription = new SessionDescription(SessionDescription.Type.OFFER, (String) incomingMsg.params.get(4));
                            newSession.rememberSdp(newSession.remoteDescription.description);
                            // The caller's key is filled from params[2] and params[1].
                            // ParticipantAdded fires only if joinReported was not yet set.
                            ParticipantKey callerKey = newSession.endpointManager.findEndpoint(newSession.callId);
                            if (callerKey != null) {
                                callerKey.setNames((String) incomingMsg.params.get(2), (String) incomingMsg.params.get(1));
                                if (!callerKey.joinReported) {
                                    callerKey.joinReported = true;
                                    newSession.listenerNotifier.post(new ParticipantAdded(newSession, callerKey));
                                }
                            }
                            // The confirmIncomingConnection message goes out before the session is
                            // stored in calls and before the IncomingCallEvent is queued.
                            ParamsBase confirmMsg = new ConfirmMsg();
                            confirmMsg.name = "confirmIncomingConnection";
                            confirmMsg.params.add(newSession.callId);
                            newSession.gateway.send(confirmMsg);
                            // calls is keyed by incomingMsg.getCallId(), while the confirm uses
                            // newSession.callId.
                            calls.put(incomingMsg.getCallId(), newSession);
                            EventDispatcher callDispatcher = callManager.dispatcher;
                            // incomingMsg.b was set by the SDP scan only when video was found.
                            boolean videoEnabled = incomingMsg.b;
                            IncomingCallEvent registerEvent = new IncomingCallEvent(newSession, videoEnabled, (Map) incomingMsg.params.get(3));
                            // The event is queued first and then drained on the dispatcher's
                            // executor by TargetRunnable 29.
                            callDispatcher.queue.add(registerEvent);
                            callDispatcher.executor.execute(new TargetRunnable(29, callDispatcher));
                        }
                        // For an IncomingMsg whose id matches messageCallId, the session just
                        // stored makes this check pass, so the same message is also forwarded to
                        // the new session.
                        if (messageCallId != null && calls.containsKey(messageCallId)) {
                            CallSession recipientSession = (CallSession) calls.get(messageCallId);
                            // ConcurrentHashMap holds no null values, so null here means the entry
                            // was removed between containsKey and get.
                            if (recipientSession == null) {
                                Logger.error("CallManager: onMessage: call does not exist for callId: ".concat(messageCallId));
                                return;
                            }
                            // A ConferenceEventTask with opcode 1 carries the scoped message to
                            // the session's executor.
                            recipientSession.executor.execute(new ConferenceEventTask(recipientSession, scopedMessage, 1));
                            // afterCallMessage runs only in call mode 2 and only for an
                            // AudioHookMessage, after the ConferenceEventTask has been handed to
                            // the session's executor.
                            if (callManager.callMode == 2 && (scopedMessage instanceof AudioHookMessage)) {
                                callManager.audioHook.afterCallMessage();
                            }
                            // CallFailedMessage and CallDisconnectedMessage drop the call's stored ICE servers, after the message
                            // has been forwarded.
                            if (scopedMessage instanceof CallFailedMessage) {
                                callIceServers.remove(messageCallId);
                                return;
                            } else {
                                if (scopedMessage instanceof CallDisconnectedMessage) {
                                    callIceServers.remove(messageCallId);
                                    return;
                                }
                                return;
                            }
                        }
                        // Reached when messageCallId is null or no session is stored under it.
                        Logger.error("CallManager: message received cannot be processed due to no call matches call id: " + messageCallId);
                        return;
                    }
                }
                return;
            case 22:
                Authenticator sender = (Authenticator) this.target;
                Authenticator queueOwner = (Authenticator) this.argument;
                // Queued messages are flushed only in state 7. Each polled message has its seq
                // registered through sending before the gateway sends it.
                if (sender.connection.state == 7) {
                    // The loop tests queueOwner's queue but polls sender's; the opcode 21 path
                    // creates this task with one authenticator in both roles, so there they are
                    // the same queue.
                    while (!queueOwner.queuedRequests.isEmpty()) {
                        CallMessage callMessage = (CallMessage) sender.queuedRequests.poll();
                        // A null polled message yields a null seq; sending is then skipped and
                        // gateway.send is still called with it.
                        String cachedSeq = callMessage != null ? callMessage.seq() : null;
                        if (cachedSeq != null) {
                            sender.sending(cachedSeq);
                        }
                        sender.gateway.send(callMessage);
                    }
                    return;
                }
                return;
            case 23:
                androidx.fragment.app.FragmentActivity host = (androidx.fragment.app.FragmentActivity) this.target;
                LifecycleObserverHolder lifecycleObserverHolder = (LifecycleObserverHolder) this.argument;
                // The observer is a LifecycleDispatch of opcode 0 holding the holder and the
                // activity, added to the activity's own lifecycle.
                host.getLifecycle().addObserver(new LifecycleDispatch(0, lifecycleObserverHolder, host));
                return;
            case 24:
                ProviderHolder providerHolder = (ProviderHolder) this.target;
                Provider providerValue = (Provider) this.argument;
                // Any value other than the UNSET marker means provide already ran.
                if (providerHolder.value != ProviderHolder.UNSET) {
                    // After reporting through Failure.illegalState the case returns, leaving value
                    // and callback unchanged.
                    Failure.illegalState("provide() can be called only once.");
                    return;
                }
                ProvideCallback callback;
                // Taking and clearing callback and storing the value happen together under the
                // holder's lock; the saved callback is then invoked outside the lock with the
                // provider.
                synchronized (providerHolder) {
                    callback = providerHolder.callback;
                    providerHolder.callback = null;
                    providerHolder.value = providerValue;
                }
                callback.e(providerValue);
                return;
            case 25:
                LazySet pendingValues = (LazySet) this.target;
                Provider addedProvider = (Provider) this.argument;
                synchronized (pendingValues) {
                    // Under the set's lock, while b is null the provider itself is kept in a; once
                    // b exists, the provider's get() result is added to b at once, still inside
                    // the lock.
                    if (pendingValues.b == null) {
                        pendingValues.a.add(addedProvider);
                    } else {
                        pendingValues.b.add(addedProvider.get());
                    }
                }
                return;
            case 26:
                JobHolder jobHolder = (JobHolder) this.target;
                ArrayList items = (ArrayList) this.argument;
                jobHolder.sink.add(items);
                return;
            case 27:
                ((NamedFlags) this.target).put((String) this.argument, Boolean.FALSE);
                return;
            case 28:
                updateStoredValue();
                return;
            default:
                // Reached for every opcode outside 0 to 28; target must be a ThreadPolicyHolder
                // and argument the Runnable to wrap.
                ThreadPolicyHolder threadPolicyHolder = (ThreadPolicyHolder) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The priority applies to the calling thread and, like the StrictMode policy,
                // stays in effect after runnable returns; a null policy leaves the current one
                // unchanged.
                android.os.Process.setThreadPriority(threadPolicyHolder.priority);
                StrictMode.ThreadPolicy threadPolicy = threadPolicyHolder.policy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                // The wrapped runnable runs on this same thread, inside this call.
                runnable.run();
                return;
        }
    }
}
