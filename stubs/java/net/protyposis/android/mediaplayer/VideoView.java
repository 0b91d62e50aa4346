// Stand-in for the MediaPlayer-Extended class VideoView: the platform VideoView plus playback speed (through
// PlaybackParams, API 23+) and the listeners in this package's MediaPlayer types.
package net.protyposis.android.mediaplayer;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {

    private android.media.MediaPlayer player;
    private float playbackSpeed = 1f;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                player = mp;
                listener.onPrepared(new MediaPlayer(mp, VideoView.this));
            }
        });
    }

    public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                listener.onCompletion(new MediaPlayer(mp, VideoView.this));
            }
        });
    }

    @Override
    public void start() {
        super.start();
        applyPlaybackSpeed();
    }

    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        applyPlaybackSpeed();
    }

    // A platform player given a speed while paused would start playing, so the speed is set only while it plays.
    void applyPlaybackSpeed() {
        // Below API 23 the speed is stored but never applied; the library itself changes speed on
        // older versions too.
        if (player != null && isPlaying() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(new android.media.PlaybackParams().setSpeed(playbackSpeed));
        }
    }
}
