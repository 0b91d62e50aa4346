// Stand-in for the Google Mobile Ads SDK class LoadAdError (loads with an empty unit id fail with "No fill.").
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
