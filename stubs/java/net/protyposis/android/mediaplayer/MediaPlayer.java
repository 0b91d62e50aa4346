// Stand-in for the MediaPlayer-Extended class MediaPlayer: hands on to the platform MediaPlayer that VideoView prepared,
// playing at the view's playback speed.
package net.protyposis.android.mediaplayer;

public class MediaPlayer {

    private final android.media.MediaPlayer player;
    private final VideoView videoView;

    MediaPlayer(android.media.MediaPlayer player, VideoView videoView) {
        this.player = player;
        this.videoView = videoView;
    }

    public void start() {
        player.start();
        videoView.applyPlaybackSpeed();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public int getDuration() {
        return player.getDuration();
    }

    public interface OnPreparedListener {

        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {

        void onCompletion(MediaPlayer mp);
    }
}
