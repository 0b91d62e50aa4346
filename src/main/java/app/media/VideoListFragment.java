/*
 * Shows video folders supplied by FolderLoader in a list with ad rows mixed in. onCreateView
 * starts the load and reads the ad settings. FolderLoader reports back through onFoldersLoaded,
 * which builds a new VideoAdapter and calls populateFolders to insert duplicate entries at ad
 * positions and hand the list to the adapter. A broadcast receiver for the deletevideo action,
 * registered in onResume and unregistered in onDestroy, starts a fresh load.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;

import adapters.VideoAdapter;
import media.FolderLoader;
import model.Album;

import java.util.ArrayList;

public class VideoListFragment extends Fragment implements FolderLoader.FoldersLoadedCallback {
    private ArrayList<Album> folders = null;
    private ArrayList<Album> allFolders = null;
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private boolean showAds = false;
    private boolean showHeader = false;
    /**
     * Set to the config interval plus one when that interval is above 0, otherwise left at 0,
     * which means no ad rows.
     */
    private int adInterval;
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any deletevideo broadcast reloads the whole folder list.
            VideoListFragment.this.loadFolders();
        }
    };

    private void loadFolders()
    {
        // The callback is set before the load starts, so the result is delivered to this fragment.
        FolderLoader.setCallback(this);
        FolderLoader.loadFolders(this.getContext());
    }

    @Override
    public void onFoldersLoaded(ArrayList<Album> finalList) {
        // folders and allFolders point to the same list, so the copies inserted by populateFolders
        // show up in both.
        allFolders = finalList;
        folders = allFolders;
        // The previous adapter, if there is one, is notified before it is replaced below.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        recyclerView.setHasFixedSize(false);
        // A new adapter is created on every load. It is built before populateFolders, which calls
        // setData on it.
        adapter = new VideoAdapter(getActivity(), adInterval, showAds, showHeader);
        recyclerView.setAdapter(adapter);
        populateFolders(folders);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void populateFolders(ArrayList<Album> albums) {
        // Duplicate entries at ad positions so the adapter can show ad rows there.
        for (int i = 0; i < albums.size(); i++) {
            // Example with showAds, adInterval 4 and albums [A,B,C,D,E,F]: i=0 inserts A and i=4
            // inserts D, giving [A,A,B,C,D,D,E,F]. The copies sit at positions 0 and 4.
            if (showHeader && i == 0) {
                albums.add(i, albums.get(i));
            } else if (adInterval > 0 && showAds && i % adInterval == 0) {
                albums.add(i, albums.get(i));
            } else if (adInterval > 0 && showAds && i == 0) {
                albums.add(i, albums.get(i));
            }
        }
        // The grid has one column and every span size is 1, so each row fills the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (showHeader && position == 0) {
                    return 1;
                } else if (adInterval > 0) {
                    if (showAds && position % adInterval == 0) {
                        return 1;
                    } else if (!showAds && showHeader) {

                    }
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the same list object that onFoldersLoaded stored, copies included.
        adapter.setData(albums, adInterval, showAds, showHeader);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video, container, false);
        recyclerView = root.findViewById(R.id.mainrecyclerview);
        // Loading starts before the ad settings below are read. adInterval and showAds are read
        // when the callback runs, not at this point.
        loadFolders();
        if (AdManager.getAdConfig() != null) {
            if (AdManager.getAdConfig().getInterval() > 0) {
                // Example: a config interval of 3 gives adInterval 4, so ads fall at positions 0,
                // 4 and 8, with three album rows between them.
                adInterval = AdManager.getAdConfig().getInterval() + 1;
            }
            // Ad rows are enabled only when banners are on and the list flag is exactly the string
            // "1".
            if (AdManager.isBannerEnabled()) {
                if (AdManager.getAdConfig().getListAdFlag() != null) {
                    if (AdManager.getAdConfig().getListAdFlag().equals("1")) {
                        showAds = true;
                    }
                }
            }
        }
        return root;
    }

    @Override
    public void onDestroy() {
        if (deleteReceiver != null) {
            // Undoes the registration made in onResume.
            getActivity().unregisterReceiver(deleteReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for the deletevideo action, so a deletion announced by broadcast refreshes this
        // list.
        getActivity().registerReceiver(deleteReceiver, new IntentFilter("deletevideo"));
    }
}
