package d4;

/**
 * The Instagram tab: files named "instagram_…".
 */
public class InstagramFragment extends FilesFragment {

    /**
     * Only download-folder files whose names start with "instagram_" are listed.
     */
    public InstagramFragment() {
        super("instagram_");
    }
}
