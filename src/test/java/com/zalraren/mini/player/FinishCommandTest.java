/*
 * Starts a podcast episode through the harness, waits for STATE_READY, then sends COMMAND_FINISH
 * and checks that playback has fully stopped. The item count is read from the service's own
 * player, while the state and mode come from the connection, so both ends are checked.
 */
package com.zalraren.mini.player;

import static org.junit.Assert.assertEquals;

import androidx.media3.common.Player;

import com.zalraren.mini.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sleep timer's end: the screens send COMMAND_FINISH and playback stops. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalraren.mini.player")
public class FinishCommandTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void finishCommandStopsPlayback() throws Exception {
        try (PlayerHarness h = new PlayerHarness(api)) {
            h.connection.playFromMediaId("500101", h.podcastExtras("1001"));
            PlayerHarness.waitUntil("playing", () -> h.connection.getPlaybackStateValue() == Player.STATE_READY);

            // The command is sent with null arguments, so the finish must work without a bundle.
            h.connection.sendCommand(MediaSessionConstants.COMMAND_FINISH, null);
            PlayerHarness.waitUntil("stopped", () -> h.connection.isIdle());
            assertEquals(0, h.player().getMediaItemCount());
            assertEquals(Player.STATE_IDLE, h.connection.getPlaybackStateValue());
            assertEquals(Integer.valueOf(MiniMediaBrowserService.MODE_NONE), h.connection.getPlayerMode().getValue());
        }
    }
}
