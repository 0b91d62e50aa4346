/*
 * Plays one video in a full-screen activity and controls it through touch gestures, buttons and a
 * popup menu. onCreate reads the path, name, list index and list from the launching intent, wires
 * every listener and then calls playVideo. On the video surface, a tap toggles the controls after
 * 250 ms unless a second tap comes first, which jumps by seekStepMs instead. A drag of more than
 * 100 px runs beginGesture, then handleSwipeMove on each move and finishSeekGesture on release:
 * horizontal drags seek, while vertical drags set the volume on the right half or the window
 * brightness on the left. Playback positions are stored per path in two parallel preference lists;
 * next and previous write the position of the video being left, and playVideo reads them to resume
 * or to ask. Completion, next and previous move currentIndex through either the intent's list or
 * Mirror_BucketVideoActivity.videos, chosen by fromVideoList.
 */
package com.jn.screenmirroring.videoplayer.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;
import com.takwolf.android.aspectratio.AspectRatioLayout;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import videolist.VideoListAdapter;

import net.protyposis.android.mediaplayer.MediaPlayer;
import net.protyposis.android.mediaplayer.VideoView;

import model.VideoItem;

import dialog.BaseActivity;

import media.PrefsStore;
import media.VideoSettingKeys;
import p4.Utils;

/**
 * Also acts as the VideoListAdapter selection listener, which is used only to close the video list
 * sheet.
 */
public class Mirror_VideoPlayerActivity extends BaseActivity implements VideoListAdapter.OnVideoSelectListener {


    @BindView(R.id.videoTitle)
    TextView videoTitle;
    @BindView(R.id.img_lock)
    ImageView imgLock;
    @BindView(R.id.srtPositionText)
    TextView srtPositionText;
    @BindView(R.id.screen_lock1)
    ImageView screenLock1;
    @BindView(R.id.screen_rotate1)
    ImageView screenRotate1;
    @BindView(R.id.screen_rotate)
    ImageView screenRotate;
    @BindView(R.id.menu_option)
    ImageView menuOption;
    @BindView(R.id.videoControl)
    LinearLayout videoControl;
    @BindView(R.id.video_next)
    ImageView videoNext;
    @BindView(R.id.video_previous)
    ImageView videoPrevious;
    public static VideoView videoView;
    @BindView(R.id.videoToolbar)
    RelativeLayout videoToolbar;
    @BindView(R.id.duration)
    TextView durationText;
    @BindView(R.id.btnPlayPause)
    ImageView btnPlayPause;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.control)
    LinearLayout control;
    @BindView(R.id.videoPlayerControl)
    LinearLayout videoPlayerControl;
    @BindView(R.id.crop)
    ImageView crop;
    @BindView(R.id.mPositionTextView)
    TextView mPositionTextView;
    private VideoListAdapter videoListAdapter;
    /**
     * A static field that onCreate replaces with the intent's "ArrayList" extra; it is the
     * playlist while fromVideoList is true and also feeds the bottom-sheet list.
     */
    public static ArrayList<VideoItem> videoItems = new ArrayList<>();
    @BindView(R.id.mainView)
    RelativeLayout mainView;
    private AudioManager audioManager;
    /**
     * Y at the moment a swipe was recognised; moves after recognition are measured from this
     * point, not from touch-down.
     */
    private float swipeStartY;
    private BottomSheetDialog videoListSheet;
    /**
     * screenHeight and screenWidth are read once in onCreate and scale the gestures: half the
     * height maps to a full volume or brightness range, and the full width maps to the seek range.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * startVolume and maxVolume are snapshots taken by beginGesture, so each volume drag is
     * applied relative to the level at its start.
     */
    private int startVolume;
    private int maxVolume;
    /**
     * touchStartX and touchStartY are set on ACTION_DOWN; touchStartX also picks the half of the
     * screen that decides volume or brightness.
     */
    protected float touchStartY;
    private float swipeStartX;
    /**
     * Brightness at drag start on a 0..100 scale; maxBrightness is fixed at 100 by beginGesture.
     */
    private int startBrightness;
    private int maxBrightness;
    protected float touchStartX;
    /**
     * 0 means no swipe has been recognised yet (a release then counts as a tap), 1 a horizontal
     * swipe and 2 a vertical one.
     */
    private int swipeState;
    @BindView(R.id.view_backward)
    TextView viewBackward;
    @BindView(R.id.view_forward)
    TextView viewForward;
    private ImageView backButton;
    Boolean controlsVisible = true;
    /**
     * savedPaths and savedPositions are parallel lists loaded from settings: entry i of the
     * positions list is the last position in ms for path i.
     */
    private ArrayList<String> savedPaths = new ArrayList<>();
    private ArrayList<Integer> savedPositions = new ArrayList<>();
    /**
     * Index of the entry matched by the most recent successful findSavedPosition; the resume code
     * reads savedPositions at this index.
     */
    private int savedIndex;
    private int playbackPosition;
    /**
     * Set in onCreate from the "intent_from" extra; true selects videoItems as the playlist, false
     * selects Mirror_BucketVideoActivity.videos.
     */
    private Boolean fromVideoList;
    /**
     * Position of the playing video in the active playlist, starting from the intent's "Position"
     * extra.
     */
    private int currentIndex;
    private int savedDuration;
    private int currentOrientation;
    private String videoPath;
    private String videoName;
    private Boolean screenLocked = false;
    /**
     * 0..4 tracks the speeds 0.5, 0.75, 1.0, 1.5 and 2.0 set from the popup menu; 2 is normal
     * speed.
     */
    private int playbackSpeedIndex = 2;
    private PrefsStore settings;
    private Window window;
    @BindView(R.id.videoList)
    ImageView videoList;
    @BindView(R.id.frame_layout)
    AspectRatioLayout frameLayout;
    @BindView(R.id.video_cropinfo)
    TextView cropInfo;
    private Boolean isLandscape = false;
    private Handler progressHandler;
    private Runnable seekUpdater;
    /**
     * Direction of a recognised swipe; LEFT and RIGHT mean seeking, UP and DOWN mean volume or
     * brightness.
     */
    enum SwipeDirection {
        LEFT, RIGHT, UP, DOWN
    }

    /**
     * Milliseconds to seek on double tap
     */
    private int seekStepMs = 10000;

    private final boolean seekEnabled = true;

    /**
     * Help flags for double-touch gesture detection
     */
    private long lastTapTime = 0;
    /**
     * seekDelta and seekTarget are in ms; a seekTarget of -1 means no seek is pending, so
     * finishSeekGesture seeks only after a horizontal drag has set it.
     */
    private float seekDelta = -1;
    private float seekTarget = -1;
    /**
     * Gestures run only while this is 1; beginGesture, handleSwipeMove and finishSeekGesture each
     * check it.
     */
    private int gestureMode = 1;
    private boolean wasPlayingBeforeSeek;
    /**
     * Double-tap seeking runs only while this is 2.
     */
    private int seekTapMode = 2;
    /**
     * 0 while portrait was last requested by the orientation button, 1 after landscape was
     * requested or a landscape configuration arrived.
     */
    private int rotationState = 0;
    public int maxPercent = 100;
    /**
     * 0 allows a save; startSaveVideo sets it to 1 before the copy starts, and SaveVideoTask sets
     * it back to 0 only on failure.
     */
    private int videoSaved = 0;
    private boolean muted = false;
    /**
     * Index 0..6 for cycleCropMode; values 4 to 6 all use the best-fit case.
     */
    private int cropMode = 0;
    private int hideCounter = 0;
    /**
     * Visibility applied when a fade ends; as a field, a later fadeView call changes the value an
     * earlier animation's end listener applies.
     */
    private int overlayVisibility;
    /**
     * Runs the crop-label hide message (what == 4) and the delayed single-tap runnable posted from
     * the touch listener.
     */
    private Handler hideHandler;

    /**
     * Animates alpha to opacity (0 or 1) and sets the visibility only when the animation ends, so
     * a fading view stays visible until it is fully transparent.
     */
    private void fadeView(final View view, int opacity) {
        overlayVisibility = opacity > 0 ? View.VISIBLE : View.INVISIBLE;
        view.animate()
                .alpha(opacity)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(overlayVisibility);
                    }
                });
    }
    /**
     * Reloads both lists from settings, replacing the fields, then does a linear search for an
     * exact path match; the first match sets playbackPosition and savedIndex and returns true,
     * while no match leaves both untouched and returns false.
     */
    private boolean findSavedPosition(String path) {
        savedPaths.clear();
        savedPositions.clear();
        savedPaths = settings.getStringList(VideoSettingKeys.lastVideoKey);
        savedPositions = settings.getIntList(VideoSettingKeys.videoDurationKey);
        for (int i = 0; i < savedPaths.size(); i++) {
            if (path.equals(savedPaths.get(i))) {
                playbackPosition = savedPositions.get(i);
                savedIndex = i;
                return true;
            }
        }
        return false;
    }
    /**
     * Returns -1 when there is no view; seekToPosition then returns early for the same null view.
     */
    private int getCurrentPlaybackPosition() {
        if (videoView == null)
            return -1;

        return videoView.getCurrentPosition();
    }

