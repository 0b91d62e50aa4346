/*
 * Resumes the launch flow after an app open ad created by AppOpenLoadCallback leaves the screen.
 * Whether the user dismisses the ad or it fails to show, AdManager starts the owner's intent from
 * the owner's activity; the ad appearing triggers nothing.
 */
package com.jn.screenmirroring.ads.manage;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AppOpenContentCallback extends FullScreenContentCallback {

    /**
     * The load callback that created this one; its activity and intent are read only when the ad
     * ends.
     */
    final AppOpenLoadCallback owner;

    AppOpenContentCallback(AppOpenLoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override

    public void onAdDismissedFullScreenContent()
    {
        AdManager.logAdDebug("OnlyAdsCallMethod", "AppOpenAd: close ad app_open_onstart");
        AdManager.startActivityDelayed(owner.activity, owner.intent);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        AdManager.logAdDebug("OnlyAdsCallMethod", "AppOpenAd: Fail 1 app_open_onstart");
        AdManager.startActivityDelayed(owner.activity, owner.intent);

    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

}
