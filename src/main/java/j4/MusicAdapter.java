package j4;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.mixvidmusic.activity.Musicplay_Activity;

import java.util.ArrayList;

import app.media.MusicFolderFragment;
import music.MusicTrack;

/**
 * Song rows of the chosen folder, with ad rows at the positions where Music_Activity duplicated an
 * entry of its copy of the folder's songs; a tap sends the song's index in MusicFolderFragment.currentSongs,
 * the list the player walks.
 */
public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<MusicTrack> songs = new ArrayList<>();
    private int adInterval;
    private boolean intervalAds;
    private boolean topAd;

    public MusicAdapter(Activity activity, int adInterval, boolean intervalAds, boolean topAd) {
        this.activity = activity;
        this.adInterval = adInterval;
        this.intervalAds = intervalAds;
        this.topAd = topAd;
    }

    /**
     * Does not notify the RecyclerView. Callers must refresh it after calling this.
     */
    public void updateData(ArrayList<MusicTrack> songs, int adInterval, boolean intervalAds, boolean topAd) {
        this.songs = songs;
        this.adInterval = adInterval;
        this.intervalAds = intervalAds;
        this.topAd = topAd;
    }

    @Override
    public int getItemCount() {
        // Counts every entry, duplicated ones included, because each ad row sits on a song entry.
        return songs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The top ad wins at position 0, where 0 % adInterval would also match the interval test.
        if (topAd && position == 0) {
            return 3;
        } else if (adInterval > 0 && intervalAds && position % adInterval == 0) {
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
        // Song rows reuse PlaylistAdapter's holder with the same row layout.
        return new PlaylistAdapter.SongViewHolder(inflater.inflate(R.layout.song_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad holders fill themselves when created, so binding skips them.
        if (!(holder instanceof PlaylistAdapter.SongViewHolder)) {
            return;
        }
        PlaylistAdapter.SongViewHolder songHolder = (PlaylistAdapter.SongViewHolder) holder;
        MusicTrack song = songs.get(position);
        songHolder.bind(activity, song);
        songHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, Musicplay_Activity.class);
                // indexOf gives the first equal entry, or -1 when the song is not in currentSongs.
                intent.putExtra("pos", MusicFolderFragment.currentSongs.indexOf(song));
                activity.startActivity(intent);
            }
        });
    }

    public class SmallAdViewHolder extends RecyclerView.ViewHolder {
        public SmallAdViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout adsLayout = itemView.findViewById(R.id.adsLayout);
            ShimmerFrameLayout shimmerLayout = itemView.findViewById(R.id.shimmerLayout);
            // The ad loads once per holder, at creation. A recycled holder keeps the ad it already
            // shows.
            AdManager.showBannerAdInto(activity, adsLayout, shimmerLayout, false);
        }
    }

    public class BigAdViewHolder extends RecyclerView.ViewHolder {
        public BigAdViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout adsLayout = itemView.findViewById(R.id.adsLayout);
            ShimmerFrameLayout shimmerLayout = itemView.findViewById(R.id.shimmerLayout);
            // Only an adTypeValue of "1", with spaces trimmed, picks a native ad. A missing config
            // or any other value uses a native banner.
            if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getAdTypeValue() != null && AdManager.getAdConfig().getAdTypeValue().trim().equals("1")) {
                AdManager.showNativeAdInto(activity, NativeAdSize.BIG.name(), adsLayout, shimmerLayout);
            } else {
                AdManager.showNativeBannerAdInto(activity, NativeAdSize.BIG.name(), adsLayout, shimmerLayout);
            }
        }
    }
}
