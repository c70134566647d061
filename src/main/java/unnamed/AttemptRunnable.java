/*
 * Runs one of several queued tasks chosen by mode, and passes an attempt number through so retries
 * can count. Mode 0 handles the HTTP response to a server-list request. It ignores late responses
 * and cancels the connect timeout. It then either connects to the listed servers or reports
 * failure, and for 5xx codes it also schedules a retry. Modes 1 and 2 record a request under a
 * fresh id in the conversation manager's maps and then send it. Any other mode connects a channel
 * now or after a network appears, and always ends by running the given callback.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * mode selects the task and how target, data and extra are cast: 0 handles a server-list response,
 * 1 sends getConversations, 2 sends getUsers, and any other mode connects a channel.
 */
public final class AttemptRunnable implements Runnable {
   public final Object extra;
   /**
    * Retry count passed into every follow-up: the retry task, the manager's attempts map or the
    * channel connect.
    */
   public final int attempt;
   public final Object target;
   public final Object data;
   public final int mode; // selects the task performed by run()

   /**
    * The argument order differs from the field order: target, data, attempt, extra, then mode.
    */
   public AttemptRunnable(Object target, Object data, int attempt, Object extra, int mode) {
      this.mode = mode;
      this.target = target;
      this.data = data;
      this.attempt = attempt;
      this.extra = extra;
   }

