/*
 * Shows VideoItem rows in a RecyclerView, each with a thumbnail, name, formatted duration and
 * date. Tapping a row notifies the OnVideoSelectListener and points the player activity's static
 * videoView at the row's path. Each row's menu button opens a popup whose actions delete, share,
 * rename or show details of the video. Deletes and renames change the shared videos list in place,
 * then call notifyDataSetChanged so every row rebinds. The static helpers move popup icons into
 * the item titles so they show beside the text.
 */
package videolist;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.videoplayer.activity.Mirror_VideoPlayerActivity;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import media.MediaStoreHelper;
import media.ThumbnailLoader;
import model.VideoItem;
import p4.Utils;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    /**
     * Called when a row with a non-null path is tapped, before the player is given the new URI.
     */
    public interface OnVideoSelectListener {
        void onSelected();
    }

    private Activity activity;
    /**
     * Held by reference, not copied, so deletions and renames made from the menu also change the
     * caller's list.
     */
    private ArrayList<VideoItem> videos;
    private int itemLimit = 100;
    /**
     * Built once per adapter from the activity and used for every row's thumbnail.
     */
    private ThumbnailLoader thumbnailLoader;
    private OnVideoSelectListener listener;
    private LayoutInflater inflater;
    private String durationText = "";

    /**
     * True as soon as any item has an icon; an empty menu gives false.
     */
    private static boolean hasMenuIcons(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    private static void addIconToTitle(Context context, MenuItem menuItem) {
        Drawable icon = menuItem.getIcon();
        // Items without an icon get a transparent drawable, so their titles get the same leading
        // gap and line up with items that have icons.
        if (icon == null) {
            icon = new ColorDrawable(Color.TRANSPARENT);
        }
        // Size the icon to the menu item icon dimension
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_size);
        icon.setBounds(0, 0, iconSize, iconSize);
        ImageSpan imageSpan = new ImageSpan(icon);
        // Add extra spaces to accommodate the icon then add the title
        SpannableStringBuilder ssb = new SpannableStringBuilder("       " + menuItem.getTitle());
        // The span covers only character 1 of the seven leading spaces: for the title Share, the
        // icon is drawn with one space before it and five between it and the text.
        ssb.setSpan(imageSpan, 1, 2, 0);
        menuItem.setTitle(ssb);
        // Clear the icon; it is now part of the title
        menuItem.setIcon(null);
    }

    /**
     * Converts items only when at least one has an icon, so a menu with no icons keeps its plain
     * titles.
     */
    public static void addMenuIcons(Context context, PopupMenu popup) {
        Menu menu = popup.getMenu();
        if (hasMenuIcons(menu)) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                addIconToTitle(context, menuItem);
            }
        }
    }


    /**
     * The listener may be null; a row tap then only changes the player URI.
     */
    public VideoListAdapter(Activity activity, ArrayList<VideoItem> videos, OnVideoSelectListener listener) {
        this.activity = activity;
        this.videos = videos;
        this.listener = listener;
        this.thumbnailLoader = new ThumbnailLoader(activity);
        this.inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        VideoItem video = videos.get(position);
        String videoPath = video.path;
        // Thumbnails are looked up by the item's id as text, not by its path.
        thumbnailLoader.displayThumbnail("" + video.id, activity, holder.thumbnail, null);

        holder.nameText.setText(video.name);
        // durationText is a field, so it is cleared first: a row whose duration is null shows no
        // duration.
        durationText = "";
        if(video.duration!=null)
         {

            // video.duration must be a decimal count of milliseconds; any other text throws
            // NumberFormatException out of the bind.
            long millis = Long.parseLong(video.duration);


            // mm:ss, or hh:mm:ss from one hour on: 3,725,000 ms gives "01:02:05".
            durationText = Utils.durationString(millis, false);
        }
        long dateTime = video.date;
        // video.date is read as epoch milliseconds and shown as day/month/year in the device's
        // time zone.
        String date  = DateFormat.format("dd/MM/yyyy", new Date(dateTime)).toString();

         holder.dateText.setText(date);
        holder.duration.setText(durationText);


        // videoPath was captured when the row was bound, so a tap plays the path the row showed at
        // that time.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception here, including one from a null static videoView, is printed, and
                // the tap is otherwise ignored.
                try {
                    if (videoPath == null)
                        return;
                    if (listener != null) {
                        listener.onSelected();
                    }
                    Mirror_VideoPlayerActivity.videoView.setVideoURI(Uri.parse(videoPath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is built on every tap, anchored to this row's menu button.
                final PopupMenu popup = new PopupMenu(activity, holder.menuButton);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.player_menu_play, popup.getMenu());
                addMenuIcons(activity, popup);
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // position is the value captured at bind time; each action that changes
                        // the list calls notifyDataSetChanged so all rows rebind with current
                        // positions.
                        switch (item.getItemId()) {
                            case R.id.mdelete:
                                File file = new File(String.valueOf(videos.get(position).path));
                                // A file that can't be deleted keeps its row.
                                if (file.exists() && !file.delete()) {
                                    Toast.makeText(activity, "File Not Deleted Successfully :", Toast.LENGTH_SHORT).show();
                                    popup.dismiss();
                                    break;
                                }
                                // Reached when the file was deleted or was already missing; the
                                // path is read from the list entry, so this call must come before
                                // the item is removed.
                                MediaStoreHelper.update(videos.get(position).path, activity);
                                videos.remove(position);
                                popup.dismiss();
                                notifyDataSetChanged();


                                break;

                            case R.id.mshare:
                                ArrayList<Uri> videoUris = new ArrayList<Uri>();
                                // The video's media store URI, as a file URI may not leave the
                                // app.
                                videoUris.add(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videos.get(position).id));

                                // A send-multiple intent carrying a single URI, typed video/mp4
                                // whatever the file is, and granting read access to the receiving
                                // app.
                                Intent shareIntent = new Intent();
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                shareIntent.setType("video/mp4");
                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, videoUris);
                                // Goes through startActivitySafely, which does nothing for a null
                                // intent.
                                startActivitySafely(activity,shareIntent);
                                popup.dismiss();
                                break;
                            case R.id.mrename:
                                popup.dismiss();
                                final Dialog dialog = new Dialog(activity, R.style.ThemeWithCorners2);
                                dialog.setContentView(R.layout.rename_dialog);

                                // The back key closes the dialog without renaming.
                                dialog.setCancelable(true);

                                    final InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);


                                final EditText edName = dialog.findViewById(R.id.editVideoName);
                                ImageView cancelButton = dialog.findViewById(R.id.txtCancle);
                                ImageView renameButton = dialog.findViewById(R.id.txtRename);


                                renameButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        // The soft keyboard is hidden before the text is read; a
                                        // null manager is simply skipped.
                                        if (inputMethodManager != null) {
                                            inputMethodManager.hideSoftInputFromWindow(edName.getWindowToken(), 0);
                                        }
                                        String inputNewName = edName.getText().toString();

                                        // The typed name is stored on the item first, and the
                                        // target file name is read back through getFileName, so
                                        // that method decides the new file name.
                                        videos.get(position).setFileName(inputNewName);
                                        // The file is renamed only when the public Downloads
                                        // directory exists; otherwise only the item's stored file
                                        // name changes.
                                        if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).exists()) {
                                            // The file is renamed in its own folder; after a
                                            // rename the old path is rescanned and the item
                                            // points at the renamed file.
                                            File from = new File(videos.get(position).path);

                                            File to = new File(from.getParent(), videos.get(position).getFileName());
                                            // renameTo returns false on failure, leaving path and
                                            // name unchanged while the item keeps the new file
                                            // name set above.
                                            if (from.exists() && from.renameTo(to)) {
                                                MediaStoreHelper.update(from.getPath(), activity);
                                                videos.get(position).path = to.getPath();
                                                videos.get(position).name = to.getName();
                                            }

                                        }

                                        // Runs whether or not the rename happened: it gets the new
                                        // path after a rename, otherwise the unchanged one.
                                        MediaStoreHelper.update(videos.get(position).path, activity);
                                        dialog.dismiss();
                                        notifyDataSetChanged();

                                    }
                                });
                                // Cancel closes the dialog without touching the item or the file.
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();




                                break;
                            case R.id.minfo:
                                popup.dismiss();

                                final Dialog infoDialog = new Dialog(activity, R.style.ThemeWithCorners2);
                                infoDialog.setContentView(R.layout.video_info_dialog);

                                infoDialog.setCancelable(true);



                                final TextView fileTitle = infoDialog.findViewById(R.id.fileTitle);
                                final TextView fileName = infoDialog.findViewById(R.id.fileName);
                                final TextView fileLocation = infoDialog.findViewById(R.id.fileLocation);
                                final TextView fileSize = infoDialog.findViewById(R.id.fileSize);
                                final TextView fileResolution = infoDialog.findViewById(R.id.fileResolution);
                                final TextView fileDuration = infoDialog.findViewById(R.id.fileDuration);

                                ImageView ok = infoDialog.findViewById(R.id.ok);

                                // The title and the name line both show the item's name.
                                fileTitle.setText(videos.get(position).name);
                                fileName.setText(videos.get(position).name);
                                fileLocation.setText(videos.get(position).path);
                                fileResolution.setText(videos.get(position).resolution);
                                fileSize.setText(videos.get(position).size);
                                // Shows the raw stored string, for example 3725000, not the
                                // 01:02:05 form used in the row.
                                fileDuration.setText(videos.get(position).duration);

                                ok.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        infoDialog.dismiss();
                                    }
                                });
                                infoDialog.show();

                            // The info case has no break and falls into default, which only
                            // breaks.
                            default:
                                break;
                        }
                        // Returning true marks every menu click, matched or not, as handled.
                        return true;
                    }
                });

                popup.show();//showing popup menu
            }
        });


    }


    @Override
    public int getItemCount() {
        // Counts the shared list, so the count drops by one right after a delete.
        return videos.size();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_picker_album_layout, parent,
                false);
        return new VideoViewHolder(view);
    }

    /**
     * Looks up each row's views once, when the row view is created, so binding only sets their
     * contents.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, videoImage,menuButton;
        TextView duration, nameText, dateText;
        LinearLayout bottomLayout, contentLayout;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.media_photo_image);
            videoImage = itemView.findViewById(R.id.videoImg);
            duration = itemView.findViewById(R.id.video_duration_txt);
            nameText = itemView.findViewById(R.id.album_name);
            dateText = itemView.findViewById(R.id.album_count);

            bottomLayout = itemView.findViewById(R.id.bottom_lin);
            contentLayout = itemView.findViewById(R.id.llview);
            menuButton = itemView.findViewById(R.id.menu);

        }
    }
    /**
     * Logs a fixed message, then starts the intent unless it is null.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);


    }
}
