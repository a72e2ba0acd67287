/*
 * Launches the index screen, waits three seconds, prints the text of its visible views and renders
 * the whole window into a PNG. The inherited launch, waitFor, layout and server members come from
 * AppTestBase. The window is printed and drawn after layout(root) has been called on it.
 */
package com.cyvilin.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilin.shoppingguide.ui.index.IndexActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the API stand-in runs, IndexActivity launches under Robolectric, the texts on
 * its first screen are printed and a PNG of it is saved to target/start.png. Not part of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        IndexActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        // The condition turns true only once 3000 ms of wall-clock time have passed, so the wait
        // is a fixed delay and does not depend on any state of the screen.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        layout(root);
        print(root);
        // The canvas is fixed at 720 by 1280 pixels, so anything the views draw outside that area
        // is cut off in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("API server: " + server.url() + ", screen saved to target/start.png");
    }

    /**
     * Walks the tree depth first in child order, so texts print in view order rather than by
     * screen position. A view that is not VISIBLE is skipped together with its whole subtree, and
     * empty texts are left out.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
