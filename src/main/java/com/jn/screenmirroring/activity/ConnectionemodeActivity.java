/*
 * Screen where the user picks auto or manual connection mode before going to the scanning screen.
 * The two mode rows work as a radio pair: tapping one stores it in connectionMode and swaps the
 * selected and unselected icons, and tapping the row that is already active does nothing. Next
 * passes an intent for SacanningActivity to AdManager.showFullscreenOrNavigate, and the chosen
 * mode is not added to that intent. Back, from both the toolbar icon and the system key, goes
 * through BackButtonAdHelper.
 */
package com.jn.screenmirroring.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;

import dialog.BaseActivity;

public class ConnectionemodeActivity extends BaseActivity {


    private LinearLayout autoModeLayout;
    private LinearLayout manualModeLayout;
    private ImageView autoModeIcon;
    private ImageView manualModeIcon;
    private TextView nextButton;
    private ImageView backButton;
    /**
     * Starts in auto; the click handlers only ever set it to 1 or 0.
     */
    private int connectionMode = 1; // 1 = auto, 0 = manual

    @Override
    public void onBackPressed() {
        BackButtonAdHelper.onBackPressed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connction_activity);
        autoModeIcon = findViewById(R.id.imgautoonoff);
        manualModeIcon = findViewById(R.id.imgmenualonoff);
        autoModeLayout = findViewById(R.id.linautomode);
        manualModeLayout = findViewById(R.id.linmenualmode);
        nextButton = findViewById(R.id.imgnext);
        backButton = findViewById(R.id.imgback);


        // The null check on the label guards the equals call below. An interstitial is loaded only
        // when banners are enabled and the label is exactly "1".
        if (AdManager.isBannerEnabled() && AdManager.getAdConfig().getAdTypeLabel() != null) {
            if (AdManager.getAdConfig().getAdTypeLabel().equals("1")) {
                AdManager.loadInterstitialIfEnabled(this,true);
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the toolbar back icon through the same overridden onBackPressed as the
                // system back key.
                onBackPressed();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConnectionemodeActivity.this, SacanningActivity.class);
                AdManager.showFullscreenOrNavigate(ConnectionemodeActivity.this, intent);
            }
        });


        autoModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard skips the icon swap when auto is already selected.
                if (connectionMode!=1){
                    connectionMode=1;
                    autoModeIcon.setImageResource(R.drawable.leftselected);
                    manualModeIcon.setImageResource(R.drawable.leftnotselected);
                }
            }
        });

        manualModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same guard as the auto row, with the two icons swapped the other way.
                if (connectionMode!=0){
                    connectionMode=0;
                    autoModeIcon.setImageResource(R.drawable.leftnotselected);
                    manualModeIcon.setImageResource(R.drawable.leftselected);

                }
            }
        });
    }
}
