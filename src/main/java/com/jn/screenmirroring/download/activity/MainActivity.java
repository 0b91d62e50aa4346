package com.jn.screenmirroring.download.activity;

import android.content.Intent;
import android.os.Bundle;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.howtoactivity.FBhowActivity;
import com.jn.screenmirroring.howtoactivity.MitronhowActivity;
import com.jn.screenmirroring.howtoactivity.RoposohowActivity;
import com.jn.screenmirroring.howtoactivity.TwitterhowActivity;

import dialog.BaseActivity;

/**
 * The downloader's hub: the Instagram and ShareChat screens (their link comes from the clipboard),
 * the saved files, and the how-to pages of the other platforms.
 */
public class MainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_main);
        findViewById(R.id.imBack).setOnClickListener(v -> onBackPressed());
        // An empty "CopyIntent" makes the screen read its link from the clipboard.
        open(R.id.btnInstagram, new Intent(this, InstagramDataActivity.class).putExtra("CopyIntent", ""));
        open(R.id.btnShareChat, new Intent(this, ShareChatDataActivity.class).putExtra("CopyIntent", ""));
        open(R.id.btnDownloads, new Intent(this, DownloadsActivity.class).putExtra("pos", 0));
        // The how-to screens take no extras.
        open(R.id.btnHowFacebook, new Intent(this, FBhowActivity.class));
        open(R.id.btnHowTwitter, new Intent(this, TwitterhowActivity.class));
        open(R.id.btnHowMitron, new Intent(this, MitronhowActivity.class));
        open(R.id.btnHowRoposo, new Intent(this, RoposohowActivity.class));
    }

    /**
     * Each button keeps the Intent built once in onCreate and reuses it on every tap.
     */
    private void open(int buttonId, Intent intent) {
        findViewById(buttonId).setOnClickListener(v -> startActivity(intent));
    }
}
