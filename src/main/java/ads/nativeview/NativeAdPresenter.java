/*
 * Renders native ads from three SDKs into a LinearLayout slot and preloads the next one, keeping
 * its state in two static fields shared with NativeAdLoader. showNativeAd is the entry point: it
 * displays whatever the previous call prepared, then calls showNativeSequence to choose the next
 * sequence and start a preload. Google and Facebook ads are loaded ahead of time into loadedAd and
 * drawn on a later showNativeAd, while AppLovin ads are only marked in currentSequence and are
 * loaded and attached at show time. A failed load in a *WithSequence or AppLovin listener hands
 * its sequence to NativeAdLoader.loadNativeWithFallback, which preloads one alternative.
 */
package ads.nativeview;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdConfig;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.AdNetwork;
import com.jn.screenmirroring.ads.manage.NativeAdSize;

import java.util.ArrayList;
import java.util.List;

public class NativeAdPresenter {

    /**
     * Sequence chosen by the latest showNativeSequence; showNativeAd reads it to decide whether an
     * AppLovin ad must be loaded now. It is reset to "" after a Google or Facebook ad is drawn,
     * and stays "" if showNativeSequence then fails its config check.
     */
    public static String currentSequence = "";

    /**
     * Last preloaded ad, a Google or a Facebook NativeAd, written from SDK callbacks here and in
     * NativeAdLoader; it is typed Object because the two classes share no common type here. Each
     * successful load overwrites it.
     */
    public static Object loadedAd = null;

