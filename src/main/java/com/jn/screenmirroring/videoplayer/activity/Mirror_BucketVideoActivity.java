/*
 * Shows one album's videos in a one-column RecyclerView with ad rows mixed in, and lets the user
 * play, rename or delete them. onCreate reads the ad settings and starts VideoLoader.
 * onVideosLoaded then builds BucketVideoAdapter, and setupGrid inserts duplicate entries where ads
 * go, so a list index and a row index always match. The static videos list holds these rows with
 * their placeholders and is shared by the adapter, the rename listener and the player intent, all
 * of which index it by displayed row. Deletion on API 30 and above goes through a MediaStore
 * delete request, and a confirmed result removes the row at selectedPosition and rebuilds the
 * grid.
 */
package com.jn.screenmirroring.videoplayer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

import dialog.BaseActivity;

import media.MediaHelper;
import media.ThumbnailLoader;
import media.VideoLoader;

import model.VideoItem;
import p4.Utils;

public class Mirror_BucketVideoActivity extends BaseActivity implements VideoLoader.VideosLoadedCallback {
    /**
     * Rows currently shown, including the duplicated placeholder entries at ad positions. It is
     * static so other classes can read an item by its displayed row index.
     */
    public static ArrayList<VideoItem> videos;
    /**
     * View-type codes returned by getItemViewType: 1 for video rows, 2 for in-list banner ads and
     * 3 for the top native ad.
     */
    private final int typeBigAd;
    private final int typeSmallAd;
    private final int typeVideo;
    private BucketVideoAdapter adapter;
    /**
     * Copies of the ad settings that the adapter's view-type decisions read; the adapter
     * constructor and updateData write them.
     */
    private boolean adapterAdsAtTop;
    private boolean adapterAdsInList;
    private int adapterInterval;
    /**
     * Set when native ads are enabled; row 0 then becomes a big ad.
     */
    private boolean adsAtTop;
    /**
     * Set when banner ads are enabled and the config's list flag is "1"; every adInterval-th row
     * then becomes a small ad.
     */
    private boolean adsInList;
    private String albumName;
    /**
     * Parsed from the bucketid extra in onCreate.
     */
    private int bucketNumber;
    private String bucketId;
    private MediaHelper helper;
    private RecyclerView recyclerView;
    private ImageView backButton;
    private ArrayList<VideoItem> displayedVideos;
    /**
     * Zero when the config gives no positive interval, otherwise the config interval plus one,
     * because each group holds that many videos plus the ad row. For example, an interval of 3
     * gives 4, with ads at rows 0, 4 and 8 and three videos between them.
     */
    private int adInterval;
    ActivityResultLauncher<IntentSenderRequest> deleteLauncher;
    /**
     * Scratch value that each bind overwrites before setting the duration label.
     */
    private String durationText;
    /**
     * Path and name of the last tapped video, passed to the player.
     */
    String videoPath;
    String videoName;
    /**
     * Rebuilt on each scanAndRequestDelete call, so a delete request covers only the file just
     * scanned.
     */
    private ArrayList<Uri> scannedUris;
    /**
     * Displayed-row index of the last tapped video; the delete result removes this row.
     */
    int selectedPosition;
    /**
     * Destination chosen by the rename listener before it calls moveVideoFile.
     */
    File targetFile;

    /**
     * The result comes back through onVideosLoaded, which builds the adapter.
     */
    private void loadVideos() {
        // The callback is set before loading starts so that the result reaches this activity.
        VideoLoader.setCallback(this);
        VideoLoader.loadVideos(this);
    }

