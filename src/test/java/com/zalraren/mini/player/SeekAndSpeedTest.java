package com.zalraren.mini.player;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.media3.common.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Seeking and the speed button of the expanded podcast player, through the connection. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCrashlytics.class)
public class SeekAndSpeedTest {
    @Test
    public void seekMovesThePositionAndSpeedIsReportedBack() throws Exception {
        try (PlayerHarness h = new PlayerHarness()) {
            h.connection.playFromMediaId("5001", h.podcastExtras("1000"));
            PlayerHarness.waitUntil("ready", () -> h.connection.getPlaybackStateValue() == Player.STATE_READY);

            h.connection.seekTo(2_000);
            PlayerHarness.waitUntil("seeked", () -> h.connection.getCurrentPositionMs() >= 2_000);

            Bundle args = new Bundle();
            args.putFloat(MediaSessionConstants.ARG_SPEED, 1.5f);
            h.connection.sendCommand(MediaSessionConstants.COMMAND_SPEED_CHANGE, args);
            PlayerHarness.waitUntil("speed", () -> Float.valueOf(1.5f).equals(h.connection.getSpeedRate().getValue()));
            assertEquals(1.5f, h.player().getPlaybackParameters().speed, 0f);
        }
    }
}
