package com.jn.screenmirroring.download.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.guruapp.screenmirroring.videoplayer.R;

import dialog.BaseActivity;

/**
 * Plays the video of the "PathVideo" extra (a file path or a uri).
 */
public class VideoPlayerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        VideoView videoView = findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // A plain path parses as a uri without a scheme, which the player opens as a local file.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("PathVideo")));
        // start may come before preparation. Playback begins once the video is prepared.
        videoView.start();
    }
}
