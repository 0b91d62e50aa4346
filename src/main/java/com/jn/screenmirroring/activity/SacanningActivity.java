/*
 * Timed scanning screen. A ten-second ProgressAnimation moves a progress bar from 0 to 100, ticks
 * four check boxes as the value passes 25, 50, 75 and 99, and shows the Next button at the end.
 * Next goes to GuideActivity through AdManager.showFullscreenOrNavigate, and back goes through
 * BackButtonAdHelper. A big native ad is chosen from the trimmed ad type value: "1" gives a full
 * native ad, and anything else, blank or missing gives a native banner.
 */
package com.jn.screenmirroring.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;
import com.jn.screenmirroring.view.AnimateCheckBox;

import dialog.BaseActivity;

import pl.droidsonroids.gif.GifImageView;

public class SacanningActivity extends BaseActivity {

    private AnimateCheckBox firstCheckBox;
    private AnimateCheckBox secondCheckBox;
    private AnimateCheckBox thirdCheckBox;
    private AnimateCheckBox fourthCheckBox;
    private ImageView backButton;
    private TextView nextButton;
    private GifImageView scanGif;

    @Override
    public void onBackPressed() {
        BackButtonAdHelper.onBackPressed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scaning_activity);

        ProgressBar progressBar = findViewById(R.id.progressBar1);
        // SRC_IN tints the whole progress drawable white.
        progressBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        firstCheckBox = findViewById(R.id.checkBox1);
        secondCheckBox = findViewById(R.id.checkBox2);
        thirdCheckBox = findViewById(R.id.checkBox3);
        fourthCheckBox = findViewById(R.id.checkBox4);
        nextButton = findViewById(R.id.imgnext);
        backButton = findViewById(R.id.imgback);
        scanGif = findViewById(R.id.imggif);

        // Glide loads the raw GIF resource into the GifImageView.
        Glide.with(this).load(R.raw.scan_gif).into(scanGif);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SacanningActivity.this, GuideActivity.class);
                AdManager.showFullscreenOrNavigate(SacanningActivity.this, intent);
            }
        });

        // ProgressAnimation is an inner class and writes to the check boxes and nextButton, so
        // those fields must be bound before the animation starts, as they are above.
        Animation anim = new ProgressAnimation(progressBar, 0, 100);
        anim.setDuration(10000);
        // Started on progressBar, so applyTransformation runs for each frame while the bar is
        // drawn, across the 10000 ms duration.
        progressBar.startAnimation(anim);




        if (AdManager.getAdConfig() != null  && AdManager.getAdConfig().getAdTypeValue() != null && AdManager.getAdConfig().getAdTypeValue().trim().length()>0) {
            if (AdManager.getAdConfig().getAdTypeValue().trim().equals("1")) {
                AdManager.showNativeAdIfEnabled(this, NativeAdSize.BIG.name());
            } else {
                AdManager.showNativeBannerAdIfEnabled(this, NativeAdSize.BIG.name());
            }
        }else {
            AdManager.showNativeBannerAdIfEnabled(this, NativeAdSize.BIG.name());
        }
    }

    /**
     * Animation used only for its per-frame callback. It changes no transformation and instead
     * maps the elapsed fraction to a progress value.
     */
    public class ProgressAnimation extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float to;

        public ProgressAnimation(ProgressBar progressBar, float from, float to) {
            super();
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Maps the fraction onto the range: from 0 to 100 at interpolatedTime 0.4 gives 40.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);

            // Only the highest matching band runs on each frame, and nothing unchecks a box, so
            // earlier boxes stay checked. A box is checked only if some frame lands in its band;
            // at 60, only secondCheckBox is set on that frame. The value exceeds 99 only near the
            // end, for example 99.5 at interpolatedTime 0.995, which setProgress receives
            // truncated to 99.
            if (value > 99) {
                fourthCheckBox.setChecked(true);
                nextButton.setVisibility(View.VISIBLE);
            } else if (value > 75) {
                thirdCheckBox.setChecked(true);
            } else if (value > 50) {
                secondCheckBox.setChecked(true);
            } else if (value > 25) {
                firstCheckBox.setChecked(true);
            }
        }
    }
}
