// Stand-in for the Meta Audience Network SDK class NativeBannerAd (see NativeAdBase).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Empty here, unlike the SDK, which wires clicks and impressions to these views.
     */
    public void registerViewForInteraction(View view, MediaView adIconView, List<View> clickableViews) {
    }
}
