// Stand-in for the Google Mobile Ads SDK interface InitializationStatus (used only as a type).
package com.google.android.gms.ads.initialization;

/**
 * No getAdapterStatusMap here, unlike the SDK.
 */
public interface InitializationStatus {
}
