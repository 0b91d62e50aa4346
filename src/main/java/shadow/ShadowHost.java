/*
 * Interface a view implements to host a shadow: enable check, padding, background drawable.
 */
package shadow;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface ShadowHost {
    boolean isShadowEnabled();

    void setShadowPadding(int left, int top, int right, int bottom);

    void setBackgroundDrawable(@Nullable Drawable drawable);
}
