package media;

import android.content.Context;

/**
 * Created by Mirror_BucketVideoActivity; the screen calls nothing on it.
 */
public class MediaHelper {

    /**
     * Takes a context but keeps nothing of it.
     */
    public MediaHelper(Context context) {
    }
}
