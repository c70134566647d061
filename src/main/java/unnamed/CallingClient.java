/*
 * Runs the SDK client's connect and login state machine, with most work queued on one scheduled
 * thread. connect either asks the balancer over HTTP (answered through ServerContext) or takes the
 * given servers; connectToServers then builds a GatewayConnection whose connector task runs on the
 * same executor. Gateway callbacks change state and post events to the connection dispatcher. A
 * login-side request moves state to 6 under a 60 s timeout until onMessage settles it, and its
 * failures go to the auth dispatcher. Sends go through the gateway field, so connectToServers must
 * have run first.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The calling SDK's client: asks the balancer for the gateway servers (or takes given ones),
 * connects the gateway and logs in. Its events reach the plugin through two dispatchers, auth
 * (login answers, DispatchTask 1) and connection (connection answers and events, DispatchTask
 * 13). States: 2 disconnected, 3 connecting, 5 connected, 6 logging in, 7 logged in.
 */
public class CallingClient extends LoginConnection implements SignalingChannel, GatewayListener, ConnectorListener, ConnectionListener {
    static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Callbacks queue their work here, so state changes from connect, disconnect, requests and
     * gateway events run in order on one thread.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final String balancerUrl;
    public final EventDispatcher auth = new EventDispatcher(executor);
    public final EventDispatcher connection = new EventDispatcher(executor);
    public GatewayConnection gateway;
    /** The state a token refresh goes back to. */
    public int refreshFrom;

    public CallingClient(String balancerUrl, CallPluginState pluginState) {
        this.balancerUrl = balancerUrl;
        // Starts disconnected (2); connect moves it to 3.
        state = 2;
        scheduler = new DelayScheduler(executor);
        auth.state = pluginState;
        // Both dispatchers share pluginState and this executor and differ only in their drain task
        // kind.
        auth.drain = new DispatchTask(1, auth);
        connection.state = pluginState;
        connection.drain = new DispatchTask(13, connection);
        transport = this;
        listener = this;
        authenticator = new Authenticator();
        authenticator.dispatcher = auth;
        authenticator.connection = this;
        authenticator.executor = executor;
        authenticator.callManager = new CallManager();
        authenticator.callManager.dispatcher = new EventDispatcher(executor);
        authenticator.callManager.dispatcher.listener = pluginState;
        // The lambda reads the gateway field on each send, so the callManager always uses the
        // gateway connectToServers built last.
        authenticator.callManager.gateway = message -> gateway.sendCommand((ParamsBase) message);
    }

    /** Connects to servers, or to the balancer's servers when servers is null. */
    public void connect(List<String> servers) {
        executor.execute(() -> {
            disconnecting = false;
            state = 3;
            // Without servers, the balancer lookup starts at attempt 0; ServerContext gets the
            // attempt number and the URL.
            if (servers == null) {
                requestServers(0);
            } else {
                this.servers = servers;
                connectToServers();
            }
        });
    }

    @Override
    public void requestServers(int attempt) {
        // enqueue returns at once; the HTTP result reaches ServerContext on an OkHttp thread, not
        // this executor.
        HTTP.newCall(new Request.Builder().url(balancerUrl).build()).enqueue(new ServerContext(this, attempt, balancerUrl));
    }

    @Override
    public void connectToServers() {
        // A new GatewayConnection on every call, replacing the one the callManager and request
        // send through.
        gateway = new GatewayConnection(executor);
        gateway.listener = this;
        gateway.state = 1;
        GatewaySession session = new GatewaySession();
        session.options.servers.addAll(servers);
        gateway.reconnectTask = new ReconnectTask(session);
        GatewayConnector connector = gateway.gwConnector;
        connector.servers.addAll(servers);
        connector.callback = gateway;
        connector.listener = this;
        connector.retryTask = new ActionRunnable(connector, "android", "android", "1.0", 8);
        // The connector's ActionRunnable (kind 8) is queued, not run inline, so it follows any
        // work already waiting on the executor.
        executor.execute(connector.retryTask);
    }

    @Override
    public void fail(String reason) {
        // Back to disconnected; the reason is posted unchanged to the connection dispatcher.
        state = 2;
        connection.post(new ConnectionFailedEvent(reason));
    }

