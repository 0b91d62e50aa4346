/*
 * Loads one native ad from Google, Facebook or AppLovin into a caller's LinearLayout and draws it
 * in a big, medium or small layout. showNativeAd finds the container and shimmer.
 * showNativeSequenceAd checks the network and the config, asks AdManager for the next network name
 * and calls the loader for that network. Each loader hides the container and stops if the unit id
 * is empty; otherwise it starts the shimmer and, on success, hides the shimmer and fills the views
 * for its network. On failure a loader passes the same layout, size, name and shimmer to
 * NativeAdFallback.loadNextNativeAd. Size is always a NativeAdSize constant name, and the
 * call-to-action tint comes from the shared config's button color.
 */
package ads.nativead;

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
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdConfig;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.AdNetwork;
import com.jn.screenmirroring.ads.manage.NativeAdSize;

import java.util.ArrayList;
import java.util.List;

/**
 * NativeAdHelper - Native ad loading and display manager
 * Supports multiple networks: Google AdMob, Facebook, and Applovin
 */
public class NativeAdHelper {

    /**
     * Reads the static AdManager.adConfig field directly; the other methods here read the config
     * through AdManager.getAdConfig() instead.
     */
    public static AdConfig getAdConfig() {
        return AdManager.adConfig;
    }
    /**
     * Builds the empty AppLovin view that the loader fills later, so the layout and view-id
     * binding must be settled before loadAd is called.
     */
    public static MaxNativeAdView createApplovinNativeAdView(Activity activity, String size) {
        int layout;

        // The size string is compared with enum names, so "MEDIUM" and "SMALL" pick their own
        // layouts and any other string, including "BIG" or a misspelling, falls to the big layout.
        if (size.equals(NativeAdSize.MEDIUM.name())) {
            layout = R.layout.applovin_native_ad_view_medium;
        } else if (size.equals(NativeAdSize.SMALL.name())) {
            layout = R.layout.applovin_native_ad_view_extra_small;
        } else {
            layout = R.layout.applovin_native_ad_view_big;
        }

        MaxNativeAdViewBinder binder;
        // The small layout binds no media container id, so the AppLovin SDK gets nowhere to put
        // media for that size; medium and big bind media_view_container.
        if (size.equals(NativeAdSize.SMALL.name())){
            binder = new MaxNativeAdViewBinder.Builder(layout)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build();
        }else {
            binder = new MaxNativeAdViewBinder.Builder(layout)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build();
        }

        MaxNativeAdView view = new MaxNativeAdView(binder,activity);
        if (view.getCallToActionButton()!=null){
            // A color longer than five characters that contains "#" is parsed as it is, for
            // example "#FF5722"; a longer one without "#", such as "FF5722", gets "#" added first.
            // Five characters or fewer leave the default tint, and a string Color.parseColor
            // cannot read throws IllegalArgumentException.
            if (AdManager.getAdConfig()!=null && AdManager.getAdConfig().getButtonColor() !=null && AdManager.getAdConfig().getButtonColor().length()>5 && AdManager.getAdConfig().getButtonColor().contains("#")){
                view.getCallToActionButton().setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdManager.getAdConfig().getButtonColor())));
            }else if (AdManager.getAdConfig()!=null && AdManager.getAdConfig().getButtonColor() !=null && AdManager.getAdConfig().getButtonColor().length()>5){
                view.getCallToActionButton().setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#"+ AdManager.getAdConfig().getButtonColor())));
            }
        }
        return view;
    }
    /**
     * Fills the Facebook ad into freshly inflated views and replaces whatever adContainer held
     * before; it is called from onAdLoaded once the loaded ad is confirmed not invalidated.
     */
    public static void bindFacebookNativeAd(NativeAd nativeAd, Activity activity, LinearLayout adContainer, String size) {
        // Detaches the ad from any views it was registered with before, so that
        // registerViewForInteraction below can bind it to the new layout.
        nativeAd.unregisterView();
        adContainer.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The inflated row goes inside a NativeAdLayout, which AdOptionsView below takes as its
        // layout argument.
        final NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);

        LinearLayout adView;
        if (size.equals(NativeAdSize.MEDIUM.name())) {
            adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_medium, nativeAdLayout, false);
        } else if (size.equals(NativeAdSize.SMALL.name())) {
            adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_ad_view_extra_small, nativeAdLayout, false);
        } else {
            adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_layout_big, nativeAdLayout, false);
        }

        nativeAdLayout.addView(adView);
        // Old content is removed only after the new wrapper is built, so the container never holds
        // two ads.
        adContainer.removeAllViews();
        adContainer.addView(nativeAdLayout);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // Index 0 puts the ad-options view first in its container; the container is cleared first
        // so that a rebind leaves only one.
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView iconView = adView.findViewById(R.id.native_ad_icon);
        TextView titleView = adView.findViewById(R.id.native_ad_title);
        MediaView mediaView = adView.findViewById(R.id.native_ad_media);
        TextView bodyView = adView.findViewById(R.id.native_ad_body);
        Button ctaButton = adView.findViewById(R.id.native_ad_call_to_action);
        if (ctaButton!=null){
            // Same button-color rule as in createApplovinNativeAdView: longer than five characters
            // is needed, and "#" is added when it is missing.
            if (AdManager.getAdConfig()!=null && AdManager.getAdConfig().getButtonColor() !=null && AdManager.getAdConfig().getButtonColor().length()>5 && AdManager.getAdConfig().getButtonColor().contains("#")){
                ctaButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdManager.getAdConfig().getButtonColor())));
            }else if (AdManager.getAdConfig()!=null && AdManager.getAdConfig().getButtonColor() !=null && AdManager.getAdConfig().getButtonColor().length()>5){
                ctaButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#"+ AdManager.getAdConfig().getButtonColor())));
            }
        }

        titleView.setText(nativeAd.getAdvertiserName());
        bodyView.setText(nativeAd.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space, so the layout keeps its size when
        // the ad has no action.
        ctaButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        ctaButton.setText(nativeAd.getAdCallToAction());

        // Only the title and the button are passed as clickable; the SDK is given the media and
        // icon views as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(ctaButton);
        nativeAd.registerViewForInteraction(adView, mediaView, iconView, clickableViews);

        // Set the Layout as a click target
        adContainer.setOnClickListener(view -> {
            if (nativeAd.hasCallToAction()) {
                ctaButton.performClick();
            } else {
                titleView.performClick();
            }
        });
    }
    /**
     * Registers each asset view with the NativeAdView, fills it from the Google ad, and calls
     * setNativeAd last, after every asset view is in place.
     */
    public static void populateGoogleNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, NativeAdView adView, String size) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // The button is kept in a local so the tint can be applied before the text and visibility
        // are set further down.
        Button ctaButton = adView.findViewById(R.id.ad_call_to_action);
        adView.setCallToActionView(ctaButton);
        if (ctaButton!=null){
            if (AdManager.getAdConfig()!=null && AdManager.getAdConfig().getButtonColor() !=null && AdManager.getAdConfig().getButtonColor().length()>5 && AdManager.getAdConfig().getButtonColor().contains("#")){
                ctaButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdManager.getAdConfig().getButtonColor())));
            }else if (AdManager.getAdConfig()!=null && AdManager.getAdConfig().getButtonColor() !=null && AdManager.getAdConfig().getButtonColor().length()>5){
                ctaButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#"+ AdManager.getAdConfig().getButtonColor())));
            }
        }
        // Only BIG registers a media view; for MEDIUM and SMALL getMediaView stays unset, and the
        // null check further down skips media content for them.
        if (size.equals(NativeAdSize.BIG.name())) {
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setMediaView(adView.findViewById(R.id.ad_media));
        }
        if (size.equals(NativeAdSize.MEDIUM.name())) {
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        }
        if (size.equals(NativeAdSize.SMALL.name())) {
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        }
        // The icon is shown or hidden only for the three known sizes; any other size string
        // registers no icon view and this block is skipped.
        if (size.equals(NativeAdSize.BIG.name()) || size.equals(NativeAdSize.MEDIUM.name()) || size.equals(NativeAdSize.SMALL.name())) {
            // A missing icon uses GONE so its space collapses, while a missing body or action
            // further down uses INVISIBLE and keeps its space.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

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
        // Called after every asset view is registered and filled, so the ad is attached to views
        // that are complete.
        adView.setNativeAd(nativeAd);
    }

    // ==================== NETWORK-SPECIFIC LOADERS ====================

    /**
     * Loads Google AdMob native ad with specified size
     */
    public static void loadGoogleNativeAd(LinearLayout layout, Activity activity, String adNativeId, String size, String nativeName, ShimmerFrameLayout shimmerLayout) {
        // A null or blank unit id hides the container and returns without starting the shimmer and
        // without trying the fallback.
        if (adNativeId == null || adNativeId.trim().length() <= 0){
            layout.setVisibility(View.GONE);
            AdManager.logAdDebug("NativeAdMethod", "loadGoogleNativeAd: ad id not found");
            return;
        }
        AdManager.updateShimmerState(shimmerLayout);
        AdLoader.Builder builder = new AdLoader.Builder(activity, adNativeId);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdManager.logAdDebug("NativeAdMethod", "onAdLoaded: Google Native");
            }
        });

        // Runs when a Google ad arrives: it stops the shimmer, inflates the layout for the size
        // (any unknown size gets the big layout) and fills it before swapping it into the
        // container.
        builder.forNativeAd(ad -> {
            AdManager.logAdDebug("NativeAdMethod", "onNativeAdLoaded: Google Native");
            AdManager.hideShimmer(shimmerLayout);
            layout.setVisibility(View.VISIBLE);

            NativeAdView adView;
            if (size.equals(NativeAdSize.MEDIUM.name())) {
                adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_ad_layout_medium, null);
            } else if (size.equals(NativeAdSize.SMALL.name())) {
                adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_ad_view_extra_small, null);
            } else {
                adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_ad_layout_big, null);
            }
            populateGoogleNativeAdView(ad, adView, size);
            layout.removeAllViews();

            // Set the Layout as a click target
            NativeAdView clickableAdView = adView;
            // A tap on the ad's own background is forwarded to the action button, or to the
            // headline when the ad has no action text.
            adView.setOnClickListener(view -> {
                if (ad.getCallToAction() != null) {
                    clickableAdView.getCallToActionView().performClick();
                } else {
                    clickableAdView.getHeadlineView().performClick();
                }
            });
            layout.addView(adView);
        });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        // This failure listener starts the next attempt through NativeAdFallback, passing
        // nativeName so the fallback knows which entry failed.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        NativeAdFallback.loadNextNativeAd(layout, activity, size, nativeName, shimmerLayout);
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads Facebook native ad with specified size
     */
    public static void loadFacebookNativeAd(LinearLayout layout, Activity activity, String adNativeId, String size, String nativeName, ShimmerFrameLayout shimmerLayout) {
        // Same empty-id rule as the Google loader: hide, log and return with no fallback.
        if (adNativeId == null || adNativeId.trim().length() <= 0){
            layout.setVisibility(View.GONE);
            AdManager.logAdDebug("NativeAdMethod", "loadFacebookNativeAd: ad id not found");
            return;
        }
        AdManager.updateShimmerState(shimmerLayout);
        // Declared final so the listener below can compare the callback's Ad with it by identity.
        final NativeAd fbNativeAd = new NativeAd(activity, adNativeId);
        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdManager.logAdDebug("NativeAdMethod", "onError: Facebook Native");
                NativeAdFallback.loadNextNativeAd(layout, activity, size, nativeName, shimmerLayout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdManager.hideShimmer(shimmerLayout);
                AdManager.logAdDebug("NativeAdMethod", "onAdLoaded: Facebook Native");
                // The identity check ignores callbacks for any other Ad instance, and an
                // invalidated ad returns before binding, which leaves the shimmer hidden and the
                // container as it was.
                if (fbNativeAd != null && fbNativeAd == ad) {
                    if (fbNativeAd != null && fbNativeAd.isAdInvalidated()) {
                        return;
                    }
                    NativeAdHelper.bindFacebookNativeAd(fbNativeAd, activity, layout, size);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("NativeAdMethod", "onAdClicked: Facebook Native");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("NativeAdMethod", "onLoggingImpression: Facebook Native");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.d("NativeAdMethod", "onMediaDownloaded: Facebook Native");
            }
        };
        // The listener is attached through the load config, so callbacks come only from this load.
        fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Loads Applovin native ad
     */
    public static void loadApplovinNativeAd(LinearLayout layout, Activity activity, String adNativeId, String size, String nativeName, ShimmerFrameLayout shimmerLayout) {
        // Same empty-id rule as the other loaders.
        if (adNativeId == null || adNativeId.trim().length() <= 0){
            layout.setVisibility(View.GONE);
            AdManager.logAdDebug("NativeAdMethod", "loadApplovinNativeAd: ad id not found");
            return;
        }
        AdManager.updateShimmerState(shimmerLayout);
        MaxNativeAdLoader loader = new MaxNativeAdLoader(adNativeId, activity);
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                AdManager.logAdDebug("NativeAdMethod", "onNativeAdLoaded: Applovin Native");
                AdManager.hideShimmer(shimmerLayout);
                // The view passed back is the one built by createApplovinNativeAdView and now
                // filled; older content is removed before it is added.
                layout.removeAllViews();
                layout.setVisibility(View.VISIBLE);
                layout.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                AdManager.logAdDebug("NativeAdMethod", "onNativeAdLoadFailed: Applovin Native");
                // Failure passes the same arguments on so the fallback can try the next network in
                // the same container.
                NativeAdFallback.loadNextNativeAd(layout, activity, size, nativeName, shimmerLayout);
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {

            }
        });
        // The loader fills this prebuilt view and hands it back in onNativeAdLoaded.
        loader.loadAd(createApplovinNativeAdView(activity, size));
    }

    // ==================== MAIN LOADER METHODS ====================

    public static void showNativeAd(Activity activity, String size, LinearLayout layout, ShimmerFrameLayout shimmerLayout) {
        // Only when both views are null are they looked up by id in the activity; if only one is
        // null, both are passed on as they are.
        if (layout == null && shimmerLayout == null){
            layout = activity.findViewById(R.id.adsLayout);
            shimmerLayout = activity.findViewById(R.id.shimmerLayout);
        }
        showNativeSequenceAd(activity, size, layout, shimmerLayout);
    }

    public static void showNativeSequenceAd(Activity activity, String size, LinearLayout layout, ShimmerFrameLayout shimmerLayout) {
        // No network, no config, or a native id that is null, blank or exactly "0" hides the
        // container and the shimmer, and no network loader runs.
        if (!AdManager.isNetworkConnected(activity)
                || getAdConfig() == null
                || getAdConfig().getNativeId() == null
                || getAdConfig().getNativeId().trim().length() <= 0
                || getAdConfig().getNativeId().equals("0")) {
            AdManager.logAdDebug("NativeAdMethod", "showNativeSequnceAd: Empty Sequnce");
            layout.setVisibility(View.GONE);
            AdManager.hideShimmer(shimmerLayout);
            return;
        }
        // The name chosen here decides the network and is also passed as nativeName so a failure
        // can continue from it.
        String nativeSequenceName = AdManager.getNextNativeAdType(activity);
        // Google names are matched with contains, so any name holding "gs" or "g" goes to AdMob
        // with the full name; Facebook and AppLovin need an exact match with their enum names.
        if (nativeSequenceName.contains(AdNetwork.gs.name())) {
            loadGoogleNativeAd(layout, activity, AdManager.getAdmobNativeAdId(activity, nativeSequenceName), size, nativeSequenceName, shimmerLayout);
        } else if (nativeSequenceName.contains(AdNetwork.g.name())) {
            loadGoogleNativeAd(layout, activity, AdManager.getAdmobNativeAdId(activity, nativeSequenceName), size, nativeSequenceName, shimmerLayout);
        } else if (nativeSequenceName.equals(AdNetwork.f.name())) {
            // The enum name passed equals nativeSequenceName here, because the equals test above
            // has just matched it.
            loadFacebookNativeAd(layout, activity, AdManager.getFacebookNativeAdId(activity, AdNetwork.f.name()), size, AdNetwork.f.name(), shimmerLayout);
        } else if (nativeSequenceName.equals(AdNetwork.fs.name())) {
            loadFacebookNativeAd(layout, activity, AdManager.getFacebookNativeAdId(activity, AdNetwork.fs.name()), size, AdNetwork.fs.name(), shimmerLayout);
        } else if (nativeSequenceName.equals(AdNetwork.a.name())) {
            loadApplovinNativeAd(layout, activity, AdManager.getApplovinNativeAdId(activity, AdNetwork.a.name()), size, AdNetwork.a.name(), shimmerLayout);
        }  else if (nativeSequenceName.equals(AdNetwork.as.name())) {
            loadApplovinNativeAd(layout, activity, AdManager.getApplovinNativeAdId(activity, AdNetwork.as.name()), size, AdNetwork.as.name(), shimmerLayout);
        } else {
            // A name that matches no network hides the container and the shimmer, just as the
            // empty-config case does.
            AdManager.logAdDebug("NativeAdMethod", "showNativeSequnceAd: No Match Sequnce");
            layout.setVisibility(View.GONE);
            AdManager.hideShimmer(shimmerLayout);
        }
    }


}
