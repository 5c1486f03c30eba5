/*
 * A minimal MenuItem that stores only an id, order, title, condensed title, icon and enabled flag.
 * Every other setter returns this without storing anything, and the matching getters report fixed
 * defaults: no group, shortcuts, intent, submenu or action view, always visible and never
 * checkable. The owning ActionBarMenuBuilder supplies resources to resolve icon ids and a context
 * to resolve title ids.
 */
package app.prirorix.com;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class MenuItemStub implements MenuItem {
    private final int itemId;
    private final int order;
    private CharSequence title;
    private CharSequence titleCondensed;
    private Drawable icon;
    /**
     * 0 means there is no icon resource, and the two setIcon overloads keep at most one of icon
     * and iconResId set.
     */
    private int iconResId = 0;
    private boolean enabled = true;
    private ActionBarMenuBuilder menu;

    public MenuItemStub(final ActionBarMenuBuilder menu, 
            final int itemId, final int order, final CharSequence title) {
        this.menu = menu;
        this.itemId = itemId;
        this.order = order;
        this.title = title;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean expandActionView() {
        return false;
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public View getActionView() {
        return null;
    }

    @Override
    public char getAlphabeticShortcut() {
        return 0;
    }

    @Override
    public int getGroupId() {
        return 0;
    }

    @Override
    public Drawable getIcon() {
        // A drawable set directly takes priority. Otherwise a nonzero id is resolved through the
        // menu's resources on every call rather than cached. For example, after
        // setIcon(R.drawable.x) the drawable is null, so the id branch runs.
        return icon != null ? icon : iconResId != 0 ? menu.getResources().getDrawable(iconResId) : null;
    }

    @Override
    public Intent getIntent() {
        return null;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public char getNumericShortcut() {
        return 0;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getTitleCondensed() {
        // Falls back to the full title until a condensed title is set, and setting the condensed
        // title to null restores the fallback.
        return titleCondensed != null ? titleCondensed : title;
    }

    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isVisible() {
        // setVisible stores nothing, so every item reports itself visible.
        return true;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        return this;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        return this;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        return this;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        return this;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        // Clearing the drawable lets getIcon fall through to the new resource id.
        icon = null;
        iconResId = iconRes;
        return this;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        // Zeroing the id means that passing a null drawable here makes getIcon return null.
        iconResId = 0;
        this.icon = icon;
        return this;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        return this;
    }

    @Override
    public MenuItem setOnActionExpandListener(
            OnActionExpandListener onActionExpandListener) {
        return this;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(
            OnMenuItemClickListener menuItemClickListener) {
        return this;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        return this;
    }

    /**
     * Ignored, like the other display-related setters.
     */
    @Override
    public void setShowAsAction(int actionEnum) {
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        // Returns this so that further setters can be chained.
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        // The string is resolved once, at set time, through the menu's context, and only the
        // resulting text is kept.
        return setTitle(menu.getContext().getString(title));
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        this.titleCondensed = title;
        return this;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        return this;
    }
}
