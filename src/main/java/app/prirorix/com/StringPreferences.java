/*
 * Wraps another SharedPreferences so that every value is stored as a string. Reads fetch the
 * string and parse it into the requested type, falling back to the default only when the key is
 * absent. edit returns a StringPreferencesEditor that writes values through encodeValue into the
 * wrapped editor. getAll throws, and getStringSet returns null.
 */
package app.prirorix.com;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public final class StringPreferences implements SharedPreferences {

    /**
     * The wrapped store that actually holds the data; the editor reaches it directly through this
     * field.
     */
    protected SharedPreferences prefs;
    protected Context context;

    public StringPreferences(Context context, SharedPreferences prefs) {
        this.prefs = prefs;
        this.context = context;
    }

    @Override
    public final boolean contains(String key) {
        return this.prefs.contains(key);
    }

    @Override
    public final Editor edit() {
        return new StringPreferencesEditor(this);
    }

    @Override
    public final Map<String, ?> getAll() {
        throw new UnsupportedOperationException();
    }

    /**
     * Any string other than "true", ignoring case, parses as false, so a stored "yes" reads as
     * false rather than as the default.
     */
    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        String v = this.prefs.getString(key, null);
        return (v != null)
                ? Boolean.parseBoolean(v)
                : defValue;
    }

    @Override
    public final float getFloat(String key, float defValue) {
        String v = this.prefs.getString(key, null);
        // A stored value that is not a number makes parseFloat throw NumberFormatException instead
        // of returning defValue.
        return (v != null)
                ? Float.parseFloat(v)
                : defValue;
    }

    @Override
    public final int getInt(String key, int defValue) {
        String v = this.prefs.getString(key, null);
        // A long stored by putLong beyond int range, e.g. "3000000000", also makes parseInt throw
        // here.
        return (v != null)
                ? Integer.parseInt(v)
                : defValue;
    }

    @Override
    public final long getLong(String key, long defValue) {
        String v = this.prefs.getString(key, null);
        return (v != null)
                ? Long.parseLong(v)
                : defValue;
    }

    @Override
    public final String getString(String key, String defValue) {
        String v = this.prefs.getString(key, null);
        return (v != null)
                ? v
                : defValue;
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> set) {
        // Ignores both the stored value and the given default and returns null.
        return null;
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener lis) {
        this.prefs.registerOnSharedPreferenceChangeListener(lis);
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener lis) {
        this.prefs.unregisterOnSharedPreferenceChangeListener(lis);
    }

    /**
     * Applied by the editor to every string before storage; it returns the value unchanged, so the
     * data is stored as given.
     */
    protected static String encodeValue(String v) {
        return v;
    }

}
