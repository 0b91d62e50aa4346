/*
 * Shows a download guide for ShareChat using the Twitter guide layout. It hides the first heading,
 * retitles the second heading and sets ShareChat captions for the open-app and copy-link steps.
 * Glide loads two drawables, each repeated once across the four images. A per-guide flag is saved
 * on the first visit, and the guide layout is then visible in every case. A medium native ad or
 * native banner ad is placed afterwards. Arrow and system back presses both go to
 * BackButtonAdHelper.
 */
package com.jn.screenmirroring.howtoactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;
import utils.PrefsHelper;
import dialog.BaseActivity;

public class SharechathowActivity extends BaseActivity {

    private ImageView howtoImage1, howtoImage2, howtoImage3, howtoImage4,backButton;
    private TextView howtoText1, howtoText2, howtoText3, howtoText4,headOneText,headTwoText;
    private LinearLayout howToLayout;

    /**
     * Does not call super, so closing the screen is decided inside BackButtonAdHelper.
     */
    @Override
    public void onBackPressed() {
        // Use the helper class to handle back button press
        BackButtonAdHelper.onBackPressed(SharechathowActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the shared Twitter guide layout, which must hold all the ids queried below,
        // including both heading views.
        setContentView(R.layout.activity_howto_twitter);

         backButton =  findViewById(R.id.imgback);
         howToLayout =  findViewById(R.id.LLHowToOne);
         howtoImage1 =  findViewById(R.id.im_howto1);
         howtoImage2 =  findViewById(R.id.im_howto2);
         howtoImage3 =  findViewById(R.id.im_howto3);
         howtoImage4 =  findViewById(R.id.im_howto4);
         howtoText1 =  findViewById(R.id.tvHowTo1);
         howtoText2 =  findViewById(R.id.tvHowTo2);
         howtoText3 =  findViewById(R.id.tvHowTo3);
         howtoText4 =  findViewById(R.id.tvHowTo4);
         headOneText = findViewById(R.id.tvHowToHeadOne);
         headTwoText = findViewById(R.id.tvHowToHeadTwo);

         // Calls onBackPressed so a tap on the on-screen arrow follows the same helper path as the
         // device back key.
         backButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 onBackPressed();
             }
         });

         // sc1 fills images one and three and sc2 fills images two and four; each Glide request is
         // bound to this activity's lifecycle.
         Glide.with(this).load(R.drawable.sc1).into(howtoImage1);
         Glide.with(this).load(R.drawable.sc2).into(howtoImage2);
         Glide.with(this).load(R.drawable.sc1).into(howtoImage3);
         Glide.with(this).load(R.drawable.sc2).into(howtoImage4);

        // Drops the first heading from the layout. The guide block hidden next is shown again by
        // the flag check below whichever branch runs.
        headOneText.setVisibility(View.GONE);
        howToLayout.setVisibility(View.GONE);
        // Sets the download heading and the captions for steps one and three; steps two and four
        // keep the layout text.
        headTwoText.setText(getResources().getString(R.string.how_to_download));
        howtoText1.setText(getResources().getString(R.string.open_sharechat));
        howtoText3.setText(getResources().getString(R.string.cop_link_from_sharechat));

        // The first visit stores HOWTO_SHARECHAT_SHOWN as true. Both branches then make the guide
        // visible, so the flag only records the visit.
        if (!PrefsHelper.getInstance(this).getBoolean(PrefsHelper.HOWTO_SHARECHAT_SHOWN)) {
            PrefsHelper.getInstance(this).putBoolean(PrefsHelper.HOWTO_SHARECHAT_SHOWN, true);
            howToLayout.setVisibility(View.VISIBLE);
        }
        else{
            howToLayout.setVisibility(View.VISIBLE);
        }

        // Show a native ad or a native banner ad, depending on the ad config
        if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getAdTypeValue() != null && AdManager.getAdConfig().getAdTypeValue().trim().length() > 0 && AdManager.getAdConfig().getAdTypeValue().trim().equals("1")) {
            AdManager.showNativeAdIfEnabled(this,NativeAdSize.MEDIUM.name());
        } else {
            AdManager.showNativeBannerAdIfEnabled(this,NativeAdSize.MEDIUM.name());
        }

    }
}
