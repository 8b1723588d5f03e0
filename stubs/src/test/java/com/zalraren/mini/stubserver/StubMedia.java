/*
 * Stand-in for the app's API server: the media that StubServer hands out, made here in code
 * (nothing is fetched and there are no art files). Podcast episodes are WAV tones; live channels,
 * as the app plays them, are HLS playlists of ADTS AAC segments; visible radio is an HLS playlist
 * whose one segment is silent MPEG audio; pictures are plain coloured squares.
 */
package com.zalraren.mini.stubserver;

import static java.nio.charset.StandardCharsets.US_ASCII;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

final class StubMedia {
    private StubMedia() {
    }

    /** 20 s of a sine tone at hz: 16-bit PCM, mono, 22050 Hz, with 50 ms fades. */
    static byte[] wavTone(int hz) {
        int rate = 22050, samples = rate * 20;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(US_ASCII))
                .put("fmt ".getBytes(US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            double fade = Math.min(1, Math.min(i, samples - i) / (rate * 0.05));
            wav.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 12000 * fade));
        }
        return wav.array();
    }

    /**
     * About 2 s of silent MPEG-1 Layer III audio: 77 frames of 417 bytes (128 kbit/s, 44.1 kHz,
     * mono), each a frame header followed by zeroed side information and data.
     */
    static byte[] silentMp3() {
        int frame = 417, frames = 77;
        byte[] audio = new byte[frame * frames];
        byte[] header = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC0};
        for (int f = 0; f < frames; f++) {
            System.arraycopy(header, 0, audio, f * frame, header.length);
        }
        return audio;
    }

    /**
     * About 2 s of AAC-LC (44.1 kHz, stereo) as ADTS: 86 frames of a 7-byte header and an empty
     * 32-byte payload, enough for the HLS extractor.
     */
    static byte[] adts() {
        int frames = 86, len = 7 + 32;
        byte[] out = new byte[frames * len];
        for (int o = 0; o < out.length; o += len) {
            out[o] = (byte) 0xFF;
            out[o + 1] = (byte) 0xF1;                      // MPEG-4, no CRC
            out[o + 2] = (byte) ((1 << 6) | (4 << 2));     // AAC-LC, 44.1 kHz
            out[o + 3] = (byte) ((2 << 6) | (len >> 11));  // 2 channels, frame length
            out[o + 4] = (byte) ((len >> 3) & 0xFF);
            out[o + 5] = (byte) (((len & 7) << 5) | 0x1F);
            out[o + 6] = (byte) 0xFC;
        }
        return out;
    }

    /** An HLS media playlist of 2 s segments; ended (VOD), or else live (no end tag). */
    static String hlsPlaylist(boolean ended, String... segmentUrls) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (String url : segmentUrls) m3u8.append("#EXTINF:2.0,\n").append(url).append('\n');
        return m3u8.append(ended ? "#EXT-X-ENDLIST\n" : "").toString();
    }

    /** A 64×64 PNG in one colour picked from the name. */
    static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
