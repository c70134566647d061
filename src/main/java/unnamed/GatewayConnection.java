/*
 * Keeps a single connection to the gateway and moves it through its state codes. Transport
 * callbacks pick the first transport that connects, and incoming messages and closes are handed to
 * the scheduler. onConnectionEstablished sets CONNECTED and starts the repeating ping and
 * heartbeat tasks. cleanup cancels every timer and stops the connector and connectivity helpers.
 * closeConnection sends a close message and waits for a timeout task. Outgoing data goes through
 * sendCommand, which stamps the next sequence number and queues the request, then sendMessage,
 * which encodes it with Gson and writes it to the transport's WebSocket.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

/**
 * Connection to the gateway over one selected transport. state holds the codes listed on the
 * field, and ready decides whether sendCommand writes to the socket.
 */
public final class GatewayConnection implements TransportCallback, TransportEventListener, SocketCallback, SocketEventListener {
    /**
     * Milliseconds between sending the close message and running the close-timeout task, kind 3.
     */
    private static final long CLOSE_MESSAGE_TIMEOUT = 5000;
    /**
     * Milliseconds of fixed delay between the end of one ping run and the start of the next.
     */
    private static final long SEND_PING_PERIOD = 10000;

    public final ScheduledExecutorService scheduler;
    /**
     * Every request built by sendCommand is added here, even when ready is false and nothing goes
     * out.
     */
    public final PriorityQueue sendQueue = new PriorityQueue(11, new IndexedComparator(17));

    public GatewayListener listener;
    public Transport transport;
    public GatewayConnector gwConnector;

    // 1 connecting, 2 connected, 3 disconnected, 4 disconnecting, 5 reconnecting
    public int state;
    // outgoing commands are sent only while this is set
    public boolean ready;

    public ReconnectTask reconnectTask;
    public GatewaySession session;

    public String connectionId = null;
    public int lastReceivedSeq = 0;
    public int lastAckedSeq = 0;
    public int remoteLastReceivedSeq = 0;
    /**
     * Sequence number for the next outgoing request. sendCommand uses it and then adds one, while
     * closeConnection uses it without advancing it.
     */
    public int nextSeq = 1;

    /**
     * Holds an entry for each sent AckMessage under the key "o:" plus its seq, with the send time
     * in milliseconds as the value. cleanup empties it.
     */
    public final LinkedHashMap pendingAcks = new LinkedHashMap();
    public final Gson gson;
    public boolean authenticated;

    /**
     * After a cancel, each timer handle is set back to null, so calling cleanup or closeConnection
     * again skips it.
     */
    public ScheduledFuture connectTimeoutTask;
    public ScheduledFuture retryTask;
    public ScheduledFuture closeTimeoutTask;
    public ScheduledFuture heartbeatTask;
    public ScheduledFuture pingTask;
    public ConnectivityChecker connectivityChecker;
    public ScheduledFuture networkCheckTask;
    public ConnectivityMonitor connectivityMonitor;
    public PeerFactory peerFactory;

    /**
     * The connection starts DISCONNECTED (3). Its connector shares the same scheduler.
     */
    public GatewayConnection(ScheduledExecutorService scheduler) {
        this.state = 3;
        this.scheduler = scheduler;
        this.gwConnector = new GatewayConnector(scheduler);
        GsonBuilder builder = new GsonBuilder();
        // With serializeNulls, null fields are written as JSON null instead of being left out of
        // the message.
        builder.serializeNulls();
        builder.registerTypeAdapterFactory(JsonAdapters.REQUEST_ADAPTER);
        builder.registerTypeAdapterFactory(JsonAdapters.EVENT_ADAPTER);
        builder.registerTypeAdapterFactory(JsonAdapters.RESPONSE_ADAPTER);
        builder.registerTypeAdapterFactory(JsonAdapters.ERROR_ADAPTER);
        builder.registerTypeAdapterFactory(JsonAdapters.PAYLOAD_ADAPTER);
        this.gson = builder.create();
    }

