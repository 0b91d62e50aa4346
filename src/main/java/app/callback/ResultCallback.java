/*
 * Callback that receives one non-null URL string as its result.
 */
package app.callback;

import androidx.annotation.NonNull;

public interface ResultCallback {
    void onResult(@NonNull String url);
}
