/*
 * Editor partner of StringPreferences that turns each typed value into its string form and queues
 * it in the wrapped store's editor. Changes reach storage only through apply or commit, which pass
 * straight to that inner editor. Every put except putStringSet returns this, so calls can be
 * chained.
 */
package app.prirorix.com;

import android.content.SharedPreferences;

import java.util.Set;

public final class StringPreferencesEditor implements SharedPreferences.Editor {
	
	final StringPreferences parent;
	
    protected SharedPreferences.Editor editor;

    public StringPreferencesEditor(StringPreferences parent) {
    	this.parent = parent;
        // One inner editor per wrapper, so all puts on this object go out together in a single
        // apply or commit.
        this.editor = parent.prefs.edit();
    }

    @Override
    public final void apply() {
        this.editor.apply();
    }

    @Override
    public final SharedPreferences.Editor clear() {
        this.editor.clear();
        return this;
    }

    @Override
    public final boolean commit() {
        return this.editor.commit();
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        // Booleans become "true" or "false", the form that getBoolean parses back.
        this.editor.putString(key, StringPreferences.encodeValue(Boolean.toString(value)));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {
        this.editor.putString(key, StringPreferences.encodeValue(Float.toString(value)));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {
        // e.g. 42 is stored as "42", which StringPreferences.getInt reads back with
        // Integer.parseInt.
        this.editor.putString(key, StringPreferences.encodeValue(Integer.toString(value)));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {
        this.editor.putString(key, StringPreferences.encodeValue(Long.toString(value)));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        this.editor.putString(key, StringPreferences.encodeValue(value));
        return this;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        // Queues nothing and returns null, so a chained call after this one throws
        // NullPointerException.
        return null;
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {
        this.editor.remove(key);
        return this;
    }

}
