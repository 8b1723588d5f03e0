package com.zalraren.mini.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.offline.Download;

import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.download.DownloadTracker;
import com.zalraren.mini.download.DownloadUtil;
import com.zalraren.mini.download.PodcastDownloadService;
import com.zalraren.mini.player.mapper.MediaItemMapperKt;
import com.zalraren.mini.utils.RepositoryInjection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Downloading an episode as the player screen does (DownloadTracker, PodcastDownloadService on
 * media3's DownloadManager), then, with the server gone, playing it from the download list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCrashlytics.class)
public class DownloadedEpisodeTest {
    @Test
    public void downloadedEpisodePlaysWithTheNetworkOff() throws Exception {
        try (PlayerHarness h = new PlayerHarness()) {
            PodcastEpisodeInfo episode = new PodcastEpisodeInfo(1000L, "7001", "Stand-in Podcast", "Kept episode",
                    "", "", "", h.server.episodeUrl("7001"), "2026-12-01", "20261201");
            MediaItem item = MediaItemMapperKt.toMediaItem(episode);
            // The host's network: Robolectric's default one is not marked validated, which
            // media3's download requirements ask for.
            ConnectivityManager cm = h.app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

            DownloadTracker tracker = DownloadUtil.INSTANCE.getDownloadTracker(h.app);
            tracker.toggleDownload(item, DownloadUtil.INSTANCE.buildRenderersFactory(h.app));
            RepositoryInjection.providePodcastRepository(h.app).insertDownloadEpisode(episode);

            // Robolectric records started services without running them: the host's part here.
            ServiceController<PodcastDownloadService> downloads = Robolectric.buildService(PodcastDownloadService.class).create();
            Uri uri = Uri.parse(h.server.episodeUrl("7001"));
            PlayerHarness.waitUntil("downloaded", () -> {
                Intent started = shadowOf(h.app).getNextStartedService();
                if (started != null && PodcastDownloadService.class.getName().equals(started.getComponent().getClassName())) {
                    downloads.withIntent(started).startCommand(0, 1);
                }
                Download d = tracker.getDownloadItem(uri);
                return d != null && d.state == Download.STATE_COMPLETED;
            });

            h.server.server.stop(0);
            Bundle extras = new Bundle();
            extras.putBoolean("is_download_podcast", true);
            extras.putString("podcast_position", "7001");
            h.connection.playFromMediaId("7001", extras);
            PlayerHarness.waitUntil("playing offline", () -> h.connection.getPlaybackStateValue() == Player.STATE_READY
                    && h.connection.isPlayingByState());

            assertEquals("Kept episode", String.valueOf(h.connection.getNowPlaying().getValue().mediaMetadata.title));
            assertEquals(Integer.valueOf(MiniMediaBrowserService.MODE_DOWNLOAD), h.connection.getPlayerMode().getValue());
            downloads.destroy();
        }
    }
}
