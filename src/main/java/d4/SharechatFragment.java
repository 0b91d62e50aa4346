package d4;

/**
 * The Sharechat tab: files named "sharechat_…".
 */
public class SharechatFragment extends FilesFragment {

    /**
     * Only download-folder files whose names start with "sharechat_" are listed.
     */
    public SharechatFragment() {
        super("sharechat_");
    }
}
