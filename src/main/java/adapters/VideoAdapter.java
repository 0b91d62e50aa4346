package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.videoplayer.activity.Mirror_BucketVideoActivity;

import java.util.ArrayList;

import media.VideoSettingKeys;
import model.Album;

/**
 * Video folder rows, with ad rows at the positions where the caller duplicated an entry: the big
 * ad at 0 when the header is on, a small ad at every multiple of the interval when list ads are on.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Views come from the parent's context, but Glide and navigation use this activity.
     */
    private Activity activity;
    private ArrayList<Album> albums = new ArrayList<>();
    private int interval;
    private boolean showAds;
    private boolean showHeader;

    public VideoAdapter(Activity activity, int interval, boolean showAds, boolean showHeader) {
        this.activity = activity;
        this.interval = interval;
        this.showAds = showAds;
        this.showHeader = showHeader;
    }

    /**
     * Only stores the new state, with no notify; the caller must refresh the adapter, since view
     * types at existing positions can change.
     */
    public void setData(ArrayList<Album> albums, int interval, boolean showAds, boolean showHeader) {
        this.albums = albums;
        this.interval = interval;
        this.showAds = showAds;
        this.showHeader = showHeader;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Type 3 is the big ad, 2 a small ad, 1 an album. The header check comes first, so position 0
     * is the big ad even though 0 % interval is 0. Example with interval 5, ads and header on: 0
     * is 3, 5 and 10 are 2, the rest are 1. With the header off, 0 is a small ad. An interval of 0
     * or less turns small ads off and avoids a modulo by zero.
     */
    @Override
    public int getItemViewType(int position) {
        if (showHeader && position == 0) {
            return 3;
        } else if (interval > 0 && showAds && position % interval == 0) {
            return 2;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 2) {
            return new SmallAdViewHolder(inflater.inflate(R.layout.adlayoutsmall, parent, false));
        } else if (viewType == 3) {
            return new BigAdViewHolder(inflater.inflate(R.layout.adlayoutbig, parent, false));
        }
        return new AlbumViewHolder(inflater.inflate(R.layout.album_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows load their ad once in their constructor, so binding leaves them alone. Their
        // album entry at that position is never displayed.
        if (!(holder instanceof AlbumViewHolder)) {
            return;
        }
        final AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
        // The position indexes albums directly, so the list must hold an entry at each ad position
        // too.
        final Album album = albums.get(position);
        albumHolder.albumName.setText(album.name);
        albumHolder.albumSize.setText(album.videoPaths.size() + " Video");
        Glide.with(activity).load(album.path).placeholder(R.drawable.ic_video_placeholder).into(albumHolder.albumImage);
        // bucketId must be a decimal integer string, because parseInt throws otherwise. The static
        // id and the extras are both set before the ad-or-navigate call opens the bucket screen.
        albumHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VideoLoader reads the bucket from this static field, not from the extras.
                VideoSettingKeys.selectedBucketId = Integer.parseInt(album.bucketId);
                Intent intent = new Intent(activity, Mirror_BucketVideoActivity.class);
                intent.putExtra("bucketid", album.bucketId);
                intent.putExtra("album", album.name);
                AdManager.showFullscreenOrNavigate(activity, intent);
            }
        });
    }

    /**
     * The banner is requested once per holder, when it is created; a recycled holder keeps its
     * loaded ad.
     */
    public class SmallAdViewHolder extends RecyclerView.ViewHolder {
        public SmallAdViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout adsLayout = itemView.findViewById(R.id.adsLayout);
            ShimmerFrameLayout shimmerLayout = itemView.findViewById(R.id.shimmerLayout);
            AdManager.showBannerAdInto(activity, adsLayout, shimmerLayout, false);
        }
    }

    public class BigAdViewHolder extends RecyclerView.ViewHolder {
        public BigAdViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout adsLayout = itemView.findViewById(R.id.adsLayout);
            ShimmerFrameLayout shimmerLayout = itemView.findViewById(R.id.shimmerLayout);
            // A native ad is used only when adTypeValue trims to "1". A missing config or any
            // other value gets the native banner.
            if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getAdTypeValue() != null && AdManager.getAdConfig().getAdTypeValue().trim().equals("1")) {
                AdManager.showNativeAdInto(activity, NativeAdSize.BIG.name(), adsLayout, shimmerLayout);
            } else {
                AdManager.showNativeBannerAdInto(activity, NativeAdSize.BIG.name(), adsLayout, shimmerLayout);
            }
        }
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView albumName;
        TextView albumSize;
        ImageView albumImage;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.album_name);
            albumSize = itemView.findViewById(R.id.album_size);
            albumImage = itemView.findViewById(R.id.imgone);
        }
    }
}
