/*
 * Adapts an app-compat action mode to the framework ActionMode type. Every setter and getter
 * forwards straight to the wrapped mode, so all state lives there and none is cached in this
 * wrapper.
 */
package unnamed;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/** A framework ActionMode over an app-compat one. */
public final class ActionModeWrapper extends ActionMode {
    public final Context context;
    /**
     * The single holder of the title, subtitle, custom view and menu. The wrapper reads them fresh
     * from here on every call.
     */
    public final CompatActionMode mode;

    public ActionModeWrapper(Context context, CompatActionMode mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void setTitle(CharSequence title) {
        mode.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        mode.setTitle(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        mode.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        mode.setSubtitle(resId);
    }

    @Override
    public void setCustomView(View view) {
        mode.setCustomView(view);
    }

    @Override
    public void invalidate() {
        mode.invalidate();
    }

    @Override
    public void finish() {
        mode.finish();
    }

    @Override
    public Menu getMenu() {
        // A new MenuAdapter is made on every call, so callers get a different object each time.
        // The cast throws ClassCastException if the mode's menu is not an InternalMenu.
        return new MenuAdapter(context, (InternalMenu) mode.getMenu());
    }

    @Override
    public CharSequence getTitle() {
        return mode.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return mode.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return mode.getCustomView();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return mode.getMenuInflater();
    }
}
