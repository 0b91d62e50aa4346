/*
 * Backs a ViewPager that shows one file per page. Each page inflates slidingimages_layout, loads
 * the file's path into the full-size image with Glide, and wires play, share and delete buttons.
 * Play shows for names ending in ".mp4" in any case and starts VideoPlayerActivity with the path
 * in "PathVideo". Share sends the path as a video or an image by the same test, and delete hands
 * the position to PreViewActivity.deleteItem. Because getItemPosition returns POSITION_NONE, a
 * data change rebuilds every page together with its position-bound handlers.
 */
package gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.download.activity.PreViewActivity;
import com.jn.screenmirroring.download.activity.VideoPlayerActivity;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;

import utils.AppConstants;

public class PreviewPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<File> files;
    private PreViewActivity activity;

    public PreviewPagerAdapter(Context context, ArrayList<File> files, PreViewActivity activity) {
        this.context = context;
        this.files = files;
        this.activity = activity;
        // The inflater is built once from the constructor's context and reused for every page.
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Looks the file up by position at click time, so the path comes from the list as it is then.
     */
    public void playVideo(int position, View v) {
        Intent intent = new Intent(this.context, VideoPlayerActivity.class);
        intent.putExtra("PathVideo", this.files.get(position).getPath());
        startActivityLogged(context, intent);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list must be non-null before the pager asks for its
        // count.
        return files.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The page is inflated unattached and added by hand below, because instantiateItem must
        // add the page to the container itself.
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false);
        final ImageView playButton = imageLayout.findViewById(R.id.im_vpPlay);
        final ImageView shareButton = imageLayout.findViewById(R.id.im_share);
        final ImageView deleteButton = imageLayout.findViewById(R.id.im_delete);
        Glide.with(this.context).load(this.files.get(position).getPath()).into((ImageView) imageLayout.findViewById(R.id.im_fullViewImage));

        // Index 0 puts the new page first in the container's child order.
        container.addView(imageLayout, 0);
        // The check ignores case, so ".MP4" shows the play button too; a name with no dot is no
        // video.
        if (this.files.get(position).getName().toLowerCase().endsWith(".mp4")) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreviewPagerAdapter.this.playVideo(position, v);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PreViewActivity receives the position that was bound when this page was built.
                activity.deleteItem(position);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreviewPagerAdapter.this.files.get(position).getName().toLowerCase().endsWith(".mp4")) {
                    AppConstants.shareVideo(PreviewPagerAdapter.this.context,

                            PreviewPagerAdapter.this.files.get(position).getPath());
                } else {
                    AppConstants.shareImage(PreviewPagerAdapter.this.context,
                            PreviewPagerAdapter.this.files.get(position).getPath());
                }
            }
        });

        // The page view serves as its own key object, which isViewFromObject matches by equality.
        return imageLayout;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create each page after
        // notifyDataSetChanged, for example after a delete, so no page keeps an old position.
        return POSITION_NONE;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No pager state is saved and restoreState ignores what it gets, so pages are always rebuilt
     * from the list.
     */
    public Parcelable saveState() {
        return null;
    }
}
