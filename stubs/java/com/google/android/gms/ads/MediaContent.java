// Stand-in for the Google Mobile Ads SDK interface MediaContent (used only as a type; stand-in ads carry no media).
package com.google.android.gms.ads;

/**
 * Has none of the SDK's methods, such as getAspectRatio.
 */
public interface MediaContent {
}
