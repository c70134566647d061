/*
 * Exposes an internal menu through the framework Menu interface by passing each method call
 * unchanged to the wrapped menu. The adapter keeps no state beyond the context and the menu, so
 * all items, groups and shortcuts live in the wrapped menu. Changes made through the adapter or
 * directly on the menu are seen by both.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

/** A framework Menu over an app-compat menu. */
public final class MenuAdapter implements Menu {
    public final Context context;
    public final InternalMenu menu;

    /**
     * Both references are kept as given; the menu is not copied, so the adapter and its owner
     * share one menu.
     */
    public MenuAdapter(Context context, InternalMenu menu) {
        this.context = context;
        this.menu = menu;
    }

    /**
     * The items and sub-menus returned are those the wrapped menu creates; they are not wrapped
     * again here.
     */
    @Override public MenuItem add(CharSequence title) { return menu.add(title); }
    @Override public MenuItem add(int titleRes) { return menu.add(titleRes); }
    @Override public MenuItem add(int groupId, int itemId, int order, CharSequence title) { return menu.add(groupId, itemId, order, title); }
    @Override public MenuItem add(int groupId, int itemId, int order, int titleRes) { return menu.add(groupId, itemId, order, titleRes); }
    @Override public SubMenu addSubMenu(CharSequence title) { return menu.addSubMenu(title); }
    @Override public SubMenu addSubMenu(int titleRes) { return menu.addSubMenu(titleRes); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) { return menu.addSubMenu(groupId, itemId, order, title); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { return menu.addSubMenu(groupId, itemId, order, titleRes); }
    /**
     * outSpecificItems is passed on unchanged, so anything the wrapped menu writes into it lands
     * in the caller's array.
     */
    @Override public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        return menu.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
    }
    @Override public void removeItem(int id) { menu.removeItem(id); }
    @Override public void removeGroup(int groupId) { menu.removeGroup(groupId); }
    /**
     * Clearing here clears the wrapped menu itself, because the adapter caches nothing.
     */
    @Override public void clear() { menu.clear(); }
    @Override public void setGroupCheckable(int group, boolean checkable, boolean exclusive) { menu.setGroupCheckable(group, checkable, exclusive); }
    @Override public void setGroupVisible(int group, boolean visible) { menu.setGroupVisible(group, visible); }
    @Override public void setGroupEnabled(int group, boolean enabled) { menu.setGroupEnabled(group, enabled); }
    @Override public boolean hasVisibleItems() { return menu.hasVisibleItems(); }
    @Override public MenuItem findItem(int id) { return menu.findItem(id); }
    @Override public int size() { return menu.size(); }
    @Override public MenuItem getItem(int index) { return menu.getItem(index); }
    @Override public void close() { menu.close(); }
    /**
     * The wrapped menu decides shortcut matching and handling; the adapter adds no key logic of
     * its own.
     */
    @Override public boolean performShortcut(int keyCode, KeyEvent event, int flags) { return menu.performShortcut(keyCode, event, flags); }
    @Override public boolean isShortcutKey(int keyCode, KeyEvent event) { return menu.isShortcutKey(keyCode, event); }
    @Override public boolean performIdentifierAction(int id, int flags) { return menu.performIdentifierAction(id, flags); }
    @Override public void setQwertyMode(boolean isQwerty) { menu.setQwertyMode(isQwerty); }
}
