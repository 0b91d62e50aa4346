/*
 * Backs a RecyclerView that mixes status media rows with ad rows. getItemViewType decides which
 * positions are ads, getItemCount adds the ad rows to the status count, and adRowsThrough turns an
 * adapter position into an index in items by subtracting the ads at or before it. Media rows show
 * a Glide thumbnail and a play icon for URIs ending in ".mp4" that opens VideoPlayerActivity.
 * Their save button copies the file into saveDir, asks the media scanner to index the copy, and
 * shows a toast. Ad holders request their ad once, when the holder is created.
 */
package gallery;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.download.activity.VideoPlayerActivity;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import statuses.StatusModel;
import utils.AppConstants;

public class StatusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set once at construction from AppConstants.saveFolderPath plus a trailing "/", so later
     * changes to that path are not seen here.
     */
    public String saveDir;
    private ArrayList<StatusModel> items;
    private Activity activity;

    /**
     * adInterval spaces the ad rows when adsEnabled is true, and leadingAd makes position 0 a big
     * ad.
     */
    private boolean adsEnabled;
    private int adInterval;
    private boolean leadingAd;

    private final static int BIG_AD = 3;
    private final static int SMALL_AD = 2;
    private final static int CONTENT = 1;

    public StatusListAdapter(Activity activity, int adInterval, boolean adsEnabled, boolean leadingAd) {
        saveDir = AppConstants.saveFolderPath + "/";
        this.activity = activity;
        this.adInterval = adInterval;
        this.adsEnabled= adsEnabled;
        this.leadingAd = leadingAd;
    }

    /**
     * Replaces the list and the ad settings together; nothing here notifies RecyclerView, so rows
     * change only once the adapter is told the data changed.
     */
    public void setItems(ArrayList<StatusModel> items, int adInterval, boolean adsEnabled, boolean leadingAd) {
        this.items = items;
        this.adInterval = adInterval;
        this.adsEnabled= adsEnabled;
        this.leadingAd = leadingAd;
    }

    @Override
    public int getItemCount() {
        // Ad rows add to this count: with interval ads every adInterval-th row is an ad, so each
        // ad is followed by adInterval - 1 statuses; otherwise only a leading ad is added.
        if (items == null || items.isEmpty()) return 0;
        // Example: 5 statuses with interval 3 give 5 + (5 + 1) / 2 = 8 rows, with ads at 0, 3 and
        // 6 and statuses at 1, 2, 4, 5 and 7.
        if (adsEnabled && adInterval > 1) return items.size() + (items.size() + adInterval - 2) / (adInterval - 1);
        return items.size() + adRowsThrough(0);
    }

    /** The number of ad rows at or before position, as getItemViewType places them. */
    private int adRowsThrough(int position) {
        // Ads sit at 0, k, 2k and so on, so position / k + 1 of them lie at or before position;
        // for k = 3 and position 4 that is 2.
        if (adsEnabled && adInterval > 0) return position / adInterval + 1;
        // Without interval ads, only a leading ad can come before the content.
        return leadingAd ? 1 : 0;
    }

    public long getItemId(int position) {
        // Delegates to the base adapter, which returns RecyclerView.NO_ID for every position.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {

        // A leading ad always takes position 0 as the big ad, whatever the interval.
        if (leadingAd && position == 0) {
            return BIG_AD;
        }

        if (adInterval > 0) {
            // With interval ads, every multiple of adInterval except a leading-ad position 0 is a
            // small banner; when ads are off or adInterval is 0 or less, only the leading-ad case
            // gives an ad.
            if (adsEnabled && position % adInterval == 0) {
                if (leadingAd && position == 0) {
                    return BIG_AD;
                } else {
                    return SMALL_AD;
                }

            } else if (adsEnabled == false && leadingAd && position == 0) {
                return BIG_AD;
            }
        }
        return CONTENT;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // Unknown view types fall through to the media row layout.
        switch (viewType) {
            case SMALL_AD:
                View adsLayoutSmall = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adlayoutsmall, parent, false);
                return new SmallAdViewHolder(adsLayoutSmall);
            case BIG_AD:
                View adsLayoutBig = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adlayoutbig, parent, false);
                return new BigAdViewHolder(adsLayoutBig);
            case CONTENT:
            default:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.items_whatsapp_view, parent, false);
                return new MediaViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Ad holders are filled when created, so binding returns at once for them.
        if (!(holder instanceof MediaViewHolder)) return;

        MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        // Example: with interval 3 and a leading ad, position 4 maps to items[4 - 2] = items[2],
        // after the ads at 0 and 3.
        final StatusModel item = items.get(position - adRowsThrough(position));

        // The play icon depends on the URI text, while the thumbnail and the copy use getPath.
        if (item.getUri().toString().endsWith(".mp4")) {
            mediaHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            mediaHolder.playIcon.setVisibility(View.GONE);
        }

        Glide.with(activity).load(item.getPath()).into(mediaHolder.thumbnail);

        mediaHolder.playIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // create a new Intent
                Intent intent = new Intent(activity, VideoPlayerActivity.class);
                // put Filepath in extra
                intent.putExtra("PathVideo", item.getUri().toString());
                // start the activity
                startActivityWithLog(activity, intent);
            }
        });
        mediaHolder.saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // The target folder is ensured on each tap, before the copy opens its output.
                AppConstants.ensureSaveDir();
                String inputPath = item.getPath();
                // For a path with "/" separators this equals statusFile.getName(), so the scan and the
                // toast name the copied file.
                final String fileName = inputPath.substring(inputPath.lastIndexOf("/") + 1);

                File statusFile = new File(inputPath);

                // Both streams are closed when the copy ends, also when it fails.
                try (InputStream in = new FileInputStream(statusFile);
                     OutputStream out = new FileOutputStream(new File(saveDir + statusFile.getName()))) {

                    // Copies in 1 KB chunks, and read returns -1 at end of file, which ends the
                    // loop; a file of the same name already in saveDir is overwritten.
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // Nothing was saved: no scan and no "saved" message.
                    Toast.makeText(activity, R.string.dl_save_failed, Toast.LENGTH_LONG).show();
                    return;
                }

                // Asks the media scanner to index the copy, with a video or image MIME type chosen
                // by the ".mp4" test on the URI; both scan callbacks do nothing.
                MediaScannerConnection.scanFile(activity,
                        new String[] {
                                new File(saveDir+fileName).getAbsolutePath()
                        }, new String[]
                        {
                                item.getUri().toString().endsWith(".mp4") ? "video/*" : "image/*"
                        }
                        , new MediaScannerConnection.MediaScannerConnectionClient() {

                            @Override
                            public void onMediaScannerConnected() {

                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });
                // The toast is shown right after the scan is requested, not when the scan
                // completes.
                Toast.makeText(activity, activity.getResources().getString(R.string.saved_to) +
                        saveDir + fileName, Toast.LENGTH_LONG).show();

            }
        });
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void startActivityWithLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView saveButton;
        private ImageView playIcon;

        public MediaViewHolder(View view) {
            super(view);
            saveButton = view.findViewById(R.id.tv_download);
            playIcon = view.findViewById(R.id.iv_play);
            thumbnail = view.findViewById(R.id.pcw);
        }
    }

    /**
     * Requests its ad in the constructor: an ad type value of "1" after trimming picks a big
     * native ad, and any other value or a missing config picks a big native banner.
     */
    public class BigAdViewHolder extends RecyclerView.ViewHolder {
        public BigAdViewHolder(View view) {
            super(view);
            LinearLayout adsLayout = view.findViewById(R.id.adsLayout);
            ShimmerFrameLayout shimmerFrameLayout = view.findViewById(R.id.shimmerLayout);
            if (AdManager.getAdConfig() != null  && AdManager.getAdConfig().getAdTypeValue() != null && AdManager.getAdConfig().getAdTypeValue().trim().length() > 0 && AdManager.getAdConfig().getAdTypeValue().trim().equals("1")) {
                AdManager.showNativeAdInto(activity, NativeAdSize.BIG.name(), adsLayout, shimmerFrameLayout);
            } else {
                AdManager.showNativeBannerAdInto(activity, NativeAdSize.BIG.name(), adsLayout, shimmerFrameLayout);
            }
        }
    }

    public class SmallAdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Loads a banner into the row's adsLayout as soon as the holder is made, with the shimmer
         * view passed alongside.
         */
        public SmallAdViewHolder(View view) {
            super(view);
            LinearLayout adsLayout = view.findViewById(R.id.adsLayout);
            ShimmerFrameLayout shimmerFrameLayout = view.findViewById(R.id.shimmerLayout);
            AdManager.showBannerAdInto(activity, adsLayout, shimmerFrameLayout, false);
        }
    }

}
