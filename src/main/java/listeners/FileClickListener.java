package listeners;

import java.io.File;

/**
 * Receives taps on a saved file.
 */
public interface FileClickListener {
    /**
     * Gets the tapped row's position together with its file.
     */
    void onFileClick(int position, File file);
}
