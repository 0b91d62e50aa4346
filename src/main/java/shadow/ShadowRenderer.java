/*
 * Paints soft shadows from one base color at three alphas: 68 for the dark end, 20 for the middle
 * and 0 for the clear end. drawCorner fills an arc wedge with a radial gradient, and drawEdge
 * fills a strip with a linear gradient. Both share the static color and stop arrays, and both
 * change the RectF they receive. getShadowPaint exposes the solid dark paint.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShadowRenderer {

  private int darkColor;
  private int midColor;
  private int clearColor;

  private final Path path = new Path();
  private final Paint clipPaint = new Paint();

  @NonNull
  private final Paint shadowPaint = new Paint();

  @NonNull
  private final Paint cornerPaint;

  @NonNull
  private final Paint edgePaint;

  /**
   * Shared by every instance and rewritten on each draw call, so draw calls must not run at the
   * same time on different threads.
   */
  private static final int[] radialColors = new int[4];
  private static final float[] radialStops = new float[] {0.0f, 0.0f, 0.5f, 1.0f};

  private static final int[] linearColors = new int[3];
  private static final float[] linearStops = new float[] {0.0f, 0.5f, 1.0f};

  /**
   * Creates a black shadow renderer. See {@link #ShadowRenderer(int)} for more details.
   */
  public ShadowRenderer() {
    this(Color.BLACK);
  }

  /**
   * Creates a shadow renderer with a specified shadow color.
   *
   * @param shadowColor the shadow color
   */
  public ShadowRenderer(int shadowColor) {
    setBaseColor(shadowColor);

    clipPaint.setColor(Color.TRANSPARENT);

    cornerPaint = new Paint(Paint.DITHER_FLAG);
    cornerPaint.setStyle(Paint.Style.FILL);
    edgePaint = new Paint(cornerPaint);
  }

  public void setBaseColor(int base) {
    // Alphas are out of 255, so 68 is about 27% opacity; calling this again updates all three
    // shades and shadowPaint.
    darkColor = ColorUtils.setAlphaComponent(base, 68);
    midColor = ColorUtils.setAlphaComponent(base, 20);
    clearColor = ColorUtils.setAlphaComponent(base, 0);
    shadowPaint.setColor(darkColor);
  }

  public void drawCorner(
      @NonNull Canvas canvas,
      @Nullable Matrix transform,
      @NonNull RectF bounds,
      int cornerRadius,
      float startAngle,
      float sweepAngle) {
    // A negative sweep draws inside the bounds with the gradient dark at the rim; otherwise the
    // gradient is dark at the original arc and fades outward.
    boolean drawInsideBounds = sweepAngle < 0;
    Path shadowPath = path;
    if (drawInsideBounds) {
      radialColors[0] = 0;
      radialColors[1] = clearColor;
      radialColors[2] = midColor;
      radialColors[3] = darkColor;
    } else {
      // Build the wedge that is clipped out, then grow the bounds by the corner radius.
      shadowPath.rewind();
      shadowPath.moveTo(bounds.centerX(), bounds.centerY());

      shadowPath.arcTo(bounds, startAngle, sweepAngle);
      shadowPath.close();

      // Grows the caller's bounds by cornerRadius on each side, so a width of 10 with radius 4
      // becomes 18, as in the example below.
      bounds.inset(-cornerRadius, -cornerRadius);

      radialColors[0] = 0;
      radialColors[1] = darkColor;
      radialColors[2] = midColor;
      radialColors[3] = clearColor;
    }

    float radius = bounds.width() / 2;
    // Stops on zero or negative width, which also avoids dividing by zero and passing
    // RadialGradient a radius it rejects.
    if (radius <= 0) {
      return;
    }
    // Example: width 18 gives radius 9; corner radius 4 gives inner 1 - 4/9 ≈ 0.556 and mid ≈ 0.778.
    float innerRatio = 1f - (cornerRadius / radius);
    float midRatio = innerRatio + ((1f  - innerRatio) / 2f);
    radialStops[1] = innerRatio;
    radialStops[2] = midRatio;
    Shader shader =
            new RadialGradient(
                    bounds.centerX(),
                    bounds.centerY(),
                    radius,
                    radialColors,
                    radialStops,
                    Shader.TileMode.CLAMP);
    cornerPaint.setShader(shader);

    canvas.save();
    canvas.concat(transform);
    // The gradient is a circle of radius width / 2; scaling y by height / width, for example 0.5
    // for a 20 by 10 box, stretches it to the bounds' proportions.
    canvas.scale(1, bounds.height() / bounds.width());
    if (!drawInsideBounds) {
      // Clipping out the wedge keeps the outer shadow off the area that the arc encloses.
      canvas.clipPath(shadowPath, Region.Op.DIFFERENCE);
      canvas.drawPath(shadowPath, clipPaint);
    }
    canvas.drawArc(bounds, startAngle, sweepAngle, true, cornerPaint);
    canvas.restore();
  }

  public void drawEdge(
      @NonNull Canvas canvas,
      @Nullable Matrix transform,
      @NonNull RectF bounds,
      int cornerRadius) {
    // Together these two lines move the top up by cornerRadius and leave the bottom where it was:
    // top 10, bottom 20 and radius 4 become top 6, bottom 20.
    bounds.bottom += cornerRadius;
    bounds.offset(0f, -cornerRadius);

    // The gradient runs from clear at the top to dark at the bottom, so the shadow fades toward
    // the top.
    linearColors[0] = clearColor;
    linearColors[1] = midColor;
    linearColors[2] = darkColor;
    Shader shader =
        new LinearGradient(
            bounds.left,
            bounds.top,
            bounds.left,
            bounds.bottom,
            linearColors,
            linearStops,
            Shader.TileMode.CLAMP);
    edgePaint.setShader(shader);
    canvas.save();
    canvas.concat(transform);
    canvas.drawRect(bounds, edgePaint);
    canvas.restore();
  }

  @NonNull
  public Paint getShadowPaint() {
    // Returns the same Paint object each time, so later setBaseColor calls change its color.
    return shadowPaint;
  }
}
