/*
 * Contract for moving a store's value into and out of a file: a default value, a read from an
 * input stream and a write into an output holder.
 */
package unnamed;

import java.io.FileInputStream;

/** Reads and writes a file-backed store's value. */
public interface StoreSerializer {
    /** The session settings serializer. */
    StoreSerializer INSTANCE = PlaceholderValue.INSTANCE_10;

    Object defaultValue();

    Object readFrom(FileInputStream input);

    void writeTo(Object value, OutputHolder output);
}
