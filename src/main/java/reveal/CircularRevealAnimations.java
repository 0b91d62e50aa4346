package reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.annotation.NonNull;

import com.google.android.material.circularreveal.CircularRevealWidget;

/** A set of convenience methods for animations which perform a circular reveal on a reveal widget. */
public final class CircularRevealAnimations {

  /**
   * Creates an {@link Animator} that sets a new {@link CircularRevealWidget.RevealInfo} on the given
   * reveal widget, and also performs a circular reveal from the starting radius to the ending radius.
   *
   * @param revealWidget The reveal widget to perform the animation on.
   * @param x current x coordinate for the center of the reveal
   * @param y current y coordinate for the center of the reveal
   * @param finalRadius The reveal's final radius in px.
   * @return The reveal {@link Animator}.
   */
  @NonNull
  public static Animator createRevealAnimator(
      @NonNull CircularRevealWidget revealWidget, float x, float y, float finalRadius) {
    // Built before the null check, but it only runs once the set starts, so a missing RevealInfo
    // still throws first. The evaluator steps from the widget's current RevealInfo to this target.
    ObjectAnimator infoAnim =
        ObjectAnimator.ofObject(
            revealWidget,
            CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
            CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
            new CircularRevealWidget.RevealInfo(x, y, finalRadius));

    // Precondition: the widget must already hold a RevealInfo, because its radius is where the
    // circular clip starts.
    CircularRevealWidget.RevealInfo revealInfo = revealWidget.getRevealInfo();
    if (revealInfo == null) {
      throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
    }
    float currentRadius = revealInfo.radius;
    // The cast means every CircularRevealWidget passed here must also be a View. The centre is
    // truncated to whole pixels, so 10.9 becomes 10.
    Animator circularRevealAnim =
        ViewAnimationUtils.createCircularReveal(
            (View) revealWidget, (int) x, (int) y, currentRadius, finalRadius);

    // Both animators play together so the stored RevealInfo and the platform clip move in step
    // over the same span.
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(infoAnim, circularRevealAnim);
    return animatorSet;
  }

  /**
   * Creates an {@link Animator.AnimatorListener} that signals the {@link CircularRevealWidget} that
   * the reveal animation is starting and finishing.
   *
   * @param revealWidget The reveal widget to perform the animation on.
   */
  @NonNull
  public static Animator.AnimatorListener createRevealListener(@NonNull final CircularRevealWidget revealWidget) {
    // Start and end are both forwarded so the widget can tell when a reveal is in progress.
    return new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animator) {
        revealWidget.destroyCircularRevealCache();
      }

      @Override
      public void onAnimationStart(Animator animation) {
        revealWidget.buildCircularRevealCache();
      }
    };
  }

}
