/*
 * Drives the calling plugin's Messaging.* methods over its method channel, the way Dart would,
 * against the chat service that CloudServer.start brings up once for the class. Each user is built
 * by User.login, which sets up a fresh activity, finds its CallingPlugin and wraps the engine in a
 * DartDriver. User.call prefixes the method name and packs alternating keys and values into the
 * argument map. Replies come back either as maps, read with get along a key path, or as
 * FlutterException objects carrying a code and message. Events pushed to a user collect in that
 * user's DartDriver.received list, which the tests search by event name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.server.CloudServer;

/**
 * The Messaging.* calls on the calling plugin's channel against the server stand-in's chat
 * service, logged in as alice (user 1) and bob (user 2).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * Every call in this class is sent on this channel, connect and login included.
     */
    static final String CHANNEL = "plugins.calling/client";

    /**
     * Runs once before any test, because every User.login connects to this server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        CloudServer.start();
    }

    /**
     * One app instance per user, so alice and bob each keep their own driver and their own list of
     * received events.
     */
    static final class User {
        final DartDriver dart;
        final CallingPlugin plugin;

        User() {
            // setup() takes the activity through create, start and resume before its flutterEngine
            // is read.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            CallingPlugin found = null;
            // The loop keeps the last CallingPlugin in the engine's list; if none is registered,
            // plugin stays null.
            for (FlutterPlugin plugin : activity.flutterEngine.plugins) {
                found = plugin instanceof CallingPlugin ? (CallingPlugin) plugin : found;
            }
            plugin = found;
            dart = new DartDriver(activity.flutterEngine);
        }

        /** A started app logged in as name. */
        static User login(String name) throws Exception {
            User user = new User();
            assertNull(user.dart.call(CHANNEL, "connect", map()));
            assertTrue(user.dart.call(CHANNEL, "login", map("username", name + "@demo.calls", "password", name + "-pass")) instanceof Map);
            return user;
        }

        /** A Messaging call: its answer, or a FlutterException. */
        Object call(String method, Object... pairs) throws Exception {
            // Pairs alternate key and value, so ("uuid", u) becomes {uuid=u} under the method
            // Messaging.getConversation.
            return dart.call(CHANNEL, "Messaging." + method, map(pairs));
        }

        /**
         * When the reply is not a map, such as an error object, this fails with the method name
         * and the reply as its message.
         */
        Map answer(String method, Object... pairs) throws Exception {
            Object reply = call(method, pairs);
            assertTrue(method + ": " + reply, reply instanceof Map);
            return (Map) reply;
        }
    }

    /**
     * Keys sit at even indexes and each value follows its key. An odd count throws on the last
     * key, a repeated key keeps its later value, and no pairs gives the empty map that connect
     * sends.
     */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Walks the nested maps one key per step, so get(reply, "user", "user_id") reads
     * reply.user.user_id. A missing key yields null, any further key then throws
     * NullPointerException, and an empty path returns the map itself.
     */
    static Object get(Map map, String... path) {
        Object value = map;
        for (String key : path) {
            value = ((Map) value).get(key);
        }
        return value;
    }

    @Test
    public void usersConversationsMessagesSubscriptionsAndEvents() throws Exception {
        // Both users log in first, so bob is already online when alice's events are sent.
        User alice = User.login("alice");
        User bob = User.login("bob");

        // 1 users
        assertEquals(2L, get(alice.answer("getUserByName", "name", "bob@demo.calls"), "user", "user_id"));
        // Numbers are sent as Integer, but ids in answers compare as Long, as the 2L above shows.
        assertEquals("Bob Demo", get(alice.answer("getUserByIMId", "id", 2), "user", "display_name"));
        // getUsersByName answers under events with one entry per name, in the order the names were
        // asked.
        List users = (List) alice.answer("getUsersByName", "users", Arrays.asList("alice@demo.calls", "bob@demo.calls")).get("events");
        assertEquals("alice@demo.calls", get((Map) users.get(0), "user", "user_name"));
        assertEquals(2, users.size());
        // 4 subscriptions: bob follows alice, and hears her user and status changes (5).
        assertEquals(Arrays.asList("1"), bob.answer("subscribe", "users", Arrays.asList(1)).get("users"));
        assertEquals(Arrays.asList("1"), bob.answer("getSubscriptionList").get("users"));
        // alice's edit and status change both happen while bob is subscribed; the unsubscribe
        // comes only after them.
        assertEquals("v", get(alice.answer("editUser", "custom_data", map("k", "v")), "user", "custom_data", "k"));
        assertEquals(true, alice.answer("setStatus", "online", true).get("isOnline"));
        assertEquals(Arrays.asList("1"), bob.answer("unsubscribe", "users", Arrays.asList(1)).get("users"));
        // received is in arrival order: index 0 is alice's edit and 1 her status change, the order
        // she made them. The list's text serves as the failure message.
        assertTrue(bob.dart.received.toString(), bob.dart.received.get(0).contains("onEditUser"));
        assertTrue(bob.dart.received.toString(), bob.dart.received.get(1).contains("onSetStatus"));

        // 2 conversations
        Map created = alice.answer("createConversation", "config", map("title", "Team", "public_join", true, "participants", Arrays.asList(map("user_id", 2))));
        // Every later conversation and message call in this test uses this uuid.
        String uuid = (String) get(created, "conversation", "uuid");
        // Two participants: the config names only bob, and alice as creator is the other.
        assertEquals(2, ((List) get(created, "conversation", "participants")).size());
        assertEquals("Team 2", get(alice.answer("editConversation", "uuid", uuid, "title", "Team 2"), "conversation", "title"));
        // bob reads the new title too, so the edit reached the server and was not only echoed back
        // to alice.
        assertEquals("Team 2", get(bob.answer("getConversation", "uuid", uuid), "conversation", "title"));
        assertEquals(1, ((List) alice.answer("getConversations", "uuids", Arrays.asList(uuid)).get("events")).size());
        assertEquals(Arrays.asList(uuid), bob.answer("getPublicConversations").get("conversationList"));
        // Index 1 is bob, the second participant, whose can_write is turned off.
        assertEquals(false, ((Map) ((List) get(alice.answer("editParticipants", "conversation", uuid, "participants",
                Arrays.asList(map("user_id", 2, "can_write", false))), "conversation", "participants")).get(1)).get("can_write"));
        // The count goes 2, then 1 after bob is removed, 2 after he is added back, 1 after he
        // leaves; joining again leaves both members for the message steps.
        assertEquals(1, ((List) get(alice.answer("removeParticipants", "conversation", uuid, "participants", Arrays.asList(map("user_id", 2))), "conversation", "participants")).size());
        assertEquals(2, ((List) get(alice.answer("addParticipants", "conversation", uuid, "participants", Arrays.asList(map("user_id", 2))), "conversation", "participants")).size());
        assertEquals(1, ((List) get(bob.answer("leaveConversation", "uuid", uuid), "conversation", "participants")).size());
        assertEquals("JOIN_CONVERSATION", bob.answer("joinConversation", "uuid", uuid).get("action"));

        // 3 messages; bob hears alice's (5).
        Map sent = alice.answer("sendMessage", "conversation", uuid, "text", "hi");
        // The message uuid identifies the message for the update and removal below.
        String message = (String) get(sent, "message", "uuid");
        assertEquals("hello", get(alice.answer("updateMessage", "conversation", uuid, "message", message, "text", "hello"), "message", "text"));
        assertEquals(uuid, alice.answer("typing", "conversation", uuid).get("conversation"));
        // A second typing straight after the first comes back as an error with code 10000 rather
        // than a result.
        assertEquals("10000", ((FlutterException) alice.call("typing", "conversation", uuid)).code);
        // seq is compared as the Long 9, though the Integer 9 was sent.
        assertEquals(9L, alice.answer("markAsRead", "conversation", uuid, "sequence", 9).get("seq"));
        assertEquals("REMOVE_MESSAGE", alice.answer("removeMessage", "conversation", uuid, "message", message).get("action"));
        // bob's events are checked once, after all of alice's actions.
        String heard = bob.dart.received.toString();
        assertTrue(heard, heard.contains("onSendMessage") && heard.contains("onEditMessage") && heard.contains("onTyping"));

        // 5 retransmission: the conversation's events from seq 8 (send, edit, remove message).
        Map events = alice.answer("retransmitEventsFrom", "conversation", uuid, "from", 8, "count", 5);
        List names = new ArrayList();
        // Only each event's action is kept, in the order the server returned them.
        for (Object event : (List) events.get("events")) {
            names.add(((Map) event).get("action"));
        }
        assertEquals(Arrays.asList("SEND_MESSAGE", "EDIT_MESSAGE", "REMOVE_MESSAGE"), names);
        assertEquals(8L, events.get("fromSeq"));
    }

    @Test
    public void badArgumentsServerErrorsAndTimeouts() throws Exception {
        User alice = User.login("alice");
        // With no conversation key, the plugin answers ERROR_INVALID_ARGUMENTS and prefixes its
        // message with the method name.
        FlutterException error = (FlutterException) alice.call("sendMessage", "text", "hi");
        assertEquals("ERROR_INVALID_ARGUMENTS", error.code);
        assertEquals("Messaging.sendMessage: conversation parameter can not be null", error.getMessage());
        error = (FlutterException) alice.call("markAsRead", "conversation", "c1", "sequence", 1);
        assertEquals("Messaging.markAsRead: conversation with the given uuid couldn't be found", error.getMessage());
        error = (FlutterException) alice.call("subscribe");
        assertEquals("Messaging.subscribe: users parameter can not be null", error.getMessage());

        // The server's error reaches the call with its code.
        error = (FlutterException) alice.call("joinConversation", "uuid", "missing");
        // The server's code arrives as the string "404", not as a number.
        assertEquals("404", error.code);
        assertEquals("Conversation not found", error.getMessage());

        // Unanswered (the gateway is gone): the request's 30 s timeout, fired early, answers 10002.
        assertNull(alice.dart.call(CHANNEL, "disconnect", map()));
        // The manager is reached through MessagingMethods.of to get at its scheduler and pending
        // timeouts.
        ConversationManager manager = MessagingMethods.of(alice.plugin).manager;
        // whileWaiting runs while the call waits. It queues on the scheduler a run of every
        // pending timeout, and copies the map's values first so that a timeout removing itself
        // does not disturb the iteration.
        alice.dart.whileWaiting = () -> manager.scheduler.execute(() -> new ArrayList<>(manager.timeouts.values()).forEach(timeout -> ((Runnable) timeout).run()));
        error = (FlutterException) alice.call("getUserByName", "name", "bob@demo.calls");
        assertEquals("10002", error.code);
        assertEquals("Response timeout.", error.getMessage());
    }
}
