package app.ads.dialog;

import android.app.Activity;
import android.util.Log;

import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.AdNetwork;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;

import app.ads.interstitial.FallbackAdLoader;

/**
 * Second back-press fallback, the counterpart of InterstitialLoader.showOnFailAd: the failed
 * network is mapped through the reward mapping and loaded with FallbackAdLoader's loaders, which
 * finish the activity once the ad closes or times out. This is the last stage: the loader gets no
 * network name, so a failure there maps to nothing here and finishes the activity.
 */
public class LastFallbackAdLoader {

    static final String TAG = "AdFailBackButtonAd";

    public static void showFallbackAd(Activity activity, String failedNetwork) {
        // FallbackAdLoader's Unity show listener finishes the activity stored here.
        FallbackAdLoader.currentActivity = activity;
        // The mapping result is dereferenced at once, so it must not be null.
        String nextNetwork = AdManager.lookupRewardMapping(failedNetwork);
        Log.e(TAG, "Second Time Fail AD: " + failedNetwork + "  Load New Ad: " + nextNetwork);
        AdManager.showToastIfEnabled(activity, "Second Time Fail AD: " + failedNetwork + "  Load New Ad: " + nextNetwork);

        // Both Google names share one loader and are matched by substring. The remaining networks
        // need an exact name.
        if (nextNetwork.contains(AdNetwork.gs.name()) || nextNetwork.contains(AdNetwork.g.name())) {
            FallbackAdLoader.loadGoogleAd(activity, AdManager.getAdmobInterstitialAdId(activity, nextNetwork), "");
        } else if (nextNetwork.equals(AdNetwork.f.name()) || nextNetwork.equals(AdNetwork.fs.name())) {
            FallbackAdLoader.loadFacebookAd(activity, AdManager.getFacebookFullscreenAdId(activity, nextNetwork), "");
        } else if (nextNetwork.equals(AdNetwork.a.name()) || nextNetwork.equals(AdNetwork.as.name())) {
            FallbackAdLoader.loadAppLovinAd(activity, AdManager.getApplovinFullscreenAdId(activity, nextNetwork), "");
        } else if (nextNetwork.equals(AdNetwork.u.name())
                && AdManager.getAdConfig().getUnityGameId() != null && AdManager.getAdConfig().getUnityGameId().trim().length() > 0) {
            // The Unity timeout in loadPreloadUnityAd finishes the activity only when
            // unityAdRequested is set.
            BackButtonAdHelper.unityAdRequested = true;
            FallbackAdLoader.loadPreloadUnityAd(activity, "");
        } else {
            // Also reached for "u" when the Unity game id is missing or blank. The dialog and
            // timer are cleared first so neither outlives the activity.
            AdManager.dismissLoadingDialog();
            AdManager.cancelCountDown();
            BackButtonAdHelper.finishActivity(activity);
        }
    }
}
