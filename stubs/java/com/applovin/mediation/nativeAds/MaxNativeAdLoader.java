// Stand-in for the AppLovin MAX class MaxNativeAdLoader: loadAd answers later on the main looper, filling the view's
// title, body and call to action with plain text (no fill when the ad unit id is null or empty).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {

    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final MaxNativeAdView nativeAdView) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onNativeAdLoadFailed(adUnitId, MaxError.NO_FILL);
                    return;
                }
                if (nativeAdView.getTitleTextView() != null) {
                    nativeAdView.getTitleTextView().setText("Test ad");
                }
                if (nativeAdView.getBodyTextView() != null) {
                    nativeAdView.getBodyTextView().setText("This is a stand-in native ad.");
                }
                if (nativeAdView.getCallToActionButton() != null) {
                    nativeAdView.getCallToActionButton().setText("Open");
                }
                listener.onNativeAdLoaded(nativeAdView, new MaxAd() {
                });
            }
        });
    }
}
