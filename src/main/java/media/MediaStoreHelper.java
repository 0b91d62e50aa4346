package media;

import android.app.Activity;
import android.media.MediaScannerConnection;

public class MediaStoreHelper {
    /**
     * Rescans the path so that MediaStore drops or refreshes its row after the file was deleted
     * or renamed.
     */
    public static void update(String path, Activity activity) {
        // The application context keeps the activity from being held by the scan. The null MIME
        // types let the scanner judge the type from the file, and the null callback means no
        // notice on completion.
        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, null, null);
    }
}
