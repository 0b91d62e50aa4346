package d4;

/**
 * The Roposo tab: files named "roposo_…".
 */
public class RoposoFragment extends FilesFragment {

    /**
     * Only download-folder files whose names start with "roposo_" are listed.
     */
    public RoposoFragment() {
        super("roposo_");
    }
}
