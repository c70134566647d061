/*
 * Holds a raw list of pending steps and an untyped result, null until set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Runs its steps in order until one sets the result. */
public class ChainRunner {
    public final List pending = new ArrayList<Step>();
    public Object result;
}
