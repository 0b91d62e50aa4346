/*
 * Loads video thumbnails for ImageViews off the UI thread. displayThumbnail records in viewKeys
 * the key each view last asked for, then shows a cached bitmap or the placeholder and pushes a
 * request onto a stack read by a single LoaderThread, which is started on the first request. The
 * thread waits for requests, decodes the newest one through MediaStore, caches it and posts it to
 * the view's Activity only if the view still wants that key, so a reused view is not given an
 * older image. Both maps are synchronized and weak-keyed, so entries go once a view or key string
 * is no longer referenced.
 */
package media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.MyApplication;

import java.util.Collections;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

public class ThumbnailLoader {
    private Map<ImageView, String> viewKeys = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());
    final int placeholderRes = R.drawable.ic_video_placeholder;
    RequestStack requestStack = new RequestStack();
    LoaderThread loaderThread = new LoaderThread();

    public ThumbnailLoader(Context context) {
        // Set one step below normal priority so decoding competes less with the UI thread.
        loaderThread.setPriority(Thread.NORM_PRIORITY - 1);
    }

    private Bitmap decodeThumbnail(String thumbnailKey) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes at the full MINI_KIND size with no downscaling.
        options.inSampleSize = 1;
        // The key must parse as a long media id, otherwise NumberFormatException is thrown.
        return MediaStore.Video.Thumbnails.getThumbnail(MyApplication.appContext.getContentResolver(), Long.parseLong(thumbnailKey), MediaStore.Video.Thumbnails.MINI_KIND, options);
    }

    public void displayThumbnail(String thumbnailKey, Context context, ImageView imageView, ProgressBar progressBar) {
        // Recorded before any lookup, so a result still in flight for an older key is rejected
        // when it arrives.
        viewKeys.put(imageView, thumbnailKey);
        Bitmap bitmap = bitmapCache.get(thumbnailKey);

        // A cached null counts as a miss, so a key whose decode returned null is requested again
        // on each display.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            if (progressBar != null)
                progressBar.setVisibility(View.INVISIBLE);

        } else {
            enqueueRequest(thumbnailKey, context, imageView, progressBar);
            // The placeholder stays until ThumbnailUpdater replaces it; on this path the progress
            // bar is left as the caller set it.
            imageView.setImageResource(placeholderRes);
        }

    }

    private void enqueueRequest(String thumbnailKey, Context context, ImageView imageView, ProgressBar progressBar) {
        // Older requests for the same view are dropped first, so a view reused for another key
        // only has its latest key decoded.
        requestStack.removeRequestsFor(imageView);
        ThumbnailRequest thumbnailRequest = new ThumbnailRequest(thumbnailKey, imageView, progressBar);
        synchronized (requestStack.requests) {
            requestStack.requests.push(thumbnailRequest);
            requestStack.requests.notifyAll();
        }

        // getState is NEW only before the first start, so the thread is started once per loader.
        if (loaderThread.getState() == Thread.State.NEW) {
            loaderThread.start();
        }
    }

    class ThumbnailUpdater implements Runnable {
        Bitmap bitmap;
        ImageView imageView;
        ProgressBar progressBar;

        public ThumbnailUpdater(Bitmap bitmap, ImageView imageView, ProgressBar progressBar) {
            this.bitmap = bitmap;
            this.imageView = imageView;
            this.progressBar = progressBar;

        }

        /**
         * Runs on the UI thread; a null bitmap falls back to the placeholder, and the progress bar
         * is hidden either way.
         */
        public void run() {
            if (bitmap != null)
                imageView.setImageBitmap(bitmap);
            else {
                imageView.setImageResource(placeholderRes);
            }
            if (progressBar != null)
                progressBar.setVisibility(View.INVISIBLE);
        }
    }

    class LoaderThread extends Thread {
        public void run() {
            try {
                while (true) {
                    // The thread waits only while the stack is empty; a notify from enqueueRequest
                    // wakes it. The check is made under the lock, so a push between it and the
                    // wait cannot be missed.
                    synchronized (requestStack.requests) {
                        if (requestStack.requests.size() == 0) {
                            requestStack.requests.wait();
                        }
                    }
                    if (requestStack.requests.size() != 0) {
                        ThumbnailRequest request;
                        synchronized (requestStack.requests) {
                            // The stack is last in, first out, so the most recently requested
                            // thumbnails are decoded first. The UI thread may have removed the
                            // requests since the check above.
                            if (requestStack.requests.isEmpty())
                                continue;
                            request = requestStack.requests.pop();
                        }
                        // Decoding happens outside the lock, so the UI thread can push and remove
                        // requests meanwhile.
                        Bitmap bitmap = decodeThumbnail(request.thumbnailKey);
                        bitmapCache.put(request.thumbnailKey, bitmap);
                        String tag = viewKeys.get(request.imageView);
                        // If the view's recorded key changed during decoding, the bitmap stays
                        // cached but is not shown.
                        if (tag != null && tag.equals(request.thumbnailKey)) {
                            ThumbnailUpdater thumbnailUpdater = new ThumbnailUpdater(bitmap, request.imageView, request.progressBar);
                            // The view's context must be an Activity for this cast and
                            // runOnUiThread to work.
                            Activity activity = (Activity) request.imageView.getContext();
                            activity.runOnUiThread(thumbnailUpdater);
                        }
                    }
                    // Thread.interrupted clears the flag and ends the loop; an interrupt during
                    // wait ends it through InterruptedException instead.
                    if (Thread.interrupted())
                        break;
                }
            } catch (InterruptedException e) {
            }
        }
    }

    class RequestStack {
        private Stack<ThumbnailRequest> requests = new Stack<ThumbnailRequest>();

        public void removeRequestsFor(ImageView imageView) {
            // The index advances only when nothing is removed, so adjacent matches are not
            // skipped. The loader thread pops under the same lock.
            synchronized (requests) {
                for (int i = 0; i < requests.size(); ) {
                    // Matching is by reference, so only requests for this exact view object are
                    // removed.
                    if (requests.get(i).imageView == imageView)
                        requests.remove(i);
                    else ++i;
                }
            }
        }
    }

    private class ThumbnailRequest {
        public String thumbnailKey;
        public ImageView imageView;
        public ProgressBar progressBar;

        public ThumbnailRequest(String thumbnailKey, ImageView imageView, ProgressBar progressBar) {
            this.thumbnailKey = thumbnailKey;
            this.imageView = imageView;
            this.progressBar = progressBar;

        }
    }
}
