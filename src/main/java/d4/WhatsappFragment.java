package d4;

import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import gallery.StatusListAdapter;
import statuses.StatusModel;

/**
 * The WhatsApp tab: the statuses WhatsApp keeps, each with a button that saves it.
 */
public class WhatsappFragment extends FilesFragment {

    public WhatsappFragment() {
        // An empty prefix lists every non-hidden file of the statuses folder.
        super("");
    }

    @Override
    protected File getFolder() {
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        // Android/media is tried first. If it is not a directory, the older WhatsApp folder is
        // used whether it exists or not.
        return folder.isDirectory() ? folder : new File(root, "WhatsApp/Media/.Statuses");
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        ArrayList<StatusModel> statuses = new ArrayList<>();
        for (File file : files) {
            // Each status carries the file's uri and its path.
            statuses.add(new StatusModel(Uri.fromFile(file), file.getPath()));
        }
        StatusListAdapter adapter = new StatusListAdapter(getActivity(), 0, false, false);
        adapter.setItems(statuses, 0, false, false);
        return adapter;
    }
}
