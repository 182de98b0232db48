/*
 * Wraps one named private SharedPreferences file, reopened by name through the given Context on
 * every call. Each write opens its own editor and applies a single change. As a result, the put
 * and set forms and the put alias behave the same and always return true.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file. The put and set forms write at once (apply); int values take
 * their default or value before the key, as the callers pass them.
 */
public class PreferenceStore {
    public final String name;

    public PreferenceStore(String name) {
        this.name = name;
    }

    public SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor edit(Context context) {
        return getPreferences(context).edit();
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public boolean putBoolean(Context context, String key, boolean value) {
        edit(context).putBoolean(key, value).apply();
        // Always true: apply gives no result, so this does not report whether the write reached
        // disk.
        return true;
    }

    public boolean setBoolean(Context context, String key, boolean value) {
        // The set forms only delegate to the matching put form.
        return putBoolean(context, key, value);
    }

    public long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public boolean putLong(Context context, String key, long value) {
        edit(context).putLong(key, value).apply();
        return true;
    }

    public boolean setLong(Context context, String key, long value) {
        return putLong(context, key, value);
    }

    /**
     * Here the key comes after the default, unlike in the boolean, long and string getters.
     */
    public int getInt(Context context, int defaultValue, String key) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public boolean putInt(Context context, int value, String key) {
        edit(context).putInt(key, value).apply();
        return true;
    }

    public boolean setInt(Context context, int value, String key) {
        return putInt(context, value, key);
    }

    /**
     * Another name for putInt, with the value before the key.
     */
    public boolean put(Context context, int value, String key) {
        return putInt(context, value, key);
    }

    public String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public boolean putString(Context context, String key, String value) {
        edit(context).putString(key, value).apply();
        return true;
    }

    public boolean setString(Context context, String key, String value) {
        return putString(context, key, value);
    }

    /** A double kept as the bits of a long; 0 when absent. */
    public double getDouble(Context context, String key) {
        // With no stored value, the default bits decode to 0.0; a stored long is reinterpreted bit
        // for bit, not converted numerically.
        return Double.longBitsToDouble(getLong(context, key, Double.doubleToLongBits(0d)));
    }

    public boolean remove(Context context, String key) {
        edit(context).remove(key).apply();
        return true;
    }

    /** Writes what was applied so far to disk before returning. */
    public boolean commit(Context context) {
        // Opens a fresh, empty editor and commits it synchronously; it blocks the calling thread
        // and returns false if the write fails.
        return edit(context).commit();
    }

    public void apply(Context context) {
        // Applies an empty editor, which adds no change of its own.
        edit(context).apply();
    }

    public boolean flush(Context context) {
        // Same as commit, including its blocking write and result.
        return commit(context);
    }
}
