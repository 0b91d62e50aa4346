// Stand-in for the Google Mobile Ads SDK class InterstitialAd: load answers later on the main looper (no fill when the
// unit id is null or empty); show reports shown, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd extends FullScreenAdStandIn {

    /**
     * Ignores the request, which the SDK sends with the load.
     */
    public static void load(Context context, final String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    callback.onAdFailedToLoad(new LoadAdError("No fill."));
                } else {
                    callback.onAdLoaded(new InterstitialAd());
                }
            }
        });
    }
}
