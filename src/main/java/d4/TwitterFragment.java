package d4;

/**
 * The Twitter tab: files named "twitter_…".
 */
public class TwitterFragment extends FilesFragment {

    /**
     * Only download-folder files whose names start with "twitter_" are listed.
     */
    public TwitterFragment() {
        super("twitter_");
    }
}
