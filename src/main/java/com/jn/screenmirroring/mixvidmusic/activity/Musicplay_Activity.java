/*
 * Plays the songs in the shared MusicFolderFragment.currentSongs list with one MediaPlayer,
 * starting at the index passed as the "pos" extra. Every track change goes through playSong,
 * whether it comes from the previous or next buttons, track completion or a tap in the playlist
 * bottom sheet. playSong reloads the player, updates the title, artist and album art, and starts a
 * once-a-second handler loop that moves the seek bar and the played-time label. songIndex is the
 * shared cursor that all these paths read and write, and the buttons and completion wrap between
 * the last and first songs.
 */
package com.jn.screenmirroring.mixvidmusic.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;
import com.jn.screenmirroring.view.RoundedImageView;

import j4.PlaylistAdapter;
import app.media.MusicFolderFragment;
import dialog.BaseActivity;

public class Musicplay_Activity extends BaseActivity implements PlaylistAdapter.Listener {
    /**
     * Positions are in milliseconds as MediaPlayer reports them; they are cast back to long for
     * display and to int for the seek bar.
     */
    private double currentPosition;
    private double duration;
    private ImageView nextButton;
    private ImageView playlistButton;
    /**
     * Index into currentSongs; playSong reads the song at this index, so it must be within bounds.
     */
    private int songIndex;

    private BottomSheetDialog playlistSheet;
    private PlaylistAdapter playlistAdapter;
    private String songName;
    private String artistName;
    private ImageView backButton;
    private TextView songNameText;
    private TextView artistNameText;
    private TextView playedTimeText;
    private TextView totalTimeText;
    private RoundedImageView songPhoto;
    private SeekBar seekBar;
    private ImageView playPauseButton;
    private ImageView previousButton;
    private MediaPlayer mediaPlayer;

    private String songString = "";

