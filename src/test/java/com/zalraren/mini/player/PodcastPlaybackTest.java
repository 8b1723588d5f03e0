package com.zalraren.mini.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import com.zalraren.mini.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Playing a podcast episode as the episode list does: by its id, with the program in the extras. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalraren.mini.player")
public class PodcastPlaybackTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void episodePlaysFromTheServersList() throws Exception {
        try (PlayerHarness h = new PlayerHarness(api)) {
            h.connection.playFromMediaId("500102", h.podcastExtras("1001"));
            // The connection outlives each test, so an earlier test's episode may still be reported
            // as playing until this one takes over.
            PlayerHarness.waitUntil("playing", () -> h.connection.isPlayingByState()
                    && h.connection.getPlaybackStateValue() == Player.STATE_READY
                    && "500102".equals(h.connection.getNowPlaying().getValue().mediaId));

            MediaItem now = h.connection.getNowPlaying().getValue();
            assertEquals("500102", now.mediaId);
            assertEquals("12월 8일 아침 뉴스", String.valueOf(now.mediaMetadata.title));
            assertEquals(Integer.valueOf(MiniMediaBrowserService.MODE_PODCAST), h.connection.getPlayerMode().getValue());
            assertEquals(Boolean.TRUE, h.connection.isPodcastSourceLoaded().getValue());
            assertTrue(h.api.server.requests.contains("/media/podcast/500102.wav"));
        }
    }
}
