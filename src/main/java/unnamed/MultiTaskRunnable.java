/*
 * Carries a fixed task code plus two untyped arguments, and on run() casts the arguments to what
 * that code expects and performs one of many unrelated jobs. The largest job handles one received
 * RTSP message already split into lines. Responses are matched to pending requests by CSeq and
 * update the connection's state, session and keep-alive. Requests sent by the server are answered
 * with 405. Two jobs go through private helpers, one choosing an audio output device and one
 * releasing a wake lock. Another job starts a thread running a new instance of this class with
 * code 23, so the wake-lock release happens off the current thread.
 */
package unnamed;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.PowerManager;
import android.util.SparseArray;

import com.voximplant.webrtc.VideoFileRenderer;
import com.voximplant.webrtc.VideoFrame;
import com.voximplant.webrtc.VideoSource;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;
import io.appmetrica.analytics.idsync.impl.G;
import io.appmetrica.analytics.impl.Ub;
import io.appmetrica.analytics.impl.Y;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

// Runs one of several small tasks; taskType picks the task, first and second are its arguments.
public final class MultiTaskRunnable implements Runnable {

    /**
     * Selects the branch in run(); it is final, so an instance repeats the same job each time it
     * is run.
     */
    public final int taskType;

    /**
     * Cast inside each case to the type that case needs; passing an object of another type makes
     * run() throw ClassCastException.
     */
    public final Object first;

    /**
     * Second argument, cast per case like first; several cases call methods on it without a null
     * check.
     */
    public final Object second;