/**
 * Chooses the start point from the play setting: "ask every time" with a saved position opens
 * showResumeDialog; "resume" seeks to the saved position if there is one; anything else, including
 * "ask every time" with no saved entry, plays from 0.
 */
private void playVideo() {


    // Stops the current video before a new URI is set, so next, previous and completion do not
    // overlap two sources.
    videoView.stopPlayback();
    // The first check only holds when both parts are true; with "ask every time" and no saved
    // entry, control skips the resume branch (the setting differs) and reaches the final else.
    if (settings.getString(VideoSettingKeys.playSettingKey).equals(VideoSettingKeys.askEveryTimeKey) && findSavedPosition(videoPath)) {
        showResumeDialog();
    } else if (settings.getString(VideoSettingKeys.playSettingKey).equals(VideoSettingKeys.resumeVideoKey)) {
        if (findSavedPosition(videoPath)) {
            try {
                videoView.setVideoURI(Uri.parse(videoPath));
                videoTitle.setText(videoName);
                // When the source is ready, starts it, sizes the seek bar in ms and starts the 50
                // ms progress loop at once.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        seekBar.setMax(mp.getDuration());
                        progressHandler.postDelayed(seekUpdater, 0);
                        // mm:ss, or hh:mm:ss from one hour on. For example, 3725000 ms shows as
                        // 01:02:05.
                        durationText.setText(Utils.durationString(mp.getDuration(), false));
                    }
                });
                videoView.start();
                // Relies on the findSavedPosition call just made on videoPath for both the
                // reloaded list and savedIndex.
                videoView.seekTo(savedPositions.get(savedIndex));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Resume mode with no saved entry for this path plays from the start.
            videoView.setVideoURI(Uri.parse(videoPath));
            videoTitle.setText(videoName);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    seekBar.setMax(mp.getDuration());
                    progressHandler.postDelayed(seekUpdater, 0);
                    durationText.setText(Utils.durationString(mp.getDuration(), false));
                }
            });
            videoView.start();
        }
    } else {
        videoView.setVideoURI(Uri.parse(videoPath));
        videoTitle.setText(videoName);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                seekBar.setMax(mp.getDuration());
                progressHandler.postDelayed(seekUpdater, 0);
                durationText.setText(Utils.durationString(mp.getDuration(), false));

            }
        });
        videoView.start();
    }

}

    /**
     * False when there is no view, so beginGesture then resumes nothing after the seek.
     */
    private boolean isVideoPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Called on release after a recognised swipe; after a vertical drag seekTarget is -1, so only
     * the label is hidden.
     */
    private void finishSeekGesture() {
        if (seekTarget >= 0 && gestureMode == 1) {
            seekToPosition((int) seekTarget);
            // Playback resumes only if it was running when beginGesture paused it.
            if (wasPlayingBeforeSeek) {
                videoView.start();
            }
        }

        mPositionTextView.setVisibility(View.GONE);
    }
    /**
     * Takes the snapshots that handleSwipeMove offsets from: brightness and volume for vertical
     * drags, and the play state for horizontal ones.
     */
    private void beginGesture(SwipeDirection direction) {
        if (gestureMode != 1)
            return;

        if (direction != SwipeDirection.LEFT && direction != SwipeDirection.RIGHT) {
            // Start brightness / volume adjustment

            maxBrightness = 100;

            // Read current brightness from the window
            if (window != null)
                startBrightness = (int) (window.getAttributes().screenBrightness * 100);
            // A window that has not set its own brightness reports -1; the start is then the
            // system brightness, which runs 0..255.
            if (startBrightness < 0)
                startBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) * 100 / 255;

            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);


            mPositionTextView.setVisibility(View.VISIBLE);
        } else {
            // Start seek
            wasPlayingBeforeSeek = isVideoPlaying();
            // Pausing freezes getCurrentPosition, so each handleSwipeMove adds the drag distance
            // to one fixed base instead of a moving one.
            videoView.pause();
            mPositionTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs 250 ms after a single tap unless a second tap removes it first.
     */
    private void onControlsTimeout() {
        toggleControlsVisibility();
    }
    /**
     * Labels are set from seekStepMs, so 10000 ms reads "10 seconds"; each label fades in and
     * fades out again 500 ms later.
     */
    private void handleDoubleTapSeek(MotionEvent event) {
        if (seekTapMode == 2) {
            // Forward/rewind on double-touch depending on the tapped area
            int forwardRewindSeconds = seekStepMs / 1000;
            viewForward.setText(forwardRewindSeconds + " seconds");
            viewBackward.setText(forwardRewindSeconds + " seconds");
            // A tap right of the middle of screenWidth (the width measured in onCreate) goes
            // forward; a tap anywhere else goes back.
            if (event.getX() > screenWidth / 2) {
                fadeView(viewForward, 1);

                // seekToPosition drops the jump while the screen is locked.
                seekToPosition(getCurrentPlaybackPosition() + seekStepMs);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fadeView(viewForward, 0);
                    }
                }, 500); // Delay in milliseconds

            } else {
                fadeView(viewBackward, 1);
                seekToPosition(getCurrentPlaybackPosition() - seekStepMs);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fadeView(viewBackward, 0);
                    }
                }, 500); // Delay in milliseconds
            }
        }
    }
    /**
     * movePxTotal is the distance without sign; callers pass a negated value for left and up
     * moves, and direction carries the sign.
     */
    private void handleSwipeMove(SwipeDirection direction, float movePxTotal) {
        if (gestureMode != 1)
            return;

        // Volume or brightness change
        if (direction != SwipeDirection.LEFT && direction != SwipeDirection.RIGHT) {
            // Clears any seek target so the release of a vertical drag does not seek.
            seekTarget = -1f;

            // The right half controls volume; volume is also used when no window is available,
            // since brightness needs one.
            if (touchStartX >= screenWidth / 2 || window == null) {
                // Volume change

                // Convert move pixels to volume
                int newValue = (int) (maxVolume * movePxTotal
                        / (screenHeight / 2f));
                if (direction == SwipeDirection.DOWN)
                    newValue = -newValue;
                int volume = startVolume + newValue;

                // Limit value to valid range
                if (volume < 0)
                    volume = 0;
                else if (volume > maxVolume)
                    volume = maxVolume;

                mPositionTextView.setText(String.format(getResources()
                        .getString(R.string.volume), volume));

                // Flag 0 changes the volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            } else if (touchStartX < screenWidth / 2) {
                try { // Brightness change
                    // Same scaling on 0..100: a 500 px drag on a 2000 px screen adds 50, so a
                    // start of 40 becomes 90.
                    int newValue = (int) (maxBrightness * movePxTotal/ (screenHeight / 2f));

                    if (direction == SwipeDirection.DOWN)
                        newValue = -newValue;
                    int brightness = startBrightness + newValue;

                    // Limit value to valid range
                    if (brightness < 0)
                        brightness = 0;
                    else if (brightness > maxBrightness)
                        brightness = maxBrightness;

                    mPositionTextView.setText(String.format(
                            getResources().getString(R.string.brightness),
                            brightness));

                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    // Converts back to the window's 0..1 scale, so 90 becomes 0.9; this brightness
                    // affects only this window.
                    layoutParams.screenBrightness = (float) brightness / 100;
                    window.setAttributes(layoutParams);
                    // The chosen level is also written to the default shared preferences under its
                    // own key.
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit()
                            .putInt("BETTER_VIDEO_PLAYER_BRIGHTNESS",
                                    brightness).apply();
                } catch (Exception e) {
                    Log.e("Mirror_VideoPlayerActivity", "onMove: " + e);
                }
            }
        }

        // Seek change
        else {

            // getDuration is in ms; only at 60 or less does the full width cover the whole video,
            // otherwise the full width means 60000 ms.
            if (videoView.getDuration() <= 60) {
                seekDelta = (float) videoView.getDuration()
                        * movePxTotal / screenWidth;

            } else {
                // For example, with screenWidth 1080 a 540 px drag means 30000 ms.
                seekDelta = 60000f * movePxTotal / screenWidth;

            }


            if (direction == SwipeDirection.LEFT)
                seekDelta = -seekDelta;
            // Offset from the position frozen by beginGesture, then clamped to 0..duration.
            seekTarget = videoView.getCurrentPosition() + seekDelta;
            if (seekTarget < 0)
                seekTarget = 0;
            else if (seekTarget > videoView.getDuration())
                seekTarget = videoView.getDuration();

            // Recomputed after clamping so the label shows the change actually applied: at 20000
            // ms a long left drag clamps to 0 and shows a change of 20 seconds.
            seekDelta = seekTarget - videoView.getCurrentPosition();

            mPositionTextView.setText(Utils.durationString((long) seekTarget,
                    false) + " [" + (direction == SwipeDirection.LEFT ? "-" : "+")
                    + Utils.durationString((long) Math.abs(seekDelta), false) + "]");

        }
    }
    /**
     * Non-cancelable, so only OK or Cancel closes it; Cancel changes nothing.
     */
    private void showAudioTrackDialog() {

        final Dialog dialog = new Dialog(Mirror_VideoPlayerActivity.this, R.style.ThemeWithCorners2);

        dialog.setContentView(R.layout.dialog_audio_track);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Audio Track");
        dialog.setCancelable(false);
        final RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        final RadioButton disable = dialog.findViewById(R.id.disable);
        final RadioButton track = dialog.findViewById(R.id.track);
        ImageView okButton = dialog.findViewById(R.id.Ok);
        ImageView cancelButton = dialog.findViewById(R.id.Cancel);


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Disable" mutes the music stream; the other choice clears muted and sets the
                // music stream to its maximum volume.
                if (disable.isChecked()) {
                    muted = true;
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    dialog.dismiss();
                } else {

                    muted = false;

                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    dialog.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }
    /**
     * Builds a new sheet on each open and keeps it in videoListSheet so onSelected can close it;
     * with a null list the sheet opens without an adapter.
     */
    private void showVideoListSheet() {
        videoListSheet = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.bottom_video_list, null);
        videoListSheet.setContentView(view);
        videoListSheet.show();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        if (videoItems != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The activity is passed as the selection listener, which leads to onSelected.
            videoListAdapter = new VideoListAdapter(this, videoItems, this);
            recyclerView.setAdapter(videoListAdapter);
        }
    }
    /**
     * Steps cropMode 1, 2, ... 6, then back to 0; from 3 the next step is 4, which falls to the
     * best-fit case, like 5 and 6.
     */
    private void cycleCropMode() {
        if (cropMode < 6)
            cropMode++;
        else
            cropMode = 0;

        switch (cropMode) {
            case 0:
                // Each case shows its label for 1000 ms through showCropInfo and sets the frame's
                // width-to-height ratio.
                showCropInfo(R.string.surface_fit_vertical, 1000);
                frameLayout.setAspectRatio(9, 16);
                break;
            case 1:
                showCropInfo(R.string.surface_fill, 1000);
                frameLayout.setAspectRatio(9, 16);
                break;
            case 2:
                showCropInfo(R.string.surface_original, 1000);
                frameLayout.setAspectRatio(1, 1);
                break;
            case 3:
                showCropInfo(R.string.fourThree, 1000);
                frameLayout.setAspectRatio(4, 3);
                break;
            default:
                showCropInfo(R.string.surface_best_fit, 1000);
                frameLayout.setAspectRatio(9, 16);
                break;
        }

        // resetHideCounter(false) leaves hideCounter unchanged.
        restartHideTimer();
    }

    /**
     * Copies the current video into the app's folder under a time-stamped name, then registers it
     * with the media store. doInBackground reports whether the copy succeeded; after a failure
     * "Video Not Saved" is shown and the video can be saved again.
     */
    private class SaveVideoTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Target file path, built inside doInBackground.
         */
        String savedPath;
        String sourcePath;
        /**
         * The view used to anchor the result Snackbar.
         */
        View view;

        public SaveVideoTask(String sourcePath, View view) {
            this.sourcePath = sourcePath;
            this.view = view;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                FileInputStream in = new FileInputStream(sourcePath);
                // Directory helpers of the enclosing activity build the folder path; the
                // millisecond stamp in the file name keeps saves apart.
                String folderPath = createDownloadsDirPath("VideoPlayer");
                String filename = "Video";
                savedPath = createDirPath(folderPath, filename) + "/VID_" + System.currentTimeMillis() + ".mp4";
                FileOutputStream out = new FileOutputStream(savedPath);
                byte[] buf = new byte[1024];
                int len;
                // Copies through a 1 KB buffer until read returns -1 at end of file.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0,
                            len);
                }
                in.close();
                out.close();
                // Registers the copy with MediaStore by its file path ("_data") and MIME type so
                // media apps can list it.
                ContentValues values = new ContentValues();
                values.put("datetaken", System.currentTimeMillis());
                values.put("mime_type", "video/mp4");
                values.put("_data", savedPath);
                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in the copy or in the insert reports false.
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            progressDialog.dismiss();
            super.onPostExecute(success);
            if (!success)
                videoSaved = 0;
            Snackbar.make(view, success ? "Video Saved" : "Video Not Saved", Snackbar.LENGTH_LONG).show();

        }
    }


    /**
     * Created by each startSaveVideo call and dismissed either there or by
     * SaveVideoTask.onPostExecute.
     */
    private ProgressDialog progressDialog;

    /**
     * Shows a spinner first, then either starts the copy or, if videoSaved is already 1, dismisses
     * it and reports "File Already Saved"; a second request during a running copy gets that same
     * report.
     */
    private void startSaveVideo(View view) {
        progressDialog = new ProgressDialog(Mirror_VideoPlayerActivity.this);

        progressDialog.setMessage(getResources().getString(R.string.loader_message));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setCancelable(false);
        ProgressBar progressBar = new ProgressBar(Mirror_VideoPlayerActivity.this);

        // mutate gives this drawable its own state, so the accent tint does not spread to other
        // users of the same drawable.
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(ContextCompat.getColor(Mirror_VideoPlayerActivity.this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        progressDialog.setIndeterminateDrawable(drawable);
        progressDialog.show();
        if (videoSaved == 0) {
            // Set before the copy finishes; onPostExecute resets it only on failure, which allows
            // a retry.
            videoSaved = 1;
            saveVideoToGallery(videoPath,view);

        } else {
            progressDialog.dismiss();
            Snackbar.make(view, "File Already Saved", Snackbar.LENGTH_LONG).show();
        }
    }
    /**
     * Non-cancelable, so one of the two buttons must be chosen; the transparent window background
     * lets the layout's own background show.
     */
    private void showResumeDialog() {
        final Dialog dialog = new Dialog(this, R.style.ThemeWithCorners2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_play_setting);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        TextView videoNameText = dialog.findViewById(R.id.dialog_video_name);
        ImageView startOver = dialog.findViewById(R.id.start_over);
        ImageView resume = dialog.findViewById(R.id.resume);
        videoNameText.setText(videoName);
        startOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Start over" plays from 0 and leaves the stored position in place.
                videoView.setVideoURI(Uri.parse(videoPath));
                videoTitle.setText(videoName);
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        seekBar.setMax(mp.getDuration());
                        progressHandler.postDelayed(seekUpdater, 0);
                        durationText.setText(Utils.durationString(mp.getDuration(), false));
                    }
                });
                videoView.start();
                dialog.dismiss();
            }
        });
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    videoView.setVideoURI(Uri.parse(videoPath));
                    videoTitle.setText(videoName);
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            seekBar.setMax(mp.getDuration());
                            progressHandler.postDelayed(seekUpdater, 0);
                            durationText.setText(Utils.durationString(mp.getDuration(), false));
                        }
                    });
                    videoView.start();
                    // Uses the savedIndex that findSavedPosition set in playVideo just before this
                    // dialog opened.
                    videoView.seekTo(savedPositions.get(savedIndex));
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }
    private void saveVideoToGallery(String inputFilenamePath,View view) {
        // The "" argument is ignored by doInBackground.
        new SaveVideoTask(inputFilenamePath, view).execute("");
    }

    @Override
    public void onSelected() {
        // Only closes the sheet if it exists and is showing.
        if (videoListSheet != null && videoListSheet.isShowing()) {
            videoListSheet.dismiss();
        }
    }
    @Override
    public void onBackPressed() {
        // While the first-run hint background is set, back only clears it and leaves mainView's
        // visibility as it was; otherwise BackButtonAdHelper handles back.
        if (mainView.getBackground() != null) {
            mainView.setBackground(null);
        } else
            BackButtonAdHelper.onBackPressed(this);
    }

    /**
     * Double-tap and horizontal-drag seeks pass through here and are dropped while locked; the
     * seek bar calls videoView.seekTo directly and skips this check.
     */
    private void seekToPosition(int position) {
        if (screenLocked) {
            return;
        }

        if (videoView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoView.seekTo(position);
        } else {
            videoView.seekTo(position);
        }

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("tag", "config changed");
        savedDuration = videoView.getDuration();
        videoView.pause();
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        currentOrientation = orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("tag", "Portrait " + durationText);
            // Control visibility changes only when the controls are showing; hidden controls stay
            // hidden.
            if (controlsVisible) {
                screenRotate.setVisibility(View.VISIBLE);
                imgLock.setVisibility(View.VISIBLE);
                if (screenLocked) {
                    videoPlayerControl.setVisibility(View.GONE);
                    screenRotate1.setVisibility(View.GONE);
                } else {
                    screenRotate.setVisibility(View.VISIBLE);
                    imgLock.setVisibility(View.VISIBLE);
                }
            }
            isLandscape = false;

            videoView.start();
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Keeps the orientation button's state matched, so its next tap requests portrait.
            rotationState=1;
            Log.d("tag", "Landscape " + durationText);
            if (controlsVisible) {
                screenRotate.setVisibility(View.GONE);
                imgLock.setVisibility(View.GONE);
                if (screenLocked) {
                    videoPlayerControl.setVisibility(View.VISIBLE);
                    screenRotate1.setVisibility(View.GONE);
                } else {
                    videoPlayerControl.setVisibility(View.VISIBLE);
                }
            }
            isLandscape = true;

            videoView.start();
            return;
        }
        // Any other orientation falls through to here and leaves the video paused.
        Log.d("tag", "other: " + currentOrientation);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video_player);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.BLACK);
            // On R and later, clearing APPEARANCE_LIGHT_STATUS_BARS keeps the status bar icons
            // light against the black bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController wic = getWindow().getDecorView().getWindowInsetsController();
                wic.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }

        }
        // Binding has to follow setContentView so the annotated views exist.
        ButterKnife.bind(this);
        backButton = findViewById(R.id.backActivity);
        videoView = findViewById(R.id.video_player);
        settings = new PrefsStore(this);
        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("video_path");
            // Extras are read by these exact keys; fromVideoList is true only when "intent_from"
            // equals "videolist".
            videoName = intent.getStringExtra("video_namer");
            currentIndex = intent.getIntExtra("Position", 0);
            videoItems = (ArrayList<VideoItem>) intent.getSerializableExtra("ArrayList");
            if (intent.getStringExtra("intent_from").equals("videolist")) {
                fromVideoList = true;

            } else {
                fromVideoList = false;
            }
        }
        //Screen Height and Width
        DisplayMetrics metrics = new DisplayMetrics();
        // The measurement happens once here; the gesture code keeps using these values after
        // rotation.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // Message 4, sent by showCropInfo, hides the crop label again.
        hideHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 4)
                    cropInfo.setVisibility(View.GONE);
                return true;
            }
        });
        // The hint overlay shows once, on the first launch; isLandscape still holds its initial
        // false here, so the portrait hint is the one chosen.
        if (!settings.getBoolean(VideoSettingKeys.firstTimeKey, false)) {
            mainView.setVisibility(View.VISIBLE);
            if (isLandscape)
                mainView.setBackground(getResources().getDrawable(R.drawable.video_play_hint));
            else
                mainView.setBackground(getResources().getDrawable(R.drawable.video_play_hint_portrait));
            settings.putBoolean(VideoSettingKeys.firstTimeKey, true);
        }
        // Any touch on the overlay removes it and consumes the event, so that touch never reaches
        // the video.
        mainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mainView.setBackground(null);
                mainView.setVisibility(View.GONE);
                return true;
            }
        });
        progressHandler = new Handler();

        // Started from the onPrepared listeners and removed in onPause; the progress it sets
        // reaches onProgressChanged with fromUser false, so it does not seek.
        seekUpdater = new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(videoView.getCurrentPosition());
                // Repeat every 50 ms
                progressHandler.postDelayed(this, 50);
            }
        };
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // "Repeat once" rewinds and plays the same video again on each completion; "none"
                // and any other value do nothing.
                if (settings.getString(VideoSettingKeys.videoReplaySettingKey).equals(VideoSettingKeys.repeatOnceKey)) {
                    mp.seekTo(0);
                    mp.start();
                } else if (settings.getString(VideoSettingKeys.videoReplaySettingKey).equals(VideoSettingKeys.repeatAllKey)) {
                    // "Repeat all" moves to the next item of the active list; at the end the index
                    // goes back to the last item and playback pauses, so with 3 items index 2
                    // becomes 3, then 2 again.
                    if (fromVideoList) {
                        currentIndex = currentIndex + 1;
                        if (videoItems.size() > currentIndex) {
                            VideoItem videoItem = videoItems.get(currentIndex);
                            videoPath = videoItem.path;
                            videoName = videoItem.name;
                            playVideo();
                        } else {
                            currentIndex = videoItems.size() - 1;
                            videoView.pause();
                        }
                    } else {
                        currentIndex = currentIndex + 1;

                        if (Mirror_BucketVideoActivity.videos.size() > currentIndex) {
                            VideoItem videoItem = Mirror_BucketVideoActivity.videos.get(currentIndex);
                            videoPath = videoItem.path;
                            videoName = videoItem.name;
                            playVideo();
                        } else {
                            currentIndex = Mirror_BucketVideoActivity.videos.size() - 1;
                            videoView.pause();
                        }
                    }

                }
            }
        });
        window = getWindow();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Posted 250 ms after a single tap; a second tap within that time removes it, so the
        // controls do not toggle on a double tap.
        final Runnable hideControlsRunnable = new Runnable() {

            @Override
            public void run() {
                onControlsTimeout();
            }
        };

        videoView.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {


                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Each gesture starts unclassified; a swipe is recognised only after 100
                        // px of movement.
                        touchStartX = event.getX();
                        touchStartY = event.getY();
                        swipeState = 0;


                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Without a swipe, a tap either toggles the controls or, as a second tap, seeks
                        if (swipeState == 0) {
                            Log.e("Mirror_VideoPlayerActivity", "DoubleTap: first true ");
                            // Two releases no more than 250 ms apart form a double tap;
                            // lastTapTime != 0 stops the very first tap from matching, and since a
                            // double tap leaves lastTapTime unchanged, a third tap within 250 ms
                            // of the first also seeks.
                            if ((System.currentTimeMillis() - lastTapTime) <= 250 && lastTapTime != 0) {
                                Log.e("Mirror_VideoPlayerActivity", "onTouch: second true");
                                hideHandler.removeCallbacks(hideControlsRunnable);
                                handleDoubleTapSeek(event);
                                return true;
                            }
                            Log.e("Mirror_VideoPlayerActivity", "Second: second false " + (System.currentTimeMillis() - lastTapTime) + " 250");
                            lastTapTime = System.currentTimeMillis();
                            Log.e("Mirror_VideoPlayerActivity", "onTouch: third true");
                            hideHandler.postDelayed(hideControlsRunnable, 250);


                            // A tap consumes the event and does not reach the release handling for
                            // swipes below.
                            return true;
                        } else {
                            // Release after a swipe applies any pending seek and resets the state
                            // for the next gesture.
                            finishSeekGesture();
                            swipeState = 0;

                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {

                        float moveX = 0f;
                        float moveY = 0f;

                        // Before recognition, moves are measured from touch-down; after it, from
                        // the point where the swipe was recognised.
                        if (swipeState == 0) {
                            moveX = event.getX() - touchStartX;
                            moveY = event.getY() - touchStartY;


                        } else {
                            moveX = event.getX() - swipeStartX;
                            moveY = event.getY() - swipeStartY;

                        }


                        // Check if horizontal or vertical swipe has been started
                        if (swipeState == 0 && Math.abs(moveX) > 100) {
                            swipeState = 1;
                            swipeStartX = event.getX();
                            swipeStartY = event.getY();
                            if (moveX > 0) { // Right swipe
                                beginGesture(SwipeDirection.RIGHT);
                            } else { // Left swipe
                                beginGesture(SwipeDirection.LEFT);
                            }
                        } else if (swipeState == 0 && Math.abs(moveY) > 100) {
                            swipeState = 2;
                            swipeStartX = event.getX();
                            swipeStartY = event.getY();
                            if (moveY > 0) { // Down swipe
                                beginGesture(SwipeDirection.DOWN);
                            } else { // Up swipe
                                beginGesture(SwipeDirection.UP);
                            }
                        }

                        // Detect horizontal motion
                        if (swipeState == 1) {
                            if (moveX > 0) { // Right swipe
                                handleSwipeMove(SwipeDirection.RIGHT, moveX);
                            } else { // Left swipe
                                handleSwipeMove(SwipeDirection.LEFT, -moveX);
                            }
                        }

                        // Detect vertical motion
                        else if (swipeState == 2) {
                            if (moveY > 0) { // Down swipe
                                handleSwipeMove(SwipeDirection.DOWN, moveY);
                            } else { // Up swipe
                                handleSwipeMove(SwipeDirection.UP, -moveY);
                            }
                        }

                        break;
                    }
                }

                return true;
            }
        });



        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the video's own position, not the progress value; user drags
                // seek on every change, with no lock check.
                String position = Utils.durationString(videoView.getCurrentPosition(), false);
                srtPositionText.setText(position);
                if (fromUser)
                    videoView.seekTo(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Pauses before playVideo selects the start mode for the intent's video.
        videoView.pause();
        playVideo();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // FLAG_NOT_TOUCHABLE is added here and cleared again in onResume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Stops the 50 ms progress loop; it is started again from the onPrepared listeners.
        progressHandler.removeCallbacks(seekUpdater);
        if (videoView != null) {
            savedDuration = videoView.getDuration();
        }
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    /**
     * ButterKnife sends clicks on all listed ids here.
     */
    @OnClick({R.id.backActivity, R.id.video_previous, R.id.btnPlayPause, R.id.video_next, R.id.img_lock, R.id.crop, R.id.screen_lock1, R.id.videoList, R.id.menu_option, R.id.screen_rotate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backActivity:
                onBackPressed();
                break;
            case R.id.video_previous:
                // Steps back in the active list; at the start the index becomes -1, fails the
                // range check and is reset to 0 with no change of video.
                if (fromVideoList) {
                    currentIndex = currentIndex - 1;
                    if (videoItems.size() > currentIndex && currentIndex >= 0) {
                        VideoItem videoItem = videoItems.get(currentIndex);
                        videoPath = videoItem.path;
                        videoName = videoItem.name;
                        savedPaths.clear();
                        savedPositions.clear();
                        savedPaths = settings.getStringList(VideoSettingKeys.lastVideoKey);
                        // findSavedPosition below loads these same lists again, so this copy is
                        // replaced before use.
                        savedPositions = settings.getIntList(VideoSettingKeys.videoDurationKey);
                        // Store the playback position of the video being left
                        if (currentIndex < videoItems.size()) {
                            VideoItem leftVideoItem = videoItems.get(currentIndex + 1);
                            // An existing entry for that path is overwritten in place; otherwise a
                            // new pair is appended, and both lists are written back.
                            if (findSavedPosition(leftVideoItem.path)) {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.set(savedIndex, leftVideoItem.path);
                                savedPositions.set(savedIndex, playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            } else {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.add(leftVideoItem.path);
                                savedPositions.add(playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            }
                        } else {
                            VideoItem leftVideoItem = videoItems.get(currentIndex);
                            if (findSavedPosition(leftVideoItem.path)) {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.set(savedIndex, leftVideoItem.path);
                                savedPositions.set(savedIndex, playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            } else {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.add(leftVideoItem.path);
                                savedPositions.add(playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            }
                        }
                        // playVideo runs after the position is stored, so it can resume the new
                        // video from its own saved entry.
                        videoView.pause();
                        playVideo();
                    } else {
                        currentIndex = 0;
                    }
                } else {
                    // Same steps for the bucket list when the player was not opened from the video
                    // list.
                    currentIndex = currentIndex - 1;
                    if (Mirror_BucketVideoActivity.videos.size() > currentIndex && currentIndex >= 0) {
                        VideoItem videoItem = Mirror_BucketVideoActivity.videos.get(currentIndex);
                        videoPath = videoItem.path;
                        videoName = videoItem.name;
                        savedPaths.clear();
                        savedPositions.clear();
                        savedPaths = settings.getStringList(VideoSettingKeys.lastVideoKey);
                        savedPositions = settings.getIntList(VideoSettingKeys.videoDurationKey);
                        if (currentIndex < Mirror_BucketVideoActivity.videos.size()) {
                            VideoItem leftVideoItem = Mirror_BucketVideoActivity.videos.get(currentIndex + 1);
                            if (findSavedPosition(leftVideoItem.path)) {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.set(savedIndex, leftVideoItem.path);
                                savedPositions.set(savedIndex, playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            } else {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.add(leftVideoItem.path);
                                savedPositions.add(playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            }
                        } else {
                            VideoItem leftVideoItem = Mirror_BucketVideoActivity.videos.get(currentIndex);
                            if (findSavedPosition(leftVideoItem.path)) {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.set(savedIndex, leftVideoItem.path);
                                savedPositions.set(savedIndex, playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            } else {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.add(leftVideoItem.path);
                                savedPositions.add(playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            }
                        }
                        videoView.pause();
                        playVideo();
                    } else {
                        currentIndex = 0;
                    }
                }
                break;
            case R.id.btnPlayPause:
                // The icon shows the action the next tap performs.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    btnPlayPause.setImageResource(R.drawable.ic_play_new);
                } else {
                    videoView.start();
                    btnPlayPause.setImageResource(R.drawable.ic_pause_new);

                }
                break;
            case R.id.video_next:
                // Steps forward; at the end of the list, for example size 5 and index 4, the index
                // becomes 5, fails the check and is set back to 4 with no change of video.
                if (fromVideoList) {
                    currentIndex = currentIndex + 1;
                    if (videoItems.size() > currentIndex) {
                        VideoItem videoItem = videoItems.get(currentIndex);
                        videoPath = videoItem.path;
                        videoName = videoItem.name;
                        savedPaths.clear();
                        savedPositions.clear();
                        savedPaths = settings.getStringList(VideoSettingKeys.lastVideoKey);
                        savedPositions = settings.getIntList(VideoSettingKeys.videoDurationKey);
                        // Store the playback position of the video being left
                        if (currentIndex > 0) {
                            VideoItem leftVideoItem = videoItems.get(currentIndex - 1);
                            if (findSavedPosition(leftVideoItem.path)) {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.set(savedIndex, leftVideoItem.path);
                                savedPositions.set(savedIndex, playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            } else {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.add(leftVideoItem.path);
                                savedPositions.add(playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            }
                        } else {
                            VideoItem leftVideoItem = videoItems.get(currentIndex);
                            if (findSavedPosition(leftVideoItem.path)) {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.set(savedIndex, leftVideoItem.path);
                                savedPositions.set(savedIndex, playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            } else {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.add(leftVideoItem.path);
                                savedPositions.add(playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            }
                        }

                        videoView.pause();
                        playVideo();
                    } else {
                        currentIndex = videoItems.size() - 1;
                    }
                } else {
                    currentIndex = currentIndex + 1;
                    if (Mirror_BucketVideoActivity.videos.size() > currentIndex) {
                        VideoItem videoItem = Mirror_BucketVideoActivity.videos.get(currentIndex);
                        videoPath = videoItem.path;
                        videoName = videoItem.name;
                        savedPaths.clear();
                        savedPositions.clear();
                        savedPaths = settings.getStringList(VideoSettingKeys.lastVideoKey);
                        savedPositions = settings.getIntList(VideoSettingKeys.videoDurationKey);
                        if (currentIndex > 0) {
                            VideoItem leftVideoItem = Mirror_BucketVideoActivity.videos.get(currentIndex - 1);
                            if (findSavedPosition(leftVideoItem.path)) {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.set(savedIndex, leftVideoItem.path);
                                savedPositions.set(savedIndex, playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            } else {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.add(leftVideoItem.path);
                                savedPositions.add(playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            }
                        } else {
                            VideoItem leftVideoItem = Mirror_BucketVideoActivity.videos.get(currentIndex);
                            if (findSavedPosition(leftVideoItem.path)) {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.set(savedIndex, leftVideoItem.path);
                                savedPositions.set(savedIndex, playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            } else {
                                playbackPosition = videoView.getCurrentPosition();
                                savedPaths.add(leftVideoItem.path);
                                savedPositions.add(playbackPosition);
                                settings.putIntList(VideoSettingKeys.videoDurationKey, savedPositions);
                                settings.putStringList(VideoSettingKeys.lastVideoKey, savedPaths);
                            }
                        }
                        videoView.pause();
                        playVideo();
                    } else {
                        currentIndex = Mirror_BucketVideoActivity.videos.size() - 1;
                    }
                }
                break;
            case R.id.crop:
                // This button switches the requested orientation between landscape and portrait,
                // tracked by rotationState.
                if(rotationState==0)
                {
                    rotationState=1;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                else
                {
                    rotationState = 0;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                break;
            case R.id.screen_rotate:

                // This button cycles the crop mode.
                cycleCropMode();
                break;
            case R.id.img_lock:
                // Both lock buttons flip screenLocked, set both icons and then redraw the
                // controls, which collapse to the lock-only state while locked.
                if (!screenLocked) {
                    screenLocked = true;
                    imgLock.setImageResource(R.drawable.ic_lock_new);
                    screenLock1.setImageResource(R.drawable.ic_lock_new);
                    toggleControlsVisibility();
                } else {
                    screenLocked = false;
                    imgLock.setImageResource(R.drawable.ic_unlock_new);
                    screenLock1.setImageResource(R.drawable.ic_unlock_new);
                    toggleControlsVisibility();
                }
                break;
            case R.id.screen_lock1:
                if (!screenLocked) {
                    screenLocked = true;
                    imgLock.setImageResource(R.drawable.ic_lock_new);
                    screenLock1.setImageResource(R.drawable.ic_lock_new);
                    toggleControlsVisibility();
                } else {
                    screenLocked = false;
                    imgLock.setImageResource(R.drawable.ic_unlock_new);
                    screenLock1.setImageResource(R.drawable.ic_unlock_new);
                    toggleControlsVisibility();
                }
                break;

            case R.id.videoList:

                showVideoListSheet();
                break;
            case R.id.menu_option:
                // creating a popup menu
                PopupMenu popup = new PopupMenu(this, menuOption);
                // inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.videoplayer_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Replay choices go to settings, where the completion listener reads them;
                        // speed choices take effect at once on the view.
                        switch (menuItem.getItemId()) {
                            case R.id.none:
                                settings.putString(VideoSettingKeys.videoReplaySettingKey, VideoSettingKeys.repeatNoneKey);
                                break;
                            case R.id.repeat_once:
                                settings.putString(VideoSettingKeys.videoReplaySettingKey, VideoSettingKeys.repeatOnceKey);
                                break;
                            case R.id.repeat_all:
                                settings.putString(VideoSettingKeys.videoReplaySettingKey, VideoSettingKeys.repeatAllKey);
                                break;
                            case R.id.audioTrack:
                                showAudioTrackDialog();
                                break;
                            case R.id.normal:
                                playbackSpeedIndex = 2;
                                videoView.setPlaybackSpeed(1.0f);
                                break;
                            case R.id.fast_1second:
                                playbackSpeedIndex = 3;
                                videoView.setPlaybackSpeed(1.5f);
                                break;
                            case R.id.fast_2second:
                                playbackSpeedIndex = 4;
                                videoView.setPlaybackSpeed(2.0f);
                                break;
                            case R.id.slow_2seconds:
                                playbackSpeedIndex = 0;
                                videoView.setPlaybackSpeed(0.5f);
                                break;
                            case R.id.slow_1seconds:
                                playbackSpeedIndex = 1;
                                videoView.setPlaybackSpeed(0.75f);
                                break;
                            case R.id.dwdSubtitle:
                                // view is the clicked menu button, which anchors the save
                                // Snackbar.
                                startSaveVideo(view);
                                break;
                        }
                        return true;
                    }
                });
                //to show popup menu
                popup.show();
                break;
        }
    }
    /**
     * Resets hideCounter only when forced.
     */
    private void resetHideCounter(boolean forced) {
        if (forced)
            hideCounter = 0;
    }
    private void showCropInfo(int resId, int duration) {
        cropInfo.setVisibility(View.VISIBLE);
        cropInfo.setText(resId);
        // Removing the pending message first means a quick second change gets its own full
        // duration instead of being hidden early by the older message.
        hideHandler.removeMessages(4);
        hideHandler.sendEmptyMessageDelayed(4, duration);
    }
    private void restartHideTimer() {
        resetHideCounter(false);
    }
    private void toggleControlsVisibility() {
        // While locked, all controls are hidden, then videoPlayerControl is shown again in
        // landscape and imgLock in portrait.
        if (screenLocked) {
            videoToolbar.setVisibility(View.GONE);
            videoControl.setVisibility(View.GONE);
            screenRotate.setVisibility(View.INVISIBLE);
            imgLock.setVisibility(View.GONE);
            videoPlayerControl.setVisibility(View.GONE);
            controlsVisible = false;
            if (isLandscape) {
                videoPlayerControl.setVisibility(View.VISIBLE);
                screenRotate1.setVisibility(View.GONE);
            } else {
                imgLock.setVisibility(View.VISIBLE);
            }
        } else if (controlsVisible) {
            videoToolbar.setVisibility(View.GONE);
            videoControl.setVisibility(View.GONE);
            screenRotate.setVisibility(View.GONE);
            imgLock.setVisibility(View.GONE);
            videoPlayerControl.setVisibility(View.GONE);
            controlsVisible = false;
        } else {
            videoToolbar.setVisibility(View.VISIBLE);
            videoControl.setVisibility(View.VISIBLE);
            if (isLandscape) {
                screenRotate.setVisibility(View.GONE);
                imgLock.setVisibility(View.GONE);
                screenRotate1.setVisibility(View.VISIBLE);
                videoPlayerControl.setVisibility(View.VISIBLE);
            } else {
                screenRotate.setVisibility(View.VISIBLE);
                imgLock.setVisibility(View.VISIBLE);
                videoPlayerControl.setVisibility(View.GONE);
            }
            controlsVisible = true;
        }
    }
}
