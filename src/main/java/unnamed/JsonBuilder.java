package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

/** Builds a Gson through GsonBuilder. */
public final class JsonBuilder {
    final GsonBuilder builder = new GsonBuilder();
    public boolean serializeNulls;

    public void registerFactory(TypeAdapterFactory factory) {
        builder.registerTypeAdapterFactory(factory);
    }

    public Gson create() {
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }
}
