/*
 * An immutable frame record; describe formats it like a Java stack-trace element, so composition
 * traces read like exception traces.
 */
package unnamed;

/** One frame of a composition stack: the composable's name and where it was called. */
public final class CompositionFrame {
    public final String name;
    public final String file;
    public final int line;

    public CompositionFrame(String name, String file, int line) {
        this.name = name;
        this.file = file;
        this.line = line;
    }

    /** The frame as a stack-trace line, e.g. "Button(Screen.kt:42)". */
    public String describe() {
        // A null name or file prints as the text "null", because string concatenation does that.
        return name + "(" + file + ":" + line + ")";
    }
}
