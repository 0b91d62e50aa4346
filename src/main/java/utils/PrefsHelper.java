package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the Instagram session and the "how to" pages already shown.
 */
public class PrefsHelper {

    /**
     * These strings are the stored key names; renaming one loses the value saved under the old
     * name.
     */
    public static final String KEY_LOGGED_IN = "logged_in";
    public static final String KEY_USER_EMAIL = "user_email";
    public static final String KEY_USER_PASSWORD = "user_password";
    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_DS_USER_ID = "ds_user_id";
    public static final String HOWTO_FB_SHOWN = "howto_fb_shown";
    public static final String HOWTO_INSTA_SHOWN = "howto_insta_shown";
    public static final String HOWTO_TWITTER_SHOWN = "howto_twitter_shown";
    public static final String HOWTO_MITRON_SHOWN = "howto_mitron_shown";
    public static final String HOWTO_ROPOSO_SHOWN = "howto_roposo_shown";
    public static final String HOWTO_SHARECHAT_SHOWN = "howto_sharechat_shown";

    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        // Every instance opens the same "download_prefs" file, so separate instances see the same
        // values.
        prefs = context.getApplicationContext().getSharedPreferences("download_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new helper on every call; no instance is cached.
     */
    public static PrefsHelper getInstance(Context context) {
        return new PrefsHelper(context);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false, so a how-to page counts as not yet shown.
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as "".
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes in the background.
        prefs.edit().putString(key, value).apply();
    }
}
