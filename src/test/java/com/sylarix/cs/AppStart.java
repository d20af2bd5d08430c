package com.sylarix.cs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): runs the app as Android would, with the stand-in server, and shows its
 * first screen as text and as target/start.png. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StandInServer.ensureRunning();
        Ui.grantAll();
        Activity activity = Ui.launch(null).get();
        Ui.waitFor(() -> false, Long.getLong("start.millis", 3000L));
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + "\n" + Ui.describe(root));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("screen: target/start.png");
        } catch (Throwable e) {
            System.out.println("no screen picture here: " + e);
        }
    }
}
