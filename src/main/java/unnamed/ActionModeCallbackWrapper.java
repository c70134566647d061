/*
 * Keeps one framework ActionModeWrapper per app-compat action mode, so repeated events for the
 * same mode reuse the same wrapper object.
 */
package unnamed;

import android.content.Context;
import android.view.ActionMode;

import java.util.ArrayList;

/** Hands app-compat action mode events to a framework ActionMode.Callback, wrapping modes and menus once. */
public final class ActionModeCallbackWrapper {
    public final Object context;
    public final Object callback;
    public final Object menus = new MenuCache();
    /**
     * Searched one entry at a time, and nothing here ever removes an entry, so the list grows by
     * one for each distinct mode seen.
     */
    private final ArrayList<ActionModeWrapper> wrappers = new ArrayList<>();

    public ActionModeCallbackWrapper(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** The framework wrapper of mode, made on first use. */
    public ActionModeWrapper wrapActionMode(CompatActionMode mode) {
        for (ActionModeWrapper wrapper : wrappers) {
            // The comparison is by identity, so an equal but distinct mode object gets its own new
            // wrapper.
            if (wrapper.mode == mode) {
                return wrapper;
            }
        }
        ActionModeWrapper wrapper = new ActionModeWrapper((Context) context, mode);
        wrappers.add(wrapper);
        return wrapper;
    }
}
