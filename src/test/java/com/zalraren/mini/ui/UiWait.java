package com.zalraren.mini.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.session.MediaLibraryService;

import com.zalraren.mini.R;

import com.zalraren.mini.player.MiniMediaBrowserService;
import com.zalraren.mini.player.MiniMediaBrowserServiceConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the main looper (moving its clock on) until a screen shows something, and reads the texts it shows. */
final class UiWait {
    private UiWait() {
    }

    /** The player service as the app binds it (Robolectric does not bind by component name). */
    static ServiceController<MiniMediaBrowserService> player() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MiniMediaBrowserService> service =
                Robolectric.buildService(MiniMediaBrowserService.class).create();
        ComponentName component = new ComponentName(app, MiniMediaBrowserService.class);
        IBinder binder = service.get().onBind(
                new Intent(MediaLibraryService.SERVICE_INTERFACE).setComponent(component));
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder);
        player = service;
        return service;
    }

    private static ServiceController<MiniMediaBrowserService> player;

    /** Ends the player service of player(), so the next test can make its media session. */
    static void releasePlayer() {
        if (player == null) return;
        // As when the app's process ends: the connection singleton lets go of this service, so a
        // later test binds afresh instead of talking to a destroyed session.
        Application app = RuntimeEnvironment.getApplication();
        try {
            java.lang.reflect.Method release = MiniMediaBrowserServiceConnection.class.getDeclaredMethod("release");
            release.setAccessible(true);
            release.invoke(MiniMediaBrowserServiceConnection.Companion.getInstance(app,
                    new ComponentName(app, MiniMediaBrowserService.class)));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        player.destroy();
        player = null;
    }

    /** Opens the main screen's drawer with its menu button, drawing the frames that slide it open. */
    static void openDrawer(Activity main) {
        main.findViewById(R.id.menu_btn).performClick();
        Canvas screen = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        until("drawer", () -> {
            layout(main);
            main.getWindow().getDecorView().draw(screen);
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        layout(main);
    }

    static void until(String what, BooleanSupplier shown) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (shown.getAsBoolean()) return;
            } catch (RuntimeException ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("not shown: " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the window out at a phone's size so lists bind their rows. */
    static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    /** Lays a window (an activity's or a dialog's) out at a phone's size. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every non-empty text under a view, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
