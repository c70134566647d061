package unnamed;

import java.util.HashMap;

/** Flags by name: b(name, value) sets one. */
public class TaggedHolder2 {
    public final HashMap<String, Boolean> flags = new HashMap<>();

    public void b(String name, Boolean value) {
        flags.put(name, value);
    }
}
