/*
 * Preloads one app open ad for the process and shows it when the app returns to the foreground,
 * except over SplashActivity. The constructor registers for activity callbacks, which keep
 * currentActivity at the last started or resumed activity, and for process lifecycle events.
 * Process ON_START schedules showAdIfAvailable 100 ms later. The ad and the loading and showing
 * flags are static, so every instance shares them. AdConfig's loading, fetch-failed and retrying
 * flags carry the failure fallback chain across nested fetchAd calls. After a dismissal the next
 * ad type in rotation is fetched, so an ad is ready for the next return.
 */
package com.jn.screenmirroring.ads.manage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jn.screenmirroring.MyApplication;
import com.jn.screenmirroring.activity.SplashActivity;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Set on every start and resume and cleared on any destroy; showAdIfAvailable does nothing
     * while it is null.
     */
    private Activity currentActivity;


    protected MyApplication application;
    /**
     * Non-null means an ad is ready; it is set to null after a dismissal or a failed show.
     */
    public static  AppOpenAd appOpenAd = null;
    protected AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * isShowing blocks a second show while one is on screen; isLoading blocks overlapping loads in
     * fetchAd.
     */
    public static boolean isShowing = false;
    public static boolean isLoading = false;




    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        AdManager.logAdDebug("AppOpenManager", "0 fetchAd: AppOpenManager: 3410");
        // The first preload starts at construction, so an ad can be ready by the first return to
        // the foreground.
        String appIdKey = AdManager.getNextAppOpenAdType(MyApplication.getInstance());
        String appOpenId = AdManager.getAdmobAppOpenAdId(MyApplication.getInstance(),appIdKey);
        fetchAd(appOpenId,appIdKey);
    }

    public  void fetchAd(String adUnitId,String appIdKey)
    {
        AdManager.logAdDebug("AppOpenManager", "fetchAd: >>>>>>>>>>>>>");
        // A null config or a null or blank id only logs; nothing loads and no flag changes.
        if(AdManager.getAdConfig() != null && adUnitId != null && adUnitId.trim().length() > 0) {

            if(AdManager.getAdConfig().getSplashId() != null && AdManager.getAdConfig().getSplashId().equals("1")) {

                // Returns if a load is in flight or an ad is waiting, so at most one ad is held or
                // loading at a time.
                if (isLoading || isAdAvailable()) {
                    return;
                }


                isLoading = true;

                AdManager.logAdDebug("AppOpenManager", "1 fetchAd:ID  " + adUnitId);
                // The loading flag stays true while a load is in flight; showAdIfAvailable reads
                // it to avoid starting another fetch.
                AdManager.adConfig.setAppOpenLoading(true);
                loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AdManager.logAdDebug("AppOpenManager", "2 fetchAd: App Open Loaded ad");
                        appOpenAd = ad;
                        isLoading = false;
                        AdManager.adConfig.setAppOpenLoading(false);


                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        AdManager.logAdDebug("AppOpenManager", "3 fetchAd: Google AppOpenAd onAdFailedToLoad:   " + loadAdError.getMessage());
                        isLoading = false;
                        AdManager.adConfig.setAppOpenLoading(false);

                        // A first failure falls back to another ad id; a repeated failure retries once more if configured.
                        if (AdManager.adConfig.isFetchFailed()) {
                            AdManager.adConfig.setAppOpenLoading(false);
                            // Second failure path. Trace with title and splashAdKey both set: load
                            // 1 fails and the title-mapped type is fetched; load 2 fails and the
                            // splashAdKey-mapped type is fetched here; load 3 fails, reaches the
                            // else below and clears fetchFailed, so the chain ends after three
                            // loads.
                            if (AdManager.adConfig.getSplashAdKey() != null && AdManager.adConfig.getSplashAdKey().trim().length() > 0 && !AdManager.adConfig.getSplashAdKey().equals("0") && !AdManager.adConfig.isRetrying()) {
                                String mappedAdType = AdManager.lookupFullscreenMapping(appIdKey);

                                String appOpenId = AdManager.getAdmobAppOpenAdId(MyApplication.getInstance(), mappedAdType);
                                Log.e("AppOpenManager", "5 fetchAd: onAdFailedToLoad: " + appIdKey);

                                // Set before the recursive fetchAd so a further failure takes the
                                // else branch instead of fetching again.
                                AdManager.adConfig.setRetrying(true);
                                fetchAd(appOpenId,mappedAdType);


                            } else {
                                Log.e("AppOpenManager", "6 fetchAd: 3 time done: " + appIdKey);
                                // Clearing fetchFailed lets the next fetch, from showAdIfAvailable
                                // or a dismissal, start over as a first attempt.
                                AdManager.adConfig.setFetchFailed(false);
                            }
                        } else {

                            // First failure: record it and clear retrying so the splashAdKey
                            // fallback is open on the next failure.
                            AdManager.adConfig.setFetchFailed(true);
                            AdManager.adConfig.setRetrying(false);
                            // When title is blank or "0", the chain stops after this single
                            // failure with fetchFailed left true until showAdIfAvailable clears
                            // it.
                            if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getTitle().trim().length() > 0 && !AdManager.getAdConfig().getTitle().equals("0")) {
                                Log.e("AppOpenManager", "4 fetchAd: onAdFailedToLoad: " + appIdKey);
                                String mappedAdType = AdManager.lookupAppOpenMapping(appIdKey);

                                String appOpenId = AdManager.getAdmobAppOpenAdId(MyApplication.getInstance(), mappedAdType);

                                fetchAd(appOpenId,mappedAdType);

                            }
                        }


                    }
                };
                AdRequest request = createAdRequest();
                AppOpenAd.load(application, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            }else {
                Log.e("AppOpenManager", "6 fetchAd: Google App Open No show Server side change Recive");
            }
        }else {
            Log.e("AppOpenManager", "7 fetchAd: App Open ad id not found");
        }
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {

        // Shows nothing without a tracked activity or while SplashActivity is current.
        if(currentActivity != null && currentActivity.getComponentName() != null && currentActivity.getComponentName().getClassName() != null && !currentActivity.getComponentName().getClassName().equals(SplashActivity.class.getName())) {

            if (isShowing) {
                Log.e("AppOpenManager", "8 fetchAd: App open ad is already showing.");
                return;
            }
            if (!isAdAvailable()) {
                // With no ad ready, starts a fresh fetch reset as a first attempt unless one is
                // already loading. Either way nothing is shown on this return; the ad waits for
                // the next one.
                if (!AdManager.adConfig.isAppOpenLoading()) {
                    Log.e("AppOpenManager", "9 fetchAd:");
                    AdManager.adConfig.setFetchFailed(false);

                    String appIdKey = AdManager.getNextAppOpenAdType(MyApplication.getInstance());
                    String appOpenId = AdManager.getAdmobAppOpenAdId(MyApplication.getInstance(),appIdKey);
                    fetchAd(appOpenId,appIdKey);

                }
                return;
            }

            isShowing = true;
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Drops the used ad, clears both failure flags, then preloads the next type in
                    // rotation for the next return.
                    appOpenAd = null;
                    isShowing = false;
                    AdManager.adConfig.setAppOpenLoading(false);
                    AdManager.adConfig.setFetchFailed(false);

                    Log.e("AppOpenManager", "10 fetchAd: onAdDismissed App Open");
                    String appIdKey = AdManager.getNextAppOpenAdType(MyApplication.getInstance());
                    String appOpenId = AdManager.getAdmobAppOpenAdId(MyApplication.getInstance(),appIdKey);

                    fetchAd(appOpenId,appIdKey);




                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show drops the ad without starting a fetch; the next
                    // showAdIfAvailable call fetches instead.
                    appOpenAd = null;
                    isShowing = false;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            isShowing = true;
            appOpenAd.show(currentActivity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;


    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, even if another is current; the next start or
        // resume sets it again.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // Process lifecycle events arrive on the main thread, so this Handler posts the show check
        // to the main looper 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdIfAvailable();
            }
        },100L);
    }
}
