package com.zalraren.mini.host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalraren.mini.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts the program as a phone does (README): the stand-in server on loopback with
 * mini.api.server set to it, the manifest's launcher activity opened with the launcher's intent,
 * the main looper run until nothing changes on screen for 8 s (at most 60 s), then the activity
 * on top and its visible texts are printed and the screen is saved to target/screen.png.
 * Runs only with -Dstart=true: mvn -B test -Dtest=StartProgram -Dstart=true
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @Rule public final ApiServerRule server = new ApiServerRule();

    @Test
    public void start() throws Exception {
        assumeTrue("run with -Dstart=true", Boolean.getBoolean("start"));
        PhoneHost phone = new PhoneHost().launch();
        AtomicReference<String> last = new AtomicReference<>("");
        AtomicLong same = new AtomicLong();
        phone.runUntil(() -> {
            String now = screen(phone);
            if (now.equals(last.getAndSet(now))) return same.addAndGet(50) >= 8_000;
            same.set(0);
            return false;
        }, 60_000);

        Activity top = phone.top();
        assertNotNull("the app closed", top);
        StringBuilder out = new StringBuilder("\n=== showing: " + top.getClass().getName()
                + (PhoneHost.dialog() != null ? " (with a dialog over it)" : "") + "\n");
        for (String t : phone.texts()) out.append("  ").append(t.replace('\n', ' ')).append('\n');
        File png = new File("target/screen.png");
        save(top, PhoneHost.dialog(), png);
        out.append("=== screen saved to ").append(png.getPath()).append('\n');
        System.out.print(out);
        Files.write(new File("target/start-program.txt").toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        phone.close();
    }

    private static String screen(PhoneHost phone) {
        Activity top = phone.top();
        return (top == null ? "-" : top.getClass().getName()) + PhoneHost.dialog() + phone.texts();
    }

    private static void save(Activity top, Dialog dialog, File png) throws Exception {
        View decor = top.getWindow().getDecorView();
        int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null && dialog.getWindow() != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        try (OutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
