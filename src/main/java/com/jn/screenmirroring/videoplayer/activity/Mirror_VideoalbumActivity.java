/*
 * Shows the device's video folders as a one-column list and opens a folder's video list when a row
 * is tapped. init fills in missing playback preferences and wires the back button, a pop-up
 * options panel and a settings dialog. It then attaches the adapter and starts a folder load.
 * FolderLoader hands the result back through onFoldersLoaded, which stores the list and tells the
 * adapter to redraw. The inner adapter reads the activity's albums, columnWidth and lin_flg_msg
 * fields directly. A row tap stores the chosen bucket in fields, in a static setting and in the
 * Intent extras before launching the bucket screen.
 */
package com.jn.screenmirroring.videoplayer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.MyApplication;

import java.util.ArrayList;

import dialog.BaseActivity;

import media.FolderLoader;
import media.ThumbnailLoader;
import media.PrefsStore;
import media.VideoSettingKeys;

import model.Album;
import videolist.NullSafeBaseAdapter;

public class Mirror_VideoalbumActivity extends dialog.BaseActivity implements FolderLoader.FoldersLoadedCallback {

	private android.widget.GridView gridView;
	/**
	 * Points at the most recently created instance, assigned in onCreate; this class never clears
	 * it.
	 */
	public static Mirror_VideoalbumActivity instance;
	private android.widget.ImageView btnback;
	private AlbumAdapter adapter;
	private int columnWidth;
	private android.widget.LinearLayout adLayout;
	/**
	 * onFoldersLoaded sets both fields to the same list object; the adapter reads only albums, and
	 * a null list shows as zero rows.
	 */
	private ArrayList<model.Album> albums = null;
	private ArrayList<model.Album> albumsCopy = null;
	private LinearLayout lin_flg_msg;
	private ImageView imgvideolistmenu;
	private TextView txtrefresh,txtequ,txtsetting;
	private PrefsStore prefs;
	private String bucketId;
	private String bucketName;

	
	/**
	 * Registers this activity as the receiver before starting the load, so the results reach
	 * onFoldersLoaded; refresh reuses this method to reload.
	 */
	private void loadAlbums() {
		FolderLoader.setCallback(this);
		FolderLoader.loadFolders(this);
	}

