/*
 * Downloads one podcast episode and then plays it offline. The test builds a MediaItem from a
 * PodcastEpisodeInfo, marks the shadow network as internet-capable and validated, asks
 * DownloadTracker to toggle the download, and records the episode in the podcast repository.
 * Robolectric only records started services, so the wait loop hands each started
 * PodcastDownloadService intent to a ServiceController by hand until the tracker reports
 * STATE_COMPLETED for the episode URL. It then stops the server and plays the episode by media id
 * with download extras, expecting ready playback in download mode.
 */
package com.zalraren.mini.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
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

import com.zalraren.mini.ApiServerRule;

import org.junit.Rule;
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
@Config(instrumentedPackages = "com.zalraren.mini.player")
public class DownloadedEpisodeTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void downloadedEpisodePlaysWithTheNetworkOff() throws Exception {
        try (PlayerHarness h = new PlayerHarness(api)) {
            // The item index 500301 is both the episode's id here and the path segment in
            // episodeUrl, so the URI parsed before the wait matches the one the download is looked
            // up by.
            PodcastEpisodeInfo episode = new PodcastEpisodeInfo(1003L, "500301", "밤의 라디오", "겨울밤 사연 특집",
                    "", "", "", h.episodeUrl("500301"), "2026-12-12 23:50:00", "2026-12-12");
            MediaItem item = MediaItemMapperKt.toMediaItem(episode);
            // The host's network: Robolectric's default one is not marked validated, which
            // media3's download requirements ask for.
            ConnectivityManager cm = h.app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            // These capabilities replace those of the active network. Without the validated
            // capability, the download would not start and the wait below would run out its 10
            // seconds.
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

            DownloadTracker tracker = DownloadUtil.INSTANCE.getDownloadTracker(h.app);
            tracker.toggleDownload(item, DownloadUtil.INSTANCE.buildRenderersFactory(h.app));
            // The episode is recorded in the repository so that it appears in the download list
            // that playback in download mode uses.
            RepositoryInjection.providePodcastRepository(h.app).insertDownloadEpisode(episode);

            // Robolectric records started services without running them: the host's part here.
            ServiceController<PodcastDownloadService> downloads = Robolectric.buildService(PodcastDownloadService.class).create();
            Uri uri = Uri.parse(h.episodeUrl("500301"));
            // Each pass takes at most one intent off Robolectric's started-service queue. Several
            // queued starts are therefore drained over several passes, and intents for other
            // components are taken off and dropped.
            PlayerHarness.waitUntil("downloaded", () -> {
                Intent started = shadowOf(h.app).getNextStartedService();
                if (started != null && new ComponentName(h.app, PodcastDownloadService.class).equals(started.getComponent())) {
                    downloads.withIntent(started).startCommand(0, 1);
                }
                Download d = tracker.getDownloadItem(uri);
                // A null download means the request is not registered yet. Any state other than
                // STATE_COMPLETED, a failed one included, keeps the loop waiting until the time
                // limit.
                return d != null && d.state == Download.STATE_COMPLETED;
            });

            // With the server stopped, a stream from it would fail, so reaching STATE_READY shows
            // the audio comes from the downloaded copy.
            h.api.server.stop();
            Bundle extras = new Bundle();
            // These extras select the download path. podcast_position carries the episode's index
            // here, whereas podcastExtras puts a programme id under the same key.
            extras.putBoolean("is_download_podcast", true);
            extras.putString("podcast_position", "500301");
            h.connection.playFromMediaId("500301", extras);
            PlayerHarness.waitUntil("playing offline", () -> h.connection.getPlaybackStateValue() == Player.STATE_READY
                    && h.connection.isPlayingByState());

            assertEquals("겨울밤 사연 특집", String.valueOf(h.connection.getNowPlaying().getValue().mediaMetadata.title));
            // getPlayerMode holds a boxed Integer, so the constant is boxed for assertEquals to
            // compare values.
            assertEquals(Integer.valueOf(MiniMediaBrowserService.MODE_DOWNLOAD), h.connection.getPlayerMode().getValue());
            // The download service is destroyed before the try block ends and the harness's close
            // stops the player service.
            downloads.destroy();
        }
    }
}
