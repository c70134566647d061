// Stands in for the calling cloud's messaging (chat) service behind the gateway: users, conversations, participants, messages and subscriptions in memory.
package unnamed.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import org.java_websocket.WebSocket;

/**
 * The gateway hands it every payload. A chat request {"event", "service": "chat", "request_uuid",
 * "payload"} is answered on its socket with the event the client routes ({"event": "on...",
 * "service": "chat", "request_uuid", "payload": {"on_incoming_event", "initiator", "seq",
 * "timestamp", "object"}}), and the same event, without request_uuid, goes to the other sockets of
 * the users it concerns (the conversation's participants, the subscribers of a user). A failed
 * request is answered "onError" {code, description}. The users are the settings' ("user.<name>"),
 * numbered 1, 2 ... by name; a socket's user is the one it last logged in as (the gateway checks
 * the password). A conversation's seq counts its events, which retransmitEvents sends again.
 */
public final class ChatService {
    private final Supplier<Properties> settings;
    private final BiConsumer<WebSocket, Map<String, Object>> sender;
    private final Map<WebSocket, String> sockets = new HashMap<>();
    private Map<String, Map<String, Object>> users;
    /** Subscriber id to the ids it follows. */
    private final Map<Long, TreeSet<Long>> subscriptions = new HashMap<>();
    /**
     * All users, conversations, messages and subscriptions live only in this object's memory, so
     * nothing outlives the process, unlike the real service.
     */
    private final Map<String, Map<String, Object>> conversations = new HashMap<>();
    /** Conversation uuid to its events, {"event", "payload"}, by seq. */
    private final Map<String, List<Map<String, Object>>> history = new HashMap<>();
    private final Map<String, Map<String, Object>> messages = new HashMap<>();
    /** Messages sent so far: message uuids are "m1", "m2" ..., conversation uuids "c1", "c2" ... */
    private int sent;

