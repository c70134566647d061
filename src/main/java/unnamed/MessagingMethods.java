/*
 * Turns each Dart call into a validated chat request. onMethodCall reads the arguments, builds a
 * request runnable with its answer case, and then either reports the first bad argument or runs
 * the request on the manager's scheduler. Instances are shared per client through of, and gateway
 * events reach them through route. Uuids from every successful answer and every published event
 * are added to known, so sendMessage, typing, markAsRead and similar calls pass only for uuids
 * that have already been seen.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The calling plugin's "Messaging.*" calls: each sends its chat request through the SDK's
 * messenger (ConversationManager) over the client's gateway and answers from the event routed
 * back (the RequestDispatcher case named by its MessagingCallback); bad arguments answer
 * ERROR_INVALID_ARGUMENTS (ErrorReporter). Events that answer no call go to Dart as
 * "onMessagingEvent" {name, event}. Arguments: conversation and message are uuids, users names
 * (getUsersByName) or ids (subscribe, unsubscribe); config (createConversation), editUser's,
 * setStatus's and editConversation's arguments carry the chat service's keys as they are.
 */
public class MessagingMethods {
    /** Each client's messaging, so its gateway's chat events (ListenerTask) find their router. */
    static final Map<Object, MessagingMethods> BY_CLIENT = new ConcurrentHashMap<>();

    public final ConversationManager manager;
    public final MessengerListener listener;
    /** The conversation and message uuids seen in answers and events: the ones calls may name. */
    public final Set<Object> known = ConcurrentHashMap.newKeySet();

    MessagingMethods(CallingPlugin plugin) {
        CallingClient client = plugin.client;
        // The manager's requests are cast to ParamsBase and sent as gateway commands, so every
        // request the runnables build must be a ParamsBase.
        manager = new ConversationManager(client.executor, request -> client.gateway.sendCommand((ParamsBase) request));
        listener = new MessengerListener(event -> {
            // Uuids are remembered before publishing, so a conversation first heard of in another
            // participant's event is accepted by the next call.
            remember(((Map) event).get("event"));
            plugin.channel.publish("onMessagingEvent", event, null);
        });
        manager.listeners.add(listener);
    }

    public static MessagingMethods of(CallingPlugin plugin) {
        // computeIfAbsent keeps one instance per client; a later plugin on the same client reuses
        // it, and events then still publish on the first plugin's channel.
        return BY_CLIENT.computeIfAbsent(plugin.client, client -> new MessagingMethods(plugin));
    }

    /** Hands a chat event from client's gateway to the router (DispatchRunnable 11) of its messaging. */
    public static void route(Object client, PayloadMessage message) {
        MessagingMethods messaging = BY_CLIENT.get(client);
        // Events for a client whose messaging was never created are ignored, as are payloads other
        // than ConversationEnvelope; routing uses the requests' scheduler as DispatchRunnable case
        // 11.
        if (messaging != null && message instanceof ConversationEnvelope) {
            messaging.manager.scheduler.execute(new DispatchRunnable(11, messaging.manager, message));
        }
    }

