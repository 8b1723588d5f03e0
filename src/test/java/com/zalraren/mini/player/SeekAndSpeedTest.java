/*
 * Plays an episode, seeks to 2 seconds and sends a speed change as a custom command. It checks
 * that the connection reports the new position and speed, and that the service's player really
 * runs at 1.5x.
 */
package com.zalraren.mini.player;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.media3.common.Player;

import com.zalraren.mini.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Seeking and the speed button of the expanded podcast player, through the connection. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalraren.mini.player")
public class SeekAndSpeedTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void seekMovesThePositionAndSpeedIsReportedBack() throws Exception {
        try (PlayerHarness h = new PlayerHarness(api)) {
            h.connection.playFromMediaId("500101", h.podcastExtras("1001"));
            PlayerHarness.waitUntil("ready", () -> h.connection.getPlaybackStateValue() == Player.STATE_READY);

            h.connection.seekTo(2_000);
            // The check is greater-or-equal because playback keeps running after the seek, so the
            // position may already be past 2000 ms when read.
            PlayerHarness.waitUntil("seeked", () -> h.connection.getCurrentPositionMs() >= 2_000);

            Bundle args = new Bundle();
            // The speed travels as a float under ARG_SPEED. The wait boxes 1.5f so that equals
            // compares it with the Float the LiveData holds.
            args.putFloat(MediaSessionConstants.ARG_SPEED, 1.5f);
            h.connection.sendCommand(MediaSessionConstants.COMMAND_SPEED_CHANGE, args);
            PlayerHarness.waitUntil("speed", () -> Float.valueOf(1.5f).equals(h.connection.getSpeedRate().getValue()));
            // A delta of 0 requires the player's speed to be exactly the value sent.
            assertEquals(1.5f, h.player().getPlaybackParameters().speed, 0f);
        }
    }
}
