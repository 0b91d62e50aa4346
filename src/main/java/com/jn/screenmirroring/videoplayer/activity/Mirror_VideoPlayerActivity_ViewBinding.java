/*
 * Wires the video player activity's fields to views in its layout and sends the clicks of eleven
 * buttons to the activity's single onViewClicked handler. The constructor looks up each id under
 * the given root view, checks its type and stores it on the activity. For clickable views it also
 * keeps the raw View here, so the listener can be removed later. unbind reverses this: it nulls
 * every field it set on the activity, clears the kept listeners and drops its own references. The
 * constructor must finish before unbind, and unbind may run only once per instance.
 */
package com.jn.screenmirroring.videoplayer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.guruapp.screenmirroring.videoplayer.R;
import com.takwolf.android.aspectratio.AspectRatioLayout;

public class Mirror_VideoPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; it is set to null by unbind, which is how a second
     * unbind call is detected.
     */
    private Mirror_VideoPlayerActivity target;

    /**
     * Views that received click listeners, kept only so unbind can detach those listeners;
     * backActivity has no matching field on the activity.
     */
    private View menuOption;
    private View imgLock;
    private View videoPrevious;
    private View btnPlayPause;
    private View videoNext;
    private View crop;
    private View screenLock1;
    private View screenRotate;
    private View screenRotate1;
    private View videoList;
    private View backActivity;

    /**
     * Runs on the UI thread with source as the root that holds every id below. Any id not found
     * under source fails at once with an exception whose message includes the quoted description,
     * so a layout missing one of these views cannot be bound.
     */
    @UiThread
    public Mirror_VideoPlayerActivity_ViewBinding(Mirror_VideoPlayerActivity target, View source) {
        this.target = target;

        // Plain views are looked up and checked against the given class in one call; the string
        // only labels the failure message.
        target.mPositionTextView = Utils.findRequiredViewAsType(source, R.id.mPositionTextView, "field 'mPositionTextView'", TextView.class);
        target.viewForward = Utils.findRequiredViewAsType(source, R.id.view_forward, "field 'viewForward'", TextView.class);
        target.viewBackward = Utils.findRequiredViewAsType(source, R.id.view_backward, "field 'viewBackward'", TextView.class);
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
        // Clickable views are found untyped first and then cast, so the same View is stored on the
        // activity as an ImageView and also kept here for listener cleanup; a view of the wrong
        // class fails the cast with the description in the message.
        View menuOptionView = Utils.findRequiredView(source, R.id.menu_option, "field 'menuOption' and method 'onViewClicked'");
        target.menuOption = Utils.castView(menuOptionView, R.id.menu_option, "field 'menuOption'", ImageView.class);
        menuOption = menuOptionView;
        // The debouncing listener ignores a click that arrives before its posted reset runs, and
        // that reset is shared by all such listeners, so a fast double tap reaches onViewClicked
        // once; the handler gets only the clicked view and must tell the buttons apart by it.
        menuOption.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.control = Utils.findRequiredViewAsType(source, R.id.control, "field 'control'", LinearLayout.class);
        target.videoToolbar = Utils.findRequiredViewAsType(source, R.id.video_toolbar, "field 'videoToolbar'", RelativeLayout.class);
        target.videoPlayerControl = Utils.findRequiredViewAsType(source, R.id.video_view_control, "field 'videoPlayerControl'", LinearLayout.class);
        View imgLockView = Utils.findRequiredView(source, R.id.img_lock, "field 'imgLock' and method 'onViewClicked'");
        target.imgLock = Utils.castView(imgLockView, R.id.img_lock, "field 'imgLock'", ImageView.class);
        imgLock = imgLockView;
        imgLock.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View videoPreviousView = Utils.findRequiredView(source, R.id.video_previous, "field 'videoPrevious' and method 'onViewClicked'");
        target.videoPrevious = Utils.castView(videoPreviousView, R.id.video_previous, "field 'videoPrevious'", ImageView.class);
        videoPrevious = videoPreviousView;
        videoPrevious.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View btnPlayPauseView = Utils.findRequiredView(source, R.id.btnPlayPause, "field 'btnPlayPause' and method 'onViewClicked'");
        target.btnPlayPause = Utils.castView(btnPlayPauseView, R.id.btnPlayPause, "field 'btnPlayPause'", ImageView.class);
        btnPlayPause = btnPlayPauseView;
        btnPlayPause.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View videoNextView = Utils.findRequiredView(source, R.id.video_next, "field 'videoNext' and method 'onViewClicked'");
        target.videoNext = Utils.castView(videoNextView, R.id.video_next, "field 'videoNext'", ImageView.class);
        videoNext = videoNextView;
        videoNext.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View cropView = Utils.findRequiredView(source, R.id.crop, "field 'crop' and method 'onViewClicked'");
        target.crop = Utils.castView(cropView, R.id.crop, "field 'crop'", ImageView.class);
        crop = cropView;
        crop.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.videoControl = Utils.findRequiredViewAsType(source, R.id.video_control, "field 'videoControl'", LinearLayout.class);
        target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        // This id is resolved through the constraint layout library's R class rather than the
        // app's, so the lookup succeeds only if the layout's view carries that same id value.
        target.srtPositionText = Utils.findRequiredViewAsType(source, androidx.constraintlayout.widget.R.id.position, "field 'srtPositionText'", TextView.class);
        target.durationText = Utils.findRequiredViewAsType(source, R.id.duration, "field 'durationText'", TextView.class);
        View screenLock1View = Utils.findRequiredView(source, R.id.screen_lock1, "field 'screenLock1' and method 'onViewClicked'");
        target.screenLock1 = Utils.castView(screenLock1View, R.id.screen_lock1, "field 'screenLock1'", ImageView.class);
        screenLock1 = screenLock1View;
        screenLock1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View screenRotateView = Utils.findRequiredView(source, R.id.screen_rotate, "field 'screenRotate' and method 'onViewClicked'");
        target.screenRotate = Utils.castView(screenRotateView, R.id.screen_rotate, "field 'screenRotate'", ImageView.class);
        screenRotate = screenRotateView;
        screenRotate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View screenRotate1View = Utils.findRequiredView(source, R.id.screen_rotate1, "field 'screenRotate1' and method 'onViewClicked'");
        target.screenRotate1 = Utils.castView(screenRotate1View, R.id.screen_rotate1, "field 'screenRotate1'", ImageView.class);
        screenRotate1 = screenRotate1View;
        screenRotate1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View videoListView = Utils.findRequiredView(source, R.id.videoList, "field 'videoList' and method 'onViewClicked'");
        target.videoList = Utils.castView(videoListView, R.id.videoList, "field 'videoList'", ImageView.class);
        videoList = videoListView;
        videoList.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.cropInfo = Utils.findRequiredViewAsType(source, R.id.cropInfo, "field 'cropInfo'", TextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", AspectRatioLayout.class);
        // backActivity is only wired for clicks: nothing is stored on the activity for it, so
        // unbind clears its listener but has no activity field to null.
        backActivity = Utils.findRequiredView(source, R.id.backActivity, "method 'onViewClicked'");
        backActivity.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Clears the target's bound fields and the click listeners set above.
     */
    @Override
    public void unbind() {
        // Reads and then nulls the target first, so a repeat call throws instead of touching an
        // activity that was already cleared.
        Mirror_VideoPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 24 fields the constructor assigned are reset, so the activity holds no view
        // references after unbinding.
        target.mPositionTextView = null;
        target.viewForward = null;
        target.viewBackward = null;
        target.videoTitle = null;
        target.menuOption = null;
        target.control = null;
        target.videoToolbar = null;
        target.videoPlayerControl = null;
        target.imgLock = null;
        target.videoPrevious = null;
        target.btnPlayPause = null;
        target.videoNext = null;
        target.crop = null;
        target.videoControl = null;
        target.mainView = null;
        target.seekBar = null;
        target.srtPositionText = null;
        target.durationText = null;
        target.screenLock1 = null;
        target.screenRotate = null;
        target.screenRotate1 = null;
        target.videoList = null;
        target.cropInfo = null;
        target.frameLayout = null;

        // None of the eleven kept views can be null here, because the constructor either assigned
        // each one or threw. Listeners are removed before the references are dropped, since the
        // views could not be reached afterwards.
        for (View view : new View[]{menuOption, imgLock, videoPrevious, btnPlayPause, videoNext, crop, screenLock1, screenRotate, screenRotate1, videoList, backActivity}) {
            view.setOnClickListener(null);
        }
        menuOption = null;
        imgLock = null;
        videoPrevious = null;
        btnPlayPause = null;
        videoNext = null;
        crop = null;
        screenLock1 = null;
        screenRotate = null;
        screenRotate1 = null;
        videoList = null;
        backActivity = null;
    }
}
