/*
 * Returns the bounds of the current window as a Rect, and picks how to get them from the running
 * API level. From API 30 it reads the window manager's current window metrics. Below that it
 * builds a rect from the default display's real size, anchored at the origin.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WindowUtils {

  /** Returns the current window bounds on API 30 and above, otherwise the real display size. */
  @NonNull
  public static Rect getCurrentWindowBounds(@NonNull Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    // Api30Impl is only reached when SDK_INT is at least R, because getCurrentWindowMetrics exists
    // only from that level.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        ? Api30Impl.getCurrentWindowBounds(windowManager)
        : Api17Impl.getCurrentWindowBounds(windowManager);
  }

  @RequiresApi(VERSION_CODES.JELLY_BEAN_MR1)
  private static class Api17Impl {
    @NonNull
    static Rect getCurrentWindowBounds(@NonNull WindowManager windowManager) {
      Display display = windowManager.getDefaultDisplay();
      Point point = new Point();
      // getRealSize reports the whole display, including areas taken by system bars, not just the
      // app window.
      display.getRealSize(point);

      // Left and top stay 0, so a 1080x2340 display gives Rect(0, 0, 1080, 2340).
      Rect bounds = new Rect();
      bounds.right = point.x;
      bounds.bottom = point.y;
      return bounds;
    }
  }

  @RequiresApi(VERSION_CODES.R)
  private static class Api30Impl {
    @NonNull
    static Rect getCurrentWindowBounds(@NonNull WindowManager windowManager) {
      return windowManager.getCurrentWindowMetrics().getBounds();
    }
  }
}
