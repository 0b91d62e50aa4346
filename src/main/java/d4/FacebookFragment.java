package d4;

/**
 * The Facebook tab: files named "facebook_…".
 */
public class FacebookFragment extends FilesFragment {

    /**
     * Only download-folder files whose names start with "facebook_" are listed.
     */
    public FacebookFragment() {
        super("facebook_");
    }
}
