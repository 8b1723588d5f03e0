package com.zalraren.mini.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Playing a podcast episode as the episode list does: by its id, with the program in the extras. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCrashlytics.class)
public class PodcastPlaybackTest {
    @Test
    public void episodePlaysFromTheServersList() throws Exception {
        try (PlayerHarness h = new PlayerHarness()) {
            h.connection.playFromMediaId("5002", h.podcastExtras("1000"));
            PlayerHarness.waitUntil("playing", () -> h.connection.isPlayingByState()
                    && h.connection.getPlaybackStateValue() == Player.STATE_READY);

            MediaItem now = h.connection.getNowPlaying().getValue();
            assertEquals("5002", now.mediaId);
            assertEquals("Second episode", String.valueOf(now.mediaMetadata.title));
            assertEquals(Integer.valueOf(MiniMediaBrowserService.MODE_PODCAST), h.connection.getPlayerMode().getValue());
            assertEquals(Boolean.TRUE, h.connection.isPodcastSourceLoaded().getValue());
            assertTrue(h.server.requests.contains("/media/5002.wav"));
        }
    }
}
