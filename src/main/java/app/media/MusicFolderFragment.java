/*
 * Lists the device's audio files grouped by the folder that holds them, with ad rows mixed into
 * the list. onCreateView reads the ad settings and starts a MediaStore cursor load with loader id
 * 8. onLoadFinished walks the cursor and builds one MusicFolder per distinct parent directory into
 * the static folders list. It then creates the FolderAdapter and calls populateFolders, which
 * inserts duplicate entries at ad positions that the adapter maps to ad view types. The fragment
 * and its inner adapter share state: the adapter reads the fragment's ad fields and the static
 * folders list, and tapping a folder stores its name and songs in static fields before navigating.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.NativeAdSize;
import com.jn.screenmirroring.mixvidmusic.activity.Music_Activity;

import dialog.BaseActivity;
import music.MusicFolder;
import music.MusicTrack;
import media.VideoSettingKeys;

import java.io.File;
import java.util.ArrayList;

public class MusicFolderFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Static, so it is shared by every instance and by FolderAdapter. The adapter counts and binds
     * from it, and setData replaces it.
     */
    public static ArrayList<MusicFolder> folders;
    /**
     * Songs of the folder tapped most recently, set by the click handler before navigation.
     */
    public static ArrayList<MusicTrack> currentSongs = new ArrayList<>();
    /**
     * Result of the folder search for the current cursor row; it only holds meaning right after
     * that search runs.
     */
    private boolean folderFound = false;
    private RecyclerView recyclerView;
    private FolderAdapter adapter;
    /**
     * A value of 0 means no ad rows. When set, it is the config interval plus one, so it is either
     * 0 or at least 2.
     */
    private int adInterval = 0;
    private boolean adsEnabled = false;
    /**
     * showAds, showHeader and adStep are written only by FolderAdapter's constructor and setData,
     * which store their arguments in these outer fields.
     */
    private boolean showAds = false;
    private boolean showHeader = false;
    /**
     * When true, position 0 becomes a big ad row of view type 3.
     */
    private boolean headerEnabled = false;
    private int adStep;

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Id 8 is the only loader this fragment starts; results for any other id are ignored.
        if (loader.getId() == 8) {
            // Rebuilt from scratch on each delivery, so a reload does not append to the folders
            // from an earlier load.
            folders = new ArrayList<>();
            folderFound = false;

            // A null cursor throws at moveToFirst and lands in the outer catch, so no adapter is
            // set.
            try {
                // On an empty cursor the do-while still runs once. The read throws, the inner
                // catch takes it, and moveToNext returns false, so an empty adapter is still
                // installed.
                data.moveToFirst();
                int index = 0;

                do {
                    try {
                        // The value read here is discarded. getColumnIndexOrThrow throws if the
                        // cursor has no _data column, which sends the row to the catch below.
                        data.getString(data.getColumnIndexOrThrow("_data"));
                        // Tracks are grouped by the directory that holds the file. For example,
                        // /sdcard/Music/Rock/a.mp3 goes under /sdcard/Music/Rock.
                        File parentFile = (new File(data.getString(data.getColumnIndexOrThrow("_data")))).getParentFile();

                        // This is a linear search by absolute path. folderFound ends true only
                        // when a match breaks out of the loop, and each non-matching pass resets
                        // it to false. While the list is still empty, it keeps the false set at
                        // the start of the load.
                        for (int folderIndex = 0; folderIndex < folders.size(); ++folderIndex) {
                            if (folders.get(folderIndex).getPath().equals(parentFile.getAbsolutePath())) {
                                folderFound = true;
                                index = folderIndex;
                                break;
                            }
                            folderFound = false;
                        }
                        if (folderFound) {
                            try {
                                ArrayList<MusicTrack> moreTracks = new ArrayList<>();
                                // The casts narrow _id and artist_id to int. albumId stays long
                                // because onBindViewHolder passes it to the album art lookup.
                                int songId = (int) data.getLong(data.getColumnIndex("_id"));
                                long albumId = data.getLong(data.getColumnIndex("album_id"));
                                int artistId = (int) data.getLong(data.getColumnIndex("artist_id"));
                                String artist = data.getString(data.getColumnIndex("artist"));
                                String title = data.getString(data.getColumnIndex("title"));
                                String displayName = data.getString(data.getColumnIndex("_display_name"));
                                String duration = data.getString(data.getColumnIndex("duration"));
                                String filePath = data.getString(data.getColumnIndex("_data"));
                                MusicTrack musicTrack = new MusicTrack(songId, albumId, artistId, artist, title, filePath, displayName, duration);
                                // The folder's existing list is copied into a new list, the track
                                // is appended, and the new list is set back on the folder.
                                moreTracks.addAll(folders.get(index).getSongs());
                                moreTracks.add(musicTrack);
                                folders.get(index).setSongs(moreTracks);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The folder takes its name from the parent directory and uses the
                            // absolute path as the key that later rows are matched against.
                            try {
                                ArrayList<MusicTrack> newTracks = new ArrayList<>();
                                int songId = (int) data.getLong(data.getColumnIndex("_id"));
                                long albumId = data.getLong(data.getColumnIndex("album_id"));
                                int artistId = (int) data.getLong(data.getColumnIndex("artist_id"));
                                String artist = data.getString(data.getColumnIndex("artist"));
                                String title = data.getString(data.getColumnIndex("title"));
                                String displayName = data.getString(data.getColumnIndex("_display_name"));
                                String duration = data.getString(data.getColumnIndex("duration"));
                                String filePath = data.getString(data.getColumnIndex("_data"));
                                newTracks.add(new MusicTrack(songId, albumId, artistId, artist, title, filePath, displayName, duration));
                                MusicFolder musicFolder = new MusicFolder();
                                musicFolder.setPath(parentFile.getAbsolutePath());
                                musicFolder.setName(parentFile.getName());
                                // Each folder built here starts with one track and only gains
                                // tracks later, so onBindViewHolder can read song 0.
                                musicFolder.setSongs(newTracks);
                                folders.add(musicFolder);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                } while (data.moveToNext());
                recyclerView.setHasFixedSize(false);
                // The adapter is built only after every row has been read, and before
                // populateFolders, because populateFolders calls setData on it.
                adapter = new FolderAdapter(this.adInterval, adsEnabled, headerEnabled);
                recyclerView.setAdapter(adapter);
                // This passes the static list itself, so the ad copies are inserted into the
                // shared folders list.
                populateFolders(folders);

            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void populateFolders(ArrayList<MusicFolder> musicFolders) {
        // Duplicate entries at ad positions so the adapter can show ad rows there.
        for (int i = 0; i < musicFolders.size(); i++) {
            // Example with adInterval 3 and folders [A,B,C,D,E]: i=0 inserts A, giving
            // [A,A,B,C,D,E]; i=3 inserts C, giving [A,A,B,C,C,D,E]; i=6 inserts E, giving
            // [A,A,B,C,C,D,E,E]. The copies sit at positions 0, 3 and 6, the positions
            // getItemViewType treats as ads. The list grows while it is walked, but because
            // adInterval is 0 or at least 2, i catches up with the size and the loop ends.
            if (headerEnabled && i == 0) {
                musicFolders.add(i, musicFolders.get(i));
            } else if (adInterval > 0 && adsEnabled && i % adInterval == 0) {
                musicFolders.add(i, musicFolders.get(i));
            } else if (adInterval > 0 && adsEnabled && i == 0) {
                musicFolders.add(i, musicFolders.get(i));
            }
        }
        // The grid has one column and every span size is 1, so each row, ad or folder, fills the
        // full width.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (headerEnabled && position == 0) {
                    return 1;
                } else if (adInterval > 0) {
                    if (adsEnabled && position % adInterval == 0) {
                        return 1;
                    } else if (!adsEnabled && headerEnabled) {

                    }
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The list passed in becomes the adapter's data, ad copies included.
        adapter.setData(musicFolders, adInterval, adsEnabled, headerEnabled);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_music, container, false);
        recyclerView = root.findViewById(R.id.rv_music_folder);
        // Cleared before the load starts; onLoadFinished replaces it with the loaded folders.
        folders = new ArrayList<MusicFolder>();
        if (AdManager.getAdConfig() != null) {
            if (AdManager.getAdConfig().getInterval() > 0) {
                // Example: a config interval of 4 gives adInterval 5, so ads fall at positions 0,
                // 5 and 10, with four folder rows between them.
                adInterval = AdManager.getAdConfig().getInterval() + 1;
            }
            // Ad rows are enabled only when banners are on and the list flag is exactly the string
            // "1".
            if (AdManager.isBannerEnabled()) {

                if (AdManager.getAdConfig().getListAdFlag() != null) {
                    if (AdManager.getAdConfig().getListAdFlag().equals("1")) {
                        adsEnabled = true;
                    }
                }
            }
        }
        // Id 8 is the id that onCreateLoader and onLoadFinished check. The ad fields above are set
        // before this call, so the load results see them.
        getLoaderManager().initLoader(8, null, this);

        return root;
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        if (id == 8) {
            // Queries every column of external audio, sorted by title in descending order. Folders
            // therefore appear in the order their first track is met, and each folder's tracks
            // keep that descending title order.
            return new CursorLoader(getActivity(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title DESC");
        }
        return null;
    }

    public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Writes the fragment's outer fields rather than fields of the adapter itself.
         */
        public FolderAdapter(int interval, boolean adsEnabled, boolean headerEnabled) {
            adStep = interval;
            showAds = adsEnabled;
            showHeader = headerEnabled;
        }

        public void setData(ArrayList<MusicFolder> musicFolders, int interval, boolean adsEnabled, boolean headerEnabled) {
            // Replaces the static folders list that the fragment also uses.
            folders = musicFolders;
            adStep = interval;
            showAds = adsEnabled;
            showHeader = headerEnabled;
        }

        @Override
        public int getItemCount() {
            // The count includes the ad copies, because populateFolders inserted them into this
            // list.
            return folders.size();
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 3 is the big ad, 2 the small ad and 1 a folder row. These checks read the
            // fragment's adInterval, adsEnabled and headerEnabled. Example with adInterval 5 and
            // no header: positions 0 and 5 give 2, and position 3 gives 1.
            if (headerEnabled && position == 0) {
                return 3;
            } else if (adInterval > 0) {
                if (adsEnabled && position % adInterval == 0) {
                    if (headerEnabled && position == 0) {
                        return 3;
                    }
                    return 2;
                } else if (!adsEnabled && headerEnabled && position == 0) {
                    return 3;
                }
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int holderPosition) {
            // Only folder rows are bound here; ad holders load their ads when they are
            // constructed.
            if (holder instanceof AlbumViewHolder) {
                final AlbumViewHolder folderHolder = (AlbumViewHolder) holder;
                folderHolder.albumName.setText(new File(folders.get(holderPosition).getPath()).getName());
                folderHolder.albumSize.setText(folders.get(holderPosition).getSongs().size() + " Songs");
                // Cover art comes from the album id of the folder's first track.
                String url = BaseActivity.albumArtUri(folders.get(holderPosition).getSongs().get(0).albumId).toString();
                try {
                    Glide.with(getActivity()).load(url).placeholder(R.drawable.ic_music_placeholder).into(folderHolder.albumImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener keeps the position from the time of binding and reads the folder at
                // that position when it is tapped.
                folderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The folder name and songs go into static fields before the intent is
                        // handed to AdManager.
                        VideoSettingKeys.selectedMusicFolderName = folders.get(holderPosition).getName();
                        currentSongs = folders.get(holderPosition).getSongs();
                        Intent intent = new Intent(getActivity(), Music_Activity.class);
                        AdManager.showFullscreenOrNavigate(getActivity(), intent);
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder = null;

            // Any type not listed, including 1, falls to default and gets the folder layout. Case
            // 3 is the last case, so it needs no break.
            switch (viewType) {
                default:
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.album_layout, parent, false);
                    viewHolder = new AlbumViewHolder(view);
                    break;
                case 2:
                    View smallAdView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adlayoutsmall, parent, false);
                    viewHolder = new SmallAdViewHolder(smallAdView);
                    break;
                case 3:
                    View bigAdView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adlayoutbig, parent, false);
                    viewHolder = new BigAdViewHolder(bigAdView);
            }
            return viewHolder;
        }

        public class SmallAdViewHolder extends RecyclerView.ViewHolder {
            public SmallAdViewHolder(@NonNull View itemView) {
                super(itemView);
                LinearLayout adsLayout = itemView.findViewById(R.id.adsLayout);
                ShimmerFrameLayout shimmerLayout = itemView.findViewById(R.id.shimmerLayout);
                // The ad is requested once, when the holder is created. RecyclerView reuses
                // holders of the same view type, so binding a reused holder does not request
                // another ad.
                AdManager.showBannerAdInto(getActivity(), adsLayout, shimmerLayout, false);

            }
        }

        public class BigAdViewHolder extends RecyclerView.ViewHolder {
            public BigAdViewHolder(@NonNull View itemView) {
                super(itemView);
                LinearLayout bigAdsContainer = itemView.findViewById(R.id.adsLayout);
                ShimmerFrameLayout shimmerLayout = itemView.findViewById(R.id.shimmerLayout);
                // An ad type value of "1", after trimming, selects a native ad. Any other value,
                // or no config, selects a native banner ad.
                if (AdManager.getAdConfig() != null && AdManager.getAdConfig().getAdTypeValue() != null && AdManager.getAdConfig().getAdTypeValue().trim().length() > 0 && AdManager.getAdConfig().getAdTypeValue().trim().equals("1")) {
                    AdManager.showNativeAdInto(getActivity(), NativeAdSize.BIG.name(), bigAdsContainer, shimmerLayout);
                } else {
                    AdManager.showNativeBannerAdInto(getActivity(), NativeAdSize.BIG.name(), bigAdsContainer, shimmerLayout);
                }
            }
        }

        public class AlbumViewHolder extends RecyclerView.ViewHolder {
            /**
             * Field initializers run after super(itemView) returns, so itemView is already set
             * when these lookups run.
             */
            TextView albumName = itemView.findViewById(R.id.album_name);
            TextView albumSize = itemView.findViewById(R.id.album_size);
            ImageView albumImage = itemView.findViewById(R.id.imgone);

            public AlbumViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