    public void onMethodCall(MethodCall call, MethodResult result) {
        Object conversation = call.argument("conversation");
        Object message = call.argument("message");
        Object users = call.argument("users");
        // Arguments that are not a map become an empty map, so editUser, setStatus and
        // editConversation then send no fields.
        Map args = call.arguments instanceof Map ? (Map) call.arguments : new HashMap();
        // Every success passes through remember before the app sees it; for example, a
        // createConversation answer makes its conversation uuid acceptable to sendMessage.
        MethodResult answer = new MethodResult() {
            public void success(Object value) {
                remember(value);
                result.success(value);
            }

            public void error(String code, String text, Object details) {
                result.error(code, text, details);
            }

            public void notImplemented() {
                result.notImplemented();
            }
        };
        // The ErrorReporter code of a bad argument (-1: its default, subscribe's message), or -2.
        int bad = -2;
        // Each case builds its request and sets bad from its checks in order, so the first failing
        // check's code wins. For example, updateMessage with a conversation but a null message
        // gives 13, whatever known holds. The request runs only if bad stays -2.
        Runnable request;
        switch (call.method) {
            case "Messaging.getUserByName":
                bad = call.argument("name") == null ? 3 : bad;
                request = new ActionRunnable(manager, RequestType.GET_USER, callback(answer, 1), put(new UserPayload(), "user_name", call.argument("name")), 10);
                break;
            case "Messaging.getUserByIMId":
                bad = call.argument("id") == null ? 5 : bad;
                request = new ActionRunnable(manager, RequestType.GET_USER, callback(answer, 12), put(new UserPayload(), "user_id", call.argument("id")), 10);
                break;
            case "Messaging.getUsersByName":
                bad = users == null ? 18 : bad;
                // The count passed is the size of the users list, or 0 when it is absent; in that
                // case bad is 18 and the request never runs.
                request = new AttemptRunnable(manager, callback(answer, 9), users == null ? 0 : ((List) users).size(), put(new HashMap(), "users", users), 2);
                break;
            case "Messaging.editUser":
                request = new ActionRunnable(manager, RequestType.EDIT_USER, callback(answer, 13), put(new UserPayload(), args), 10);
                break;
            case "Messaging.setStatus":
                request = new RequestDispatcher(manager, callback(answer, 14), new HashMap(args), 24);
                break;
            case "Messaging.createConversation":
                bad = call.argument("config") == null ? 4 : bad;
                request = new ActionRunnable(manager, RequestType.CREATE_CONVERSATION, callback(answer, 4), put(new ConversationPayload(), (Map) call.argument("config")), 11);
                break;
            case "Messaging.editConversation":
                request = new ActionRunnable(manager, RequestType.EDIT_CONVERSATION, callback(answer, 5), put(new ConversationPayload(), args), 11);
                break;
            case "Messaging.getConversation":
            case "Messaging.joinConversation":
            case "Messaging.leaveConversation":
                // substring(10) strips the 10-character "Messaging.", so
                // "Messaging.joinConversation" gives "joinConversation". Only join requires a uuid
                // (code 19); get and leave send it even when it is null, and all three answer with
                // case 5.
                bad = call.method.equals("Messaging.joinConversation") && call.argument("uuid") == null ? 19 : bad;
                RequestType type = RequestTypes.fromName(call.method.substring(10));
                request = new MessengerCommandTask(manager, type, callback(answer, 5), put(new HashMap(), "uuid", call.argument("uuid")), 2);
                break;
            case "Messaging.getPublicConversations":
                request = new RequestDispatcher(manager, callback(answer, 26), new HashMap(), 22);
                break;
            case "Messaging.getConversations":
                List uuids = call.argument("uuids");
                bad = uuids == null ? 15 : bad;
                request = new AttemptRunnable(manager, callback(answer, 8), uuids == null ? 0 : uuids.size(), put(new HashMap(), "uuids", uuids), 1);
                break;
            case "Messaging.addParticipants":
            case "Messaging.editParticipants":
            case "Messaging.removeParticipants":
                // A missing conversation gives 22 for add, 1 for edit and 16 for remove. An unseen
                // conversation gives the next code, except for add, which gives 28; for example,
                // removeParticipants on an unseen uuid reports 17. Participants are never checked.
                int first = call.method.startsWith("Messaging.add") ? 22 : call.method.startsWith("Messaging.edit") ? 1 : 16;
                bad = conversation == null ? first : !known.contains(conversation) ? (first == 22 ? 28 : first + 1) : bad;
                request = new MessengerCommandTask(manager, RequestTypes.fromName(call.method.substring(10)), callback(answer, 5),
                        put(new HashMap(), "uuid", conversation, "participants", call.argument("participants")), 2);
                break;
            case "Messaging.sendMessage":
                // A missing conversation gives 0 and an unseen one gives 11; text and payload are
                // sent unchecked, even when null.
                bad = conversation == null ? 0 : !known.contains(conversation) ? 11 : bad;
                request = new ActionRunnable(manager, put(new MessagePayload(), "conversation", conversation, "text", call.argument("text"),
                        "payload", call.argument("payload")), RequestType.SEND_MESSAGE, callback(answer, 0), 12);
                break;
            case "Messaging.updateMessage":
                // Here the message uuid is checked against known rather than the conversation: a
                // missing conversation gives 13, a missing message 13, and an unseen message 14.
                bad = conversation == null ? 12 : message == null ? 13 : !known.contains(message) ? 14 : bad;
                request = new ActionRunnable(manager, put(new MessagePayload(), "conversation", conversation, "uuid", message, "text", call.argument("text"),
                        "payload", call.argument("payload")), RequestType.EDIT_MESSAGE, callback(answer, 2), 12);
                break;
            case "Messaging.removeMessage":
                // The checks run in the same order as updateMessage, with codes 8, 9 and 10.
                bad = conversation == null ? 8 : message == null ? 9 : !known.contains(message) ? 10 : bad;
                request = new RequestDispatcher(manager, callback(answer, 3), put(new HashMap(), "conversation", conversation, "uuid", message), 25);
                break;
            case "Messaging.typing":
                // A missing conversation gives 6 and an unseen one gives 7.
                bad = conversation == null ? 6 : !known.contains(conversation) ? 7 : bad;
                request = new MessengerCommandTask(manager, put(new HashMap(), "conversation", conversation), RequestType.TYPING_MESSAGE, callback(answer, 15));
                break;
            case "Messaging.markAsRead":
                // The checks give 25, 26 and 27 in order; the sequence argument is sent as "seq".
                bad = conversation == null ? 25 : call.argument("sequence") == null ? 26 : !known.contains(conversation) ? 27 : bad;
                request = new MessengerCommandTask(manager, put(new HashMap(), "conversation", conversation, "seq", call.argument("sequence")),
                        RequestType.IS_READ, callback(answer, 16));
                break;
            case "Messaging.retransmitEventsFrom":
                // The checks run in order: conversation 20, from 21, count 23, unseen conversation
                // 24; from is sent as "from_seq".
                bad = conversation == null ? 20 : call.argument("from") == null ? 21 : call.argument("count") == null ? 23 : !known.contains(conversation) ? 24 : bad;
                request = new RequestDispatcher(manager, callback(answer, 7),
                        put(new HashMap(), "conversation", conversation, "from_seq", call.argument("from"), "count", call.argument("count")), 23);
                break;
            case "Messaging.subscribe":
            case "Messaging.unsubscribe":
            case "Messaging.getSubscriptionList":
                // Only subscribe requires users and reports -1; unsubscribe and
                // getSubscriptionList pass users as given, even when it is null.
                bad = call.method.equals("Messaging.subscribe") && users == null ? -1 : bad;
                type = RequestTypes.fromName(call.method.substring(10));
                // Answer cases are 6 for subscribe, 10 for unsubscribe and 11 for
                // getSubscriptionList.
                int answerCase = type == RequestType.SUBSCRIBE ? 6 : type == RequestType.UNSUBSCRIBE ? 10 : 11;
                request = new MessengerCommandTask(manager, type, callback(answer, answerCase), put(new HashMap(), "users", users), 0);
                break;
            default:
                // Unknown methods are answered here, before anything is checked or sent.
                result.notImplemented();
                return;
        }
        if (bad != -2) {
            // Errors go to result directly and bypass the answer wrapper, so nothing is remembered
            // from them.
            new ErrorReporter(bad, result).run();
            return;
        }
        manager.scheduler.execute(request);
    }

