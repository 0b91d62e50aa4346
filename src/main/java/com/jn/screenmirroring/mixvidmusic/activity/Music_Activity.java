/*
 * Lists the songs of the chosen music folder in a single-column RecyclerView, with ad slots mixed
 * into the rows. onCreate reads the folder name and the song list from static fields set
 * elsewhere, and turns the ad config into an interval and two flags. refreshMusicList then pads a
 * copy of the song list so each ad position holds a copy of a song. It hands the padded list and
 * the same interval and flags to the adapter.
 */
package com.jn.screenmirroring.mixvidmusic.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;

import java.util.ArrayList;

import j4.MusicAdapter;
import app.media.MusicFolderFragment;
import dialog.BaseActivity;
import media.VideoSettingKeys;
import music.MusicTrack;

public class Music_Activity extends BaseActivity {
    /**
     * Zero when there is no config or its interval is not positive; otherwise the config interval
     * plus one. It is therefore 0 or at least 2, which keeps the padding loop moving forward.
     */
    private int adInterval;
    private RecyclerView musicList;
    private MusicAdapter musicAdapter;
    private ImageView backButton;
    private TextView titleText;

    private boolean intervalAdsEnabled = false;

    private boolean topAdEnabled = false;

    @Override
    public void onBackPressed() {
        BackButtonAdHelper.onBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.musicactivity);
        BaseActivity.applyStatusBarColor(this, getResources().getColor(R.color.white));
        this.titleText = findViewById(R.id.txttitle);
        this.musicList = findViewById(R.id.rv_music_list);
        this.backButton = findViewById(R.id.imgback);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Music_Activity.this.onBackPressed();
            }
        });
        this.titleText.setText(VideoSettingKeys.selectedMusicFolderName);
        if (AdManager.getAdConfig() != null) {
            if (AdManager.getAdConfig().getInterval() > 0) {
                this.adInterval = AdManager.getAdConfig().getInterval() + 1;
            }
            // List ads need banners enabled and the list-ad flag equal to exactly "1"; a null flag
            // leaves them off.
            if (AdManager.isBannerEnabled() && AdManager.getAdConfig().getListAdFlag() != null && AdManager.getAdConfig().getListAdFlag().equals("1")) {
                this.intervalAdsEnabled = true;
            }
            if (AdManager.isNativeEnabled()) {
                this.topAdEnabled = true;
            }
        }
        this.musicList.setHasFixedSize(false);
        this.musicAdapter = new MusicAdapter(this, this.adInterval, this.intervalAdsEnabled, this.topAdEnabled);
        this.musicList.setAdapter(this.musicAdapter);
        // A copy is passed because refreshMusicList inserts into the list it gets, so the shared
        // static list is left unchanged.
        refreshMusicList(new ArrayList<>(MusicFolderFragment.currentSongs));
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void refreshMusicList(ArrayList<MusicTrack> songs) {
        // Insert a duplicate entry at each ad position
        for (int i = 0; i < songs.size(); i++) {
            // The loop re-reads size, so inserted copies are counted. With a config interval of 3
            // (adInterval 4) and both flags on, [a,b,c,d,e,f] first becomes [a,a,b,c,d,e,f] at
            // i=0, then d is copied at i=4, giving [a,a,b,c,d,d,e,f] with copies at positions 0
            // and 4. An empty list skips the loop.
            if (this.topAdEnabled && i == 0) {
                songs.add(i, songs.get(i));
            } else {
                int interval = this.adInterval;
                if (interval > 0) {
                    boolean intervalAds = this.intervalAdsEnabled;
                    if (intervalAds && i % interval == 0) {
                        songs.add(i, songs.get(i));
                    } else if (intervalAds && i == 0) {
                        songs.add(i, songs.get(i));
                    }
                }
            }
        }
        // Every branch of the lookup returns 1 and the grid has one span, so each row, song or ad,
        // fills the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (Music_Activity.this.topAdEnabled && position == 0) {
                    return 1;
                }
                if (Music_Activity.this.adInterval > 0) {
                    if (Music_Activity.this.intervalAdsEnabled && position % Music_Activity.this.adInterval == 0) {
                        return 1;
                    }
                }
                return 1;
            }
        });
        this.musicList.setLayoutManager(layoutManager);
        this.musicAdapter.updateData(songs, this.adInterval, this.intervalAdsEnabled, this.topAdEnabled);
        // A full refresh is used because the padding shifts positions throughout the list.
        this.musicAdapter.notifyDataSetChanged();
    }
}
