/*
 * Tracks chat requests from send to answer. registerRequest arms a timeout for each request, whose
 * entries in the per-request maps are keyed by its id. An answer calls cancelTimeout; a request
 * left unanswered is ended after 30 s by the scheduled task, which reports the timeout and removes
 * every entry. Incoming events are read through parseConversation, parseMessage, parseUser or
 * parseStringList, and results go out through answer or deliver, which post to the main thread.
 * The maps are plain HashMaps, so these calls belong on the scheduler thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * The messaging module. Each request's entries are keyed by its request id until the answer (or
 * the timeout) ends it; requests go out through gateway.
 */
public class ConversationManager {
    public static final long REQUEST_TIMEOUT_MS = 30000;
    /**
     * requestTypes through timeouts share their keys: each is keyed by request id, and the timeout
     * task clears all six for its id.
     */
    public final HashMap requestTypes = new HashMap();
    public final HashMap callbacks = new HashMap();
    public final HashMap userCallbacks = new HashMap();
    public final HashMap pending = new HashMap();
    public final HashMap attempts = new HashMap();
    public final HashMap timeouts = new HashMap();
    /** Conversation uuid to the TypingExpiryTask that ends its 10 s typing window. */
    public final HashMap typingTasks = new HashMap();
    /** Message uuid to the TimerTask of its last send or edit request. */
    public final HashMap messageTimers = new HashMap();
    /** The messaging modules told of events that answer no pending request. */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /** The manager's one thread; the maps are used only on it. */
    public final ScheduledExecutorService scheduler;
    /**
     * Takes each outgoing request; send hands the request over unchanged.
     */
    public final Consumer gateway;
    /** Reads the objects of incoming chat events. */
    public final Gson gson = new Gson();

    public ConversationManager(ScheduledExecutorService scheduler, Consumer gateway) {
        this.scheduler = scheduler;
        this.gateway = gateway;
    }

    /**
     * Arms the request's timeout: unanswered after REQUEST_TIMEOUT_MS, its callback gets error 10002
     * (RequestDispatcher 26) and its entries are dropped.
     */
    public void registerRequest(String requestId, RequestType type) {
        // Runs on the scheduler thread after REQUEST_TIMEOUT_MS. It reports first and removes the
        // entries afterwards, so the entries are still present while the RequestDispatcher runs.
        Future timeout = scheduler.schedule(() -> {
            Logger.warn("MessengerManager: " + type + " request " + requestId + " timed out");
            new RequestDispatcher(this, requestId, type, 26).run();
            requestTypes.remove(requestId);
            callbacks.remove(requestId);
            userCallbacks.remove(requestId);
            pending.remove(requestId);
            attempts.remove(requestId);
            timeouts.remove(requestId);
        }, REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        // Registering the same id twice replaces the stored future, so cancelTimeout can cancel
        // only the later timeout.
        timeouts.put(requestId, timeout);
    }

    public void send(ApiRequest request) {
        gateway.accept(request);
    }

    /** Hands a failed request's error to its callback, or to the listeners when it has none. */
    public void deliver(MessengerError error, MessagingCallback callback) {
        // Goes through dispatch, so the error reaches the app on the main thread after the current
        // call returns.
        dispatch(new RequestDispatcher(this, callback, error, 21));
    }

    /** Stops the request's timeout: its answer came. */
    public void cancelTimeout(String requestId) {
        // remove both fetches the future and forgets it; a second call, or a call after the
        // timeout fired, finds null and does nothing.
        Future timeout = (Future) timeouts.remove(requestId);
        if (timeout != null) {
            // false lets a timeout task that has already started finish instead of interrupting
            // it.
            timeout.cancel(false);
        }
    }

    /** Ends a request whose answer could not be read: its callback (or the listeners) get error 10004. */
    public void failRequest(RequestType type, MessagingCallback callback) {
        deliver(new MessengerError(type, 10004, "Failed to process response."), callback);
    }

    /** The event's object as a conversation at the event's seq, or null when it is not one. */
    public ConversationData parseConversation(ConversationEnvelope envelope, long seq) {
        // parseObject returns null on failure, so seq is set only on an object that was parsed.
        ConversationData data = (ConversationData) parseObject(envelope, ConversationData.class);
        if (data != null) {
            data.seq = seq;
        }
        return data;
    }

    public MessageData parseMessage(ConversationEnvelope envelope, long seq) {
        MessageData data = (MessageData) parseObject(envelope, MessageData.class);
        if (data != null) {
            data.seq = seq;
        }
        return data;
    }

    public UserData parseUser(ConversationEnvelope envelope) {
        return (UserData) parseObject(envelope, UserData.class);
    }

    private Object parseObject(ConversationEnvelope envelope, Class type) {
        try {
            // The payload's object is written back to JSON text, and Gson reads that text into the
            // target type; a JsonParseException is logged and gives null.
            return gson.fromJson(envelope.payload().object.asObject().toString(), type);
        } catch (JsonParseException e) {
            Logger.warn("MessengerManager: onMessage " + envelope.type() + ": failed to parse json: " + e.getMessage());
            return null;
        }
    }

    /** The event object's array under key as texts (user ids, conversation uuids), or null when it is not one. */
    public static ArrayList parseStringList(ConversationEnvelope envelope, String key) {
        try {
            // Every element must be a string; the first JsonFormatException while reading drops
            // the whole list and returns null, never a partial list.
            ArrayList list = new ArrayList();
            for (Object value : envelope.payload().object.asObject().get(key).asArray().elements) {
                list.add(((JsonValueNode) value).asString());
            }
            return list;
        } catch (JsonFormatException e) {
            Logger.warn("MessengerManager: onMessage " + envelope.type() + ": failed to parse json: " + e.getMessage());
            return null;
        }
    }

    /**
     * Answers the pending call with event or, when none waits for it, tells each listener
     * {"name", "event": map}.
     */
    public void answer(MessagingCallback callback, Event event, String name, HashMap map) {
        // A waiting callback wins, so the listeners hear nothing of an event that answers a
        // pending call.
        if (callback != null) {
            Logger.debug("MessengerManager: invoke completion handler " + name);
            callback.onSuccess(event);
            return;
        }
        for (Object listener : listeners) {
            Logger.info("Invoke " + name);
            // Each listener gets its own message map, but all of them share the same event map
            // instance.
            HashMap message = new HashMap();
            message.put("name", name);
            message.put("event", map);
            ((MessengerListener) listener).dispatch(message);
        }
    }

    /** Runs a result or listener task on the main thread, where the app takes its answers. */
    public static void dispatch(Runnable task) {
        // Makes a new Handler on the main looper for each call; tasks posted from one thread run
        // in the order they were posted.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
