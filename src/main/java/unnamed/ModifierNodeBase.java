/*
 * Base state for a tree node: a parent link, ordered children, an attach flag, an override flag
 * and per-node locals keyed by any object. overridesDescendants reports the override flag to
 * FilterInput.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/** A node of the modifier tree: parent, children, attach state and the locals it provides. */
public abstract class ModifierNodeBase implements FilterInput {
    public ModifierNodeBase parent;
    public final ArrayList<ModifierNodeBase> children = new ArrayList<>();
    public boolean isAttached;
    /** Whether this node's choice wins over its descendants'. */
    public boolean overrideDescendants;
    /** Values this node provides to its subtree, by key. */
    public final HashMap<Object, Object> locals = new HashMap<>();

    @Override
    public boolean overridesDescendants() {
        // Returns the field as it was set; it defaults to false.
        return overrideDescendants;
    }
}