    public Mirror_BucketVideoActivity() {
        this.displayedVideos = null;
        this.adsInList = false;
        this.adsAtTop = false;
        this.typeVideo = 1;
        this.typeSmallAd = 2;
        this.typeBigAd = 3;
        // The launcher is registered during construction because AndroidX requires activity-result
        // launchers to be registered before the activity is started.
        deleteLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // RESULT_OK means the user confirmed the system delete prompt, so the row
                        // at selectedPosition is removed and a "deletevideo" broadcast is sent.
                        if (result.getResultCode() == RESULT_OK) {
                            removeVideo(selectedPosition);
                            Intent intent = new Intent("deletevideo");
                            sendBroadcast(intent);
                            Toast.makeText(Mirror_BucketVideoActivity.this, "File Deleted Successfully :)", Toast.LENGTH_SHORT).show();
                        } else if (result.getResultCode() == RESULT_CANCELED) {
                            Toast.makeText(Mirror_BucketVideoActivity.this, "File Not Deleted Successfully :", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * Asks the user, through the system MediaStore delete prompt, to delete the given content
     * URIs, and the outcome arrives in the deleteLauncher callback. Below API 30 the method does
     * nothing, and an exception while building the request shows the not-deleted toast.
     */
    public void requestDelete(ArrayList<Uri> uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), uri);
                if (pendingIntent != null) {
                    IntentSender sender = pendingIntent.getIntentSender();
                    IntentSenderRequest request = new IntentSenderRequest.Builder(sender).build();
                    deleteLauncher.launch(request);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "File Not Deleted Successfully :", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removes the video at this list position. The ad placeholder rows are dropped with it and
     * setupGrid places them afresh, so the later videos do not shift into ad positions.
     */
    void removeVideo(int position) {
        ArrayList<VideoItem> remaining = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            // Both i and position count displayed rows including placeholders, which is the same
            // indexing getItemViewType uses, so this drops the removed row and every ad
            // placeholder.
            if (i != position && adapter.getItemViewType(i) == typeVideo) {
                remaining.add(videos.get(i));
            }
        }
        // setupGrid changes remaining in place and hands it to the adapter, which makes it the new
        // static videos list.
        setupGrid(remaining);
    }

    /**
     * Inserts ad placeholders into the given list in place, installs a one-column layout and hands
     * the list to the adapter. The list passed in carries no placeholders yet, whether it is the
     * freshly loaded list or the one removeVideo rebuilds.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setupGrid(ArrayList<VideoItem> displayedVideos) {

        // Duplicated entries serve as placeholders for the ad rows
        for (int i = 0; i < displayedVideos.size(); i++) {

            // Inserting at i copies item i in front of itself, so row i becomes the placeholder
            // and the real item moves to i+1, where the loop continues. With adsAtTop and
            // adInterval 4, videos A B C D E F G become A* A B C D* D E F G* G, where the starred
            // rows are ads.
            if (adsAtTop && i == 0) {

                displayedVideos.add(i, displayedVideos.get(i));
            } else {

                // adInterval is at least 2 whenever it is positive, so the real item pushed to i+1
                // never lands on a multiple itself and the loop moves past it.
                if (adInterval > 0) {
                    if (adsInList) {
                        // Without adsAtTop, row 0 also meets i % adInterval == 0 and becomes a
                        // small ad.
                        if (i % adInterval == 0) {

                            displayedVideos.add(i, displayedVideos.get(i));
                        } else if (i == 0) {
                            displayedVideos.add(i, displayedVideos.get(i));
                        }
                    }
                }
            }
        }

        // With one column every row spans the full width. The lookup still gives ad rows the whole
        // span count, at the same positions that getItemViewType marks as ads.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                int spanCount = 1;
                if (adsAtTop && position == 0) {
                    spanCount = gridLayoutManager.getSpanCount();
                } else if (adInterval > 0) {
                    if (adsInList) {
                        if (position % adInterval == 0) {
                            spanCount = gridLayoutManager.getSpanCount();
                        }
                    } else if (adsAtTop && position == 0) {
                        spanCount = gridLayoutManager.getSpanCount();
                    }
                }
                return spanCount;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        // updateData replaces the static videos list with this one, so every reader of videos sees
        // the placeholders too.
        adapter.updateData(displayedVideos, adInterval, adsInList, adsAtTop);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onVideosLoaded(ArrayList<VideoItem> loadedVideos) {
        // videos, displayedVideos and the list passed to setupGrid are one object, so the
        // placeholders inserted there appear in all three.
        videos = loadedVideos;
        displayedVideos = videos;
        recyclerView.setHasFixedSize(false);
        // The constructor copies the ad settings read in onCreate, which are set before loadVideos
        // is called.
        adapter = new BucketVideoAdapter(this.adInterval, this.adsInList, this.adsAtTop);
        recyclerView.setAdapter(adapter);
        setupGrid(videos);

        // The extra notify repeats the one setupGrid already made.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to BackButtonAdHelper; super.onBackPressed is not called
        // here.
        BackButtonAdHelper.onBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.video_list);
        applyStatusBarColor(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        recyclerView = findViewById(R.id.insiderecyclerview);
        helper = new MediaHelper(this);
        backButton = findViewById(R.id.imgback);

        if (AdManager.getAdConfig() != null) {

            if (AdManager.getAdConfig().getInterval() > 0) {
                // Plus one makes room for the ad row itself.
                adInterval = AdManager.getAdConfig().getInterval() + 1;

            }
            if (AdManager.isBannerEnabled() && AdManager.getAdConfig().getListAdFlag() != null && AdManager.getAdConfig().getListAdFlag().equals("1")) {
                adsInList = true;
            }
            if (AdManager.isNativeEnabled()) {
                adsAtTop = true;
            }
        }

        // Ad settings are read above first because onVideosLoaded builds the adapter and
        // placeholders from them.
        loadVideos();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        albumName = intent.getStringExtra("album");
        bucketId = intent.getStringExtra("bucketid");
        // bucketid must hold a decimal integer; Integer.parseInt throws NumberFormatException
        // otherwise, including when the extra is absent.
        bucketNumber = Integer.parseInt(bucketId);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Binds the static videos list to rows, choosing a video, small-ad or big-ad view by position.
     * It also carries the file operations that the item menu and rename flow call: moving a file,
     * removing its MediaStore row and requesting deletion through a scan.
     */
    class BucketVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Enclosing activity, reachable from the dialog listeners
        final Mirror_BucketVideoActivity activity = Mirror_BucketVideoActivity.this;
        /**
         * Thumbnails are looked up by video id with the application context.
         */
        private ThumbnailLoader thumbnailLoader = new ThumbnailLoader(getApplicationContext());


        /**
         * Writes the ad settings into the activity's adapter fields, which getItemViewType reads.
         */
        public BucketVideoAdapter(int interval, boolean mAdsInList, boolean mAdsAtTop) {
            adapterInterval = interval;
            adapterAdsInList = mAdsInList;
            adapterAdsAtTop = mAdsAtTop;
        }

        /**
         * True as soon as one item carries an icon.
         */
        private boolean hasMenuIcon(Menu menu) {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getIcon() != null) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Embeds the item's icon in its title as an ImageSpan and then clears the icon. An item
         * without an icon gets a transparent drawable of the same size, so every title starts at
         * the same offset.
         */
        private void addIconToMenuItem(Context context, MenuItem menuItem) {
            Drawable iconDrawable = menuItem.getIcon();
            if (iconDrawable == null) {
                iconDrawable = new ColorDrawable(Color.TRANSPARENT);
            }

            int iconSize = context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_size);
            iconDrawable.setBounds(0, 0, iconSize, iconSize);

            ImageSpan imageSpan = new ImageSpan(iconDrawable);


            // Seven leading spaces leave room for the icon, and the span replaces the second one,
            // which is characters 1 to 2.
            SpannableStringBuilder builder = new SpannableStringBuilder("       " + menuItem.getTitle());
            builder.setSpan(imageSpan, 1, 2, 0);
            menuItem.setTitle(builder);
            menuItem.setIcon(null);
        }

        /**
         * Copies the file to the destination in 1 MiB chunks, then deletes the source and, only if
         * that worked, its MediaStore row. It returns true once the copy finishes even if the
         * source could not be deleted, and false on an IOException. The rows are only redrawn, not
         * changed.
         */
        public boolean moveVideoFile(String sourcePathName, File destinationPathName) {
            try {
                // Create input and output streams
                File fileToDelete = new File(sourcePathName);
                InputStream in = new FileInputStream(fileToDelete);
                OutputStream out = new FileOutputStream(destinationPathName);

                // Copy file contents from input stream to output stream
                byte[] buf = new byte[1024 * 1024];
                int len;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                // Close input and output streams
                in.close();
                out.close();

                // Delete the original file
                boolean deleted = fileToDelete.delete();


                if (deleted) {

                    deleteFromMediaStore(fileToDelete, Mirror_BucketVideoActivity.this);
                }
                // The broadcast and redraw happen whether or not the source was deleted.
                Intent intent = new Intent("deletevideo");
                sendBroadcast(intent);
                Mirror_BucketVideoActivity.BucketVideoAdapter.this.notifyDataSetChanged();

                // Return true if file was moved successfully
                return true;
            } catch (IOException e) {
                // Log any exceptions encountered during file move
                e.printStackTrace();
            }

            // Return false if file was not moved successfully
            return false;
        }

        /**
         * videos here is the activity's static field, so this swaps the list that every reader of
         * Mirror_BucketVideoActivity.videos sees.
         */
        public void updateData(ArrayList<VideoItem> mVideos, int mInterval, boolean mAdsInList, boolean mAdsAtTop) {
            videos = mVideos;
            adapterInterval = mInterval;
            adapterAdsInList = mAdsInList;
            adapterAdsAtTop = mAdsAtTop;
        }

        /**
         * Removes the file's row from the MediaStore Files table, matching it by the DATA path
         * column.
         */
        public boolean deleteFromMediaStore(File file, Activity activity) {
            String filename = null;
            try {
                filename = file.getCanonicalPath();
            } catch (IOException ex) {
                filename = file.getAbsolutePath();
            }

            // The external Files table covers media of every type.
            Uri uri = MediaStore.Files.getContentUri("external");
            int result = activity.getContentResolver().delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{
                    filename
            });
            // A second delete is tried only when the canonical path matched no row and differs
            // from the absolute path, as it does for a path that runs through a symbolic link.
            if (result == 0) {
                final String absPath = file.getAbsolutePath();
                if (!absPath.equals(filename)) {
                    activity.getContentResolver().delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{
                            absPath
                    });
                }
            }

