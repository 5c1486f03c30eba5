/*
 * Collects the items an activity adds through the Menu interface into one list kept sorted by
 * order, so callers can read them back by position with size and getItem, or by id with findItem.
 * All four add overloads go through addItem and drop the group id; the title-only overloads give
 * id 0 and order 0. Group, sub-menu, shortcut, intent-option, identifier-action and qwerty calls
 * throw UnsupportedOperationException.
 */
package app.prirorix.com;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;

/**
 * A plain Menu of MenuItemStubs, into which the compat action bars let the activity build its
 * options menu off screen. Items are kept sorted by order; groups, sub-menus, shortcuts and intent
 * options are not supported.
 */
public class ActionBarMenuBuilder implements Menu {

    private final Context context;
    /**
     * Always sorted ascending by getOrder: addItem inserts in place, and removals keep the
     * remaining order.
     */
    private final ArrayList<MenuItemStub> items = new ArrayList<MenuItemStub>();

    public ActionBarMenuBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    /**
     * Walks back from the end only past items with a strictly greater order, so items of equal
     * order stay in the order they were added. Example: orders [0, 2, 5] and a new order 2 start
     * at index 3, step past 5 to index 2, stop at the existing 2, and give [0, 2, new 2, 5].
     */
    private MenuItem addItem(int itemId, int order, CharSequence title) {
        MenuItemStub item = new MenuItemStub(this, itemId, order, title);
        int index = items.size();
        while (index > 0 && items.get(index - 1).getOrder() > order) {
            index--;
        }
        items.add(index, item);
        return item;
    }

    @Override
    public MenuItem add(CharSequence title) {
        return addItem(0, 0, title);
    }

    @Override
    public MenuItem add(int titleRes) {
        return addItem(0, 0, context.getString(titleRes));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        // The group id is not stored, which is why every group operation below can only throw.
        return addItem(itemId, order, title);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return addItem(itemId, order, context.getString(titleRes));
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        throw new UnsupportedOperationException("This operation is not supported for ActionBarMenuBuilder");
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        throw new UnsupportedOperationException("This operation is not supported for ActionBarMenuBuilder");
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        throw new UnsupportedOperationException("This operation is not supported for ActionBarMenuBuilder");
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        throw new UnsupportedOperationException("This operation is not supported for ActionBarMenuBuilder");
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller,
            Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        throw new UnsupportedOperationException("This operation is not supported for ActionBarMenuBuilder");
    }

    @Override
    public void removeItem(int id) {
        // Removes only the first match by position; other items with the same id, such as several
        // id-0 items from add(title), stay. An unknown id leaves the list unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemId() == id) {
                items.remove(i);
                return;
            }
        }
    }

    @Override
    public void removeGroup(int groupId) {
        throw new UnsupportedOperationException("This operation is not supported for ActionBarMenuBuilder");
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        throw new UnsupportedOperationException("This operation is not supported for ActionBarMenuBuilder");
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        throw new UnsupportedOperationException("This operation is not supported for ActionBarMenuBuilder");
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        throw new UnsupportedOperationException("This operation is not supported for ActionBarMenuBuilder");
    }

    @Override
    public boolean hasVisibleItems() {
        // Counts every item as visible, since the list holds no per-item visibility.
        return !items.isEmpty();
    }

    @Override
    public MenuItem findItem(int id) {
        // Returns the first item in order-sorted position with that id, or null when none has it.
        for (MenuItemStub item : items) {
            if (item.getItemId() == id) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int index) {
        // The index is into the order-sorted list, not the order of adding, and an index out of
        // range throws from ArrayList.
        return items.get(index);
    }

    @Override
    public void close() {
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        throw new UnsupportedOperationException("This operation is not supported for ActionBarMenuBuilder");
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        // Reports no shortcut rather than throwing, so a key lookup simply finds nothing.
        return false;
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        throw new UnsupportedOperationException("This operation is not supported for ActionBarMenuBuilder");
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        throw new UnsupportedOperationException("This operation is not supported for ActionBarMenuBuilder");
    }
}
