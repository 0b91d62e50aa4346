/*
 * Backs a RecyclerView of stories in which each row inflates item_user_list and shows only the
 * story's name in real_name. The caller's list is held by reference, and a null list yields no
 * rows.
 */
package gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.guruapp.screenmirroring.videoplayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import listeners.UserClickListener;
import stories.StoryModel;

public class StoryListAdapter extends RecyclerView.Adapter<StoryListAdapter.StoryViewHolder> {

    private ArrayList<StoryModel> stories;
    private UserClickListener listener;
    private Context context;


    public StoryListAdapter(Context context, ArrayList<StoryModel> stories, UserClickListener listener) {
        this.context = context;
        this.stories = stories;
        this.listener = listener;
    }

    /**
     * Finds the three row views once per holder, so binding does not repeat findViewById calls.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private RelativeLayout storyLayout;
        private CircleImageView avatarView;

        public StoryViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.real_name);
            avatarView = view.findViewById(R.id.story_pc);
            storyLayout = view.findViewById(R.id.RLStoryLayout);
        }
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_list, parent, false);
        return new StoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StoryViewHolder holder, final int position) {
        // Only the name is bound, so the avatar and the row layout keep what the layout file gives
        // them.
        final StoryModel story = stories.get(position);
        holder.nameView.setText(story.getName());
    }

    @Override
    public int getItemCount() {
        // Null counts as empty, so the view shows no rows.
        if (stories == null) return 0;
        return stories.size();
    }
}
