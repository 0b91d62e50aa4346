package pieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.WindowUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.config.ConfigFactory;
import app.config.RemoteConfig;
import app.ui.widget.MaterialRadioButton;
import reveal.CircularRevealAnimations;
import shadow.ShadowRenderer;
import splitinstall.SplitInstallInfoFactory;
import videolist.NullSafeBaseAdapter;

/** The library-like pieces: shadows, reveal, window bounds, config and split-install providers, radio tint, adapter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPiecesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shadowRendererPaintsEdgeFromClearToDarkAndCornerOutsideItsWedge() {
        // Under NATIVE graphics mode the bitmap holds real pixels, so alpha values can be read
        // back.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ShadowRenderer renderer = new ShadowRenderer(Color.BLACK);

        RectF edge = new RectF(0, 20, 100, 40);
        // drawEdge grows the rect outward in place by the shadow size: top 20 − 10 = 10.
        renderer.drawEdge(canvas, new Matrix(), edge, 10);
        assertEquals(new RectF(0, 10, 100, 40), edge);
        // Near the outer edge (y=11) the shadow is almost clear. Near the inner side (y=39) it is
        // dark.
        assertTrue(Color.alpha(bitmap.getPixel(50, 11)) < 10);
        assertTrue(Color.alpha(bitmap.getPixel(50, 39)) > 50);

        bitmap.eraseColor(Color.TRANSPARENT);
        RectF corner = new RectF(40, 40, 60, 60);
        // With radius 20 the corner rect grows 20 on every side: 40 − 20 = 20 and 60 + 20 = 80.
        // Start 180° with a sweep of 90° covers the top-left quadrant.
        renderer.drawCorner(canvas, new Matrix(), corner, 20, 180, 90);
        assertEquals(new RectF(20, 20, 80, 80), corner);
        assertTrue(Color.alpha(bitmap.getPixel(42, 42)) > 40);   // just outside the corner wedge
        assertEquals(0, Color.alpha(bitmap.getPixel(47, 47)));   // inside the wedge: clipped out
        assertEquals(0, Color.alpha(bitmap.getPixel(62, 62)));   // another quadrant
    }

    @Test
    public void revealAnimatorMovesTheWidgetsRevealInfoAndListenerSignalsStartAndEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RevealView view = new RevealView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 200));
        try {
            CircularRevealAnimations.createRevealAnimator(view, 10, 10, 50);
            // RevealInfo is null until set, and building the animator without it throws
            // IllegalStateException.
            fail("a widget without RevealInfo must be refused");
        } catch (IllegalStateException expected) {
        }

        view.setRevealInfo(new CircularRevealWidget.RevealInfo(0, 0, 0));
        // Animates the centre from (0,0) to (100,60) and the radius from 0 to 80.
        Animator animator = CircularRevealAnimations.createRevealAnimator(view, 100, 60, 80);
        java.util.List<Animator> parts = ((AnimatorSet) animator).getChildAnimations();
        assertEquals(2, parts.size());
        // The info animator steps the widget's RevealInfo; the platform clip runs on the render thread.
        ((android.animation.ValueAnimator) parts.get(0)).setCurrentFraction(0.5f);
        // Halfway through, centerX is 0 + 0.5 × 100 = 50.
        assertEquals(50f, view.getRevealInfo().centerX, 0.01f);
        ((android.animation.ValueAnimator) parts.get(0)).setCurrentFraction(1f);
        assertEquals(100f, view.getRevealInfo().centerX, 0.01f);
        assertEquals(60f, view.getRevealInfo().centerY, 0.01f);
        assertEquals(80f, view.getRevealInfo().radius, 0.01f);

        // The listener builds the widget's reveal cache at start and destroys it at end, counted
        // by starts and ends.
        Animator.AnimatorListener listener = CircularRevealAnimations.createRevealListener(view);
        listener.onAnimationStart(animator);
        assertEquals(1, view.starts);
        assertEquals(0, view.ends);
        listener.onAnimationEnd(animator);
        assertEquals(1, view.ends);
    }

    @Test
    public void windowBoundsAreTheWholeDisplay() {
        Point real = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(real);
        // The bounds start at 0,0 and span the display's real size.
        assertEquals(new Rect(0, 0, real.x, real.y), WindowUtils.getCurrentWindowBounds(context));
    }

    @Test
    public void configFactoryIsOneInstanceWhoseConfigsAnswerAssetOnlyUpdatesFalse() {
        // getInstance always returns the same factory, while create makes a new config on each
        // call.
        assertSame(ConfigFactory.getInstance(), ConfigFactory.getInstance());
        Object config = ConfigFactory.getInstance().create();
        assertTrue(config != ConfigFactory.getInstance().create());
        // The key "assetOnlyUpdates" answers false.
        assertFalse(((RemoteConfig) config).isAssetOnlyUpdates("assetOnlyUpdates"));
    }

    @Test
    public void splitInstallFactoryBuildsInfoFromItsContextProviderAndRefusesOtherObjects() {
        assertNotNull(new SplitInstallInfoFactory(() -> context).create());
        try {
            // The provider's result is cast to Context, so a String fails with ClassCastException.
            new SplitInstallInfoFactory(() -> "not a context").create();
            fail("a provider that yields no Context must fail");
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void radioButtonTakesMaterialTintUnlessXmlSetsOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme supplies colorControlActivated, which the material tint reads.
        Context themed = new ContextThemeWrapper(activity, com.guruapp.screenmirroring.videoplayer.R.style.AppTheme);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.google.android.material.R.attr.useMaterialThemeColors, "true").build();
        MaterialRadioButton button = new MaterialRadioButton(themed, attrs);
        activity.setContentView(button);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(button);
        int activated = MaterialColors.getColor(button, androidx.appcompat.R.attr.colorControlActivated);
        // The enabled and checked state takes the theme's activated colour.
        assertEquals(activated, tint.getColorForState(
                new int[] {android.R.attr.state_enabled, android.R.attr.state_checked}, 0));

        AttributeSet withTint = Robolectric.buildAttributeSet()
                .addAttribute(com.google.android.material.R.attr.useMaterialThemeColors, "true")
                .addAttribute(com.google.android.material.R.attr.buttonTint, "#FF00FF00").build();
        MaterialRadioButton tinted = new MaterialRadioButton(themed, withTint);
        activity.setContentView(tinted);
        // An explicit buttonTint in XML wins over the material colours. #FF00FF00 equals
        // Color.GREEN.
        assertEquals(Color.GREEN, CompoundButtonCompat.getButtonTintList(tinted).getDefaultColor());
    }

    @Test
    public void nullSafeAdapterIgnoresANullObserverButStillUnregistersRealOnes() {
        NullSafeBaseAdapter adapter = new NullSafeBaseAdapter() {
            @Override public int getCount() { return 0; }
            @Override public Object getItem(int position) { return null; }
            @Override public long getItemId(int position) { return position; }
            @Override public View getView(int position, View convertView, ViewGroup parent) { return null; }
        };
        // A null observer is ignored rather than throwing.
        adapter.unregisterDataSetObserver(null);
        DataSetObserver observer = new DataSetObserver() { };
        adapter.registerDataSetObserver(observer);
        adapter.unregisterDataSetObserver(observer);
        try {
            // Unregistering the same observer a second time still throws.
            adapter.unregisterDataSetObserver(observer);
            fail("an observer that is not registered is still refused");
        } catch (IllegalStateException expected) {
        }
    }

    /** A reveal widget of the test's own, as a library's caller would hand it in. */
    private static class RevealView extends FrameLayout implements CircularRevealWidget {
        /**
         * Count the reveal listener's start and end calls through the cache hooks.
         */
        int starts;
        int ends;
        private RevealInfo revealInfo;

        RevealView(Context context) {
            super(context);
        }

        @Override public void buildCircularRevealCache() { starts++; }
        @Override public void destroyCircularRevealCache() { ends++; }
        @Override public RevealInfo getRevealInfo() { return revealInfo; }
        @Override public void setRevealInfo(RevealInfo revealInfo) { this.revealInfo = revealInfo; }
        @Override public int getCircularRevealScrimColor() { return 0; }
        @Override public void setCircularRevealScrimColor(int color) { }
        @Override public Drawable getCircularRevealOverlayDrawable() { return null; }
        @Override public void setCircularRevealOverlayDrawable(Drawable drawable) { }
        /**
         * Draws without the reveal clip, as the widget interface requires.
         */
        @Override public void actualDraw(Canvas canvas) { super.draw(canvas); }
        @Override public boolean actualIsOpaque() { return super.isOpaque(); }
    }
}
