/*
 * FrameLayout that satisfies CircularRevealWidget by routing drawing and opacity to FrameLayout's
 * own implementation, while each cache, overlay, scrim and reveal-info member raises
 * NullPointerException through throw null.
 */
package reveal;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.circularreveal.CircularRevealWidget;

/** A {@link FrameLayout} that acts as a circular reveal widget. */
public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealWidget {



  /**
   * Passes a null Context to FrameLayout; being protected, it is reachable only from subclasses or
   * this package.
   */
  protected CircularRevealFrameLayout() {
    super(null);
  }

  @Override
  @SuppressLint("MissingSuperCall")
  public void draw(@NonNull Canvas canvas) {
    // draw and actualDraw both reach FrameLayout.draw, so the widget paints the same through
    // either entry point.
    super.draw(canvas);
  }

  @Override
  public boolean isOpaque() {
    return super.isOpaque();
  }

  @Override
  public void actualDraw(Canvas canvas) {
    super.draw(canvas);
  }

  @Override
  public boolean actualIsOpaque() {
    // Like actualDraw, this gives the plain FrameLayout answer without any reveal logic.
    return super.isOpaque();
  }

  @Override
  public void destroyCircularRevealCache() {
    // throw null raises NullPointerException here and in each reveal member below.
    throw null;
  }

  @Override
  public void buildCircularRevealCache() {
    throw null;
  }

  @Override
  public void setCircularRevealOverlayDrawable(@Nullable Drawable circularRevealOverlayDrawable) {
    throw null;
  }

  @Nullable
  public Drawable getCircularRevealOverlayDrawable() {
    throw null;
  }

  @Override
  public void setCircularRevealScrimColor(@ColorInt int circularRevealScrimColor) {
    throw null;
  }

  @Override
  public int getCircularRevealScrimColor() {
    throw null;
  }

  @Override
  @Nullable
  public CircularRevealWidget.RevealInfo getRevealInfo() {
    throw null;
  }

  @Override
  public void setRevealInfo(@Nullable CircularRevealWidget.RevealInfo revealInfo) {
    throw null;
  }
}
