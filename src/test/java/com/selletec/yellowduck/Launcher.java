/*
 * Runs the app end to end: a backend server on port 8765 is seeded around the test coordinates,
 * MainActivity is built, and its text is printed. Then every window is drawn into one PNG. The
 * largest window is the background, and each other window is laid over it, centred, after the
 * picture is darkened.
 */
package com.selletec.yellowduck;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * Starts the program as a user does, on Robolectric (the host here): the backend stand-in on
 * 127.0.0.1:8765, then MainActivity; prints what the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    @Test
    public void start() throws Exception {
        // The server is started and seeded before the activity is built, so the requests the
        // activity makes during setup reach a running server that already has data.
        BackendServer server = BackendServer.start(8765);
        server.seedAround(TestSupport.LAT, TestSupport.LNG);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        System.out.println("---- screen ----\n" + TestSupport.screenText() + "----------------");
        // Picks the window with the largest pixel area as the background, starting from the first
        // window. Because the comparison is strict, a tie keeps the earlier window. For example, a
        // 720 x 1280 activity window beats a 600 x 400 dialog.
        View decor = TestSupport.windows().get(0);
        for (View root : TestSupport.windows()) {
            if (root.getWidth() * root.getHeight() > decor.getWidth() * decor.getHeight()) {
                decor = root;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first keeps the parts the views leave unpainted from staying
        // transparent in the ARGB bitmap.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (View root : TestSupport.windows()) {
            if (root != decor) {
                // Each extra window first dims the whole picture with translucent black, so with
                // two extra windows the background is dimmed twice.
                canvas.drawColor(0x66000000);
                canvas.save();
                // Centres the smaller window. For example, a 600 px wide dialog on a 720 px screen
                // is moved (720 - 600) / 2 = 60 px right. The save/restore pair keeps this shift
                // from carrying over to the next window.
                canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
                root.draw(canvas);
                canvas.restore();
            }
        }
        // The path is relative to the working directory, so the target folder must already exist
        // or opening the stream throws. The try block closes the stream after compress writes it.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen.png");
        server.stop();
    }
}
