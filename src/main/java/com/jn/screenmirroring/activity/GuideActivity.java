/*
 * Guide screen that shows a medium native ad, chosen by the ad type value, and wires its back icon
 * to the ad-aware back handler. A trimmed value of "1" selects a full native ad. Any other
 * non-empty value, a blank or null value, or a missing config falls back to a native banner ad.
 */
package com.jn.screenmirroring.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;

import dialog.BaseActivity;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;


    @Override
    public void onBackPressed() {
        BackButtonAdHelper.onBackPressed(this);


    }

    @Override
    public void onClick(View view) {
        // This activity is registered as the click listener only for imgback, so that is the one
        // case handled.
        switch (view.getId()) {
            case R.id.imgback:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);


        if (AdManager.getAdConfig() != null  && AdManager.getAdConfig().getAdTypeValue() != null && AdManager.getAdConfig().getAdTypeValue().trim().length()>0) {
            if (AdManager.getAdConfig().getAdTypeValue().trim().equals("1")) {
                AdManager.showNativeAdIfEnabled(this, NativeAdSize.MEDIUM.name());

            } else {
                AdManager.showNativeBannerAdIfEnabled(this, NativeAdSize.MEDIUM.name());
            }
        }else {
            AdManager.showNativeBannerAdIfEnabled(this, NativeAdSize.MEDIUM.name());
        }
        // Runs after setContentView so that findViewById can find imgback.
        initBackButton();
    }

    public void initBackButton() {
        backButton = findViewById(R.id.imgback);
        backButton.setOnClickListener(this);
    }
}
