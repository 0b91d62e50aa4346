/*
 * Receives the result of a Google interstitial load started by InterstitialLoader.loadGoogleAd,
 * and keeps that call's activity and intent for whichever callback later navigates.
 */
package app.ads.dialog;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jn.screenmirroring.ads.manage.AdManager;

class GoogleLoadCallback extends InterstitialAdLoadCallback {
	
	final Activity activity;
	
	final Intent intent;
	
	GoogleLoadCallback(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}
	
	/**
	 * Cancels the 30-second timeout first so it cannot navigate under the ad. Registers the
	 * full-screen callback before show so dismissal navigates, and skips show if the timeout
	 * already navigated.
	 */
	@Override
	public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
		AdManager.logAdDebug(InterstitialLoader.TAG, "onAdLoaded: Google InterstitialAd");
		AdManager.cancelCountDown();
		AdManager.dismissLoadingDialog();
		interstitialAd.setFullScreenContentCallback(new GoogleFullScreenCallback(this));
	if (!AdManager.hasNavigated) {    interstitialAd.show(activity);
	}
	}
	
	@Override
	public void onAdFailedToLoad(@NonNull LoadAdError e) {
		AdManager.logAdDebug(InterstitialLoader.TAG, "onAdFailedToLoad: Google InterstitialAd");
		AdManager.dismissLoadingDialog();
		AdManager.cancelCountDown();
		AdManager.startActivityAndMaybeFinish(activity, intent);
	}
	
}
