package reveal;

import android.animation.TypeEvaluator;
import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A view that can be revealed by a circular clip; see {@link CircularRevealAnimations}. */
public interface CircularRevealWidget {

  /** Called when a reveal animation starts. */
  void notifyRevealStart();

  /** Called when a reveal animation ends. */
  void notifyRevealEnd();

  @Nullable
  RevealInfo getRevealInfo();

  void setRevealInfo(@Nullable RevealInfo revealInfo);

  @ColorInt
  int getCircularRevealScrimColor();

  void setCircularRevealScrimColor(@ColorInt int color);

  void setCircularRevealOverlayDrawable(@Nullable Drawable drawable);

  /** The centre and radius of the reveal circle. */
  class RevealInfo {
    public float centerX;
    public float centerY;
    public float radius;

    public RevealInfo(float centerX, float centerY, float radius) {
      this.centerX = centerX;
      this.centerY = centerY;
      this.radius = radius;
    }
  }

  /** Animates a widget's {@link RevealInfo}. */
  class RevealProperty extends Property<CircularRevealWidget, RevealInfo> {
    public static final Property<CircularRevealWidget, RevealInfo> REVEAL_INFO_PROPERTY =
        new RevealProperty("revealInfo");

    private RevealProperty(String name) {
      super(RevealInfo.class, name);
    }

    @Override
    public RevealInfo get(@NonNull CircularRevealWidget object) {
      return object.getRevealInfo();
    }

    @Override
    public void set(@NonNull CircularRevealWidget object, RevealInfo value) {
      object.setRevealInfo(value);
    }
  }

  /** Steps centre and radius linearly between two {@link RevealInfo}s. */
  class RevealEvaluator implements TypeEvaluator<RevealInfo> {
    public static final TypeEvaluator<RevealInfo> REVEAL_INFO_EVALUATOR = new RevealEvaluator();

    @Override
    public RevealInfo evaluate(float fraction, @NonNull RevealInfo start, @NonNull RevealInfo end) {
      return new RevealInfo(
          start.centerX + fraction * (end.centerX - start.centerX),
          start.centerY + fraction * (end.centerY - start.centerY),
          start.radius + fraction * (end.radius - start.radius));
    }
  }
}