	private void init() {

		prefs = new PrefsStore(Mirror_VideoalbumActivity.this);
		
		// Gives each playback preference a default when its stored value is empty: repeat-once for
		// replay and start-from-beginning for playback. Values already stored are left alone.
		if (prefs.getString(VideoSettingKeys.videoReplaySettingKey)
				.equals("")) {
			prefs.putString(VideoSettingKeys.videoReplaySettingKey,
					VideoSettingKeys.repeatOnceKey);
		}
		if (prefs.getString(VideoSettingKeys.playSettingKey).equals(
				"")) {
			prefs.putString(VideoSettingKeys.playSettingKey,
					VideoSettingKeys.startFromBeginningKey);
		}
		
		txtrefresh = findViewById(R.id.txtrefresh);
		txtequ = findViewById(R.id.txtequ);
		txtsetting = findViewById(R.id.txtsetting);
		
		gridView = findViewById(R.id.grid_view);
		btnback = findViewById(R.id.imgback);
		lin_flg_msg=findViewById(R.id.lin_flg_msg);
		imgvideolistmenu=findViewById(R.id.imgvideolistmenu);
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// The menu button only reveals the options panel; each option and each album tap hides it
		// again.
		imgvideolistmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lin_flg_msg.setVisibility(View.VISIBLE);
			}
		});
		
		adapter = new AlbumAdapter(this);
		gridView.setAdapter(adapter);
		int firstVisiblePosition = gridView.getFirstVisiblePosition();
		gridView.setNumColumns(1);
		// Makes the single column span the screen minus 4 dp on each side. For example, a 1080 px
		// screen where dpToPx(4) gives 12 yields 1080 - 24 = 1056 px, and getView forces that
		// width on each row.
		this.columnWidth = MyApplication.screenSize.x - MyApplication
				.dpToPx(4) * 2;
		this.gridView.setColumnWidth(this.columnWidth);
		adapter.notifyDataSetChanged();
		this.gridView.setSelection(firstVisiblePosition);

		// The adapter is attached before the load starts, so onFoldersLoaded finds it set and can
		// notify it.
		this.loadAlbums();
		
		txtrefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lin_flg_msg.setVisibility(View.GONE);
				refresh();
			}
		});
		
		// This option only closes the panel.
		txtequ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lin_flg_msg.setVisibility(View.GONE);
			}
		});
		
		txtsetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lin_flg_msg.setVisibility(View.GONE);
				final Dialog dialog = new Dialog(Mirror_VideoalbumActivity.this);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.video_setting);


				dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

				// Not cancelable, so back presses and outside taps do not close it; only the two
				// image buttons dismiss it.
				dialog.setCancelable(false);

				ImageView dialog_cancel = dialog.findViewById(R.id.dialog_cancel);
				ImageView  dialog_ok = dialog.findViewById(R.id.dialog_ok);


				RadioButton radio_resume = dialog.findViewById(R.id.resume);
				RadioButton radio_beginning = (RadioButton)
						dialog.findViewById(R.id.start_over);
				RadioButton radio_askeverytime = dialog.findViewById(R.id.ask_at_startup);


				// Checks the button matching the stored play setting; a value matching none of the
				// three leaves all of them unchecked.
				if (prefs.getString(VideoSettingKeys.playSettingKey).equals(VideoSettingKeys.resumeVideoKey)) {
					radio_resume.setChecked(true);
				} else if (prefs.getString(VideoSettingKeys.playSettingKey).equals(VideoSettingKeys.startFromBeginningKey)) {
					radio_beginning.setChecked(true);
				} else if (prefs.getString(VideoSettingKeys.playSettingKey).equals(VideoSettingKeys.askEveryTimeKey)) {
					radio_askeverytime.setChecked(true);
				}

				// Each radio button saves its choice the moment it is clicked. The OK and cancel
				// buttons below both only dismiss, so cancel does not undo a change.
				radio_resume.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						prefs.putString(
								VideoSettingKeys.playSettingKey,
								VideoSettingKeys.resumeVideoKey);
					}
				});

				radio_beginning.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						prefs.putString(
								VideoSettingKeys.playSettingKey,
								VideoSettingKeys.startFromBeginningKey);
					}
				});

				radio_askeverytime.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						prefs.putString(
								VideoSettingKeys.playSettingKey,
								VideoSettingKeys.askEveryTimeKey);
					}
				});

				dialog_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				

				dialog_ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();

			
			}
		});
	}
	
	public void refresh(){
		loadAlbums();
	}

	@Override
	public void onFoldersLoaded(ArrayList<Album> albums) {
		this.albums = albums;
		this.albumsCopy = albums;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// The layout must be set before init, which looks up its views; instance is assigned
		// before init runs.
		setContentView(R.layout.galleryalbum_activity);
		applyStatusBarColor(this, getResources().getColor(R.color.white));
		instance = this;
		init();

		adLayout=findViewById(R.id.adsLayout);
	}

	private class AlbumAdapter extends NullSafeBaseAdapter {
		private Context context;
		private ThumbnailLoader thumbnailHelper;
		private LayoutInflater inflater;

		public AlbumAdapter(Context context) {
			this.context = context;
			thumbnailHelper = new ThumbnailLoader(context);
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}

		@Override
		public int getCount() {
			// Row count follows albums, giving zero until the first load delivers a list.
			return albums != null ? albums.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Rows are built from albums directly in getView, so no item object is handed out.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean hasStableIds() {
			// The ids are row positions, which a reload may give to other albums.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@SuppressWarnings("unused")
		private class AlbumViewHolder {
			ImageView thumbnail;
			TextView title;
			TextView size;
		}

		/**
		 * Recycles rows through the holder tag: a new row is inflated, its views are cached and
		 * its width is forced to columnWidth, while a reused row takes its holder back. Each album
		 * needs at least one video path, because the first one supplies the thumbnail.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			AlbumViewHolder holder = null;
			if (convertView == null) {
				holder = new AlbumViewHolder();
				convertView = inflater.inflate(R.layout.album_layout, parent,
						false);

				holder.title = (TextView) convertView
						.findViewById(R.id. album_name);
				holder.size = (TextView) convertView
						.findViewById(R.id. album_size);
				holder.thumbnail = (ImageView) convertView
						.findViewById(R.id.imgone);

				// Inflating with the parent but without attaching gives the row layout params,
				// which are then widened to the full column.
				android.view.ViewGroup.LayoutParams layout = convertView
						.getLayoutParams();
				layout.width = columnWidth;
				convertView.setLayoutParams(layout);
				convertView.setTag(holder);
			} else {
				holder = (AlbumViewHolder) convertView.getTag();
			}
				final Album album = albums.get(position);
				final String albumId = album.id;
				Glide.with(getApplicationContext())
						.load(album.videoPaths.get(0))
						.placeholder(R.drawable.ic_video_placeholder)
						.into(holder.thumbnail);


				holder.title.setText(album.name);
				// The label is the path count plus a fixed word, so three paths show "3 Video".
				holder.size.setText((album.videoPaths.size()) + " Video");


			// A new listener is set on every bind, so a recycled row opens the album it now shows
			// rather than the one it was first built for.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						if (albumId == null)
							return;

						lin_flg_msg.setVisibility(View.GONE);
						bucketId = album.bucketId;
						bucketName = album.name;

						android.content.Intent intent = new android.content.Intent(
								Mirror_VideoalbumActivity.this,
								Mirror_BucketVideoActivity.class);
						// The bucket id is parsed into a shared static setting before launch. A
						// non-numeric id throws here; the catch logs it and no activity starts.
						VideoSettingKeys.selectedBucketId = Integer
								.parseInt(bucketId);
						// The extras carry the id as a string and the folder name to the bucket
						// list screen.
						intent.putExtra("bucketid", bucketId);
						intent.putExtra("album", bucketName);
						startActivity(intent);

					}catch (Exception e){
						e.printStackTrace();
					}

				}
			});

			return convertView;
		}

	}

}
