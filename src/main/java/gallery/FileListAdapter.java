/*
 * Backs a RecyclerView list of files. Each row inflates items_file_view, loads the file's path
 * into a thumbnail with Glide, and shows a play button only for names ending in ".mp4". Tapping
 * play starts VideoPlayerActivity with the path in the "PathVideo" extra through
 * startActivityLogged. Tapping the row hands the bound position and file to the FileClickListener.
 * The constructor keeps the caller's list by reference, and a null list counts as empty.
 */
package gallery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.download.activity.VideoPlayerActivity;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;

import listeners.FileClickListener;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    private ArrayList<File> files;
    private FileClickListener listener;
    private Context context;
    private LayoutInflater inflater;

    public FileListAdapter(Context context, ArrayList<File> files, FileClickListener listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView playButton;
        private RelativeLayout rootLayout;
        private ImageView thumbnail;

        public FileViewHolder(View view) {
            super(view);
            this.rootLayout = view.findViewById(R.id.rl_main);
            this.nameView = view.findViewById(R.id.tv_fileName);
            this.playButton = view.findViewById(R.id.iv_play);
            this.thumbnail = view.findViewById(R.id.pc);
        }

    }

    /**
     * Each call inflates a new row with attachToRoot false, because RecyclerView adds the view to
     * the parent itself.
     */
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(parent.getContext());
        }
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_file_view, parent, false));
    }

    public void onBindViewHolder(FileViewHolder holder, final int position) {
        // The file and position are captured here, so both click handlers act on the item as it
        // was at bind time.
        final File file = this.files.get(position);
        // A name with no dot is no video. Any exception here skips the play button and thumbnail
        // setup. The row click is still bound below.
        try {
            // The check is case-sensitive: "clip.mp4" shows the play button, while "clip.MP4"
            // hides it.
            if (file.getName().endsWith(".mp4")) {
                holder.playButton.setVisibility(View.VISIBLE);
            } else {
                holder.playButton.setVisibility(View.GONE);
            }
            holder.playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FileListAdapter.this.playVideo(file, v);
                }
            });
            Glide.with(this.context).load(file.getPath()).into(holder.thumbnail);
        } catch (Exception e) {
        }
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener receives the position from this bind, not the holder's current
                // adapter position.
                FileListAdapter.this.listener.onFileClick(position, file);
            }
        });
    }

    /**
     * Sends only the file's path, under the key "PathVideo", and starts the player from this
     * adapter's context.
     */
    public void playVideo(File file, View v) {
        Intent intent = new Intent(this.context, VideoPlayerActivity.class);
        intent.putExtra("PathVideo", file.getPath());
        startActivityLogged(this.context, intent);
    }

    public int getItemCount() {
        // A null list gives zero rows rather than a NullPointerException.
        if (this.files == null) {
            return 0;
        }
        return this.files.size();
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void startActivityLogged(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