    /**
     * A new dialog is built on each tap. The list is attached only when the shared song list
     * exists; otherwise the sheet opens empty.
     */
    private void showPlaylistSheet() {
        playlistSheet = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.bottom_video_list, null);
        playlistSheet.setContentView(view);
        playlistSheet.show();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        if (MusicFolderFragment.currentSongs != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            playlistAdapter = new PlaylistAdapter(this, MusicFolderFragment.currentSongs, this);
            recyclerView.setAdapter(playlistAdapter);
        }

    }

    /**
     * As the listener given to PlaylistAdapter, this ignores the path because playSong looks the
     * song up by position.
     */
    public void onItemClick(int position, String songPath) {
        playSong(position);
    }

    public void setupNextButton() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // On the last song, next wraps to the first; with 5 songs, index 4 goes to 0.
                if (songIndex < MusicFolderFragment.currentSongs.size() - 1) {
                    songIndex = songIndex + 1;
                    playSong(songIndex);
                } else {
                    songIndex = 0;
                    playSong(songIndex);
                }
            }
        });
    }

    public void playSong(int pos) {
        songIndex = pos;
        try {
            // reset returns the player to its idle state so a new data source can be set even
            // while a song is playing.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, Uri.parse(MusicFolderFragment.currentSongs.get(songIndex).getPath()));
            // prepare is synchronous, so it runs on the UI thread until the file is ready. A
            // failure here skips the label and art updates, but startProgressUpdates still runs
            // after the catch.
            mediaPlayer.prepare();
            mediaPlayer.start();
            playPauseButton.setImageResource(R.drawable.pause);
            songName = MusicFolderFragment.currentSongs.get(songIndex).getTitle();
            artistName = MusicFolderFragment.currentSongs.get(songIndex).getArtist();
            songNameText.setText(songName);
            artistNameText.setText(artistName);
            String artUri = BaseActivity.albumArtUri(MusicFolderFragment.currentSongs.get(songIndex).albumId).toString();
            // Art loading has its own try, so a failure there is only logged after playback has
            // already started.
            try {
                Glide.with(getApplicationContext()).load(artUri).placeholder(R.drawable.ic_music_placeholder).into(songPhoto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startProgressUpdates();
    }

    public void setupPreviousButton() {
        previousButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // On the first song, previous wraps to the last index, size minus one.
                if (songIndex > 0) {
                    songIndex = songIndex - 1;
                    playSong(songIndex);
                } else {
                    songIndex = MusicFolderFragment.currentSongs.size() - 1;
                    playSong(songIndex);
                }
            }
        });
    }

    public void startProgressUpdates() {
        currentPosition = mediaPlayer.getCurrentPosition();
        duration = mediaPlayer.getDuration();
        totalTimeText.setText(formatTime((long) duration));
        playedTimeText.setText(formatTime((long) currentPosition));
        // The seek bar max is the duration in ms, so progress values are positions in ms and can
        // go straight to seekTo.
        seekBar.setMax((int) duration);
        // A no-argument Handler uses the calling thread's looper, the UI thread here, so the
        // runnable may update views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    currentPosition = mediaPlayer.getCurrentPosition();
                    playedTimeText.setText(formatTime((long) currentPosition));
                    seekBar.setProgress((int) currentPosition);
                    // The repost sits inside the try, so an IllegalStateException from the player
                    // ends the loop instead of repeating it every second.
                    handler.postDelayed(this, 1000);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    public void setupPlayPauseButton() {
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseButton.setImageResource(R.drawable.play);
                    return;
                }
                mediaPlayer.start();
                playPauseButton.setImageResource(R.drawable.pause);
            }
        });
    }

    /**
     * For example 3723000 ms gives hours 1, minutes 62 % 60 = 2, seconds 3, shown as "01:02:03".
     */
    public String formatTime(long milliseconds) {
        int totalMillis = (int) milliseconds;
        int hours = totalMillis / 3600000;
        int minutes = totalMillis / 60000;
        int seconds = totalMillis % 60000 / 1000;

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes % 60, seconds);
        }
        // Under an hour only minutes and seconds are shown: 125000 ms gives minutes 2 and seconds
        // 125000 % 60000 / 1000 = 5, so "02:05".
        return String.format("%02d:%02d", minutes % 60000, seconds);
    }

    @Override
    public void dismissPlaylistSheet() {
        // This only dismisses a sheet that exists and is showing, so it does nothing before the
        // first showPlaylistSheet.
        if (playlistSheet != null && playlistSheet.isShowing()) {
            playlistSheet.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The player is released before the back helper runs, so playback stops as the screen is
        // left.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        BackButtonAdHelper.onBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.musicplayactivity);
        BaseActivity.applyStatusBarColor(this, getResources().getColor(R.color.white));
        backButton = findViewById(R.id.imgback);
        songNameText = findViewById(R.id.tvSongName);
        artistNameText = findViewById(R.id.tvArtistName);
        seekBar = findViewById(R.id.sbSongDuration);
        playedTimeText = findViewById(R.id.tvSongPlayedTime);
        totalTimeText = findViewById(R.id.tvSongTotalTime);
        playPauseButton = findViewById(R.id.ivPlayPauseButton);
        previousButton = findViewById(R.id.ivPreviousSong);
        nextButton = findViewById(R.id.ivNextSong);
        playlistButton = findViewById(R.id.ivAddToPlaylist);
        songPhoto = findViewById(R.id.civSongPhoto);
        // The native ad is used only when the config's ad type trims to exactly "1"; a missing
        // config, a null or blank value, or any other value falls back to the native banner.
        if (AdManager.getAdConfig() == null || AdManager.getAdConfig().getAdTypeValue() == null || AdManager.getAdConfig().getAdTypeValue().trim().length() <= 0 || !AdManager.getAdConfig().getAdTypeValue().trim().equals("1")) {
            AdManager.showNativeBannerAdIfEnabled(this, NativeAdSize.MEDIUM.name());
        } else {
            AdManager.showNativeAdIfEnabled(this, NativeAdSize.MEDIUM.name());
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Musicplay_Activity.this.onBackPressed();
            }
        });
        // getInt falls back to 0 when "pos" is absent, but the extras bundle itself must be
        // present.
        songIndex = getIntent().getExtras().getInt("pos", 0);
        mediaPlayer = new MediaPlayer();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking happens only when the drag ends, not on each progress change during the
            // drag.
            public void onStopTrackingTouch(SeekBar seekBar) {
                currentPosition = seekBar.getProgress();
                mediaPlayer.seekTo((int) currentPosition);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                // After the last song, completion loops back to index 0 rather than stopping.
                songIndex++;
                if (songIndex < MusicFolderFragment.currentSongs.size()) {
                    playSong(songIndex);
                } else {
                    songIndex = 0;
                    playSong(songIndex);
                }
            }
        });
        // With an empty list nothing plays, and the previous, next and play/pause buttons get no
        // listeners, so tapping them does nothing.
        if (!MusicFolderFragment.currentSongs.isEmpty()) {
            playSong(this.songIndex);
            setupPreviousButton();
            setupNextButton();
            setupPlayPauseButton();
        }
        playlistButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showPlaylistSheet();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
