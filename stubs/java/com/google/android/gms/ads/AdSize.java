// Stand-in for the Google Mobile Ads SDK class AdSize (stand-in banners are plain, empty views, so the size is not used).
package com.google.android.gms.ads;

public class AdSize {

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize();
    }
}