    /**
     * Every answer uses this instance's listener as its converter; of the cases used here, only
     * getPublicConversations' 26 is above 20 and so goes through ThreeArgumentTask.
     */
    private MessagingCallback callback(MethodResult answer, int answerCase) {
        return new MessagingCallback(listener, answer, answerCase);
    }

    /**
     * This overload is chosen when the second argument is statically a Map, such as args or
     * config; a null map leaves the target unchanged.
     */
    private static <T extends Map> T put(T map, Map values) {
        if (values != null) {
            map.putAll(values);
        }
        return map;
    }

    /**
     * Arguments alternate key and value, and null values are stored as entries: put(m, "uuid",
     * null) gives {uuid: null}.
     */
    private static <T extends Map> T put(T map, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Keeps the uuids of the conversations and messages in an answer or event map. */
    void remember(Object value) {
        // Only nested "conversation" and "message" maps that carry a uuid are read, with recursion
        // into an "events" list; for example, {events: [{message: {uuid: m1}}]} adds m1. A
        // top-level uuid is not kept, and nothing in this class removes entries.
        if (!(value instanceof Map)) {
            return;
        }
        for (String key : new String[] {"conversation", "message"}) {
            Object item = ((Map) value).get(key);
            if (item instanceof Map && ((Map) item).get("uuid") != null) {
                known.add(((Map) item).get("uuid"));
            }
        }
        if (((Map) value).get("events") instanceof List) {
            for (Object event : (List) ((Map) value).get("events")) {
                remember(event);
            }
        }
    }
}
