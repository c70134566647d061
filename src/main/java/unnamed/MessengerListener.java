/*
 * Holds the sink for events that answer no request, plus static converters. Every converter
 * round-trips its event through Gson, from object to JSON tree and back to a HashMap, so nested
 * objects become maps and lists. The typed overloads share one conversion, and the parameter type
 * only limits what callers may pass.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.HashMap;
import java.util.function.Consumer;

/**
 * The app's side of the messaging module: events that answer no pending request go to sink as
 * {"name", "event"} maps. The converters turn an event into the map the app receives: its fields
 * by name, the action as its RequestType name, whole numbers as Long.
 */
public class MessengerListener {
    /**
     * LONG_OR_DOUBLE reads whole numbers back as Long and others as Double, instead of Gson's
     * default of Double for every number; for example, seq 42 becomes 42L.
     */
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public final Consumer sink;

    public MessengerListener(Consumer sink) {
        this.sink = sink;
    }

    public void dispatch(HashMap event) {
        // The map is passed on as it is, with no copy.
        sink.accept(event);
    }

    private static HashMap toMap(Event event) {
        // Fields are keyed by their Java names; by Gson's default, null fields and transient or
        // static fields are omitted, so an event with a null message has no "message" key.
        return GSON.fromJson(GSON.toJsonTree(event), HashMap.class);
    }

    public static HashMap messageToMap(MessageEvent event) {
        return toMap(event);
    }

    public static HashMap userToMap(UserEvent event) {
        return toMap(event);
    }

    public static HashMap conversationToMap(ConversationEvent event) {
        return toMap(event);
    }

    public static HashMap chatEventToMap(SubscriptionEvent event) {
        return toMap(event);
    }

    public static HashMap eventToMap(ConversationBatch event) {
        return toMap(event);
    }

    public static HashMap statusToMap(SetStatusEvent event) {
        return toMap(event);
    }

    public static HashMap notificationToMap(ReadStatusEvent event) {
        return toMap(event);
    }

    public static HashMap listToMap(PublicConversationsRequest event) {
        return toMap(event);
    }
}
