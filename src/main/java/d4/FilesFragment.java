package d4;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.download.activity.PreViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import gallery.FileListAdapter;
import listeners.FileClickListener;
import utils.AppConstants;

/**
 * A tab of DownloadsActivity: the files of one platform, newest first. They are the files of the
 * download folder whose names start with the platform's prefix, or of the folder given as the "path"
 * argument. A tap opens the preview.
 */
public abstract class FilesFragment extends Fragment implements FileClickListener {

    private final String prefix;
    private RecyclerView fileList;
    private TextView emptyText;
    /**
     * Replaced rather than cleared on each resume, so an adapter built earlier keeps the old list.
     */
    protected ArrayList<File> files = new ArrayList<>();

    public FilesFragment(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_files, container, false);
        fileList = view.findViewById(R.id.rvFiles);
        emptyText = view.findViewById(R.id.tvEmpty);
        // Three columns.
        fileList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        files = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable. The tab then shows as
        // empty.
        File[] all = getFolder().listFiles();
        if (all != null) {
            for (File file : all) {
                // Names starting with "." are always skipped, even when the prefix is empty.
                if (file.isFile() && file.getName().startsWith(prefix) && !file.getName().startsWith(".")) {
                    files.add(file);
                }
            }
        }
        // Newest first by modification time. Long.compare avoids the overflow of subtracting two
        // timestamps.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        emptyText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        // A fresh adapter on every resume picks up files saved or deleted while the tab was away,
        // for example in the preview.
        fileList.setAdapter(createAdapter());
    }

    protected File getFolder() {
        if (getArguments() != null) {
            // A "path" argument replaces the download folder. An arguments Bundle without "path"
            // makes new File throw.
            return new File(getArguments().getString("path"));
        }
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppConstants.downloadFolder);
    }

    protected RecyclerView.Adapter<?> createAdapter() {
        return new FileListAdapter(getContext(), files, this);
    }

    @Override
    public void onFileClick(int position, File file) {
        Intent intent = new Intent(getContext(), PreViewActivity.class);
        // The whole list is sent so the preview can page through it. position indexes this same
        // list.
        intent.putExtra("files", files);
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