    /** sender sends a payload in a sequenced frame. */
    ChatService(Supplier<Properties> settings, BiConsumer<WebSocket, Map<String, Object>> sender) {
        this.settings = settings;
        this.sender = sender;
    }

    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String description) {
            super(description);
            this.code = code;
        }
    }

    public synchronized void onPayload(WebSocket socket, Map payload) {
        if (("login".equals(payload.get("name")) || "loginUsingOneTimeKey".equals(payload.get("name"))) && payload.get("params") instanceof List) {
            sockets.put(socket, String.valueOf(((List) payload.get("params")).get(0)));
        }
        if (!"chat".equals(payload.get("service"))) {
            return;
        }
        String request = (String) payload.get("event");
        String requestId = (String) payload.get("request_uuid");
        Map p = payload.get("payload") instanceof Map ? (Map) payload.get("payload") : new HashMap();
        try {
            if (!sockets.containsKey(socket)) {
                throw new Failure(401, "Not logged in");
            }
            Map<String, Object> me = user(sockets.get(socket));
            answer(socket, requestId, request, id(me), p, me);
        } catch (Failure | ClassCastException | NullPointerException e) {
            int code = e instanceof Failure ? ((Failure) e).code : 400;
            Map<String, Object> error = event("onError", request, 0, 0, null);
            ((Map) error.get("payload")).put("code", code);
            ((Map) error.get("payload")).put("description", e instanceof Failure ? e.getMessage() : "Bad request");
            reply(socket, requestId, error);
        }
    }

    private void answer(WebSocket socket, String requestId, String request, long me, Map p, Map<String, Object> user) {
        Map<String, Object> conversation = conversations.get(p.get(p.containsKey("conversation") ? "conversation" : "uuid"));
        switch (request) {
            case "getUser":
                reply(socket, requestId, event("onGetUser", request, me, 0, view(p.containsKey("user_id") ? byId(number(p.get("user_id"))) : user((String) p.get("user_name")), me)));
                return;
            case "getUsers":
                List<Map<String, Object>> found = new ArrayList<>();
                for (Object name : (List) p.get("users")) {
                    found.add(view(user((String) name), me));
                }
                found.forEach(item -> reply(socket, requestId, event("onGetUser", request, me, 0, item)));
                return;
            case "editUser":
            case "setStatus":
                for (String key : new String[] {"custom_data", "private_custom_data", "online"}) {
                    if (p.containsKey(key)) {
                        user.put(key, p.get(key));
                    }
                }
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("user_id", me);
                status.put("online", user.get("online"));
                String name = request.equals("editUser") ? "onEditUser" : "onSetStatus";
                reply(socket, requestId, event(name, request, me, 0, name.equals("onEditUser") ? view(user, me) : status));
                List<Long> subscribers = new ArrayList<>();
                subscriptions.forEach((subscriber, followed) -> {
                    if (followed.contains(me)) {
                        subscribers.add(subscriber);
                    }
                });
                tell(subscribers, socket, event(name, request, me, 0, name.equals("onEditUser") ? view(user, 0) : status));
                return;
            case "createConversation":
                conversation = new LinkedHashMap<>();
                // Conversation uuids are "c" plus a running count (c1, c2 ...), not the random
                // UUIDs the real service gives out; since no conversation is ever removed here,
                // the count stays unique.
                conversation.put("uuid", "c" + (conversations.size() + 1));
                conversation.put("title", p.get("title"));
                conversation.put("direct", Boolean.TRUE.equals(p.get("direct")));
                conversation.put("uber", Boolean.TRUE.equals(p.get("uber")));
                conversation.put("public_join", Boolean.TRUE.equals(p.get("public_join")));
                conversation.put("custom_data", p.get("custom_data"));
                List<Map<String, Object>> participants = new ArrayList<>();
                participants.add(participant(me, true));
                conversation.put("participants", participants);
                conversation.put("created_at", System.currentTimeMillis() / 1000);
                conversation.put("last_seq", 0L);
                conversations.put((String) conversation.get("uuid"), conversation);
                history.put((String) conversation.get("uuid"), new ArrayList<>());
                addParticipants(conversation, (List) p.get("participants"));
                publish(socket, requestId, conversation, event("onCreateConversation", request, me, next(conversation), conversation), null);
                return;
            case "getConversation":
            case "getConversations":
                List<Map<String, Object>> got = new ArrayList<>();
                for (Object uuid : request.equals("getConversation") ? Collections.singletonList(p.get("uuid")) : (List<?>) p.get("uuids")) {
                    Map<String, Object> item = conversations.get(uuid);
                    if (item == null || !(participant(item, me) != null || Boolean.TRUE.equals(item.get("public_join")))) {
                        throw new Failure(404, "Conversation not found");
                    }
                    got.add(item);
                }
                got.forEach(item -> reply(socket, requestId, event("onGetConversation", request, me, number(item.get("last_seq")), item)));
                return;
            case "getPublicConversations":
                List<String> open = new ArrayList<>();
                for (String uuid : new TreeSet<>(conversations.keySet())) {
                    if (Boolean.TRUE.equals(conversations.get(uuid).get("public_join"))) {
                        open.add(uuid);
                    }
                }
                reply(socket, requestId, event("onGetPublicConversations", request, me, 0, Collections.singletonMap("uuid", open)));
                return;
            case "subscribe":
            case "unsubscribe":
                TreeSet<Long> followed = subscriptions.computeIfAbsent(me, id -> new TreeSet<>());
                List<Long> ids = new ArrayList<>();
                for (Object id : (List) p.get("users")) {
                    ids.add(id(byId(number(id))));
                }
                if (request.equals("subscribe")) {
                    followed.addAll(ids);
                } else {
                    followed.removeAll(ids);
                }
                reply(socket, requestId, event(request.equals("subscribe") ? "onSubscribe" : "onUnsubscribe", request, me, 0, Collections.singletonMap("user_id", ids)));
                return;
            case "getSubscriptionList":
                reply(socket, requestId, event("onGetSubscriptionList", request, me, 0,
                        Collections.singletonMap("subscriptions", new ArrayList<>(subscriptions.getOrDefault(me, new TreeSet<>())))));
                return;
        }
        // The requests about one conversation.
        if (conversation == null) {
            throw new Failure(404, "Conversation not found");
        }
        List<Map<String, Object>> participants = (List) conversation.get("participants");
        Collection<Long> before = participantIds(conversation);
        if (request.equals("joinConversation")) {
            if (!Boolean.TRUE.equals(conversation.get("public_join")) && participant(conversation, me) == null) {
                throw new Failure(403, "Conversation is not public");
            }
            if (participant(conversation, me) == null) {
                participants.add(participant(me, false));
            }
        } else if (participant(conversation, me) == null) {
            throw new Failure(403, "Not a participant");
        }
        Map<String, Object> message = messages.get(p.get("uuid"));
        switch (request) {
            case "editConversation":
                for (String key : new String[] {"title", "public_join", "custom_data"}) {
                    if (p.containsKey(key)) {
                        conversation.put(key, p.get(key));
                    }
                }
                break;
            case "leaveConversation":
                participants.remove(participant(conversation, me));
                break;
            case "addParticipants":
                addParticipants(conversation, (List) p.get("participants"));
                break;
            case "editParticipants":
            case "removeParticipants":
                for (Object entry : (List) p.get("participants")) {
                    Map<String, Object> existing = participant(conversation, number(((Map) entry).get("user_id")));
                    if (existing == null) {
                        throw new Failure(404, "Participant not found");
                    } else if (request.equals("removeParticipants")) {
                        participants.remove(existing);
                    } else {
                        existing.putAll((Map) entry);
                        existing.put("user_id", number(existing.get("user_id")));
                    }
                }
                break;
            case "sendMessage":
                message = new LinkedHashMap<>();
                message.put("uuid", "m" + ++sent);
                message.put("conversation", conversation.get("uuid"));
                message.put("sender", me);
                message.put("text", p.get("text"));
                message.put("payload", p.get("payload"));
                messages.put((String) message.get("uuid"), message);
                publish(socket, requestId, conversation, event("onSendMessage", request, me, next(conversation), message), before);
                return;
            case "editMessage":
            case "removeMessage":
                if (message == null) {
                    throw new Failure(404, "Message not found");
                } else if (number(message.get("sender")) != me) {
                    throw new Failure(403, "Not the sender");
                } else if (request.equals("removeMessage")) {
                    messages.remove(p.get("uuid"));
                } else {
                    message.put("text", p.get("text"));
                    message.put("payload", p.get("payload"));
                }
                publish(socket, requestId, conversation, event(request.equals("editMessage") ? "onEditMessage" : "onRemoveMessage", request, me, next(conversation), message), before);
                return;
            case "typingMessage":
            case "isRead":
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("conversation", conversation.get("uuid"));
                status.put("seq", request.equals("isRead") ? number(p.get("seq")) : number(conversation.get("last_seq")));
                Map<String, Object> read = event(request.equals("isRead") ? "isRead" : "onTyping", request, me, number(conversation.get("last_seq")), status);
                reply(socket, requestId, read);
                tell(before, socket, read);
                return;
            case "retransmitEvents":
                long from = number(p.get("from_seq"));
                List<Map<String, Object>> events = history.get(conversation.get("uuid"));
                List<Map<String, Object>> again = events.subList((int) Math.min(Math.max(from - 1, 0), events.size()),
                        (int) Math.min(Math.max(from - 1, 0) + number(p.get("count")), events.size()));
                for (Map<String, Object> item : again.isEmpty() ? Collections.singletonList(new HashMap<String, Object>()) : again) {
                    Map<String, Object> batch = event("onRetransmitEvents", request, me, 0, item);
                    ((Map) batch.get("payload")).put("count", again.size());
                    ((Map) batch.get("payload")).put("from_seq", from);
                    ((Map) batch.get("payload")).put("to_seq", from + again.size() - 1);
                    reply(socket, requestId, batch);
                }
                return;
            case "joinConversation":
                break;
            default:
                throw new Failure(400, "Unknown request " + request);
        }
        conversation.put("last_update", System.currentTimeMillis() / 1000);
        before.addAll(participantIds(conversation));
        publish(socket, requestId, conversation, event("onEditConversation", request, me, next(conversation), conversation), before);
    }

    private static Map<String, Object> participant(long id, boolean owner) {
        Map<String, Object> participant = new LinkedHashMap<>();
        participant.put("user_id", id);
        participant.put("is_owner", owner);
        participant.put("can_write", true);
        return participant;
    }

    private static Map<String, Object> participant(Map<String, Object> conversation, long id) {
        for (Map<String, Object> participant : (List<Map<String, Object>>) conversation.get("participants")) {
            if (number(participant.get("user_id")) == id) {
                return participant;
            }
        }
        return null;
    }

    private static Collection<Long> participantIds(Map<String, Object> conversation) {
        Collection<Long> ids = new TreeSet<>();
        for (Map<String, Object> participant : (List<Map<String, Object>>) conversation.get("participants")) {
            ids.add(number(participant.get("user_id")));
        }
        return ids;
    }

    private void addParticipants(Map<String, Object> conversation, List added) {
        for (Object entry : added == null ? Collections.emptyList() : added) {
            long id = id(byId(number(((Map) entry).get("user_id"))));
            if (participant(conversation, id) == null) {
                Map<String, Object> participant = participant(id, false);
                participant.putAll((Map) entry);
                participant.put("user_id", id);
                ((List) conversation.get("participants")).add(participant);
            }
        }
    }

    /** Answers the request and tells the participants (and those there before, when given), keeping the event for retransmission. */
    private void publish(WebSocket socket, String requestId, Map<String, Object> conversation, Map<String, Object> event, Collection<Long> before) {
        Map<String, Object> kept = new LinkedHashMap<>();
        kept.put("event", event.get("event"));
        kept.put("payload", event.get("payload"));
        history.get(conversation.get("uuid")).add(kept);
        reply(socket, requestId, event);
        Collection<Long> ids = before == null ? participantIds(conversation) : before;
        tell(ids, socket, event);
    }

    private static long next(Map<String, Object> conversation) {
        long seq = number(conversation.get("last_seq")) + 1;
        conversation.put("last_seq", seq);
        return seq;
    }

    private static Map<String, Object> event(String name, String request, long initiator, long seq, Object object) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("on_incoming_event", request);
        body.put("initiator", initiator);
        body.put("seq", seq);
        body.put("timestamp", System.currentTimeMillis() / 1000);
        // A copy, so kept events keep their state.
        body.put("object", object instanceof Map ? new LinkedHashMap<>((Map) object) : object);
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", name);
        event.put("service", "chat");
        event.put("payload", body);
        return event;
    }

    private void reply(WebSocket socket, String requestId, Map<String, Object> event) {
        Map<String, Object> answer = new LinkedHashMap<>(event);
        answer.put("request_uuid", requestId);
        sender.accept(socket, answer);
    }

    private void tell(Collection<Long> ids, WebSocket except, Map<String, Object> event) {
        sockets.forEach((socket, name) -> {
            if (socket != except && socket.isOpen() && users().containsKey(name) && ids.contains(id(users().get(name)))) {
                sender.accept(socket, event);
            }
        });
    }

    private Map<String, Map<String, Object>> users() {
        if (users == null) {
            // Users are built from the settings on first use only, so users added to the settings
            // later never appear, whereas the real service sees accounts as they are created.
            users = new LinkedHashMap<>();
            for (String key : new TreeSet<>(settings.get().stringPropertyNames())) {
                if (key.startsWith("user.")) {
                    Map<String, Object> user = new LinkedHashMap<>();
                    user.put("user_id", (long) users.size() + 1);
                    user.put("user_name", key.substring(5));
                    user.put("display_name", settings.get().getProperty(key).split(",", 2)[1]);
                    user.put("online", false);
                    users.put(key.substring(5), user);
                }
            }
        }
        return users;
    }

    private Map<String, Object> user(String name) {
        Map<String, Object> user = users().get(name);
        if (user == null) {
            throw new Failure(404, "User not found");
        }
        return user;
    }

    private Map<String, Object> byId(long id) {
        for (Map<String, Object> user : users().values()) {
            if (id(user) == id) {
                return user;
            }
        }
        throw new Failure(404, "User not found");
    }

    /** What user looks like to viewer: private_custom_data only to the user itself. */
    private static Map<String, Object> view(Map<String, Object> user, long viewer) {
        Map<String, Object> view = new LinkedHashMap<>(user);
        view.remove("online");
        if (id(user) != viewer) {
            view.remove("private_custom_data");
        }
        return view;
    }

    private static long id(Map<String, Object> user) {
        return (Long) user.get("user_id");
    }

    private static long number(Object value) {
        return ((Number) value).longValue();
    }
}
