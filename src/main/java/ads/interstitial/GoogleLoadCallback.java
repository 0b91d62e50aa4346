/*
 * Receives the result of one Google interstitial request started by loadGoogleAd. It decides
 * whether to show the ad, keep it, pass the failure on or move to the next screen. A loaded ad
 * stops the shared timeout and loading dialog and gets a GoogleContentCallback. It is shown only
 * if the timeout has not navigated yet; otherwise it is parked in
 * InterstitialAdLoader.googleInterstitial for a later showOnFailAd to reuse.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jn.screenmirroring.ads.manage.AdManager;

import app.ads.dialog.InterstitialLoader;

class GoogleLoadCallback extends InterstitialAdLoadCallback {
    final Activity activity;
    final Intent intent;
    /**
     * Name of the ad slot this request served. On failure it is passed on as the failed name, so
     * the fallback lookup can pick the slot that follows it.
     */
    final String adName;

    GoogleLoadCallback(Activity activity, Intent intent, String adName) {
        this.activity = activity;
        this.intent = intent;
        this.adName = adName;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        AdManager.logAdDebug("LoadDialogAd", "onAdLoaded: Google InterstitialAd");
        AdManager.cancelCountDown();
        AdManager.dismissLoadingDialog();
        interstitialAd.setFullScreenContentCallback(new GoogleContentCallback(this));
        if (!AdManager.hasNavigated) {
            interstitialAd.show(activity);
        } else {
            InterstitialAdLoader.googleInterstitial = interstitialAd;
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdManager.logAdDebug("LoadDialogAd", "onAdFailedToLoad: Google InterstitialAd");
        // A failure after the timeout has navigated does nothing more.
        if (AdManager.hasNavigated) {
            return;
        }
        if (AdManager.isFallbackEnabled()) {
            // An enabled fallback passes the failure to the fallback chain; otherwise it navigates
            // now.
            InterstitialLoader.showOnFailAd(activity, intent, adName);
        } else {
            AdManager.dismissLoadingDialog();
            AdManager.cancelCountDown();
            AdManager.startActivityAndMaybeFinish(activity, intent);
        }
    }
}
