package com.jn.screenmirroring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the phone would (Application, then the launcher SplashActivity), follows it to the first
 * screen the user sees, prints that screen's visible texts and writes its picture to target/screens/ (and, when
 * that is the get-started screen, the same for the home screen its Start button opens).
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * The qualifiers fix a 360x640 dp screen at xhdpi, so the pictures come out 720x1280 px.
     * NATIVE graphics makes drawing real.
     */
    @Test
    public void start() throws Exception {
        Activity screen = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        show("First screen", screen);
        // With the bundled settings that is the get-started screen; its Start button leads to the home screen.
        View startButton = screen.findViewById(R.id.btnStartApp);
        // Null when the first screen is not the get-started screen; the home step is then skipped.
        if (startButton != null) {
            startButton.performClick();
            show("Home screen", follow(screen));
        }
    }

    private static void show(String title, Activity screen) throws Exception {
        System.out.println(title + ": " + screen.getClass().getName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: " + picture(screen).getPath());
    }

    /** Lets the main looper run (ads load and close later on it) and starts each screen the app asks for. */
    public static Activity follow(Activity activity) {
        Application app = RuntimeEnvironment.getApplication();
        Activity current = activity;
        // At most ten hops, so a screen that keeps starting screens cannot loop forever.
        for (int i = 0; i < 10; i++) {
            // Two seconds of looper time per hop, enough for a delayed ad to load and close.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(app).getNextStartedActivity();
            // Stops at an intent without a component, such as a chooser or a store link, since
            // there is no class to build.
            if (next == null || next.getComponent() == null) {
                break;
            }
            current = start(next);
        }
        return current;
    }

    /** Starts an activity from the intent the app sent. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The class is loaded by its name from the intent's component. An unknown name fails
            // the test with IllegalStateException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, resume and visible, as a real launch would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown checks the whole parent chain, so a hidden group skips all its children.
        if (!view.isShown()) {
            return texts;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static File picture(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size comes from the last layout; a root that was never laid out has size 0, and
        // createBitmap throws on that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named after the activity's simple name, so a second picture of the same screen
        // overwrites the first.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
