package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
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
        MESSAGE_TYPES.put("endpointActivity", EndpointActivityMessage.class);
        MESSAGE_TYPES.put("endpointStreams", EndpointStreamsMessage.class);
        MESSAGE_TYPES.put("text", TextMessage.class);
    }

    /** Reads a ParamsHolder as the message class its "name" gives; anything else fails as bad JSON. */
    public static final TypeAdapterFactory messageFactory = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() != ParamsHolder.class) {
                return null;
            }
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
                    JsonElement name = json.isJsonObject() ? json.getAsJsonObject().get("name") : null;
                    Class<? extends ParamsHolder> messageClass = name != null && name.isJsonPrimitive() ? MESSAGE_TYPES.get(name.getAsString()) : null;
                    if (messageClass == null) {
                        throw new JsonSyntaxException("Not a known message: " + json);
                    }
                    return (T) gson.getAdapter(messageClass).fromJsonTree(json);
                }
            };
        }
    };
}