            // Returns true whatever number of rows was removed.
            return true;
        }

        /**
         * The media scan yields the file's content URI, which requestDelete needs in order to
         * build the system delete prompt.
         */
        public void scanAndRequestDelete(File targetFile) {
            scannedUris = new ArrayList<>();
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{targetFile.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            scannedUris.add(uri);
                            requestDelete(scannedUris);
                        }
                    }
            );
        }

        /**
         * Converts icons to title spans only when some item has one, so a menu without icons keeps
         * its plain titles.
         */
        public void addIconsToMenu(Context context, PopupMenu popup) {
            Menu menu = popup.getMenu();
            if (hasMenuIcon(menu)) {
                for (int i = 0; i < menu.size(); i++) {
                    addIconToMenuItem(context, menu.getItem(i));
                }
            }
        }

        @Override
        public int getItemCount() {
            // Placeholder rows are entries of the list, so they are counted too.
            return videos.size();
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        /**
         * Row 0 is the big ad when adsAtTop is set. Otherwise, with a positive interval and
         * in-list ads on, every multiple of the interval is a small ad, row 0 included, and all
         * other rows are videos. With interval 4 and both flags on, rows 0, 4 and 8 are big, small
         * and small.
         */
        @Override
        public int getItemViewType(int position) {
            if (adapterAdsAtTop && position == 0) {

                return typeBigAd;
            }

            if (adapterInterval > 0) {
                // This reads the activity's adsInList rather than the adapter copy; in this class
                // both are set from the same value.
                if (adsInList) {

                    if (position % adapterInterval == 0) {

                        if (adapterAdsAtTop && position == 0) {
                            return typeBigAd;
                        } else {

                            return typeSmallAd;
                        }
                    }
                } else {
                    if (!adapterAdsInList && adapterAdsAtTop && position == 0) {
                        return typeBigAd;
                    }
                }
            }
            return typeVideo;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Ad holders load their ad once when they are created, so only video rows are bound
            // here.
            if (!(holder instanceof VideoViewHolder)) {
                return;
            }
            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // position counts placeholder rows as well, which is why videos can be indexed with it
            // directly.
            final VideoItem video = videos.get(position);
            final String path = video.path;
            String thumbnailKey = video.id + "";
            this.thumbnailLoader.displayThumbnail(thumbnailKey, getApplicationContext(), videoViewHolder.thumbnail, null);
            videoViewHolder.titleText.setText(video.name);
            String duration = video.duration;
            // This formats as mm:ss, or hh:mm:ss from one hour on. For example, 3,725,000 ms shows
            // as 01:02:05. When the duration is null, the label is left empty.
            durationText = "";
            if (duration != null) {
                long milli = Long.parseLong(duration);
                durationText = Utils.durationString(milli, false);
            }
            // Date reads this value as milliseconds since the epoch.
            long date = video.date;


            String dateText = DateFormat.format("yyyy/MM/dd", new Date(date)).toString();
            videoViewHolder.dateText.setText(dateText);
            videoViewHolder.durationLabel.setText(durationText);

            videoViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Rows without a path do nothing when tapped.
                        if (path == null) {
                            return;
                        }

                        // selectedPosition and the Position extra are displayed-row indexes. The
                        // player receives the full static list with its placeholders, so the index
                        // points at the same entry there.
                        selectedPosition = position;

                        videoPath = path;
                        videoName = video.name;

                        Intent intent = new Intent(Mirror_BucketVideoActivity.this, Mirror_VideoPlayerActivity.class);


                        intent.putExtra("video_namer", videoName);
                        intent.putExtra("Position", selectedPosition);
                        intent.putExtra("intent_from", "album");
                        intent.putExtra("video_path", videoPath);
                        intent.putExtra("ArrayList", Mirror_BucketVideoActivity.videos);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The menu button handler gets this adapter, the holder, the row position, the path
            // and the item.
            videoViewHolder.menuButton.setOnClickListener(new VideoItemClickListener(this, videoViewHolder, position, path, video));
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Ad view types get their ad layouts, and any other type gets a video row.
            if (viewType == typeSmallAd) {

                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adlayoutsmall, parent, false);
                return new SmallAdViewHolder(adView);
            } else if (viewType == typeBigAd) {

                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adlayoutbig, parent, false);
                return new BigAdViewHolder(adView);
            }


            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_picker_album_layout, parent, false);
            return new VideoViewHolder(rowView);

        }

        /**
         * Loads an ad into the holder as it is created: a native ad when the config's ad type
         * value trims to "1", otherwise a native banner ad. A recycled holder keeps the ad it
         * loaded.
         */
        public class BigAdViewHolder extends RecyclerView.ViewHolder {
            public BigAdViewHolder(View view) {
                super(view);
                LinearLayout adsLayoutBig = view.findViewById(R.id.adsLayout);
                ShimmerFrameLayout shimmerLayout = view.findViewById(R.id.shimmerLayout);

                if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getAdTypeValue() != null &&
                        AdManager.getAdConfig().getAdTypeValue().trim().length() > 0 &&
                        AdManager.getAdConfig().getAdTypeValue().trim().equals("1")) {
                    AdManager.showNativeAdInto(Mirror_BucketVideoActivity.this, NativeAdSize.BIG.name(), adsLayoutBig, shimmerLayout);


                } else {
                    AdManager.showNativeBannerAdInto(Mirror_BucketVideoActivity.this, NativeAdSize.BIG.name(), adsLayoutBig, shimmerLayout);


                }
            }
        }

        /**
         * Loads a banner ad into the small ad layout once, when the holder is created.
         */
        public class SmallAdViewHolder extends RecyclerView.ViewHolder {
            public SmallAdViewHolder(View view) {
                super(view);
                LinearLayout linearLayout = view.findViewById(R.id.adsLayout);
                ShimmerFrameLayout shimmerLayout = view.findViewById(R.id.shimmerLayout);
                AdManager.showBannerAdInto(Mirror_BucketVideoActivity.this, linearLayout, shimmerLayout, false);

            }
        }

        /**
         * Holds the views of one video row, looked up once in the constructor.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            LinearLayout itemLayout;
            ImageView thumbnail;
            TextView dateText;
            ImageView menuButton;
            TextView titleText;

            TextView durationLabel;

            public VideoViewHolder(View view) {
                super(view);
                this.itemLayout = view.findViewById(R.id.llview);
                this.thumbnail = view.findViewById(R.id.media_photo_image);
                this.titleText = view.findViewById(R.id.album_name);

                this.durationLabel = view.findViewById(R.id.video_duration_txt);
                this.dateText = view.findViewById(R.id.album_count);
                this.menuButton = view.findViewById(R.id.menu);

            }
        }
    }
}
