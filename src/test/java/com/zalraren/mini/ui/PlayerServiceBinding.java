package com.zalraren.mini.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.media3.session.MediaLibraryService;

import com.zalraren.mini.player.MiniMediaBrowserService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The player service, created and handed to the screens' bindService as on a device. */
final class PlayerServiceBinding {
    private PlayerServiceBinding() {
    }

    /** As in a fresh process: the next test's screens make their own connection to the service. */
    static void forgetConnection() {
        try {
            java.lang.reflect.Field instance = com.zalraren.mini.player.MiniMediaBrowserServiceConnection.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroy the returned service after the test: its media session id is process-wide. */
    static ServiceController<MiniMediaBrowserService> bind() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MiniMediaBrowserService> controller = Robolectric.buildService(MiniMediaBrowserService.class).create();
        MiniMediaBrowserService service = controller.get();
        ComponentName component = new ComponentName(app, MiniMediaBrowserService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(component,
                service.onBind(new Intent(MediaLibraryService.SERVICE_INTERFACE).setComponent(component)));
        return controller;
    }
}
