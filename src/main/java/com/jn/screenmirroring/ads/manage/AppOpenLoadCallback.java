package com.jn.screenmirroring.ads.manage;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app open ad and shows it at once on the given activity; if the load fails, hands off to
 * the next step with the same activity, intent and ad type.
 */
class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    final Activity activity;
    final Intent intent;
    final String adType;

    AppOpenLoadCallback(Activity activity, Intent intent, String adType) {
        super();
        this.activity = activity;
        this.intent = intent;
        this.adType = adType;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        AdManager.logAdDebug("OnlyAdsCallMethod", "AppOpenAd: Loaded ad app_open_onstart");

        ad.setFullScreenContentCallback(new AppOpenContentCallback(this));

        ad.show(activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdManager.logAdDebug("OnlyAdsCallMethod", "AppOpenAd: Fail 2 app_open_onstart");
        AdManager.showAppOpenAdThenNavigate(activity, intent, adType);
    }
}
