/*
 * Plays an episode, then delivers a pause key as an ACTION_MEDIA_BUTTON intent straight to
 * MiniMediaBrowserService's onStartCommand, the way the system hands over media buttons. It then
 * waits until the connection reports the player as paused.
 */
package com.zalraren.mini.player;

import static org.junit.Assert.assertFalse;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.media3.common.Player;

import com.zalraren.mini.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A headset's pause key reaches the service as a media button intent and pauses the episode. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalraren.mini.player")
public class HeadsetPauseTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void mediaButtonPausesPlayback() throws Exception {
        try (PlayerHarness h = new PlayerHarness(api)) {
            h.connection.playFromMediaId("500101", h.podcastExtras("1001"));
            PlayerHarness.waitUntil("playing", () -> h.connection.isPlayingByState()
                    && h.connection.getPlaybackStateValue() == Player.STATE_READY);

            Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .setComponent(new ComponentName(h.app, MiniMediaBrowserService.class))
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
            // The intent goes through the harness's ServiceController, because Robolectric would
            // only record a plain startService call.
            h.service.withIntent(button).startCommand(0, 1);

            PlayerHarness.waitUntil("paused", () -> h.connection.isPaused());
            assertFalse(h.connection.isPlayingByState());
        }
    }
}
