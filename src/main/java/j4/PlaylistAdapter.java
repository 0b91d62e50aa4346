package j4;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.guruapp.screenmirroring.videoplayer.R;

import java.util.ArrayList;

import dialog.BaseActivity;
import music.MusicTrack;

/**
 * Song rows of the player's playlist sheet; a tap hands the song to the host and closes the sheet.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.SongViewHolder> {

    /**
     * Called on a tap with the row's current position and the song's file path.
     */
    public interface Listener {
        void onItemClick(int position, String songPath);

        /**
         * Called right after onItemClick, so the host already has the song when the sheet closes.
         */
        void dismissPlaylistSheet();
    }

    private Activity activity;
    private ArrayList<MusicTrack> songs;
    private Listener listener;

    /**
     * The list is kept as passed, not copied; when the caller changes it, it must also notify this
     * adapter.
     */
    public PlaylistAdapter(Activity activity, ArrayList<MusicTrack> songs, Listener listener) {
        this.activity = activity;
        this.songs = songs;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.song_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
        holder.bind(activity, songs.get(position));
        // A new listener is set on every bind, because a recycled holder still holds the listener
        // of its previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, not taken from the bound position, because rows can move after
                // binding.
                int index = holder.getAdapterPosition();
                listener.onItemClick(index, songs.get(index).getPath());
                // Runs after onItemClick, so the sheet closes only once the song has been handed
                // over.
                listener.dismissPlaylistSheet();
            }
        });
    }

    /** A song row, shared with MusicAdapter. */
    public static class SongViewHolder extends RecyclerView.ViewHolder {
        ImageView songImage;
        TextView songTitle;
        TextView songArtist;

        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            songImage = itemView.findViewById(R.id.song_image);
            songTitle = itemView.findViewById(R.id.song_title);
            songArtist = itemView.findViewById(R.id.song_artist);
        }

        void bind(Activity activity, MusicTrack song) {
            songTitle.setText(song.getTitle());
            songArtist.setText(song.getArtist());
            // Glide.with(activity) ties the load to the activity's lifecycle; the placeholder
            // shows until the album art arrives.
            Glide.with(activity).load(BaseActivity.albumArtUri(song.albumId).toString()).placeholder(R.drawable.ic_music_placeholder).into(songImage);
        }
    }
}
