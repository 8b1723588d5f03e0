/*
 * Stand-in for the app's API server: the media that StubServer hands out, made here in code
 * (nothing is fetched and there are no art files). Live channels and podcast episodes are short
 * WAV tones; visible radio is an HLS playlist whose one segment is silent MPEG audio; pictures are
 * plain coloured squares.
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

    /** 1.5 s of a sine tone at hz: 16-bit PCM, mono, 22050 Hz, with 50 ms fades. */
    static byte[] wavTone(int hz) {
        int rate = 22050, samples = rate * 3 / 2;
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

    /** A finished (VOD) HLS media playlist with the one segment at segmentUrl. */
    static String hlsPlaylist(String segmentUrl) {
        return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:2.0,\n" + segmentUrl + "\n#EXT-X-ENDLIST\n";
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
