package com.zalraren.mini.player;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalraren.mini.utils.DateUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small server on loopback that answers what the player asks for: the schedule (every channel
 * on air now), each channel's play URLs, a podcast's episode list, and the media (an episode as
 * 16-bit PCM WAV, a live stream as an HLS playlist of ADTS AAC segments). Paths listed in
 * {@link #broken} answer 404.
 */
final class StandInServer implements AutoCloseable {
    final HttpServer server;
    final String base;
    final List<String> requests = new CopyOnWriteArrayList<>();
    final Set<String> broken = ConcurrentHashMap.newKeySet();
    /** An episode: two minutes of 8 kHz mono 16-bit PCM silence, as WAV. */
    static final byte[] EPISODE = wav(8000, 120);
    static final byte[] SEGMENT = adts(200);

    StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        System.setProperty("mini.api.server", base);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
        requests.add(path + (query.isEmpty() ? "" : "?" + query));
        if (broken.contains(path)) {
            send(ex, 404, "text/plain", new byte[0]);
        } else if (path.equals("/schedule/scheduleList")) {
            String day = DateUtils.getCurrentTime("EEEE").substring(0, 1);
            StringBuilder json = new StringBuilder("[");
            String[][] channels = {{"STFM", "1", "Morning Show"}, {"FM4U", "2", "Music Hour"}, {"CHAM", "3", "All Day Music"}};
            for (String[] c : channels) {
                if (json.length() > 1) json.append(',');
                json.append("{\"Channel\":\"").append(c[0]).append("\",\"BroadCastID\":\"").append(c[1])
                        .append("\",\"ProgramGroupID\":\"").append(c[1]).append("\",\"ProgramTitle\":\"").append(c[2])
                        .append("\",\"StartTime\":\"0000\",\"EndTime\":\"2400\",\"RunningTime\":\"1440\",\"LiveDays\":\"")
                        .append(day).append("\"}");
            }
            send(ex, 200, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/onair/playurl")) {
            String channel = query.replaceAll(".*channel=([a-z]+).*", "$1");
            String json = "{\"aacLiveUrl\":[\"" + base + "/live/" + channel + "/main.m3u8\",\"" + base + "/live/"
                    + channel + "/sub.m3u8\"],\"isFailover\":false}";
            send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/live/") && path.endsWith(".m3u8")) {
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:4.0,\nseg0.aac\n#EXTINF:4.0,\nseg1.aac\n";
            send(ex, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/live/") && path.endsWith(".aac")) {
            send(ex, 200, "audio/aac", SEGMENT);
        } else if (path.equals("/podcast/itemlist")) {
            String json = "{\"totalCount\":2,\"broadCatID\":1000,\"title\":\"Stand-in Podcast\",\"itemlist\":["
                    + episode("5001", "First episode") + "," + episode("5002", "Second episode") + "]}";
            send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/")) {
            sendRange(ex, EPISODE);
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    String episodeUrl(String itemIndex) {
        return base + "/media/" + itemIndex + ".wav";
    }

    private String episode(String itemIndex, String title) {
        return "{\"itemIndex\":\"" + itemIndex + "\",\"bid\":1000,\"programTitle\":\"Stand-in Podcast\",\"contentTitle\":\""
                + title + "\",\"downloadUrl\":\"" + episodeUrl(itemIndex) + "\",\"pubDate\":\"2026-12-01\",\"broadDate\":\"20261201\"}";
    }

    private static void sendRange(HttpExchange ex, byte[] body) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6).split("-")[0]) : 0;
        if (from > 0) ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        try {
            send(ex, from > 0 ? 206 : 200, "audio/wav", java.util.Arrays.copyOfRange(body, Math.min(from, body.length), body.length));
        } catch (IOException closedByPlayer) {
            // The player closes a connection it no longer reads (a seek opens another).
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A mono 16-bit PCM WAV file of silence. */
    static byte[] wav(int sampleRate, int seconds) {
        int data = sampleRate * 2 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(sampleRate).putInt(sampleRate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
        return b.array();
    }

    /** ADTS frames (AAC-LC, 44.1 kHz, stereo) with empty payloads: enough for the HLS extractor. */
    static byte[] adts(int frames) {
        int payload = 32, len = 7 + payload;
        byte[] out = new byte[frames * len];
        for (int i = 0; i < frames; i++) {
            int o = i * len;
            out[o] = (byte) 0xFF;
            out[o + 1] = (byte) 0xF1;
            out[o + 2] = (byte) ((1 << 6) | (4 << 2) | (2 >> 2));
            out[o + 3] = (byte) (((2 & 3) << 6) | (len >> 11));
            out[o + 4] = (byte) ((len >> 3) & 0xFF);
            out[o + 5] = (byte) (((len & 7) << 5) | 0x1F);
            out[o + 6] = (byte) 0xFC;
        }
        return out;
    }

    @Override
    public void close() {
        System.clearProperty("mini.api.server");
        server.stop(0);
    }
}
