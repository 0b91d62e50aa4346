/*
 * Shows a banner ad inside a LinearLayout, using one of two ad SDKs. showBannerSequence asks
 * AdManager for the network value mapped to a key and dispatches to loadGoogleBanner or
 * loadFacebookNativeBanner. loadGoogleBanner builds an adaptive AdView sized to the container.
 * loadFacebookNativeBanner requests a NativeBannerAd and, once it loads, hands it to
 * populateNativeBanner to inflate and bind the layout. All paths share one container and shimmer
 * placeholder: the shimmer is hidden when a load succeeds or fails, and the container is set to
 * GONE when there is no ad id, no connection or no matching value.
 */
package app.bannerads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdNetwork;
import com.jn.screenmirroring.ads.manage.AdManager;

import java.util.ArrayList;
import java.util.List;

public class BannerAdLoader {

    /**
     * Binds an already loaded native banner into adView. It inflates the banner layout inside a
     * new NativeAdLayout and appends that to adView without clearing it, so calling this twice on
     * one container stacks two banners.
     */
    public static void populateNativeBanner(NativeBannerAd nativeBannerAd, Activity activity, LinearLayout adView) {

        // Drops any earlier view registration for this ad before it is registered again on the
        // newly inflated layout below.
        nativeBannerAd.unregisterView();
        adView.setVisibility(View.VISIBLE);

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false and then added by hand, so its layout params are
        // generated from nativeAdLayout.
        LinearLayout bannerLayout = (LinearLayout) inflater.inflate(R.layout.facebook_native_banner_layout, nativeAdLayout, false);
        nativeAdLayout.addView(bannerLayout);
        adView.addView(nativeAdLayout);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = bannerLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, nativeAdLayout);
        // Cleared first so a placeholder from the layout never sits beside the options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = bannerLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdIcon = bannerLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = bannerLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the title does not shift when an
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon is passed as the MediaView for the icon slot. Only the title and button are
        // registered as clickable, which is why the container forwards its own taps below.
        nativeBannerAd.registerViewForInteraction(bannerLayout, nativeAdIcon, clickableViews);

        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere in the container is forwarded to a registered clickable view. It
                // goes to the call-to-action button when the ad has one, and otherwise to the
                // title.
                if (nativeBannerAd.hasCallToAction()){
                    nativeAdCallToAction.performClick();
                }else {
                    nativeAdTitle.performClick();
                }
            }
        });
    }

    /**
     * Requests a native banner for adId and populates adContainer only after the SDK reports
     * success. A null adId skips the request and hides the container.
     */
    public static void loadFacebookNativeBanner(LinearLayout adContainer, Activity activity, String adId, ShimmerFrameLayout shimmerFrameLayout) {
        if (adId != null) {

            NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, adId);

            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.d("BannerAdFailMethod", "onMediaDownloaded: Facebook Native Banner" );
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // On failure the shimmer is hidden, but the container keeps whatever
                    // visibility it had.
                    AdManager.hideShimmer(shimmerFrameLayout);
                    AdManager.logAdDebug("BannerAdFailMethod", "onError: Facebook Native Banner" );
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdManager.hideShimmer(shimmerFrameLayout);
                    AdManager.logAdDebug("BannerAdFailMethod", "onAdLoaded: Facebook Native Banner" );

                    // The listener captured this request's ad, so a callback for any other Ad
                    // instance is ignored and only the ad loaded here is bound.
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }

                    populateNativeBanner(nativeBannerAd, activity, adContainer);

                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("BannerAdFailMethod", "onAdClicked: Facebook Native Banner" );
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("BannerAdFailMethod", "onLoggingImpression: Facebook Native Banner" );
                }
            };

            // Request an ad
            nativeBannerAd.loadAd(
                    nativeBannerAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        }else{
            adContainer.setVisibility(View.GONE);
            AdManager.logAdDebug("BannerAdFailMethod", "loadFacebookNativeBannerAd: no ad id found" );
        }
    }

    /**
     * Loads an inline adaptive banner whose width follows the container. The work is posted to the
     * container's queue so it runs after a layout pass, when getWidth can return the measured
     * width.
     */
    public static void loadGoogleBanner(LinearLayout adContainer, Activity activity, String adId, ShimmerFrameLayout shimmerFrameLayout ) {
        if (adId != null) {

            adContainer.setVisibility(View.VISIBLE);

            adContainer.post(new Runnable() {
                @Override
                public void run() {

                    // Without a connection, no AdView is created and the container is hidden
                    // instead.
                    if (AdManager.isNetworkConnected(activity)) {

                        // Create a new ad view.
                        BaseAdView adView = new AdView(activity);

                        AdSize adSize;
                        // Calculate the width of the ad.
                        Display display = activity.getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);

                        float density = outMetrics.density;

                        // Width in pixels. It is converted to density-independent pixels below
                        // because the adaptive size is given in dp.
                        float adWidthPixels = adContainer.getWidth();

                        // If the ad hasn't been laid out, default to the full screen width.
                        if (adWidthPixels == 0) {
                            adWidthPixels = outMetrics.widthPixels;
                        }

                        // For example, a 1080 px container at density 2.75 gives 392.7, which the
                        // cast truncates to 392 dp.
                        int adWidth = (int) (adWidthPixels / density);

                        // Inline adaptive size with the computed width and a maximum height of 100
                        // dp, so the SDK picks a height up to that limit.
                        adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 100);

                        adView.setAdSize(adSize);
                        adView.setAdUnitId(adId);

                        // Start loading the ad in the background.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);

                        AdListener adListener = new AdListener() {

                            @Override
                            public void onAdClosed() {
                                Log.d("BannerAdFailMethod", "onAdClosed: Google Banner" );
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                AdManager.hideShimmer(shimmerFrameLayout);
                                AdManager.logAdDebug("BannerAdFailMethod", "onAdFailedToLoad: Google Banner" );
                            }

                            @Override
                            public void onAdOpened() {
                                Log.d("BannerAdFailMethod", "onAdOpened: Google Banner" );
                            }

                            @Override
                            public void onAdClicked() {
                                Log.d("BannerAdFailMethod", "onAdClicked: Google Banner" );
                            }

                            @Override
                            public void onAdLoaded() {
                                // Only the shimmer is hidden here. The AdView was already added to
                                // the container, which was made visible before posting.
                                AdManager.hideShimmer(shimmerFrameLayout);
                                AdManager.logAdDebug("BannerAdFailMethod", "onAdLoaded: Google Banner" );
                            }
                        };

                        adView.setAdListener(adListener);

                        adContainer.addView(adView);

                    } else {
                        adContainer.setVisibility(View.GONE);
                    }
                }

            });
        }else{
            adContainer.setVisibility(View.GONE);
            AdManager.logAdDebug("BannerAdFailMethod", "loadGoogleBannerAd: no ad id found" );
        }
    }

    /**
     * Chooses a loader from the network value that AdManager maps to mapKey. The gs and g names
     * are matched with contains, so any value holding either name goes to loadGoogleBanner with
     * the full value for the ad id lookup. The gs check comes first, but a value containing gs
     * also contains g, so both branches act alike. The f and fs names must match exactly and pass
     * their own constant name.
     */
    public static void showBannerSequence(LinearLayout adContainer,
                                          Activity activity,
                                          String mapKey,
                                          ShimmerFrameLayout shimmerFrameLayout) {

        String nextNetwork = AdManager.lookupNativeMapping(mapKey);
        AdManager.logAdDebug("BannerAdFailMethod", "Banner Ad Fail Ad Type: " + mapKey + "  New Load --> " + nextNetwork);
        if (nextNetwork != null) {
            if (nextNetwork.contains(AdNetwork.gs.name())) {
                loadGoogleBanner(adContainer, activity, AdManager.getAdmobBannerAdId(activity, nextNetwork), shimmerFrameLayout);
            } else if (nextNetwork.contains(AdNetwork.g.name())) {
                loadGoogleBanner(adContainer, activity, AdManager.getAdmobBannerAdId(activity, nextNetwork), shimmerFrameLayout);
            } else if (nextNetwork.equals(AdNetwork.f.name())) {
                loadFacebookNativeBanner(adContainer, activity, AdManager.getFacebookNativeBannerAdId(activity, AdNetwork.f.name()), shimmerFrameLayout);
            } else if (nextNetwork.equals(AdNetwork.fs.name())) {
                loadFacebookNativeBanner(adContainer, activity, AdManager.getFacebookNativeBannerAdId(activity, AdNetwork.fs.name()), shimmerFrameLayout);
            } else {
                // An unrecognised value hides both the container and the shimmer, the same end
                // state as a null mapping.
                AdManager.logAdDebug("BannerAdFailMethod", "showBannerSequnceAd: No Match Sequnce" );
                adContainer.setVisibility(View.GONE);
                AdManager.hideShimmer(shimmerFrameLayout);
            }
        } else {
            AdManager.logAdDebug("BannerAdFailMethod", "showBannerSequnceAd: Empty Sequnce" );
            adContainer.setVisibility(View.GONE);
            AdManager.hideShimmer(shimmerFrameLayout);
        }
    }
}
