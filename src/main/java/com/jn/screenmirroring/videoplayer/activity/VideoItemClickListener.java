/*
 * Opens a popup menu for one video row in the bucket list, anchored to the row's menu button. The
 * adapter, holder, index, path and item are fixed when the listener is created. Each click
 * inflates a new menu, adds icons through the adapter, and passes this listener and the menu to
 * VideoItemMenuListener, which reads these fields to act on the chosen entry.
 */
package com.jn.screenmirroring.videoplayer.activity;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.guruapp.screenmirroring.videoplayer.R;

import model.VideoItem;

class VideoItemClickListener implements View.OnClickListener {
    final Mirror_BucketVideoActivity.BucketVideoAdapter videoAdapter;
    final Mirror_BucketVideoActivity.BucketVideoAdapter.VideoViewHolder holder;
    final int position;
    final String path;
    final VideoItem item;

    VideoItemClickListener(Mirror_BucketVideoActivity.BucketVideoAdapter videoAdapter, Mirror_BucketVideoActivity.BucketVideoAdapter.VideoViewHolder holder, int position, String path, VideoItem item) {
        this.videoAdapter = videoAdapter;
        this.holder = holder;
        this.position = position;
        this.path = path;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PopupMenu menu = new PopupMenu(videoAdapter.activity, holder.menuButton);
        menu.getMenuInflater().inflate(R.menu.player_menu, menu.getMenu());
        videoAdapter.addIconsToMenu(videoAdapter.activity.getApplicationContext(), menu);
        menu.setOnMenuItemClickListener(new VideoItemMenuListener(this, menu));
        menu.show();
    }
}