   @Override
   public final void run() {
      switch(mode) {
         case 0: {
            // Mode 0 expects a ServerContext, a Response and a String source. Any other types
            // throw ClassCastException.
            ServerContext context = (ServerContext) target;
            ServerConnection connection = (ServerConnection) context.service;
            Response response = (Response) this.data;
            String source = (String) this.extra;
            Logger.debug(connection.logPrefix().concat("onResponse"));
            // A response that arrives after disconnect has started is ignored, so it cannot
            // restart connection work.
            if (connection.disconnecting || connection.state == 2) {
               Logger.warn(connection.logPrefix().concat("onResponse while disconnecting or in disconnected state, ignoring"));
               break;
            }
            // The response has arrived, so the pending connect timeout is cancelled and cleared.
            if (connection.connectFuture != null) {
               connection.connectFuture.cancel(true);
               connection.connectFuture = null;
            }

            // isSuccessful covers 200 to 299. Codes such as 204 skip this branch and fall to the
            // final else, not to the server-list path.
            if (!response.isSuccessful()) {
               Logger.error((new StringBuilder(connection.logPrefix())).append("Unexpected code: ").append(response).toString());
               response.close();
               // Only 5xx codes schedule a retry after 5000 ms, replacing any earlier one. Failure
               // is still reported below.
               if (response.code() >= 500 && response.code() < 600) {
                  connection.retrying = true;
                  connection.ready = false;
                  if (connection.retryFuture != null) {
                     connection.retryFuture.cancel(true);
                  }

                  // The retry task gets this context and the same attempt number.
                  connection.retryFuture = connection.scheduler.schedule(5000, new ScheduledTask(context, attempt, 3));
               }

               // The HTTP message with the source appended, as in "Bad Gateway(src)". A null or
               // empty message falls back to generic text.
               String msg = response.message() != null && !response.message().isEmpty() ?
                       response.message() + "(" + source + ")" : StatsLookup.join("Server is unavailable (", source, ")");
               // fail runs for every unsuccessful code. So a 503 both schedules a retry and
               // reports failure, while a 404 only reports failure.
               connection.fail(msg);
            } else if (response.code() == 200) {
               Logger.debug(connection.logPrefix().concat("onResponse: response code is successful"));

               try {
                  ResponseBody body = response.body();
                  if (body != null) {
                     // The body is a semicolon-separated server list, so "a;b" gives [a, b].
                     // Reading it may throw IOException, which is caught below.
                     connection.servers = Arrays.asList(body.string().split(";"));
                     Logger.debug("onResponse: servers: " + connection.servers);
                     connection.connectToServers();
                  } else {
                     response.close();
                     Logger.error(connection.logPrefix() + "Failed to get servers, response is empty(" + source + ")");
                     connection.fail("Not able to connect to any servers");
                  }
               } catch (IOException e) {
                  Logger.error((new StringBuilder(connection.logPrefix())).append("Failed to get servers(").append(source).append(")").toString());
                  connection.fail("Not able to connect to any servers");
               }
            } else {
               Logger.error((new StringBuilder(connection.logPrefix())).append("onResponse: response code is not successful (").append(source).append(")").toString());
               // Here the message is passed without the source, and it may be empty.
               connection.fail(response.message());
            }
            break;
         }
         case 1: {
            ConversationManager manager = (ConversationManager) target;
            MessagingCallback callback = (MessagingCallback) data;
            HashMap payload = (HashMap) extra;
            // A fresh UUID keys every entry for this request. They are stored before sending so
            // the reply can find its callback and attempt count.
            String requestId = UUID.randomUUID().toString();
            manager.requestTypes.put(requestId, RequestType.GET_CONVERSATIONS);
            manager.callbacks.put(requestId, callback);
            manager.pending.put(requestId, new ArrayList());
            manager.attempts.put(requestId, attempt);
            manager.registerRequest(requestId, RequestType.GET_CONVERSATIONS);
            ApiRequest request = new ApiRequest();
            request.action = "getConversations";
            request.request_uuid = requestId;
            request.payload = payload;
            manager.send(request);
            break;
         }
         case 2: {
            ConversationManager manager = (ConversationManager) target;
            MessagingCallback callback = (MessagingCallback) data;
            HashMap payload = (HashMap) extra;
            String requestId = UUID.randomUUID().toString();
            // Unlike mode 1, the callback goes into userCallbacks and no entry is added to
            // requestTypes.
            manager.userCallbacks.put(requestId, callback);
            manager.pending.put(requestId, new ArrayList());
            manager.attempts.put(requestId, attempt);
            // The request is still registered as GET_USERS through registerRequest.
            manager.registerRequest(requestId, RequestType.GET_USERS);
            ApiRequest request = new ApiRequest();
            request.action = "getUsers";
            request.request_uuid = requestId;
            request.payload = payload;
            manager.send(request);
            break;
         }
         default: {
            // Every mode other than 0, 1 and 2 takes this path and expects a ChannelState, a
            // ConnectionTarget and a Runnable.
            ChannelState channel = (ChannelState) target;
            ConnectionTarget connectionTarget = (ConnectionTarget) data;
            Runnable callback = (Runnable) extra;
            // This cast happens before the try block. A wrong executor type therefore escapes
            // uncaught, and the callback never runs.
            ProgressChecker executor = (ProgressChecker) channel.executor;

            // A SyncException from the advances or the connect below is caught and retried with
            // attempt plus one, so attempt 2 retries as 3.
            try {
               ProgressChecker handlerQueue = (ProgressChecker) channel.handlerQueue;
               // A ProgressTask over the handler queue is queued before the network check, so it
               // is queued on both connect paths.
               executor.advance(new ProgressTask(handlerQueue, 1));
               ConnectivityManager connectivity = (ConnectivityManager) ((Context) channel.context).getSystemService("connectivity");
               NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
               // Connects at once only when a network is active and connected. Otherwise the
               // attempt is handed to a network callback task.
               if (networkInfo != null && networkInfo.isConnected()) {
                  channel.connect(connectionTarget, attempt);
               } else {
                  // The network callback gets the same attempt number, so waiting for a network
                  // does not count as a retry.
                  executor.advance(new NetworkCallback(channel, connectionTarget, attempt));
               }
            } catch (SyncException e) {
               ((InputMethodHolder) channel.holder).retry(connectionTarget, attempt + 1, false);
            } finally {
               // Runs on every path, including after a SyncException triggers a retry with attempt
               // plus one.
               callback.run();
            }
         }
      }

   }
}