    @Override
    public final void okWebsocketConnected(Transport transport) {
        Logger.info(this.logPrefix() + "onTransportConnected: " + transport);
        // A second transport that reports connected is only logged. The transport chosen first
        // stays in place.
        if (this.transport != null) {
            Logger.error(this.logPrefix() + "onTransportConnected: transport " + this.transport + " is already selected, new transport: " + transport);
        } else {
            this.transport = transport;
            transport.listener = this;
            transport.setListener(this);
            // Outside reconnecting, commands stop going out until ready is set again.
            if (this.state != 5) {
                this.ready = false;
            }
        }
    }

    @Override
    public final void okwebSocketMessage(Transport webSocketTransport, String text) {
        // The message is processed by task kind 22 on the scheduler instead of on the thread that
        // called back.
        this.scheduler.execute(new TargetArgumentTask(22, this, text));
    }

    @Override
    public final void okWebsocketClosed(Transport webSocketTransport, String reason) {
        this.scheduler.execute(new ThreeArgumentTask(this, webSocketTransport, reason, 16));
    }

    @Override
    public final void okWebsocketClosedFailed(String reason) {
        Logger.info(this.logPrefix() + "onTransportConnectFail: " + reason);
        // cleanup(true) detaches and drops the transport first. The state then becomes
        // DISCONNECTED, the connect timeout is cancelled, and the listener gets the reason.
        this.cleanup(true);
        this.state = 3;
        Future connectTimeout = this.connectTimeoutTask;
        if (connectTimeout != null) {
            connectTimeout.cancel(true);
            this.connectTimeoutTask = null;
        }

        GatewayListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onConnectionClosed(this, reason);
        }

    }

    /**
     * Stops every background activity this connection owns. cleanup never changes state. It also
     * sets gwConnector to null, so a later connect attempt needs a new connector.
     */
    public final void cleanup(boolean closeTransport) {
        Future retry = this.retryTask;
        if (retry != null) {
            retry.cancel(true);
            this.retryTask = null;
        }

        GatewayConnector connector = this.gwConnector;
        if (connector != null) {
            Logger.info("GWConnector: stop");
            Future connectTask = connector.connectTask;
            if (connectTask != null) {
                connectTask.cancel(true);
                connector.connectTask = null;
            }

            HashMap transports = connector.pendingTransports;
            // Each key is a transport still being tried and each value is its scheduled future.
            // Both are shut down, the transport with close code 1000, and the transport's listener
            // is cleared.
            for (Map.Entry entry : (Set<Map.Entry>) transports.entrySet()) {
                ((ScheduledFuture) entry.getValue()).cancel(true);
                ((Transport) entry.getKey()).close(1000);
                ((Transport) entry.getKey()).listener = null;
            }
            transports.clear();
            connector.callback = null;
            this.gwConnector = null;
        }

        ConnectivityMonitor monitor = this.connectivityMonitor;
        if (monitor != null) {
            monitor.stop();
            this.connectivityMonitor = null;
        }

        ConnectivityChecker checker = this.connectivityChecker;
        if (checker != null) {
            Logger.info(checker.gateway.logPrefix().concat("Connectivity check stop"));
            Future checkTask = checker.timeout;
            if (checkTask != null) {
                checkTask.cancel(true);
                checker.timeout = null;
            }

            PeerConnectionWrapper probe = checker.peer;
            if (probe != null) {
                probe.close();
                checker.peer = null;
            }

            this.connectivityChecker = null;
        }

        Future ping = this.pingTask;
        if (ping != null) {
            // Ping, network-check and heartbeat tasks are cancelled with false, so a run already
            // in progress is allowed to finish. The retry and connect tasks are interrupted.
            ping.cancel(false);
            this.pingTask = null;
        }

        Future networkCheck = this.networkCheckTask;
        if (networkCheck != null) {
            networkCheck.cancel(false);
            this.networkCheckTask = null;
        }

        this.reconnectTask = null;
        Future heartbeat = this.heartbeatTask;
        if (heartbeat != null) {
            heartbeat.cancel(false);
            this.heartbeatTask = null;
        }

        if (!this.pendingAcks.isEmpty()) {
            Assertions.verbose(this.logPrefix() + "cleanup: (connectionId=" + this.connectionId + ") " + this.pendingAcks);
        }

        this.pendingAcks.clear();
        Transport currentTransport = this.transport;
        // When closeTransport is false, the transport stays selected and keeps this object as its
        // listener. It is detached but not closed.
        if (currentTransport != null && closeTransport) {
            currentTransport.listener = null;
            currentTransport.setListener(null);
            this.transport = null;
        }

    }

    /**
     * Calls cleanup(false) so the transport survives to carry the close message. With a transport,
     * the state becomes DISCONNECTING (4), a CloseMessage with seq nextSeq is sent, and task kind
     * 3 is scheduled for 5 s later. Without a transport, the listener is told at once with a null
     * reason.
     */
    public final void closeConnection(boolean closeTransport) {
        Logger.info(this.logPrefix() + "closeConnection");
        this.cleanup(false);
        Future connectTimeout = this.connectTimeoutTask;
        if (connectTimeout != null) {
            connectTimeout.cancel(true);
            this.connectTimeoutTask = null;
        }

        if (this.transport != null) {
            this.state = 4;
            int seq = this.nextSeq;
            CloseMessage closeMessage = new CloseMessage();
            closeMessage.seq = seq;
            this.sendMessage(closeMessage, true);
            Logger.info(this.logPrefix() + "waitAckForCloseAndCloseTransport");
            Future closeTimeout = this.closeTimeoutTask;
            if (closeTimeout != null) {
                closeTimeout.cancel(true);
                this.closeTimeoutTask = null;
            }

            // Any earlier close timeout is cancelled just above, so only one close timeout is ever
            // pending.
            this.closeTimeoutTask = this.scheduler.schedule(new GatewayTask(this, 3), CLOSE_MESSAGE_TIMEOUT, TimeUnit.MILLISECONDS);
            if (closeTransport) {
                // 1000 is the WebSocket normal-closure code.
                this.transport.close(1000);
            }
        } else {
            GatewayListener currentListener = this.listener;
            if (currentListener != null) {
                currentListener.onConnectionClosed(this, null);
            }
        }

    }

    /**
     * Must run after the transport is selected. The ping starts at once and then repeats 10 s
     * after each run. The heartbeat first runs after 120 s and then every 120 s.
     */
    public final void onConnectionEstablished() {
        Future connectTimeout = this.connectTimeoutTask;
        if (connectTimeout != null) {
            connectTimeout.cancel(true);
            this.connectTimeoutTask = null;
        }

        this.state = 2;
        this.pingTask = this.scheduler.scheduleWithFixedDelay(new GatewayTask(this, 1), 0L, SEND_PING_PERIOD, TimeUnit.MILLISECONDS);
        this.heartbeatTask = this.scheduler.scheduleWithFixedDelay(new GatewayTask(this, 0), 120L, 120L, TimeUnit.SECONDS);
        if (this.listener != null) {
            Messages.appendAndLog(new StringBuilder(this.logPrefix()).append("connection is established (connectionId="), this.connectionId, ")");
            // The listener is signalled through CallbackExecutor with ListenerSignal kind 2, not
            // called on the scheduler thread.
            CallbackExecutor.getInstance().execute(new ListenerSignal(this.listener, 2));
        }
    }

    /**
     * Unlike the connect-fail callback, this does not set state. It cancels the connect timeout,
     * tears down with the transport detached, and passes the reason to the listener.
     */
    public final void connectionFailed(String reason) {
        Logger.error(this.logPrefix() + "connectionFailed: " + reason);
        Future connectTimeout = this.connectTimeoutTask;
        if (connectTimeout != null) {
            connectTimeout.cancel(true);
            this.connectTimeoutTask = null;
        }

        this.cleanup(true);
        GatewayListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onConnectionClosed(this, reason);
        }

    }

    /**
     * Returns false when no transport is selected, when Gson throws JsonIOException, or when the
     * transport has no socket. Only RequestMessage logging depends on logMessage. An AckMessage is
     * never logged, but its seq goes into pendingAcks even when the send failed. Every other type,
     * such as CloseMessage, is always logged.
     */
    public final boolean sendMessage(OutgoingMessage output, boolean logMessage) {
        if (this.transport == null) {
            Logger.error(this.logPrefix() + "encodeAndSendMessage: message is not sent, transport is not connected");
            return false;
        }

        String json;
        try {
            json = this.gson.toJson(output);
        } catch (com.google.gson.JsonIOException ex) {
            Logger.error(this.logPrefix() + "sendMessage: failed to convert to json");
            return false;
        }

        boolean sent = false;
        WebSocket webSocket = this.transport.socket;
        if (webSocket != null) {
            // OkHttp's send only enqueues the text. A false result means it was not accepted, for
            // example because the socket is closing.
            sent = webSocket.send(json);
        }

        if (output instanceof RequestMessage) {
            if (logMessage) {
                Assertions.verbose(this.logPrefix() + "SEND" + (sent ? ": " : "(failed): ") + json);
            }
        } else if (output instanceof AckMessage) {
            String key = "o:" + ((AckMessage) output).seq;
            this.pendingAcks.put(key, System.currentTimeMillis());
        } else {
            Messages.appendAndLog(new StringBuilder(this.logPrefix()).append("SEND"), sent ? ": " : "(failed): ", json);
        }

        return sent;
    }

    /**
     * Builds the tag for log lines. For example, state 4 gives "GWConnection[DISCONNECTING]: ",
     * and a code outside 1–5 gives "GWConnection[null]: ".
     */
    public final String logPrefix() {
        StringBuilder builder = new StringBuilder("GWConnection[");
        String stateText;
        switch (this.state) {
            case 1:
                stateText = "CONNECTING";
                break;
            case 2:
                stateText = "CONNECTED";
                break;
            case 3:
                stateText = "DISCONNECTED";
                break;
            case 4:
                stateText = "DISCONNECTING";
                break;
            case 5:
                stateText = "RECONNECTING";
                break;
            default:
                stateText = "null";
                break;
        }
        return builder.append(stateText).append("]: ").toString();
    }

    /**
     * Always returns false, whether or not the request was sent. For example, with nextSeq 5 and
     * ready false, a request with seq 5 is queued but not written, and nextSeq becomes 6.
     */
    public final boolean sendCommand(ParamsBase data) {
        HashMap parameters = new HashMap();

        if (data instanceof RequestBase) {
            parameters.put("event", ((RequestBase) data).action);
            // RequestBase data goes out as a chat-service event with its uuid and payload. Any
            // other command is sent as name plus params.
            parameters.put("service", "chat");
            parameters.put("request_uuid", ((RequestBase) data).request_uuid);
            parameters.put("payload", ((RequestBase) data).payload);
        } else {
            parameters.put("name", data.name);
            parameters.put("params", data.params);
        }

        RequestMessage output = new RequestMessage();
        output.seq = this.nextSeq;
        output.payload = parameters;
        this.sendQueue.add(output);

        String logLabel = null;
        if (data instanceof LoginCommand) {
            // The label includes the first element of params, so a LoginCommand needs at least one
            // param.
            logLabel = "login " + (String) ((LoginCommand) data).params.get(0);
        } else if (data instanceof RefreshCommand) {
            logLabel = "refreshOauthToken";
        }

        if (this.ready) {
            // Login, refresh and NoAckCommand sends do not log their full JSON. Login and refresh
            // log only the short label, and its seq still equals the request's seq because the
            // increment comes afterwards.
            boolean sent = this.sendMessage(output, logLabel == null && !(data instanceof NoAckCommand));
            if (logLabel != null) {
                Assertions.verbose(this.logPrefix() + "SEND" + (sent ? ": " : "(failed): ") + logLabel + ", seq: " + this.nextSeq);
            }
        }
        ++this.nextSeq;
        return false;
    }
}
