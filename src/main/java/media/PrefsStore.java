package media;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The video settings and saved resume positions, in the app's default preferences. Lists are
 * stored as one joined string; a missing string or list reads as empty.
 */
public class PrefsStore {
    /**
     * TextUtils.split treats this as a regex; ",,," has no special characters. An item that
     * contains ",,," itself comes back as several items.
     */
    private static final String SEPARATOR = ",,,";
    private SharedPreferences preferences;

    public PrefsStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public String getString(String key) {
        // A missing key reads as "", which splits to an empty list.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes in the background; a read right after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public ArrayList<String> getStringList(String key) {
        // Wrapped in a new ArrayList because Arrays.asList has a fixed size and the caller may add
        // to the result.
        return new ArrayList<>(Arrays.asList(TextUtils.split(getString(key), SEPARATOR)));
    }

    public void putStringList(String key, ArrayList<String> list) {
        putString(key, TextUtils.join(SEPARATOR, list));
    }

    public ArrayList<Integer> getIntList(String key) {
        ArrayList<Integer> list = new ArrayList<>();
        for (String item : getStringList(key)) {
            // Every stored item must be an integer, or this throws NumberFormatException.
            list.add(Integer.parseInt(item));
        }
        return list;
    }

    public void putIntList(String key, ArrayList<Integer> list) {
        // Joins with toString, so [3, 10] is stored as "3,,,10".
        putString(key, TextUtils.join(SEPARATOR, list));
    }
}
