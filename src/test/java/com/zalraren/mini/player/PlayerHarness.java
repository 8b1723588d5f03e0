package com.zalraren.mini.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.media3.common.Player;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalraren.mini.ApiServerRule;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The player as the screens reach it: the service set up by Robolectric, bound through the app's
 * MiniMediaBrowserServiceConnection (a media3 MediaController on the service's SessionToken), with
 * the API stand-in (StubServer, started by the test's ApiServerRule) behind every API host.
 */
final class PlayerHarness implements AutoCloseable {
    final ApiServerRule api;
    final Application app = RuntimeEnvironment.getApplication();
    final ServiceController<MiniMediaBrowserService> service;
    final MiniMediaBrowserServiceConnection connection;

    PlayerHarness(ApiServerRule api) throws Exception {
        this.api = api;
        service = Robolectric.buildService(MiniMediaBrowserService.class).create();
        ComponentName component = new ComponentName(app, MiniMediaBrowserService.class);
        IBinder binder = service.get().onBind(
                new Intent(MediaLibraryService.SERVICE_INTERFACE).setComponent(component));
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder);
        connection = MiniMediaBrowserServiceConnection.Companion.getInstance(app, component);
        waitUntil("connected", () -> Boolean.TRUE.equals(connection.isConnected().getValue()));
    }

    /** The service's player, as its session holds it. */
    Player player() {
        return service.get().getSessions().get(0).getPlayer();
    }

    MediaSession session() {
        return service.get().getSessions().get(0);
    }

    String episodeUrl(String itemIndex) {
        return api.base + "/media/podcast/" + itemIndex + ".wav";
    }

    /** The programme on air now on the channel (id, e.g. CHAM), as the server works it out: bid, title. */
    String[] onAir(String channelId) throws Exception {
        String bid = null, title = null;
        for (JsonElement song : get("/music/somItem")) {
            if (channelId.equals(song.getAsJsonObject().get("Channel").getAsString())) bid = song.getAsJsonObject().get("ProgCode").getAsString();
        }
        for (JsonElement row : get("/schedule/scheduleList")) {
            if (row.getAsJsonObject().get("BroadCastID").getAsString().equals(bid)) title = row.getAsJsonObject().get("ProgramTitle").getAsString();
        }
        return new String[]{bid, title};
    }

    private Iterable<JsonElement> get(String path) throws Exception {
        try (Reader in = new InputStreamReader(new URL(api.base + path).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonArray();
        }
    }

    Bundle podcastExtras(String bid) {
        Bundle extras = new Bundle();
        extras.putBoolean("is_podcast", true);
        extras.putString("podcast_position", bid);
        extras.putInt("podcast_page", 1);
        return extras;
    }

    /** Runs the main looper, moving the clock on, until the condition holds (10 s at most). */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for: " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public void close() {
        connection.unsubscribe(connection.getRootMediaId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        service.destroy();
    }
}
