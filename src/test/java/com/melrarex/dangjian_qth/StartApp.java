/*
 * Starts the login activity through Robolectric's full setup, lets work begun during setup run,
 * then walks the window's view tree to print its visible texts and draws the decor view into a
 * 1080x1920 PNG. The native graphics mode is what makes drawing produce real pixels rather than an
 * empty bitmap.
 */
package com.melrarex.dangjian_qth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrarex.dangjian_qth.ui.activity.LoginActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): runs the launcher activity as Android starts it, against the stand-in backend,
 * prints what the screen shows and saves a PNG of it to target/start.png.
 * Not a test of its own (surefire's default includes skip it): mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTest {

    @Test
    public void start() throws Exception {
        ActivityController<LoginActivity_> controller = Robolectric.buildActivity(LoginActivity_.class).setup();
        waitFor(() -> true);
        // The sleep between the two waitFor calls gives work started during setup wall-clock time
        // before the views are read.
        Thread.sleep(1500);
        waitFor(() -> true);
        View root = controller.get().getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== LoginActivity shows:" + text);
        // Measures and lays out the decor view at exactly the bitmap's 1080x1920, so the drawing
        // fills the picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved target/start.png");
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped with all its children, and each
     * TextView with text adds one bracketed line, in child order.
     */
    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
