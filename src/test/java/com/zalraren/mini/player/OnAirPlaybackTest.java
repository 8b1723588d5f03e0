/*
 * Plays the live channels by channel code and checks which stream URL the service ends up on. A
 * codec shadow registered before each test decodes AAC into silent PCM, so live streams can reach
 * STATE_READY under Robolectric. The tests compare the current item's URI, read through uriOf,
 * with URLs on the test server. They add paths to the server's broken set to make a stream or the
 * play-URL lookup fail, and read its request log to see what was fetched. The last test builds the
 * mini player's view model on the shared connection and compares it with the programme the harness
 * works out from the server's data.
 */
package com.zalraren.mini.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import com.zalraren.mini.player.media.Channel;
import com.zalraren.mini.ui.player.OnAirPlayerFragmentViewModel;
import com.zalraren.mini.utils.ad.ImaAudioAdController;

import org.junit.Before;
import com.zalraren.mini.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.nio.ByteBuffer;

/**
 * The live channels as the main screen plays them: by channel code. The service asks the server
 * for the channel's play URLs and plays the first; when it fails, the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalraren.mini.player")
public class OnAirPlaybackTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();


    /** The host's AAC decoder: Robolectric's codec shadow, giving PCM silence for each frame. */
    @Before
    public void registerAacDecoder() {
        MediaFormat aac = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        // The capabilities declare this audio/mp4a-latm format with an empty array of profile
        // levels, so media3 finds a decoder for the streams' AAC audio.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("host.aac.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(aac)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0])
                        .build())
                .build());
        // The buffer sizes are 1024 for input and 4096 for output. The callback consumes the whole
        // input by moving its position to the limit, then writes zero bytes, never more than 4096
        // and never more than the output buffer has room for.
        ShadowMediaCodec.addDecoder("host.aac.decoder", new ShadowMediaCodec.CodecConfig(
                1024, 4096, (ByteBuffer in, ByteBuffer out) -> {
                    in.position(in.limit());
                    out.put(new byte[Math.min(4096, out.remaining())]);
                }));
    }

    @Test
    public void eachChannelPlaysItsUrlFromTheServer() throws Exception {
        try (PlayerHarness h = new PlayerHarness(api)) {
            // All channels play one after another on the same connection. Each wait therefore
            // matches this channel's main URL rather than any ready state left over from the
            // previous channel.
            for (Channel.OnAir channel : Channel.OnAir.values()) {
                // The main URL is base, then /media/live/, the code and .m3u8; for the code mfm
                // that gives base followed by /media/live/mfm.m3u8.
                String main = h.api.base + "/media/live/" + channel.getChannelCode() + ".m3u8";
                h.connection.playFromMediaId(channel.getChannelCode(), null);
                PlayerHarness.waitUntil(channel + " ready", () -> main.equals(uriOf(h.player().getCurrentMediaItem()))
                        && h.connection.getPlaybackStateValue() == Player.STATE_READY);

                MediaItem now = h.connection.getNowPlaying().getValue();
                assertEquals(channel.getChannelCode(), now.mediaId);
                assertEquals("ONAIR", String.valueOf(now.mediaMetadata.albumTitle));
                // The request log must contain a play-URL query for this channel, showing that the
                // service asked the server for its URLs.
                assertTrue(h.api.server.requests.stream().anyMatch(r -> r.startsWith("/onair/playurl?channel=" + channel.getChannelCode())));
            }
            // The mode is checked once, after the loop, so it is the mode left by the last channel
            // played.
            assertEquals(Integer.valueOf(MiniMediaBrowserService.MODE_ONAIR), h.connection.getPlayerMode().getValue());
            assertTrue(h.connection.getAudioAdState().getValue().canPlayContent());
        }
    }

    @Test
    public void failingMainUrlFailsOverToTheSubUrl() throws Exception {
        try (PlayerHarness h = new PlayerHarness(api)) {
            // The server now fails the main playlist, so mfm can only become ready on the sub URL
            // from the same play-URL answer.
            h.api.server.broken.add("/media/live/mfm.m3u8");
            String sub = h.api.base + "/media/live/mfm-sub.m3u8";
            h.connection.playFromMediaId("mfm", null);
            PlayerHarness.waitUntil("failover", () -> sub.equals(uriOf(h.player().getCurrentMediaItem()))
                    && h.connection.getPlaybackStateValue() == Player.STATE_READY);
            // The broken main URL must still have been requested, so the sub URL was reached by
            // failing over, not by skipping the main one.
            assertTrue(h.api.server.requests.contains("/media/live/mfm.m3u8"));
        }
    }

    @Test
    public void channelPlayedAgainWhileItsUrlsCannotBeHadKeepsItsUrls() throws Exception {
        try (PlayerHarness h = new PlayerHarness(api)) {
            String main = h.api.base + "/media/live/sfm.m3u8";
            h.connection.playFromMediaId("sfm", null);
            PlayerHarness.waitUntil("ready", () -> main.equals(uriOf(h.player().getCurrentMediaItem()))
                    && h.connection.getPlaybackStateValue() == Player.STATE_READY);

            // Switching to another channel in between means the second request for sfm replaces a
            // different current item.
            h.connection.playFromMediaId("mfm", null);
            PlayerHarness.waitUntil("mfm", () -> (h.api.base + "/media/live/mfm.m3u8").equals(uriOf(h.player().getCurrentMediaItem())));

            // With the play-URL endpoint broken, sfm can only start again from the URLs the
            // service kept from its first lookup.
            h.api.server.broken.add("/onair/playurl");
            h.connection.playFromMediaId("sfm", null);
            PlayerHarness.waitUntil("played again", () -> main.equals(uriOf(h.player().getCurrentMediaItem()))
                    && h.connection.getPlaybackStateValue() == Player.STATE_READY);
        }
    }

    /** The on-air mini player's view model shows what the service plays, once the ad gate is open. */
    @Test
    public void miniPlayerShowsTheProgrammeOnAir() throws Exception {
        try (PlayerHarness h = new PlayerHarness(api)) {
            OnAirPlayerFragmentViewModel viewModel = new OnAirPlayerFragmentViewModel(h.app, h.connection);
            h.connection.playFromMediaId("chm", null);
            PlayerHarness.waitUntil("shown", () -> viewModel.getMediaMetadata().getValue() != null
                    && h.connection.getPlaybackStateValue() == Player.STATE_READY);

            // The lookup uses the channel id CHAM while playback used the code chm. The returned
            // array holds the bid at index 0 and the title at index 1.
            String[] onAir = h.onAir("CHAM");
            assertEquals(onAir[1], viewModel.getMediaMetadata().getValue().getTitle());
            assertEquals(onAir[0], viewModel.getMediaMetadata().getValue().getBid());
            assertFalse(viewModel.isAdPlaying());
            // No ad plays on this path: the gate ends as SKIPPED, and the view model reports no ad
            // playing.
            assertEquals(ImaAudioAdController.AudioAdGateState.SKIPPED, viewModel.getAdState().getValue());
        }
    }

    /**
     * Returns null for a null item or one without a local configuration, so the waits can call
     * equals on a constant URL without their own null check.
     */
    private static String uriOf(MediaItem item) {
        return item == null || item.localConfiguration == null ? null : item.localConfiguration.uri.toString();
    }
}
