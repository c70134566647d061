/*
 * An immutable record that holds one log line's fields.
 */
package unnamed;

/** One crash-log line: a name, a format id, an optional kind and the message. */
public final class LogLine {
    public final String name;
    public final int id;
    public final String kind;
    public final String message;

    public LogLine(String name, int id, String message) {
        // This short form leaves kind null and puts the arguments in the order name, kind,
        // message, id.
        this(name, null, message, id);
    }

    public LogLine(String name, String kind, String message, int id) {
        this.name = name;
        this.kind = kind;
        this.message = message;
        this.id = id;
    }
}
