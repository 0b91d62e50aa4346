/*
 * Shows a four-step Twitter guide. It inflates the layout that the other download guides also
 * reuse, loads four distinct step images with Glide and sets the open-app and copy-link captions.
 * Unlike those guides, it leaves both headings and the guide block as the layout defines them
 * before the flag check. The first visit stores a per-guide flag, and the guide layout is then
 * visible in every case. A medium native ad or native banner ad follows. Back presses from the
 * arrow or the system key go to BackButtonAdHelper.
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

public class TwitterhowActivity extends BaseActivity {

    private ImageView howtoImage1, howtoImage2, howtoImage3, howtoImage4,backButton;
    private TextView howtoText1, howtoText2, howtoText3, howtoText4,headOneText,headTwoText;
    private LinearLayout howToLayout;

    /**
     * Skips super, so BackButtonAdHelper alone decides whether the activity finishes.
     */
    @Override
    public void onBackPressed() {
        // Use the helper class to handle back button press
        BackButtonAdHelper.onBackPressed(TwitterhowActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the lookups below, or findViewById returns null and the listener and
        // setText calls fail.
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

        // Makes the arrow tap call onBackPressed, so both back routes share the helper.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each step has its own drawable, tw1 to tw4, loaded asynchronously by Glide and tied to
        // this activity.
        Glide.with(this).load(R.drawable.tw1).into(howtoImage1);
        Glide.with(this).load(R.drawable.tw2).into(howtoImage2);
        Glide.with(this).load(R.drawable.tw3).into(howtoImage3);
        Glide.with(this).load(R.drawable.tw4).into(howtoImage4);

        // Step one says to open the app and step three says to copy the link; steps two and four
        // keep whatever the layout defines.
        howtoText1.setText(getResources().getString(R.string.open_twitter));
        howtoText3.setText(getResources().getString(R.string.cop_link_from_twitter));

        // The first visit saves HOWTO_TWITTER_SHOWN as true. Both branches set the guide visible,
        // so the flag does not change what appears.
        if (!PrefsHelper.getInstance(this).getBoolean(PrefsHelper.HOWTO_TWITTER_SHOWN)) {
            PrefsHelper.getInstance(this).putBoolean(PrefsHelper.HOWTO_TWITTER_SHOWN, true);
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
