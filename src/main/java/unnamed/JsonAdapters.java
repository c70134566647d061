/*
 * Builds the Gson type adapter factories that turn signalling JSON into concrete message classes.
 * Each factory claims one base type and reads the JSON into a tree. It then looks up a
 * discriminator field in a static table and reads the tree again as the class found there, while
 * writes pass straight to the next adapter. The static blocks fill the tables when the class
 * loads, before any factory reads them.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The Gson adapters of the signalling messages. */
public final class JsonAdapters {
    /** Structured in-call messages (a SIP INFO body) by their "name". */
    public static final Map<String, Class<? extends ParamsHolder>> MESSAGE_TYPES = new HashMap<>();

    static {
        // Lookup is exact and case-sensitive, so a body named Text is not a text message.
        MESSAGE_TYPES.put("endpointActivity", EndpointActivityMessage.class);
        MESSAGE_TYPES.put("endpointStreams", EndpointStreamsMessage.class);
        MESSAGE_TYPES.put("text", TextMessage.class);
    }

    /** Reads a ParamsHolder as the message class its "name" gives; anything else fails as bad JSON. */
    public static final TypeAdapterFactory messageFactory = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Claims only ParamsHolder itself; concrete message classes fall through to Gson's
            // other adapters, so reading them never comes back here.
            if (type.getRawType() != ParamsHolder.class) {
                return null;
            }
            // The delegate skips this factory, so writing uses the next adapter and does not loop
            // back here.
            TypeAdapter<T> plain = gson.getDelegateAdapter(this, type);
            TypeAdapter<JsonElement> tree = gson.getAdapter(JsonElement.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    plain.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement json = tree.read(in);
                    // A non-object, an object without name, or a name that is an array or object
                    // gives null and is rejected below.
                    JsonElement name = json.isJsonObject() ? json.getAsJsonObject().get("name") : null;
                    Class<? extends ParamsHolder> messageClass = name != null && name.isJsonPrimitive() ? MESSAGE_TYPES.get(name.getAsString()) : null;
                    if (messageClass == null) {
                        throw new JsonSyntaxException("Not a known message: " + json);
                    }
                    // Gson's adapter for the concrete class is used, not this factory, so
                    // {"name":"text",...} becomes a TextMessage.
                    return (T) gson.getAdapter(messageClass).fromJsonTree(json);
                }
            };
        }
    };

    /** Gateway frames by their "type". */
    public static final Map<String, Class<? extends GatewayMessage>> FRAME_TYPES = new HashMap<>();
    /** Frame payloads by their "name"; each class sits under one of the five payload kinds. */
    public static final Map<String, Class<? extends PayloadMessage>> PAYLOAD_TYPES = new HashMap<>();

    static {
        // A frame's type picks its class; msg frames carry the seq that IndexedComparator orders
        // by.
        FRAME_TYPES.put("msg", SequencedMessage.class);
        FRAME_TYPES.put("ack", AckMessage.class);
        FRAME_TYPES.put("lastRx", LastRxMessage.class);
        FRAME_TYPES.put("connected", ConnectedInfoMessage.class);
        FRAME_TYPES.put("close", CloseRequestMessage.class);
        FRAME_TYPES.put("closed", ClosedMessage.class);
        // One table serves every payload factory; each factory keeps a hit only if the class
        // extends its own base, so a name that resolves to another kind's class fails there.
        PAYLOAD_TYPES.put("connectionReady", ConnectionReadyMessage.class);
        PAYLOAD_TYPES.put("connectivityCheckOffer", OfferMessage.class);
        PAYLOAD_TYPES.put("connectivityCheckFailed", ConnectivityFailedMessage.class);
        PAYLOAD_TYPES.put("connectivityCheckSuccessful", ConnectivitySucceededMessage.class);
        PAYLOAD_TYPES.put("connectivityCheckDone", ConnectivityDoneMessage.class);
        PAYLOAD_TYPES.put("loginSuccessful", LoginSuccessMessage.class);
        PAYLOAD_TYPES.put("loginFailed", ErrorResponse.class);
        PAYLOAD_TYPES.put("refreshOauthTokenSuccessful", TokenRefreshedMessage.class);
        PAYLOAD_TYPES.put("refreshOauthTokenFailed", RefreshError.class);
        PAYLOAD_TYPES.put("pong", NetworkCheckReply.class);
        // Call messages (params[0] the call id): TaggedRunnable 21 hands them to the call.
        PAYLOAD_TYPES.put("handleIncomingConnection", IncomingMsg.class);
        PAYLOAD_TYPES.put("handleCallControl", CallControlMessage.class);
        PAYLOAD_TYPES.put("handleSIPInfo", SipInfoMessage.class);
        PAYLOAD_TYPES.put("handleConnectionDisconnected", DisconnectMessage.class);
        PAYLOAD_TYPES.put("handleConnectionFailed", CallFailureMessage.class);
        PAYLOAD_TYPES.put("handleAcceptReinvite", AcceptReinviteMessage.class);
        PAYLOAD_TYPES.put("handleReInvite", ReinviteMessage.class);
    }

    /** Reads a GatewayMessage as the frame class its "type" gives. */
    public static final TypeAdapterFactory REQUEST_ADAPTER = new KindFactory(GatewayMessage.class, "type", FRAME_TYPES);
    /**
     * Event, notification, connect and result payloads all read name from the same table and
     * differ only in the base the resolved class must extend.
     */
    public static final TypeAdapterFactory EVENT_ADAPTER = new KindFactory(EventMessage.class, "name", PAYLOAD_TYPES);
    public static final TypeAdapterFactory ERROR_ADAPTER = new KindFactory(NotificationMessage.class, "name", PAYLOAD_TYPES);
    public static final TypeAdapterFactory PAYLOAD_ADAPTER = new KindFactory(ConnectMessage.class, "name", PAYLOAD_TYPES);
    /** Results by name; a chat-service answer ("service": "chat") reads only as CommandResponseMessage. */
    public static final TypeAdapterFactory RESPONSE_ADAPTER = new KindFactory(ResultMessage.class, "name", PAYLOAD_TYPES);

    /**
     * Reads the base type as the class that key's value names, if that class is a base; anything
     * else throws MessageParseException, so a caller can try the next type. Writing is plain.
     */
    static final class KindFactory implements TypeAdapterFactory {
        /**
         * This is both the type the factory claims and the type every resolved class must extend.
         */
        final Class<?> base;
        final String key;
        final Map<String, ? extends Class<?>> types;

        KindFactory(Class<?> base, String key, Map<String, ? extends Class<?>> types) {
            this.base = base;
            this.key = key;
            this.types = types;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // CommandResponseMessage is claimed only by the ResultMessage factory; every other
            // factory returns null for it.
            boolean chat = type.getRawType() == CommandResponseMessage.class;
            if (type.getRawType() != base && !(chat && base == ResultMessage.class)) {
                return null;
            }
            TypeAdapter<T> plain = gson.getDelegateAdapter(this, type);
            TypeAdapter<JsonElement> tree = gson.getAdapter(JsonElement.class);
            TypeAdapterFactory self = this;
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    plain.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement json;
                    // Syntax errors in the tree also become MessageParseException, so every read
                    // failure reaches the caller as the same exception.
                    try {
                        json = tree.read(in);
                    } catch (IOException | JsonParseException e) {
                        throw new MessageParseException("Malformed JSON: " + e.getMessage());
                    }
                    if (!json.isJsonObject()) {
                        throw new MessageParseException("Not an object: " + json);
                    }
                    JsonElement service = json.getAsJsonObject().get("service");
                    // Only the string chat marks a chat answer; a missing service, or one that is
                    // not a primitive, does not.
                    boolean isChat = service != null && service.isJsonPrimitive() && "chat".equals(service.getAsString());
                    if (chat || isChat) {
                        // A chat answer must be read as CommandResponseMessage and nothing else:
                        // asking for a ResultMessage on chat JSON, or for a CommandResponseMessage
                        // on other JSON, fails.
                        if (chat != isChat) {
                            throw new MessageParseException("Not a " + type.getRawType().getSimpleName() + ": " + json);
                        }
                        // Chat answers skip the name lookup and use the next adapter for
                        // CommandResponseMessage.
                        return plain.fromJsonTree(json);
                    }
                    JsonElement name = json.getAsJsonObject().get(key);
                    Class<?> kind = name != null && name.isJsonPrimitive() ? types.get(name.getAsString()) : null;
                    // The hit is checked against the base, so a name from the shared table that
                    // belongs to another kind is rejected; for example, pong resolves to
                    // NetworkCheckReply and succeeds only if that class extends this base.
                    if (kind == null || !base.isAssignableFrom(kind)) {
                        throw new MessageParseException("Not a " + base.getSimpleName() + ": " + json);
                    }
                    // The delegate lookup skips this factory for the concrete class, so it reaches
                    // the next adapter for that class instead of coming back here.
                    return (T) gson.getDelegateAdapter(self, TypeToken.get(kind)).fromJsonTree(json);
                }
            };
        }
    }
}