    /**
     * Draws a loaded Facebook ad into adsLayout using the layout for adSize: MEDIUM and SMALL get
     * their own layouts, and any other value gets the big one. adSize must be non-null because
     * equals is called on it.
     */
    public static void renderFacebookAd(final NativeAd nativeAd, final Activity activity, LinearLayout adsLayout, String adSize) {

        // Detaches any earlier view registration of this ad before it is registered with the views
        // inflated below.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        NativeAdLayout adView = new NativeAdLayout(activity);

        LinearLayout adContainer = null;

        if (adSize.equals(NativeAdSize.MEDIUM.name())) {
            adContainer = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_medium, adView, false);
        } else if (adSize.equals(NativeAdSize.SMALL.name())) {
            adContainer = (LinearLayout) inflater.inflate(R.layout.facebook_native_ad_view_extra_small, adView, false);
        } else {
            adContainer = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_big, adView, false);
        }

        // The slot is cleared before the new ad view is added, so only one ad view sits in it.
        adView.addView(adContainer);
        adsLayout.removeAllViews();
        adsLayout.addView(adView);

        LinearLayout adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container);
        // The AdOptionsView goes first in its container after clearing it, so repeated renders do
        // not stack copies.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adContainer.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);


        if (nativeAdCallToAction != null) {
            // Button tint from config: a value longer than 5 characters is parsed as given if it
            // contains '#', otherwise with '#' prepended. Example: "FF5722" becomes "#FF5722",
            // "#FF5722" is used as is, and "#FFF" (4 characters) keeps the layout's own tint.
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getButtonColor() != null &&  AdManager.getAdConfig().getButtonColor().length() > 5  && AdManager.getAdConfig().getButtonColor().contains("#")) {
                nativeAdCallToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdManager.getAdConfig().getButtonColor())));
            }  else {
                if (AdManager.getAdConfig() != null &&  AdManager.getAdConfig().getButtonColor() != null &&  AdManager.getAdConfig().getButtonColor().length() > 5) {
                    nativeAdCallToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + AdManager.getAdConfig().getButtonColor())));
                }
            }
        }

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE keeps the button's space, so the layout does not shift when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());


        // Only the title and call-to-action are passed as clickable views; media and icon go to
        // the SDK separately as the ad's media and icon views.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adContainer,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // Taps elsewhere in the slot are forwarded to a registered clickable view, preferring the
        // call-to-action when the ad has one, so they reach the view the SDK listens on.
        adsLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nativeAd.hasCallToAction()) {
                            nativeAdCallToAction.performClick();
                        } else {
                            nativeAdTitle.performClick();
                        }
                    }
                });

    }

    /**
     * Builds the empty AppLovin view that MaxNativeAdLoader fills, choosing its layout from adSize
     * the same way renderFacebookAd does. The SMALL binder leaves out the media container id, so
     * no media content is bound at that size.
     */
    public static MaxNativeAdView buildApplovinNativeAdView(Activity activity, String adSize) {
        int layoutId;

        if (adSize.equals(NativeAdSize.MEDIUM.name())) {
            layoutId = R.layout.applovin_native_ad_view_medium;
        } else if (adSize.equals(NativeAdSize.SMALL.name())) {
            layoutId = R.layout.applovin_native_ad_view_extra_small;
        } else {
            layoutId = R.layout.applovin_native_ad_view_big;
        }

        MaxNativeAdViewBinder mediaViewBinder;

        if (adSize.equals(NativeAdSize.SMALL.name())) {
            mediaViewBinder = new MaxNativeAdViewBinder.Builder(layoutId).setTitleTextViewId(R.id.title_text_view).setBodyTextViewId(R.id.body_text_view).setIconImageViewId(R.id.icon_image_view).setOptionsContentViewGroupId(R.id.ad_options_view).setCallToActionButtonId(R.id.cta_button).build();
        } else {
            mediaViewBinder = new MaxNativeAdViewBinder.Builder(layoutId).setTitleTextViewId(R.id.title_text_view).setBodyTextViewId(R.id.body_text_view).setIconImageViewId(R.id.icon_image_view).setMediaContentViewGroupId(R.id.media_view_container).setOptionsContentViewGroupId(R.id.ad_options_view).setCallToActionButtonId(R.id.cta_button).build();
        }

        MaxNativeAdView maxNativeAdView = new MaxNativeAdView(mediaViewBinder, activity);

        // Same tint rule as in renderFacebookAd, applied only when the inflated view has a
        // call-to-action button.
        if (maxNativeAdView.getCallToActionButton() != null) {
            if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getButtonColor() != null &&  AdManager.getAdConfig().getButtonColor().length() > 5  && AdManager.getAdConfig().getButtonColor().contains("#")) {
                maxNativeAdView.getCallToActionButton().setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdManager.getAdConfig().getButtonColor())));
            }  else {
                if (AdManager.getAdConfig() != null &&  AdManager.getAdConfig().getButtonColor() != null &&  AdManager.getAdConfig().getButtonColor().length() > 5) {
                    maxNativeAdView.getCallToActionButton().setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + AdManager.getAdConfig().getButtonColor())));
                }
            }
        }
        return maxNativeAdView;
    }

    /**
     * Reads AdManager.adConfig directly; showNativeSequence uses it to check the native id before
     * preloading.
     */
    public static AdConfig getAdConfig() {
        return AdManager.adConfig;
    }

    /**
     * Binds a loaded Google ad to an inflated NativeAdView. Headline, body and call-to-action are
     * registered for every size, the icon for BIG, MEDIUM and SMALL, and the media view only for
     * BIG. For any other adSize no icon or media view is registered, and the icon step below is
     * skipped.
     */
    public static void populateGoogleNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, com.google.android.gms.ads.nativead.NativeAdView adView, String adSize) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        Button adCallToAction = adView.findViewById(R.id.ad_call_to_action);
        adView.setCallToActionView(adCallToAction);


        if (adCallToAction != null) {
            if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getButtonColor() != null &&  AdManager.getAdConfig().getButtonColor().length() > 5 && AdManager.getAdConfig().getButtonColor().contains("#")) {
                adCallToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdManager.getAdConfig().getButtonColor())));
            } else {
                if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getButtonColor() != null &&  AdManager.getAdConfig().getButtonColor().length() > 5) {
                    adCallToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + AdManager.getAdConfig().getButtonColor())));
                }
            }
        }

        if (adSize.equals(NativeAdSize.BIG.name())) {
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setMediaView(adView.findViewById(R.id.ad_media));
        }

        if (adSize.equals(NativeAdSize.MEDIUM.name())) {
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        }

        if (adSize.equals(NativeAdSize.SMALL.name())) {
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        }


        if (adSize.equals(NativeAdSize.BIG.name()) || adSize.equals(NativeAdSize.MEDIUM.name()) || adSize.equals(NativeAdSize.SMALL.name())) {
            // A missing icon removes the icon view with GONE, while missing text below uses
            // INVISIBLE and keeps its space.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAd.getHeadline() == null) {
            adView.getHeadlineView().setVisibility(View.INVISIBLE);
        } else {
            adView.getHeadlineView().setVisibility(View.VISIBLE);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        // The media view is non-null only when it was registered above, which happens for BIG
        // alone.
        if (adView.getMediaView() != null) {
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // As in renderFacebookAd, a tap anywhere on the ad view is forwarded to the
        // call-to-action, or to the headline when there is none.
        adView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nativeAd.getCallToAction() != null) {
                            adView.getCallToActionView().performClick();
                        } else {
                            adView.getHeadlineView().performClick();
                        }
                    }
                });

        // Called after every asset view is registered and filled, so the ad is attached to its
        // final views.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Loads an AppLovin native ad and attaches it as soon as it arrives, unlike the Google and
     * Facebook paths, which only store the ad. currentSequence here is a parameter, so the failure
     * callback uses the value passed in even after showNativeSequence changes the static field of
     * the same name.
     */
    public static void loadApplovinNative(LinearLayout adsLayout, Activity activity, String applovinNativeId, String adSize, String currentSequence) {

        if (applovinNativeId != null && applovinNativeId.trim().length() > 0) {
            MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(applovinNativeId, activity);
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                    AdManager.logAdDebug("NativePreloadAdMethod", "onNativeAdLoaded: Applovin Native");

                    // Clean up any pre-existing native ad.
                    adsLayout.removeAllViews();

                    // Add ad view to view.
                    adsLayout.setVisibility(View.VISIBLE);
                    // The slot is cleared and made visible just above because other paths in this
                    // class set it GONE; this keeps one visible ad view in it.
                    adsLayout.addView(nativeAdView);

                }

                @Override
                public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                    AdManager.logAdDebug("NativePreloadAdMethod", "onNativeAdLoadFailed: Applovin Native");
                    // Tries the next sequence in the mapping; whatever that loads goes to loadedAd
                    // and shows on a later showNativeAd, not in this slot right now.
                    NativeAdLoader.loadNativeWithFallback(adsLayout, activity, currentSequence);
                }

                @Override
                public void onNativeAdClicked(MaxAd ad) {
                    // Optional click callback
                }


            });

            // Load the ad into a view built for the requested size
            nativeAdLoader.loadAd(buildApplovinNativeAdView(activity, adSize));
        } else {
            adsLayout.setVisibility(View.GONE);
            AdManager.logAdDebug("NativePreloadAdMethod", "loadApplovinNativeAd: ad id not found");
        }
    }

    /**
     * Preload variant of NativeAdLoader.loadFacebookNative whose failure starts a single fallback
     * step from currentSequence.
     */
    public static void loadFacebookNativeWithSequence(LinearLayout adsLayout, Activity activity, String facebookNativeId, String currentSequence) {
        if (facebookNativeId != null && facebookNativeId.trim().length() > 0) {

            NativeAd nativeAd = new NativeAd(activity, facebookNativeId);

            NativeAdListener listener = new NativeAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    AdManager.logAdDebug("NativePreloadAdMethod", "onError: Facebook Native");
                    NativeAdLoader.loadNativeWithFallback(adsLayout, activity, currentSequence);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdManager.logAdDebug("NativePreloadAdMethod", "onAdLoaded: Facebook Native");
                    NativeAdPresenter.loadedAd = nativeAd;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d("NativePreloadAdMethod", "onAdClicked: Facebook Native");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d("NativePreloadAdMethod", "onLoggingImpression: Facebook Native");
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.d("NativePreloadAdMethod", "onMediaDownloaded: Facebook Native");
                }
            };

            // MediaCacheFlag.ALL asks the SDK to cache all media assets, so the stored ad has them
            // ready when it is rendered later.
            NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(listener).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build();
            nativeAd.loadAd(loadAdConfig);

        } else {
            adsLayout.setVisibility(View.GONE);
            AdManager.logAdDebug("NativePreloadAdMethod", "loadFacebookNativeAd: ad id not found");
        }
    }

    /**
     * Preload variant of NativeAdLoader.loadGoogleNative; a failed load starts the fallback from
     * currentSequence instead of only logging it.
     */
    public static void loadGoogleNativeWithSequence(LinearLayout adsLayout, Activity context, String googleNativeId, String currentSequence) {

        if (googleNativeId != null && googleNativeId.trim().length() > 0) {
            AdLoader.Builder builder = new AdLoader.Builder(context, googleNativeId);

            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdManager.logAdDebug("NativePreloadAdMethod", "onAdLoaded: Google Native");
                }
            };

            builder.withAdListener(adListener);

            builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                    NativeAdPresenter.loadedAd = nativeAd;
                    AdManager.logAdDebug("NativePreloadAdMethod", "onNativeAdLoaded: Google Native");
                }
            });

            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

            com.google.android.gms.ads.nativead.NativeAdOptions adOptions = new com.google.android.gms.ads.nativead.NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            builder.withNativeAdOptions(adOptions);

            com.google.android.gms.ads.AdLoader adLoader =
                    builder
                            .withAdListener(
                                    new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            // Forwards to adListener so its load log still runs
                                            // from the listener given at build time.
                                            adListener.onAdLoaded();
                                        }

                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            super.onAdFailedToLoad(loadAdError);
                                            NativeAdLoader.loadNativeWithFallback(adsLayout, context, currentSequence);
                                        }
                                    })
                            .build();

            adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        } else {
            adsLayout.setVisibility(View.GONE);
            AdManager.logAdDebug("NativePreloadAdMethod", "loadGoogleNativeAd: ad id not found");
        }
    }


    /**
     * Chooses and starts the next preload. Views are looked up by id in the activity, so the slot
     * hidden here, and the one handed to any fallback, is R.id.adsLayout, which can differ from a
     * slot passed to showNativeAd.
     */
    public static void showNativeSequence(Activity activity) {
        LinearLayout adsLayout = activity.findViewById(R.id.adsLayout);

        ShimmerFrameLayout shimmerLayout = activity.findViewById(R.id.shimmerLayout);
        AdManager.hideShimmer(shimmerLayout);

        // Preloading runs only with a network connection and a config native id that is non-blank
        // and not "0"; otherwise the slot is hidden and currentSequence is left unchanged.
        if (AdManager.isNetworkConnected(activity) && getAdConfig() != null && getAdConfig().getNativeId() != null && getAdConfig().getNativeId().trim().length() > 0 && !getAdConfig().getNativeId().equals("0")) {

            String newSequence = AdManager.getNextNativeAdType(activity);
            // Stored before any load starts, so the next showNativeAd can tell whether an AppLovin
            // ad must be loaded at show time.
            currentSequence = newSequence;

            // Routing matches NativeAdLoader.loadNativeWithFallback: gs and g by contains, the
            // rest by exact match. For f and fs the sequence passed on is the enum name, which
            // equals newSequence on those branches.
            if (newSequence.contains(AdNetwork.gs.name())) {
                loadGoogleNativeWithSequence(adsLayout, activity, AdManager.getAdmobNativeAdId(activity, newSequence), newSequence);

            }  else if (newSequence.contains(AdNetwork.g.name())) {
                loadGoogleNativeWithSequence(adsLayout, activity, AdManager.getAdmobNativeAdId(activity, newSequence), newSequence);
            } else if (newSequence.equals(AdNetwork.f.name())) {
                loadFacebookNativeWithSequence(adsLayout, activity, AdManager.getFacebookNativeAdId(activity, AdNetwork.f.name()), AdNetwork.f.name());
            } else if (newSequence.equals(AdNetwork.fs.name())) {
                loadFacebookNativeWithSequence(adsLayout, activity, AdManager.getFacebookNativeAdId(activity, AdNetwork.fs.name()), AdNetwork.fs.name());
            } else if (newSequence.equals(AdNetwork.a.name())) {
                // AppLovin native ads are loaded when the ad is shown
            } else if (newSequence.equals(AdNetwork.as.name())) {
                // AppLovin native ads are loaded when the ad is shown
            } else {
                AdManager.logAdDebug("NativePreloadAdMethod", "showNativeSequnceAd: No Match Sequnce");
            }

        } else {
            AdManager.logAdDebug("NativePreloadAdMethod", "showNativeSequnceAd: Empty Sequnce");
            adsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the ad prepared by the previous call, then preloads the next one. On a first call,
     * with currentSequence "" and loadedAd null, nothing is drawn and only the preload starts; if
     * that preload stores a Facebook ad, the next call renders it through renderFacebookAd.
     */
    public static void showNativeAd(Activity context, String adSize, LinearLayout adsLayout, ShimmerFrameLayout shimmerLayout) {
        AdManager.hideShimmer(shimmerLayout);

        // For an a or as sequence showNativeSequence preloaded nothing, so the AppLovin ad is
        // requested now for this slot, with its own sequence passed for fallback.
        if (currentSequence.equals(AdNetwork.a.name())) {
            loadApplovinNative(adsLayout, context, AdManager.getApplovinNativeAdId(context, AdNetwork.a.name()), adSize, AdNetwork.a.name());
        } else if (currentSequence.equals(AdNetwork.as.name())) {
            loadApplovinNative(adsLayout, context, AdManager.getApplovinNativeAdId(context, AdNetwork.as.name()), adSize, AdNetwork.as.name());
        } else {
            // A null loadedAd, or a value of neither ad type, draws nothing, and the slot keeps
            // its current contents.
            if (loadedAd != null) {
                if (loadedAd instanceof com.google.android.gms.ads.nativead.NativeAd) {
                    currentSequence = "";
                    adsLayout.setVisibility(View.VISIBLE);

                    com.google.android.gms.ads.nativead.NativeAdView adView = null;

                    if (adSize.equals(NativeAdSize.MEDIUM.name())) {
                        // The Google layout follows the same size choice as the other SDKs; it is
                        // inflated without a parent and attached only after it is populated.
                        adView = (com.google.android.gms.ads.nativead.NativeAdView) context.getLayoutInflater().inflate(R.layout.google_native_ad_layout_medium, null);
                    } else if (adSize.equals(NativeAdSize.SMALL.name())) {
                        adView = (com.google.android.gms.ads.nativead.NativeAdView) context.getLayoutInflater().inflate(R.layout.google_native_ad_view_extra_small, null);
                    } else {
                        adView = (com.google.android.gms.ads.nativead.NativeAdView) context.getLayoutInflater().inflate(R.layout.google_native_ad_layout_big, null);
                    }
                    populateGoogleNativeAdView((com.google.android.gms.ads.nativead.NativeAd) loadedAd, adView, adSize);
                    adsLayout.removeAllViews();
                    adsLayout.addView(adView);

                } else if (loadedAd instanceof NativeAd) {
                    currentSequence = "";
                    adsLayout.setVisibility(View.VISIBLE);

                    renderFacebookAd((NativeAd) loadedAd, context, adsLayout, adSize);

                }
            }
        }

        // Runs on every path, so each show also starts the next preload and overwrites
        // currentSequence whenever the config check passes.
        showNativeSequence(context);

    }

    /**
     * Looks up both views by id only when both arguments are null; if just one of them is null, it
     * is passed on unchanged.
     */
    public static void showNativeAdWithDefaults(Activity context, String adSize, LinearLayout adsLayout, ShimmerFrameLayout shimmerLayout) {

        if (adsLayout == null && shimmerLayout == null) {
            adsLayout = context.findViewById(R.id.adsLayout);
            shimmerLayout = context.findViewById(R.id.shimmerLayout);
            showNativeAd(context, adSize, adsLayout, shimmerLayout);
        } else {
            showNativeAd(context, adSize, adsLayout, shimmerLayout);
        }
    }

}
