package d4;

import android.os.Bundle;

/**
 * The Mitron tab: files named "mitron_…" in the given folder.
 */
public class MitronFragment extends FilesFragment {

    public MitronFragment() {
        super("mitron_");
    }

    /**
     * Lists "mitron_" files of the given folder instead of the download folder.
     */
    public MitronFragment(String path) {
        this();
        Bundle args = new Bundle();
        args.putString("path", path);
        setArguments(args);
    }
}
