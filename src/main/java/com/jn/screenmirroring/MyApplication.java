/*
 * Application subclass that sets up process-wide state at startup. attachBaseContext installs
 * MultiDex. onCreate then starts the Audience Network, Mobile Ads and AppLovin SDKs, fills static
 * fields that other code reads through the class (application context, main-thread Handler, screen
 * size, density), and configures the global ImageLoader. onCreate goes through safedkOnCreate,
 * which calls the superclass onCreate via callSuperOnCreate before any other setup.
 * updateScreenSize and dpToPx read appContext and density, so they only give real values once
 * onCreate has run.
 */
package com.jn.screenmirroring;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.guruapp.screenmirroring.videoplayer.R;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {
    /**
     * Set in safedkOnCreate; null until the application's onCreate has run.
     */
    private static MyApplication instance;
    public static Context appContext;
    /**
     * Shared point that updateScreenSize fills in place; it stays 0x0 if the display lookup never
     * succeeds.
     */
    public static Point screenSize = new Point();
    /**
     * Stays 1.0 until onCreate copies the display density, so before then dpToPx treats dp as px.
     */
    public static float density = 1.0f;
    /**
     * Assigned once in onCreate; volatile so that reads from other threads see the assigned
     * Handler.
     */
    public static volatile Handler mainHandler;

    public static void updateScreenSize() {
        try {
            // If appContext is still null, this throws, the catch below swallows it, and
            // screenSize keeps its previous value.
            WindowManager windowManager = (WindowManager) appContext.getSystemService(WINDOW_SERVICE);
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    // getSize gives the app's usable area, which can be smaller than the real size
                    // that getRealSize reports.
                    defaultDisplay.getSize(screenSize);
                }
            }
        } catch (Exception unused) {
        }
    }

    public static int dpToPx(float dp) {
        // Rounds up: with density 2.75, dpToPx(10) is ceil(27.5) = 28.
        return (int) Math.ceil(density * dp);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/jn/screenmirroring/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        // super.onCreate is not called here directly; safedkOnCreate calls it through
        // callSuperOnCreate as its first step.
        safedkOnCreate(this);
    }

    public static void safedkOnCreate(MyApplication application) {
        application.callSuperOnCreate();
        instance = application;

        AudienceNetworkAds.initialize(application);

        MobileAds.initialize(
            application,
            new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Log.e("MyApplication", "onInitializationComplete Google: ");
                }
            }
        );

        // Initialize AppLovin MAX
        AppLovinSdk.getInstance(application).setMediationProvider("max");
        AppLovinSdk.getInstance(application).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                Log.e("MyApplication", "onSdkInitialized AppLovin: ");
            }
        });

        // appContext must be set before updateScreenSize, which reads it.
        appContext = application.getApplicationContext();
        mainHandler = new Handler(appContext.getMainLooper());
        updateScreenSize();
        density = appContext.getResources().getDisplayMetrics().density;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy built with no detections enabled, which replaces any earlier VM
        // policy.
        StrictMode.setVmPolicy(builder.build());

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.ic_video_placeholder)
                .showImageForEmptyUri(R.drawable.ic_video_placeholder)
                .delayBeforeLoading(0)
                .build();
        // Decoded images held in memory are capped at 480x800, and up to five threads load images
        // at once.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application.getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(5)
                .build();
        // ImageLoader must be initialized once, here, before any code calls getInstance to display
        // images.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Lets the static safedkOnCreate reach Application.onCreate on this instance.
     */
    private void callSuperOnCreate() {
        super.onCreate();
    }
}
