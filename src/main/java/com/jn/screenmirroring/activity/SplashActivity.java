package com.jn.screenmirroring.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdConfig;
import com.jn.screenmirroring.ads.manage.AdManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Scanner;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView appName = new TextView(this);
        appName.setText(R.string.app_name);
        appName.setTextSize(28);
        appName.setGravity(Gravity.CENTER);
        setContentView(appName);

        // readSettings throws if the asset is missing, empty or not a JSON object, so the splash
        // stops before any ad setup.
        JSONObject settings = readSettings();
        AdManager.initAdConfig(readAdConfig(settings), this);

        // optString stores "" for a missing key, so an absent notification setting overwrites the
        // saved value with an empty one.
        AdManager.saveString(this, "IS_NOTIFICATION", settings.optString("IS_NOTIFICATION"));
        AdManager.saveString(this, "NOTI_TIME", settings.optString("NOTI_TIME"));
        AdManager.saveString(this, "NOTI_TEXT", settings.optString("NOTI_TEXT"));
        AdManager.scheduleNotificationSlots(this);
        AdManager.scheduleNotificationJob(this);

        AdManager.initAppOpenManager();

        // optInt gives 0 for a missing or non-numeric VERSION_CODE, so the update dialog appears
        // only when the file names a higher version.
        if (settings.optInt("VERSION_CODE") > AdManager.getVersionCode(this)) {
            AdManager.showUpdateDialog(this);
        } else {
            AdManager.navigateToHome(this);
        }
    }

    /**
     * The ad settings ship with the app as assets/ad_config.json.
     */
    private JSONObject readSettings() {
        try (Scanner scanner = new Scanner(getAssets().open("ad_config.json"), "UTF-8")) {
            // "\\A" matches only at the start of input, so next() returns the whole file as one
            // token. An empty file makes next() throw, which is reported as unreadable.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new IllegalStateException("assets/ad_config.json cannot be read", e);
        }
    }

    /**
     * Each key of the settings file is an AdConfig property: key "nativeId" goes to
     * setNativeId, converted to the setter's parameter type.
     */
    public static AdConfig readAdConfig(JSONObject settings) {
        AdConfig adConfig = new AdConfig();
        try {
            for (Method setter : AdConfig.class.getMethods()) {
                String name = setter.getName();
                // getMethods also returns inherited public methods. Only one-argument set* methods
                // are treated as properties.
                if (!name.startsWith("set") || setter.getParameterTypes().length != 1) {
                    continue;
                }
                String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                if (!settings.has(key)) {
                    continue;
                }
                Class<?> type = setter.getParameterTypes()[0];
                // Only int, boolean and JSONArray are converted. Every other parameter type gets a
                // String, so a setter of another type makes invoke throw and the splash stop.
                if (type == int.class) {
                    setter.invoke(adConfig, settings.getInt(key));
                } else if (type == boolean.class) {
                    setter.invoke(adConfig, settings.getBoolean(key));
                } else if (type == JSONArray.class) {
                    setter.invoke(adConfig, settings.getJSONArray(key));
                } else {
                    setter.invoke(adConfig, settings.getString(key));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/ad_config.json does not fit AdConfig", e);
        }
        return adConfig;
    }
}
