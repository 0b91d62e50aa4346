/*
 * Preloads a native ad for the next sequence that a fallback mapping picks after an earlier load
 * has failed. loadNativeWithFallback asks AdManager which sequence follows the failed one and
 * passes the matching ad unit id to loadGoogleNative or loadFacebookNative. Each loader only
 * requests an ad and, on success, writes it into the shared static NativeAdPresenter.loadedAd,
 * where NativeAdPresenter.showNativeAd later draws it; nothing is rendered here. Load failures
 * here are only logged, so a fallback never chains into another fallback, and a blank id hides the
 * ad layout at once.
 */
package ads.nativeview;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.AdNetwork;

public class NativeAdLoader {


    /**
     * Requests a Facebook native ad without rendering it. The id must be non-null and hold a
     * non-whitespace character; an id of "  " trims to length 0 and takes the else branch.
     */
    public static void loadFacebookNative(LinearLayout adsLayout, Activity activity, String facebookNativeId) {
        if (facebookNativeId != null && facebookNativeId.trim().length() > 0) {

            NativeAd nativeAd = new NativeAd(activity, facebookNativeId);

            NativeAdListener listener = new NativeAdListener() {

                // Unlike loadFacebookNativeWithSequence, a failure here starts no further
                // fallback, so the layout keeps whatever it already shows.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    AdManager.logAdDebug("NatiPreloadAdFailMeth", "onError: Facebook Native");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdManager.logAdDebug("NatiPreloadAdFailMeth", "onAdLoaded: Facebook Native");
                    // Overwrites any ad previously held in the shared field;
                    // NativeAdPresenter.showNativeAd picks it up on its next call.
                    NativeAdPresenter.loadedAd = nativeAd;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d("NatiPreloadAdFailMeth", "onAdClicked: Facebook Native");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d("NatiPreloadAdFailMeth", "onLoggingImpression: Facebook Native");
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.d("NatiPreloadAdFailMeth", "onMediaDownloaded: Facebook Native");
                }
            };

            NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(listener).build();
            nativeAd.loadAd(loadAdConfig);

        } else {
            // Without an id there is nothing to request, so the slot is hidden instead of being
            // left empty.
            adsLayout.setVisibility(View.GONE);
            AdManager.logAdDebug("NatiPreloadAdFailMeth", "loadFacebookNativeAd: ad id not found");
        }
    }

    /**
     * Same contract as loadFacebookNative for an AdMob native ad unit: only a successful load is
     * stored in NativeAdPresenter.loadedAd, for later display.
     */
    public static void loadGoogleNative(LinearLayout adsLayout, Activity context, String googleNativeId) {

        if (googleNativeId != null && googleNativeId.trim().length() > 0) {
            AdLoader.Builder builder = new AdLoader.Builder(context, googleNativeId);

            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdManager.logAdDebug("NatiPreloadAdFailMeth", "onAdLoaded: Google Native");
                }
            };

            builder.withAdListener(adListener);

            builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd ads) {
                    AdManager.logAdDebug("NatiPreloadAdFailMeth", "onNativeAdLoaded: Google Native");
                    NativeAdPresenter.loadedAd = ads;
                }
            });

            // Video creatives in the stored ad start muted when it is rendered later.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

            com.google.android.gms.ads.nativead.NativeAdOptions adOptions = new com.google.android.gms.ads.nativead.NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader =
                    builder
                            .withAdListener(
                                    new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            // Forwards to adListener so its load log still runs
                                            // from the listener that is passed at build time.
                                            adListener.onAdLoaded();
                                        }

                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            super.onAdFailedToLoad(loadAdError);
                                            // The failure is logged only; no other network is
                                            // tried from here.
                                            AdManager.logAdDebug("NatiPreloadAdFailMeth", "onAdFailedToLoad: Google Native");
                                        }
                                    })
                            .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            adsLayout.setVisibility(View.GONE);
            AdManager.logAdDebug("NatiPreloadAdFailMeth", "loadGoogleNativeAd: ad id not found");
        }
    }

    /**
     * Picks the sequence that follows currentSequence and preloads it; a null mapping ends the
     * attempt with no change to the layout. Example: if the lookup returns a value containing the
     * name of AdNetwork.gs, the AdMob id for that value is fetched and loadGoogleNative stores the
     * result.
     */
    public static void loadNativeWithFallback(LinearLayout adsLayout, Activity activity, String currentSequence) {
        String newSequence = AdManager.lookupInterstitialMapping(currentSequence);

        AdManager.logAdDebug("NatiPreloadAdFailMeth", "Native Ad Fail Ad Type: " + currentSequence + "  New Load --> " + newSequence);

        if (newSequence != null) {
            // The gs test comes before the g test, but both make the same call, so a value
            // containing both names reaches loadGoogleNative either way. These two use contains,
            // while the f, fs, a and as cases below need an exact match.
            if (newSequence.contains(AdNetwork.gs.name())) {
                loadGoogleNative(adsLayout, activity, AdManager.getAdmobNativeAdId(activity, newSequence));
            } else if (newSequence.contains(AdNetwork.g.name())) {
                loadGoogleNative(adsLayout, activity, AdManager.getAdmobNativeAdId(activity, newSequence));
            } else if (newSequence.equals(AdNetwork.f.name())) {
                // The id lookup gets the enum name, which equals newSequence on this branch.
                loadFacebookNative(adsLayout, activity, AdManager.getFacebookNativeAdId(activity, AdNetwork.f.name()));
            } else if (newSequence.equals(AdNetwork.fs.name())) {
                loadFacebookNative(adsLayout, activity, AdManager.getFacebookNativeAdId(activity, AdNetwork.fs.name()));
            } else if (newSequence.equals(AdNetwork.a.name())) {
                // AppLovin native ads are not preloaded here
            } else if (newSequence.equals(AdNetwork.as.name())) {
                // AppLovin native ads are not preloaded here
            }
        }

    }


}
