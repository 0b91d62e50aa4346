/*
 * Google interstitial full-screen callback that moves on to the target screen once the ad ends.
 * Both dismissal and failure to show pass the activity and intent held by the creating
 * GoogleLoadCallback to AdManager.startActivityAndMaybeFinish, while a successful show only logs.
 */
package app.ads.dialog;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jn.screenmirroring.ads.manage.AdManager;

class GoogleFullScreenCallback extends FullScreenContentCallback {
	
	/**
	 * The load callback that created this one; its final activity and intent fields supply the
	 * navigation target.
	 */
	final GoogleLoadCallback loadCallback;
	
	GoogleFullScreenCallback(GoogleLoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}
	
	@Override
	public void onAdDismissedFullScreenContent() {
		AdManager.logAdDebug(InterstitialLoader.TAG, "onAdDismissedFullScreenContent: Google InterstitialAd");
		AdManager.startActivityAndMaybeFinish(loadCallback.activity, loadCallback.intent);
	}
	
	@Override
	public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
		super.onAdFailedToShowFullScreenContent(error);
		AdManager.logAdDebug(InterstitialLoader.TAG, "onAdFailedToShowFullScreenContent: Google InterstitialAd");
		AdManager.startActivityAndMaybeFinish(loadCallback.activity, loadCallback.intent);
		
	}
	
	@Override
	public void onAdShowedFullScreenContent() {
		Log.d(InterstitialLoader.TAG, "onAdShowedFullScreenContent: Google InterstitialAd");
	}
	
	
}