    @Override
    public final void run() {
        // Each case returns after its work, so no case falls through into the next.
        switch (this.taskType) {
            case 0: {
                UploadScheduler scheduler = (UploadScheduler) this.first;
                CountDownLatch latch = (CountDownLatch) this.second;
                try {
                    TransportBundle transport = scheduler.transport;
                    // The connection target is given HIGHEST priority before it reaches the
                    // store's connect call, which also receives the literal 1.
                    ConnectionTarget target = ((ConnectionTarget) transport.connectionTarget).withPriority(TransportPriority.HIGHEST);
                    TransportRuntime.getInstance().store.connect(target, 1);
                } catch (Exception e) {
                    // upload failures are ignored, the latch is released anyway
                }
                // Sits after the try/catch, so a thread blocked on this latch is released whether
                // or not the connect call threw.
                latch.countDown();
                return;
            }
            case 1:
                ((TypefaceConsumer) this.first).applyTypeface((Typeface) this.second);
                return;
            case 2: {
                RtspMessageHandler handler = (RtspMessageHandler) this.first;
                FrozenList lines = (FrozenList) this.second;
                RtspConnection connection = (RtspConnection) handler.client;
                connection.getClass();
                ServerContext sender = connection.messageSender;
                SparseArray pendingRequests = connection.pendingRequests;
                Pattern pattern = RtspMessages.STATUS_LINE;
                // Only a status line marks a response; any other first line is treated as a
                // request from the server and parsed with the request-line pattern below.
                if (pattern.matcher((CharSequence) lines.get(0)).matches()) {
                    // a response to one of our requests
                    Matcher matcher = pattern.matcher((CharSequence) lines.get(0));
                    Checks.checkArgument(matcher.matches());

                    int statusCode = Integer.parseInt(matcher.group(1));
                    // The first empty line separates headers from body; it must come after the
                    // status line, so a message with no empty line or an empty first line fails
                    // the check. Example: ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0"] gives
                    // blankLine 2, headers ["CSeq: 3"] and body "v=0".
                    int blankLine = lines.indexOf("");

                    Checks.checkArgument(blankLine > 0);
                    List headerLines = lines.subList(1, blankLine);
                    HeaderListBuilder headersBuilder = new HeaderListBuilder();
                    headersBuilder.addLines(headerLines);
                    MessageHeaders headers = new MessageHeaders(headersBuilder);

                    KeyboardController joiner = new KeyboardController(RtspMessages.CRLF);
                    // Body lines are rejoined with CRLF, the separator used when the message was
                    // split.
                    String body = joiner.join(lines.subList(blankLine + 1, lines.size()));

                    String cSeqHeader = headers.value("CSeq");
                    // Parsed outside the try below, so a missing or non-numeric CSeq here is not
                    // turned into a PlaybackFailure by its catch.
                    int cSeq = Integer.parseInt(cSeqHeader);
                    SessionListener sessionListener = connection.sessionListener;
                    PendingRequest request = (PendingRequest) pendingRequests.get(cSeq);
                    if (request == null) {
                        // A response whose CSeq has no pending request is dropped without touching
                        // connection state.
                        return;
                    }
                    // The pending entry is removed before the status is examined, so every
                    // answered request leaves the table even when handling fails or is retried.
                    pendingRequests.remove(cSeq);
                    int method = request.method;
                    try {
                        if (statusCode == 200) {
                            // The request's method code, not anything in the response, chooses the
                            // handler; codes listed here need nothing beyond removal from the
                            // pending table.
                            switch (method) {
                                case 1:
                                case 3:
                                case 11:
                                case 12:
                                case 7:
                                case 8:
                                case 9:
                                    return;
                                case 2:
                                    handler.handleDescribeResponse(new CompositeHolder(1, headers, SdpParser.parse(body)));
                                    return;
                                case 4:
                                    String publicHeader = headers.value("Public");
                                    FrozenList supportedMethods = FrozenList.copyOf(RtspMessages.parseMethods(publicHeader));
                                    // With a keep-alive monitor already running, this response
                                    // only served to keep the session alive and no new request is
                                    // sent.
                                    if (connection.keepAliveMonitor != null) {
                                        return;
                                    }
                                    // An empty method list (no usable Public header) is treated as
                                    // permitting method 2; only a non-empty list lacking it fails.
                                    if (!supportedMethods.isEmpty() && !supportedMethods.contains(2)) {
                                        sessionListener.onRequestFailed("DESCRIBE not supported.", null);
                                        return;
                                    } else {
                                        Uri uri = connection.uri;
                                        String sessionId = connection.sessionId;
                                        sender.getClass();
                                        // Follows up with a method-2 request that asks for
                                        // application/sdp, using the current session id and URI.
                                        sender.sendRequest(sender.buildRequest(2, sessionId, FrozenMap.fromEntries(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                        return;
                                    }
                                case 5:
                                    handler.handlePauseResponse();
                                    return;
                                case 6:
                                    String rangeHeader = headers.value("Range");
                                    // Without a Range header the default timing is used; its start
                                    // time is converted from milliseconds to microseconds when
                                    // playback is reported.
                                    TimingRange timing = rangeHeader == null ? TimingRange.DEFAULT : TimingRange.parse(rangeHeader);
                                    ArrayFrozenList rtpInfos = ArrayFrozenList.EMPTY;
                                    try {
                                        String rtpInfoHeader = headers.value("RTP-Info");
                                        if (rtpInfoHeader != null) {
                                            rtpInfos = RtpInfoParser.parse(connection.uri, rtpInfoHeader);
                                        }
                                    } catch (ParserFailure ignored) {
                                    }
                                    FrozenList rtpInfoList = FrozenList.copyOf(rtpInfos);
                                    int state = connection.state;
                                    // Only states 1 and 2 may move to 2, so this response arriving
                                    // in any other state throws out of the handler.
                                    Checks.checkState(state == 1 || state == 2);
                                    connection.state = 2;
                                    if (connection.keepAliveMonitor == null) {
                                        // The keep-alive task is created once per connection and
                                        // first posted after half the session timeout; for a 60000
                                        // ms timeout the first post is after 30000 ms.
                                        long delay = connection.sessionTimeoutMs / 2L;
                                        KeepAliveTask keepAliveTask = new KeepAliveTask(connection, delay);
                                        connection.keepAliveMonitor = keepAliveTask;
                                        if (!keepAliveTask.started) {
                                            keepAliveTask.started = true;
                                            keepAliveTask.handler.postDelayed(keepAliveTask, delay);
                                        }
                                    }
                                    // Clearing the pending seek position means playback has caught
                                    // up with the last requested seek.
                                    connection.pendingSeekPositionUs = NetworkConstants.TIME_UNSET;
                                    connection.playbackListener.onPlaybackStarted(NetworkConstants.msToUs(timing.startTimeMs), rtpInfoList);
                                    return;
                                case 10:
                                    String sessionHeader = headers.value("Session");
                                    String transportHeader = headers.value("Transport");
                                    if (sessionHeader == null || transportHeader == null) {
                                        // Both headers are mandatory; the ParserFailure thrown
                                        // here is caught below and reported as a PlaybackFailure.
                                        throw ParserFailure.malformed("Missing mandatory session or transport header", null);
                                    }
                                    SessionHeader session = RtspMessages.parseSessionHeader(sessionHeader);
                                    Checks.checkState(connection.state != -1);
                                    // The connection moves to state 1 with the server's session id
                                    // and timeout before the next track is set up, so later
                                    // requests carry that session.
                                    connection.state = 1;
                                    connection.sessionId = (String) session.id;
                                    connection.sessionTimeoutMs = session.timeoutMs;
                                    connection.setupNextTrack();
                                    return;
                                default:
                                    // A method code with no handler is a programming error, not a
                                    // server error, and leaves run() as IllegalStateException.
                                    throw new IllegalStateException();
                            }
                        } else if (statusCode != 301) {
                            if (statusCode != 302) {
                                if (statusCode == 401) {
                                    // A 401 is answered only once, and only when credentials
                                    // exist; otherwise it is reported as a failure such as "name
                                    // 401".
                                    if (connection.userInfo == null || connection.authorizationRequested) {
                                        connection.reportError(new PlaybackFailure(RtspMessages.methodName(method) + " " + statusCode));
                                        return;
                                    }
                                    FrozenList challenges = headers.headerMap.get(MessageHeaders.normalizeName("WWW-Authenticate"));
                                    if (challenges.isEmpty()) {
                                        throw ParserFailure.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                                    }
                                    // The loop stops at the first challenge whose scheme is 2; if
                                    // none has it, the last challenge parsed remains in authInfo.
                                    for (int i = 0; i < challenges.size(); i++) {
                                        connection.authInfo = RtspMessages.parseAuthInfo((String) challenges.get(i));
                                        if (connection.authInfo.scheme == 2) {
                                            break;
                                        }
                                    }
                                    sender.retryLastRequest();
                                    // Marking authorization as requested makes a second 401 for
                                    // the retried request report an error instead of looping.
                                    connection.authorizationRequested = true;
                                    return;
                                } else if (statusCode != 461) {
                                    connection.reportError(new PlaybackFailure(RtspMessages.methodName(method) + " " + statusCode));
                                    return;
                                } else {
                                    String failureMessage = RtspMessages.methodName(method) + " " + statusCode;
                                    String requestTransport = request.headers.value("Transport");
                                    // Only a method-10 request whose own Transport header lacks
                                    // "TCP" gets the dedicated unsupported-transport failure;
                                    // every other 461 is a plain PlaybackFailure.
                                    if (method != 10 || requestTransport.contains("TCP")) {
                                        connection.reportError(new PlaybackFailure(failureMessage));
                                    } else {
                                        connection.reportError(new UnsupportedTransportFailure(failureMessage));
                                    }
                                    return;
                                }
                            }
                        }
                        // 301 and 302: redirection
                        if (connection.state != -1) {
                            connection.state = 0;
                        }
                        String location = headers.value("Location");
                        if (location == null) {
                            sessionListener.onRequestFailed("Redirection without new location.", null);
                            return;
                        }
                        Uri newUri = Uri.parse(location);
                        connection.uri = newUri;
                        UserCredentials credentials = RtspMessages.parseUserInfo(newUri);
                        // Credentials embedded in the redirect URI replace stored ones; a URI
                        // without them keeps the previous user info.
                        if (credentials != null) {
                            connection.userInfo = credentials;
                        }
                        Uri uri = connection.uri;
                        String sessionId = connection.sessionId;
                        sender.getClass();
                        sender.sendRequest(sender.buildRequest(2, sessionId, FrozenMap.fromEntries(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                        return;
                    } catch (ParserFailure | IllegalArgumentException e) {
                        connection.reportError(new PlaybackFailure(e));
                        return;
                    }
                } else {
                    // a request from the server, answered with 405
                    Matcher matcher2 = RtspMessages.REQUEST_LINE.matcher((CharSequence) lines.get(0));
                    Checks.checkArgument(matcher2.matches());
                    // Method and URI are parsed only so that a malformed request line throws;
                    // their values are not used, since every server request gets 405.
                    RtspMessages.parseMethod(matcher2.group(1));
                    Uri.parse(matcher2.group(2));
                    int blankLine2 = lines.indexOf("");
                    Checks.checkArgument(blankLine2 > 0);
                    HeaderListBuilder requestHeadersBuilder = new HeaderListBuilder();
                    requestHeadersBuilder.addLines(lines.subList(1, blankLine2));
                    MessageHeaders requestHeaders = new MessageHeaders(requestHeadersBuilder);

                    KeyboardController joiner2 = new KeyboardController(RtspMessages.CRLF);
                    List subList2 = lines.subList(blankLine2 + 1, lines.size());
                    // The body is joined but discarded, as the reply does not depend on it.
                    joiner2.join(subList2);

                    String serverCSeqHeader = requestHeaders.value("CSeq");
                    int serverCSeq = Integer.parseInt(serverCSeqHeader);
                    RtspConnection client = (RtspConnection) sender.extra;
                    // The reply headers echo the server's CSeq together with this client's session
                    // id.
                    HeaderListBuilder responseHeadersBuilder = new HeaderListBuilder(client.sessionId, serverCSeq);
                    // Builds the reply as 405 with an empty body; the reason phrase is looked up
                    // from the status below.
                    ServerContext response = new ServerContext(new MessageHeaders(responseHeadersBuilder), 405, "", 13);
                    MessageHeaders responseHeaders = (MessageHeaders) response.data;
                    int status = response.number;
                    Checks.checkArgument(responseHeaders.value("CSeq") != null);
                    LineListBuilder responseLines = new LineListBuilder(4);
                    ArrayFrozenList message;
                    buildMessage: {
                        String reason;
                        switch (status) {
                            case 200:
                                reason = "OK";
                                break;
                            case 301:
                                reason = "Move Permanently";
                                break;
                            case 302:
                                reason = "Move Temporarily";
                                break;
                            case 400:
                                reason = "Bad Request";
                                break;
                            case 401:
                                reason = "Unauthorized";
                                break;
                            case 404:
                                reason = "Not Found";
                                break;
                            case 405:
                                reason = "Method Not Allowed";
                                break;
                            case 454:
                                reason = "Session Not Found";
                                break;
                            case 455:
                                reason = "Method Not Valid In This State";
                                break;
                            case 456:
                                reason = "Header Field Not Valid";
                                break;
                            case 457:
                                reason = "Invalid Range";
                                break;
                            case 461:
                                reason = "Unsupported Transport";
                                break;
                            case 500:
                                reason = "Internal Server Error";
                                break;
                            case 505:
                                reason = "RTSP Version Not Supported";
                                break;
                            default:
                                // An unknown status has no reason phrase; message is set to null
                                // and the build steps below are skipped.
                                StateErrors.fail();
                                message = null;
                                break buildMessage;
                        }
                        responseLines.add("RTSP/1.0 " + status + " " + reason);
                        HeaderMultimap headerMap = responseHeaders.headerMap;
                        Iterator iterator = headerMap.map.keySet().iterator();
                        while (iterator.hasNext()) {
                            String name = (String) iterator.next();
                            FrozenList values = headerMap.get(name);
                            for (int i = 0; i < values.size(); i++) {
                                // Locale.US keeps the header formatting independent of the device
                                // locale; a header with several values produces one line per
                                // value.
                                responseLines.add(String.format(Locale.US, "%s: %s", name, values.get(i)));
                            }
                        }
                        // The empty line ends the headers; the body, empty here, follows as the
                        // last line.
                        responseLines.add("");
                        responseLines.add((String) response.extra);
                        message = responseLines.build();
                    }
                    client.messageChannel.send(message);
                    int lastSequenceNumber = sender.number;
                    serverCSeq++;
                    // Keeps the sender's counter above any CSeq the server has used. Example:
                    // server CSeq 7 and counter 5 give max(5, 8) = 8.
                    sender.number = Math.max(lastSequenceNumber, serverCSeq);
                    return;
                }
            }
            case 3:
                PacketSender packetSender = (PacketSender) this.first;
                byte[] bytes = (byte[]) this.second;
                packetSender.getClass();
                try {
                    // Write failures are swallowed, so a packet that cannot be written is dropped
                    // without notice.
                    packetSender.outputStream.write(bytes);
                } catch (Exception ignored) {
                }
                return;
            case 4:
                ((Call) this.first).enqueue((ServerContext) this.second);
                return;
            case 5:
                SignalingClient signaling = (SignalingClient) this.first;
                String callId = (String) this.second;
                signaling.getClass();
                Logger.info("Signaling: closeConferenceSocket for " + callId);
                if (callId == null) {
                    Logger.error("Signaling: closeConferenceSocket: callId is invalid");
                } else {
                    // The connection is removed from the map before it is closed, so a second
                    // close for the same callId only logs that nothing was found.
                    ConferenceConnection conferenceConnection = (ConferenceConnection) signaling.conferenceConnections.remove(callId);
                    if (conferenceConnection == null) {
                        Logger.error("Signaling: closeConferenceSocket: " + callId + ", failed to find conference connection");
                    } else {
                        Logger.info(conferenceConnection.logPrefix().concat("closeConnection"));
                        ConferenceReconnector reconnector = conferenceConnection.reconnector;
                        if (reconnector != null) {
                            Logger.info("ConfReconnector: stop");
                            // Clearing the listener first keeps the reconnector from reporting
                            // back while it is being stopped.
                            reconnector.listener = null;
                            Future reconnectFuture = reconnector.reconnectFuture;
                            if (reconnectFuture != null) {
                                // Cancelling with true interrupts a reconnect attempt already
                                // running.
                                reconnectFuture.cancel(true);
                                reconnector.reconnectFuture = null;
                            }
                            SocketConnection reconnectSocket = reconnector.socket;
                            if (reconnectSocket != null) {
                                // Both sockets are closed with status 1000, the normal-closure
                                // code.
                                reconnectSocket.close(1000);
                                reconnector.socket = null;
                            }
                            conferenceConnection.reconnector = null;
                        }
                        SocketConnection socket = conferenceConnection.socket;
                        if (socket != null) {
                            socket.close(1000);
                        }
                    }
                }
                return;
            case 6:
                Runnable runnable = (Runnable) this.first;
                TaskGroup taskGroup = (TaskGroup) this.second;
                try {
                    // The finally block gives the slot back even when the task throws: the running
                    // count is decremented and the next task of the group is started under the
                    // dispatcher lock.
                    runnable.run();
                } finally {
                    synchronized (TaskDispatcher.LOCK) {
                        TaskDispatcher.runningCount--;
                        TaskDispatcher.startNext(taskGroup);
                    }
                }
                return;
            case 7:
                StateDebouncer debouncer = (StateDebouncer) this.first;
                DeferredAction action = (DeferredAction) this.second;
                // The pending task reference is cleared first, then the pending state is applied,
                // and the scheduled flag is reset before the deferred action runs.
                debouncer.pendingTask = null;
                debouncer.applyState(debouncer.pendingState);
                debouncer.scheduled = false;
                action.invoke();
                return;
            case 8:
                TopicQueueStore store = (TopicQueueStore) this.first;
                RecognizerStatus recognizerStatus = (RecognizerStatus) this.second;
                // The callback is read once into a local; with no callback the status is dropped,
                // and the enum is delivered as its ordinal, so the order of its constants matters
                // to the receiver.
                ResultCallback callback = (ResultCallback) store.callback;
                if (callback != null) {
                    callback.onResult(recognizerStatus.ordinal());
                    return;
                }
                return;
            case 9:
                TopicQueueStore store2 = (TopicQueueStore) this.first;
                SttRecognitionError sttRecognitionError = (SttRecognitionError) this.second;
                ResultCallback callback2 = (ResultCallback) store2.callback;
                if (callback2 != null) {
                    // The numeric error code is passed on as a decimal string next to the message.
                    callback2.onError(String.valueOf(sttRecognitionError.code), sttRecognitionError.message);
                    return;
                }
                return;
            case 10:
                TopicQueueStore store3 = (TopicQueueStore) this.first;
                ServiceStatus serviceStatus = (ServiceStatus) this.second;
                ResultCallback callback3 = (ResultCallback) store3.callback;
                if (callback3 != null) {
                    // Same delivery as the recognizer status: ordinal of the enum, dropped when no
                    // callback is set.
                    callback3.onResult(serviceStatus.ordinal());
                    return;
                }
                return;
            case 11:
                TopicQueueStore store4 = (TopicQueueStore) this.first;
                ServiceError serviceError = (ServiceError) this.second;
                ResultCallback callback4 = (ResultCallback) store4.callback;
                if (callback4 != null) {
                    callback4.onError(String.valueOf(serviceError.code), serviceError.message);
                    return;
                }
                return;
            case 12:
                Ub.a((Ub) this.first, (Y) this.second);
                return;
            case 13:
                VideoFileRenderer.b((VideoFileRenderer) this.first, (VideoFrame) this.second);
                return;
            case 14:
                VideoFileRenderer.a((VideoFileRenderer) this.first, (CountDownLatch) this.second);
                return;
            case 15:
                CompositeHolder holder = (CompositeHolder) this.first;
                MediaEvent mediaEvent = (MediaEvent) this.second;
                PlayerVideoListener bridge = (PlayerVideoListener) holder.payload;
                bridge.player.eventHandler.handle(mediaEvent);
                return;
            case 16:
                CompositeHolder holder2 = (CompositeHolder) this.first;
                VideoDimensions videoDimensions = (VideoDimensions) this.second;
                PlayerVideoListener bridge2 = (PlayerVideoListener) holder2.payload;
                PlayerCore player = bridge2.player;
                // The new dimensions are stored on the player before listeners receive event 25
                // carrying them.
                player.videoDimensions = videoDimensions;
                player.listeners.sendEvent(25, new VideoDimensionsEvent(videoDimensions));
                return;
            case 17:
                CompositeHolder holder3 = (CompositeHolder) this.first;
                TrackFormat trackFormat = (TrackFormat) this.second;
                PlayerVideoListener bridge3 = (PlayerVideoListener) holder3.payload;
                PlayerCore player2 = bridge3.player;
                // The format is stored before analytics event 1017 is sent with the current event
                // time.
                player2.trackFormat = trackFormat;
                AnalyticsCollector collector = player2.analytics;
                collector.sendEvent(collector.currentEventTime(), 1017, new VideoEventAction(26));
                return;
            case 18:
                CompositeHolder holder4 = (CompositeHolder) this.first;
                DecoderStats decoderStats = (DecoderStats) this.second;
                // acquires the monitor so that earlier writes to the stats are visible
                synchronized (decoderStats) {
                }
                PlayerVideoListener bridge4 = (PlayerVideoListener) holder4.payload;
                PlayerCore player3 = bridge4.player;
                AnalyticsCollector collector2 = player3.analytics;
                // The event time is taken for the reading period of the queue, then the stats are
                // sent as event 1020 and the stored format is cleared.
                AnalyticsEventTime eventTime = collector2.eventTimeFor((MediaPeriodKey) collector2.periodQueue.readingPeriod);
                collector2.sendEvent(eventTime, 1020, new EventPayload(eventTime, decoderStats, 13));
                player3.trackFormat = null;
                return;
            case 19:
                VideoSource.b((VideoSource) this.first, (VideoFrame) this.second);
                return;
            case 20:
                selectAudioDevice();
                return;
            case 21:
                ListenerHolder listenerHolder = (ListenerHolder) this.first;
                HashMap hashMap2 = (HashMap) this.second;
                // The callback is read and invoked while holding the holder's monitor, so it is
                // not replaced between the null check and the call.
                synchronized (listenerHolder) {
                    ResultCallback callback5 = listenerHolder.callback;
                    if (callback5 != null) {
                        callback5.onResult(hashMap2);
                    }
                }
                return;
            case 23:
                releaseWakeLock();
                return;
            case 24:
                io.appmetrica.analytics.billing.impl.j.a((io.appmetrica.analytics.billing.impl.j) this.first, (ProductInfo) this.second);
                return;
            case 22:
                SpeechRecognizerHandler recognizerHandler = (SpeechRecognizerHandler) this.first;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                CompositeHolder wakeLockHolder = (CompositeHolder) recognizerHandler.primary;
                if (atomicBoolean.get()) {
                    // Only while the flag is set is a thread started to run task 23 with the same
                    // flag and holder; that task checks the flag again under the holder's lock.
                    new Thread(new MultiTaskRunnable(23, wakeLockHolder, atomicBoolean), "ExoPlayer:WakeLockManager").start();
                    return;
                }
                return;
            case 25:
                io.appmetrica.analytics.idsync.impl.q.a((io.appmetrica.analytics.idsync.impl.q) this.first, (G) this.second);
                return;
            case 26:
                // A remote video track for its view, delivered on the main thread.
                MainThreadPoster poster = (MainThreadPoster) this.first;
                poster.listener.onResult((VideoTrackEvent) this.second);
                return;
            case 27:
                // speech plugin: the delayed end of a listening session
                ((SpeechController) this.first).finishStop();
                return;
            // Any taskType outside 0 to 27 lands here, whatever the arguments are.
            default:
                io.appmetrica.analytics.impl.qd.a((io.appmetrica.analytics.impl.qd) this.first, (List) this.second);
                return;
        }
    }

    /**
     * Stores the task code and both arguments; run() decides later how they are cast and used.
     */
    public MultiTaskRunnable(int taskType, Object first, Object second) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
    }

    /**
     * Applies a user choice of output device. The choice is accepted only when the device list is
     * non-empty and the device is in it or is NONE. When accepted, the comparator is switched to
     * favour the user's choice and the manager recomputes its state.
     */
    private final void selectAudioDevice() {
        AudioDeviceManager manager = (AudioDeviceManager) this.first;
        AudioDeviceKind device = (AudioDeviceKind) this.second;
        DevicePriorityComparator comparator = manager.deviceComparator;
        Logger.info("VoxAudioManager: selectAudioDevice: " + device);
        if (!manager.availableDevices.isEmpty()
                && (manager.availableDevices.contains(device) || device == AudioDeviceKind.NONE)) {
            // Earpiece is refused while a wired headset is active or merely available, leaving the
            // selection unchanged.
            if (device == AudioDeviceKind.EARPIECE
                    && (manager.activeDevice == AudioDeviceKind.WIRED_HEADSET
                            || manager.availableDevices.contains(AudioDeviceKind.WIRED_HEADSET))) {
                Logger.error("VoxAudioManager: selectAudioDevice: Can not select " + device
                        + " while wired headset is connected");
                return;
            }
            // NONE with SPEAKER first means leaving the speaker. Example: [SPEAKER, EARPIECE,
            // BLUETOOTH] gives BLUETOOTH when shouldSkipEarpiece() is true and EARPIECE otherwise;
            // [SPEAKER] alone keeps SPEAKER.
            if (manager.availableDevices.get(0) == AudioDeviceKind.SPEAKER && device == AudioDeviceKind.NONE) {
                // deselecting the speaker picks the next device in the list
                if (manager.shouldSkipEarpiece() && manager.availableDevices.size() > 2
                        && manager.availableDevices.get(1) == AudioDeviceKind.EARPIECE) {
                    manager.selectedDevice = manager.availableDevices.get(2);
                } else if (manager.availableDevices.size() > 1) {
                    manager.selectedDevice = manager.availableDevices.get(1);
                } else {
                    Logger.warning("VoxAudioManager: selectAudioDevice: SPEAKER is the only one available device, cannot select another");
                    manager.selectedDevice = AudioDeviceKind.SPEAKER;
                }
            } else {
                // This includes NONE when the first available device is not SPEAKER, so NONE
                // itself becomes the selection.
                manager.selectedDevice = device;
            }
            Logger.info("AudioDeviceComparator: setPriorityForSelectedDevice: true");
            comparator.prioritizeSelectedDevice = true;
            AudioDeviceKind selected = manager.selectedDevice;
            Logger.info("AudioDeviceComparator: setUserSelectedAudioDevice: " + selected);
            comparator.userSelectedDevice = selected;
            manager.updateAudioDeviceState();
            return;
        }
        Logger.error("VoxAudioManager: selectAudioDevice: Can not select " + device + " from available " + manager.availableDevices);
    }

    private final void releaseWakeLock() {
        CompositeHolder holder = (CompositeHolder) this.first;
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
        synchronized (holder) {
            // Under the holder's monitor the flag is checked again, so a flag cleared after the
            // thread started prevents the release; a null wake lock is skipped.
            if (atomicBoolean.get()) {
                PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) holder.payload;
                if (wakeLock != null) {
                    wakeLock.release();
                }
            }
        }
    }

    /**
     * Takes the task code last; first and second are stored as in the other constructor, and the
     * third parameter is not kept.
     */
    public MultiTaskRunnable(Object first, Object second, Object unused, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
    }
}
