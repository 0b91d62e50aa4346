package ads.interstitial;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jn.screenmirroring.ads.manage.AdManager;

/**
 * Navigates to the screen and intent of the latest showOnFailAd call, so a cached ad shown later
 * opens the current target.
 */
class GoogleContentCallback extends FullScreenContentCallback {
    final GoogleLoadCallback owner;

    GoogleContentCallback(GoogleLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.logAdDebug("LoadDialogAd", "onAdDismissedFullScreenContent: Google InterstitialAd");
        // Cleared before navigating so a dismissed ad is not shown again from the cache.
        InterstitialAdLoader.googleInterstitial = null;
        AdManager.startActivityAndMaybeFinish(InterstitialAdLoader.currentActivity, InterstitialAdLoader.currentIntent);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // A show failure drops the ad and navigates, as a dismissal does.
        super.onAdFailedToShowFullScreenContent(adError);
        AdManager.logAdDebug("LoadDialogAd", "onAdFailedToShowFullScreenContent: Google InterstitialAd");
        InterstitialAdLoader.googleInterstitial = null;
        AdManager.startActivityAndMaybeFinish(InterstitialAdLoader.currentActivity, InterstitialAdLoader.currentIntent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("LoadDialogAd", "onAdShowedFullScreenContent: Google InterstitialAd");
    }
}
