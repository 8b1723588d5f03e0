package com.zalraren.mini.player;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import com.zalraren.mini.Async;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.source.PodcastRepository;
import com.zalraren.mini.download.DownloadEpisode;
import com.zalraren.mini.utils.RepositoryInjection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * An episode in the download list plays as the download tab plays it: by its id with
 * is_download_podcast, from the download source's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCrashlytics.class)
public class DownloadedEpisodeTest {
    @Test
    public void downloadedEpisodePlaysFromTheDownloadSource() throws Exception {
        try (PlayerHarness h = new PlayerHarness()) {
            PodcastRepository repository = RepositoryInjection.providePodcastRepository(h.app);
            repository.insertDownloadEpisode(new PodcastEpisodeInfo(1000L, "7001", "Stand-in Podcast", "Kept episode",
                    "", "", "", h.server.episodeUrl("7001"), "2026-12-01", "20261201"));
            Async.Result<List<DownloadEpisode>> stored = new Async.Result<>();
            repository.getDownloadEpisodeList(stored);
            assertEquals("7001", stored.await().get(0).itemIndex);

            Bundle extras = new Bundle();
            extras.putBoolean("is_download_podcast", true);
            extras.putString("podcast_position", "7001");
            h.connection.playFromMediaId("7001", extras);
            PlayerHarness.waitUntil("playing", () -> h.connection.getPlaybackStateValue() == Player.STATE_READY
                    && h.connection.isPlayingByState());

            MediaItem now = h.connection.getNowPlaying().getValue();
            assertEquals("7001", now.mediaId);
            assertEquals("Kept episode", String.valueOf(now.mediaMetadata.title));
            assertEquals(Integer.valueOf(MiniMediaBrowserService.MODE_DOWNLOAD), h.connection.getPlayerMode().getValue());
        }
    }
}
