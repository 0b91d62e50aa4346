/*
 * Backs a RecyclerView of users with the same item_user_list row as the story list, binding only
 * each user's name into real_name. It keeps the caller's list by reference and treats a null list
 * as empty.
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
import users.UserModel;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {

    private ArrayList<UserModel> users;
    private UserClickListener listener;
    private Context context;


    public UserListAdapter(Context context, ArrayList<UserModel> users, UserClickListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
    }

    /**
     * Caches the name, avatar and row layout views found in the inflated row.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private RelativeLayout storyLayout;
        private CircleImageView avatarView;

        public UserViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.real_name);
            avatarView = view.findViewById(R.id.story_pc);
            storyLayout = view.findViewById(R.id.RLStoryLayout);
        }
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row unattached, because RecyclerView adds it to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position) {
        // The position indexes users directly, since this list has no extra rows.
        final UserModel user = users.get(position);
        holder.nameView.setText(user.getName());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        if (users == null) return 0;
        return users.size();
    }
}
