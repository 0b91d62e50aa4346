package a4;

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
import com.jn.screenmirroring.ads.manage.AdManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid of trending apps: one cell per JSON object with its icon and app_name. A tap opens the
 * app's store page.
 */
public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.ViewHolder> {

    /**
     * Fixed at construction; Glide requests and store launches are tied to this activity rather
     * than to the RecyclerView's context.
     */
    private final Activity activity;
    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private JSONArray items = new JSONArray();

    public TrendingAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the array itself and redraws every cell; a null array would make getItemCount throw.
     */
    public void setItems(JSONArray items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.trending_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every entry must be a JSON object: optJSONObject gives null otherwise, and the next
        // lines dereference it.
        final JSONObject object = items.optJSONObject(position);
        Glide.with(activity).load(AdManager.getTrendingAppImageUrl(activity, object)).into(holder.imgLogo);
        holder.txtTitle.setText(object.optString("app_name"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // optString gives "" when app_id is absent.
                AdManager.openPlayStore(activity, object.optString("app_id"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLogo;
        TextView txtTitle;

        ViewHolder(View itemView) {
            super(itemView);
            imgLogo = itemView.findViewById(R.id.imgLogo);
            txtTitle = itemView.findViewById(R.id.txtTitle);
        }
    }
}