    public void disconnect() {
        executor.execute(() -> {
            disconnecting = true;
            // With no gateway there is nothing to close, so the close path runs directly; in state
            // 3 that posts a ConnectionFailedEvent with a null reason.
            if (gateway != null) {
                gateway.closeConnection(false);
            } else {
                onConnectionClosed(null, null);
            }
        });
    }

    /** Sends a login-side request ("login", "requestOneTimeKey", "refreshOauthToken") from state 5 (refresh also 7), waiting 60 s for the answer. */
    public void request(ParamsBase message, String name, Object... params) {
        executor.execute(() -> {
            // Login requests need state 5, and a RefreshCommand is also allowed in state 7. In any
            // other state the request is never sent and LoginFailedEvent 491 is posted.
            if (state != 5 && !(state == 7 && message instanceof RefreshCommand)) {
                onLoginFailed(null, 491);
                return;
            }
            // Kept so a RefreshSuccess returns state to 5 or 7, whichever it came from; an
            // ErrorResponse always sets 5.
            refreshFrom = state;
            state = 6;
            // If no answer cancels it within 60000 ms, ConnectorTask kind 2 runs.
            loginTimeout = scheduler.schedule(60000, new ConnectorTask(this, 2));
            message.name = name;
            // Params are appended in order, so a login sends user, password, then the map.
            message.params.addAll(java.util.Arrays.asList(params));
            gateway.sendCommand(message);
        });
    }

    /** The login with a one-time key's hash (ActionRunnable 4). */
    public void loginWithKey(String user, String hash) {
        executor.execute(new ActionRunnable(new ClientSession(this), user, hash, new HashMap<String, String>(), 4));
    }

    @Override
    public void send(SignalingRequest request) {
        // Signaling requests travel in a LoginCommand: the method becomes the name and the params
        // are copied.
        ParamsBase message = new LoginCommand();
        message.name = request.method;
        message.params.addAll(request.params);
        gateway.sendCommand(message);
    }

    @Override
    public void onConnected() {
        executor.execute(() -> {
            // Connected (5): from here request accepts login-side requests.
            state = 5;
            // A dropped socket is reconnected to the same servers (host and port).
            if (gateway.connectivityMonitor != null) {
                gateway.connectivityMonitor.targets.clear();
                gateway.connectivityMonitor.targets.addAll(servers);
            }
            connection.post(new ConnectionEstablishedEvent());
        });
    }

    @Override
    public void onConnectionClosed(Object gateway, String reason) {
        executor.execute(() -> {
            // Read before the reset: a close while connecting is posted as a failure with its
            // reason, and any other close as a plain close.
            boolean connecting = state == 3;
            state = 2;
            connection.post(connecting ? new ConnectionFailedEvent(reason) : new ConnectionClosedEvent());
        });
    }

    @Override
    public void onReconnecting() {
        // Runs on the caller's thread, not the executor; the callManager gets false here and true
        // on reconnect.
        connection.post(new ReconnectingEvent());
        authenticator.callManager.reconnecting(false);
    }

    @Override
    public void onReconnected() {
        connection.post(new ReconnectedEvent());
        authenticator.callManager.reconnecting(true);
    }

    /** Server messages go to the authenticator (TaggedRunnable 21); a login-side failure or key answer also ends the login here. */
    @Override
    public void onMessage(PayloadMessage message) {
        executor.execute(() -> {
            // The authenticator sees every message first, whatever the state.
            new TaggedRunnable(21, authenticator, message).run();
            if (state == 6 && message instanceof ErrorResponse) {
                loginTimeout.cancel(true);
                state = 5;
                // The code is read as a Double and truncated, so 302.0 gives 302.
                int code = ((Double) message.params.get(0)).intValue();
                // 302 carries the one-time key in the second param and is posted as a key, not as
                // a failure.
                if (code == 302) {
                    auth.post(new OneTimeKeyEvent((String) message.params.get(1)));
                } else {
                    onLoginFailed(null, code);
                }
            } else if (state == 6 && message instanceof RefreshSuccess) {
                loginTimeout.cancel(true);
                state = refreshFrom;
            }
        });
    }

    @Override
    public void onLoginFailed(String details, int code) {
        auth.post(new LoginFailedEvent(code));
    }

    @Override
    public void onAllClosed(String reason) {
        gateway.okWebsocketClosedFailed(reason);
    }
}
