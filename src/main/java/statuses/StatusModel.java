package statuses;

import android.net.Uri;

/**
 * A WhatsApp status file.
 */
public class StatusModel {

    /**
     * Both values are final and fixed when the object is built.
     */
    private final Uri uri;
    private final String path;

    public StatusModel(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }
}
