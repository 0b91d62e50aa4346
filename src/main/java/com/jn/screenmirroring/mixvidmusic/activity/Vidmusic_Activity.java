/*
 * Hosts a two-tab screen that swaps a video list fragment and a music folder fragment inside the
 * same frame_container. onCreate wires the back button, starts native ad presentation, shows the
 * video list first, and picks a small native or native banner ad from the config. Each tab tap
 * updates the icon visibility and label colors to mark the chosen tab. It then replaces the
 * fragment with a new instance and adds the transaction to the back stack.
 */
package com.jn.screenmirroring.mixvidmusic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;

import ads.nativeview.NativeAdPresenter;
import app.media.MusicFolderFragment;
import app.media.VideoListFragment;
import dialog.BaseActivity;

public class Vidmusic_Activity extends BaseActivity {
    private ImageView backButton;

    private ImageView musicIcon;
    private ImageView videoIcon;
    private TextView musicText;
    private TextView videoText;

    private RelativeLayout mainLayout;
    private RelativeLayout musicLayout;
    private RelativeLayout videoLayout;

    @Override
    public void onBackPressed() {
        BackButtonAdHelper.onBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.videomusicactivity);
        BaseActivity.applyStatusBarColor(this, getResources().getColor(R.color.white));

        mainLayout = findViewById(R.id.mainlayout);
        musicLayout = findViewById(R.id.musiclayout);
        videoLayout = findViewById(R.id.videolayout);

        musicIcon = findViewById(R.id.musict);
        videoIcon = findViewById(R.id.videot);

        videoText = findViewById(R.id.video_tv);
        musicText = findViewById(R.id.music_tv);

        backButton = findViewById(R.id.imgback);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This calls the overridden onBackPressed, so the on-screen button and the system
                // back key take the same path.
                onBackPressed();
            }
        });

        NativeAdPresenter.showNativeSequence(this);

        VideoListFragment videoListFragment = new VideoListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container holds. Adding the transaction to the
        // back stack records the change so a pop can reverse it.
        fragmentTransaction.replace(R.id.frame_container, videoListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        // This is the same rule as the player screen but at SMALL size: an ad type of exactly "1"
        // after trimming gives a native ad, while any other value or a missing config gives a
        // native banner.
        if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getAdTypeValue() != null && AdManager.getAdConfig().getAdTypeValue().trim().length() > 0 && AdManager.getAdConfig().getAdTypeValue().trim().equals("1")) {
            AdManager.showNativeAdIfEnabled(this, NativeAdSize.SMALL.name());
        } else {
            AdManager.showNativeBannerAdIfEnabled(this, NativeAdSize.SMALL.name());
        }

        videoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only the chosen tab's icon is visible and its label turns black; the other label
                // takes the secondary text color.
                musicIcon.setVisibility(View.INVISIBLE);
                videoIcon.setVisibility(View.VISIBLE);
                videoText.setTextColor(getResources().getColor(R.color.black));
                musicText.setTextColor(getResources().getColor(R.color.colorSecondText));
                // A fresh fragment is made on every tap, even when the video tab is already
                // showing, so each tap commits another replacement and adds another back-stack
                // entry.
                VideoListFragment videoListFragment = new VideoListFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, videoListFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        musicLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This mirrors the video tab: the music icon shows, the video icon hides, and the
                // label colors swap.
                musicIcon.setVisibility(View.VISIBLE);
                videoIcon.setVisibility(View.INVISIBLE);
                musicText.setTextColor(getResources().getColor(R.color.black));
                videoText.setTextColor(getResources().getColor(R.color.colorSecondText));
                // A new MusicFolderFragment is made each time; the player screens read its static
                // currentSongs, not this instance.
                MusicFolderFragment songListFragment = new MusicFolderFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container, songListFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }
}
