/*
 * One class serves several roles, chosen by kind, and reuses its fields per role. As the callback
 * of a kind 0 balancer request, it moves both outcomes onto the connector scheduler's executor:
 * success as an AttemptRunnable and failure as a logged fail call. For kind 1, it builds and sends
 * RTSP requests for the RtspConnection held in extra, uses number as the CSeq counter, and
 * remembers the last request so it can be rebuilt and resent.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Several roles, told apart by kind: 0 a connector's balancer request and its OkHttp callback
 * (service the ServerConnection, number the attempt, extra the request id); 1 an RTSP
 * connection's request sender (extra the RtspConnection, number the next CSeq); 13 an RTSP
 * response to send (data the MessageHeaders, number the status, extra the body).
 */
public class ServerContext implements Callback {
    public final int kind;
    public final Object service;
    public final Object data;
    public int number;
    public Object extra;
    public PendingRequest lastRequest;

    /**
     * The balancer constructor: kind is fixed at 0 and data stays null.
     */
    public ServerContext(Object service, int attempt, String requestId) {
        this.kind = 0;
        this.service = service;
        this.data = null;
        this.number = attempt;
        this.extra = requestId;
    }

    /**
     * Used for the other kinds; service stays null here, so the OkHttp callbacks work only on kind
     * 0 instances.
     */
    public ServerContext(Object data, int number, Object extra, int kind) {
        this.kind = kind;
        this.service = null;
        this.data = data;
        this.number = number;
        this.extra = extra;
    }

    /** The balancer's answer is handled on the connector's thread (AttemptRunnable mode 0). */
    @Override
    public void onResponse(Call call, Response response) {
        ServerConnection connection = (ServerConnection) service;
        // The handling runs on the connector's executor rather than OkHttp's callback thread; the
        // response is passed on unread, with number as the attempt and extra as the request id.
        connection.scheduler.executor.execute(new AttemptRunnable(this, response, number, extra, 0));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ServerConnection connection = (ServerConnection) service;
        // Failures go to the same executor, so fail never runs on OkHttp's thread.
        connection.scheduler.executor.execute(() -> {
            Logger.error(connection.logPrefix() + "request to balancer (" + extra + ") is failed:" + e);
            connection.fail("http request is failed");
        });
    }

    /** A request with the next CSeq, the session and, once challenged, the Authorization header. */
    public PendingRequest buildRequest(int method, String sessionId, FrozenMap extraHeaders, Uri uri) {
        RtspConnection client = (RtspConnection) extra;
        // number++ hands out the current value and advances the counter: with number at 3, this
        // request gets sequence 3 and the next one gets 4.
        HeaderListBuilder headers = new HeaderListBuilder(sessionId, number++);
        // Authorization is added only once both user info and auth info exist, and it is computed
        // from the full URI and method.
        if (client.userInfo != null && client.authInfo != null) {
            headers.add("Authorization", client.authInfo.authorization(client.userInfo, uri.toString(), method));
        }
        // The extra headers follow the standard ones and are also kept on the request, so a retry
        // can repeat them.
        for (Object entry : extraHeaders.entrySet()) {
            headers.add((String) ((Map.Entry) entry).getKey(), (String) ((Map.Entry) entry).getValue());
        }
        return new PendingRequest(uri, method, new MessageHeaders(headers), extraHeaders);
    }

    /** Sends the request and keeps it until the response with its CSeq comes. */
    public void sendRequest(PendingRequest request) {
        RtspConnection client = (RtspConnection) extra;
        // Registered by CSeq before sending, so the response can be matched; a CSeq header that is
        // not a number throws NumberFormatException.
        client.pendingRequests.put(Integer.parseInt(request.headers.value("CSeq")), request);
        LineListBuilder lines = new LineListBuilder(8);
        lines.add(RtspMessages.methodName(request.method) + " " + request.uri + " RTSP/1.0");
        Iterator names = request.headers.headerMap.map.keySet().iterator();
        while (names.hasNext()) {
            String name = (String) names.next();
            // A header with several values becomes several lines with the same name.
            for (Object value : request.headers.headerMap.get(name)) {
                lines.add(String.format(Locale.US, "%s: %s", name, value));
            }
        }
        // Two trailing empty entries mark the end of the header section.
        lines.add("");
        lines.add("");
        client.messageChannel.send(lines.build());
        // Recorded only after the send call returns, so retryLastRequest repeats the most recently
        // sent request.
        lastRequest = request;
    }

    /** Sends the last request again with a new CSeq (after a 401 challenge, with credentials). */
    public void retryLastRequest() {
        RtspConnection client = (RtspConnection) extra;
        // Rebuilt rather than resent, so it gets a new CSeq and, if auth info has arrived since,
        // an Authorization header; lastRequest must already be set.
        sendRequest(buildRequest(lastRequest.method, client.sessionId, lastRequest.extraHeaders, lastRequest.uri));
    }
}
