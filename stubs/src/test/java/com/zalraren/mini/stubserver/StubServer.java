/*
 * Stand-in for the app's API server. It answers every path the app's Retrofit interfaces call,
 * computing each reply from the request and from one data file, stubserver/data.json (a test
 * resource), in the JSON shapes the app's models read. Logins, mini messages, subscriptions and
 * likes are kept in memory while it runs. The app reaches it through the system property
 * mini.api.server (network.ApiHost), which sends every API host to this one server; the paths
 * differ, so the host is not needed.
 *
 * Paths, by the host the app's code names:
 *   play.example         channelboraplay.ashx (HLS address), aacplay.ashx (live HLS address); text
 *   api.example          minimsg/msgList, minimsg/mymsgList, minimsg/msgReg, minimsg/msgDel,
 *                        music/trackList, music/liketrack
 *   api.radio.example    schedule/scheduleList, schedule/dailyprogramschedulelist, music/somItem,
 *                        notice/chnNotice, notice/guestCorner, bora/scheduleList,
 *                        bora/currentSchedule, bora/boraVodList,
 *                        podcast/recommendedprogramlist, recentitemlist, subscribedprogramlist,
 *                        subscribe, likeitem, likeprogram, categoryprogramlist, iteminfo, itemlist,
 *                        searchprogram, searchitem, searchprogramitem
 *   api.podcast.example  podcast/itemlist (pagesize or pageSize), podcast/searchprogramitem
 *   www.radio.example    appversion/appversion.html, adcontrol_And.html, rooting_And_3-1-6.html,
 *                        intropromotion2/intropromo_m.html
 *   member.example       login/ApiLoginProcess.aspx (form UID, PASSWORD; sets cookie MiniSession),
 *                        api/app/NextReChangePW.ashx
 *   (chosen here)        onair/playurl?channel=sfm&sdkVersion=35 (OnAirPlayUrlApiClient):
 *                        {"aacLiveUrl":["…/media/live/sfm.m3u8","…/media/live/sfm-sub.m3u8"],
 *                        "isFailover":false}; 404 for an unknown channel
 *   media (StubMedia)    media/live/{channel}[-sub].m3u8 (live HLS) and {channel}-{n}.aac (ADTS),
 *                        media/podcast/{itemIndex}.wav, media/bora/{channel}.m3u8 and .mp3,
 *                        media/art/{name}.png
 *
 * Paging follows the app: podcast/itemlist and minimsg/* take a page number from 1; the other
 * podcast lists take "page" as the offset of the first item. Data strings starting with /media/
 * go out as absolute URLs built from the request's Host header. Times are Korean time.
 * For tests, {@link #requests} logs each path and query, and paths put in {@link #broken} answer 404.
 */
package com.zalraren.mini.stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Each exchange goes through handle, which logs it and then, under the instance lock, builds a
 * Request and passes it to route. The Request merges the query with the form or JSON fields and
 * finds the user from the session cookie. Route's switch on the path picks one handler. A
 * handler's Reply is sent as it stands, a JsonElement goes out as 200 JSON after its /media/
 * strings are made absolute, a String is sent as plain text, and null becomes a 404 with an empty
 * JSON object. A RuntimeException raised on the way becomes a 400 carrying the error text.
 * Handlers read and change the messages, sessions, subscriptions, likes and sequence counter only
 * inside that lock. Each lookup walks the data file's arrays anew through list.
 */
public final class StubServer {
    public static final String SESSION_COOKIE = "MiniSession";
    private static final ZoneId SEOUL = ZoneId.of("Asia/Seoul");
    /** Korean weekday letters, Monday first as in DayOfWeek. */
    private static final String WEEK = "월화수목금토일";
    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();         // cookie value -> user id
    private final Map<String, Set<String>> subscribed = new HashMap<>(); // user id -> podcast bids
    /** User id ("" when not logged in) -> liked "track:no", "item:itemIndex", "program:bid". */
    private final Map<String, Set<String>> liked = new HashMap<>();
    private final Set<String> passwordChangeLater = new HashSet<>();
    private int lastSeqId;
    private HttpServer server;
    private final ExecutorService threads = Executors.newCachedThreadPool();
    /** Every request's path, with "?" and the query when there is one. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Paths that answer 404 (a failing stream, for tests). */
    public final Set<String> broken = ConcurrentHashMap.newKeySet();

    /** Serves the test resource stubserver/data.json. */
    public StubServer() {
        this(readData());
    }

    public StubServer(JsonObject data) {
        this.data = data;
        for (JsonObject message : list("messages")) {
            JsonObject copy = message.deepCopy();
            copy.addProperty("seqId", String.valueOf(++lastSeqId));
            messages.add(copy);
        }
    }

    /** Starts on an ephemeral port of 127.0.0.1 and returns the base URL. */
    public String start() throws IOException {
        return start(0);
    }

    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(threads); // a player may hold one stream open while it asks for another
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        threads.shutdownNow();
    }

    /** Usage: StubServer [port [data.json]]; port 8080 by default. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = args.length > 1
                ? new StubServer(JsonParser.parseString(Files.readString(Path.of(args[1]))).getAsJsonObject())
                : new StubServer();
        System.out.println("API stand-in at " + stub.start(port) + "; run the app with -Dmini.api.server=" + stub.baseUrl());
    }

    /** The test resource stubserver/data.json, read anew (tests change their own copy). */
    public static JsonObject readData() {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/data.json"), UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- HTTP ----

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        String cookie;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One request: query, form fields and top-level JSON body values merged; user; base URL. */
    private final class Request {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final String user;
        final String base;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            readForm(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).contains("json") && !body.isBlank()) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
                }
            } else {
                readForm(body);
            }
            String session = null;
            for (String cookie : String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).split(";\\s*")) {
                if (cookie.startsWith(SESSION_COOKIE + "=")) session = cookie.substring(SESSION_COOKIE.length() + 1);
            }
            user = sessions.get(session);
        }

        private void readForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }

        /** The first of the named parameters that was sent, else null. */
        String get(String... names) {
            for (String name : names) {
                if (params.containsKey(name)) return params.get(name);
            }
            return null;
        }

        int number(int fallback, String... names) {
            try {
                return Integer.parseInt(get(names));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        Set<String> likes() {
            return liked.computeIfAbsent(user == null ? "" : user, k -> new HashSet<>());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query));
        Reply reply;
        try {
            Object answer;
            synchronized (this) {
                Request request = new Request(exchange);
                answer = broken.contains(request.path) ? null : route(request);
                if (answer instanceof JsonElement) answer = absolute((JsonElement) answer, request.base);
            }
            if (answer instanceof Reply) reply = (Reply) answer;
            else if (answer instanceof JsonElement) reply = json(200, (JsonElement) answer);
            else if (answer instanceof String) reply = new Reply(200, "text/plain; charset=utf-8", ((String) answer).getBytes(UTF_8));
            else reply = json(404, new JsonObject());
        } catch (RuntimeException e) {
            reply = json(400, obj("error", e.toString()));
        }
        if (reply.cookie != null) exchange.getResponseHeaders().add("Set-Cookie", reply.cookie);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        } catch (IOException closedByPlayer) {
            // A player closes a stream it no longer reads (a seek opens another).
        }
    }

    private Object route(Request r) throws IOException {
        switch (r.path) {
            case "/schedule/scheduleList": return schedule(null, null);
            case "/schedule/dailyprogramschedulelist": return schedule(r.get("channel"), r.get("day"));
            case "/music/somItem": return nowPlaying();
            case "/notice/chnNotice": return notice(channel(r.get("channel")));
            case "/notice/guestCorner": return guestCorner(channel(r.get("channel")), r.get("broaddate"));
            case "/bora/scheduleList": return bora(b -> true);
            case "/bora/currentSchedule": return first(bora(b -> onAir(str(b, "start"), str(b, "end"), str(b, "runDay"), now())));
            case "/bora/boraVodList": return boraVods(r);
            case "/channelboraplay.ashx": return streamUrl(r, "/media/bora/", ".m3u8");
            case "/aacplay.ashx": return streamUrl(r, "/media/live/", ".m3u8");
            case "/onair/playurl": return playUrls(r);
            case "/minimsg/msgList": return messageList(r, false);
            case "/minimsg/mymsgList": return messageList(r, true);
            case "/minimsg/msgReg": return postMessage(r);
            case "/minimsg/msgDel": return deleteMessage(r);
            case "/music/trackList": return tracks(r.get("bid"), r.get("BroadDate"));
            case "/music/liketrack": return like(r, "track:" + r.get("trackNum"), track(r.get("trackNum")) != null);
            case "/podcast/recommendedprogramlist": return programs(p -> p.get("recommended").getAsBoolean());
            case "/podcast/recentitemlist": return slice(episodes(e -> true, r), 0, 10);
            case "/podcast/subscribedprogramlist": return r.user == null ? json(401, result("FAIL", "로그인이 필요합니다."))
                    : programs(p -> subscriptions(r.user).contains(str(p, "bid")));
            case "/podcast/subscribe": return subscribe(r);
            case "/podcast/likeitem": return like(r, "item:" + r.get("itemIndex"), episode(r.get("itemIndex")) != null);
            case "/podcast/likeprogram": return like(r, "program:" + r.get("bid"), podcast(r.get("bid")) != null);
            case "/podcast/categoryprogramlist": return category(r);
            case "/podcast/iteminfo": return episodeInfo(r);
            case "/podcast/itemlist": return itemList(r);
            case "/podcast/searchprogram": return searchPrograms(r);
            case "/podcast/searchitem": return searchEpisodes(r, e -> true);
            case "/podcast/searchprogramitem": return searchEpisodes(r, e -> str(e, "bid").equals(r.get("bid")));
            case "/appversion/appversion.html": return data.getAsJsonObject("settings").get("version");
            case "/adcontrol_And.html": return data.getAsJsonObject("settings").get("adControl");
            case "/rooting_And_3-1-6.html": return data.getAsJsonObject("settings").get("rooting");
            case "/intropromotion2/intropromo_m.html": return promotions();
            case "/login/ApiLoginProcess.aspx": return login(r);
            case "/api/app/NextReChangePW.ashx": return changePasswordLater(r);
            default: return r.path.startsWith("/media/") ? media(r) : null;
        }
    }

    // ---- On air: schedules, songs, notices, BORA, streams, mini messages ----

    private JsonArray schedule(String channel, String day) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject slot : list("schedule")) {
            JsonObject programme = programme(str(slot, "bid"));
            JsonObject ch = channel(str(programme, "channel"));
            if (channel != null && ch != channel(channel)) continue;
            JsonObject podcast = podcast(str(slot, "bid"));
            String start = str(slot, "start"), end = str(slot, "end"), art = "/media/art/programme-" + str(slot, "bid") + ".png";
            for (char d : str(slot, "days").toCharArray()) {
                if (day != null && !day.startsWith(String.valueOf(d))) continue;
                rows.add(obj("ProgramGroupID", str(programme, "gid"), "BroadCastID", str(slot, "bid"), "Channel", str(ch, "id"),
                        "StartTime", start, "EndTime", end, "ProgramTitle", str(programme, "title"),
                        "HomePageUrl", str(programme, "homePage"), "LiveDays", String.valueOf(d),
                        "Picture", art, "ThumbnailPicture", art, "HDPicture", art, "RunningTime", String.valueOf(minutes(start, end)),
                        "PodCastURL", podcast == null ? "" : str(podcast, "homeUrl"), "ProgramSNSLink", str(programme, "sns"),
                        "MMSNumber", str(programme, "mms")));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> channelIndex(str(o, "Channel")))
                .thenComparing(o -> WEEK.indexOf(str(o, "LiveDays"))).thenComparing(o -> str(o, "StartTime")));
        return slice(rows, 0, rows.size());
    }

    /** Per channel, a song of the programme on air now, picked by the minute of the day. */
    private JsonArray nowPlaying() {
        ZonedDateTime now = now();
        JsonArray out = new JsonArray();
        for (JsonObject ch : list("channels")) {
            JsonObject onAir = null;
            String onAirStart = "";
            for (JsonObject slot : list("schedule")) {
                JsonObject programme = programme(str(slot, "bid"));
                if (str(programme, "channel").equals(str(ch, "code")) && onAir(str(slot, "start"), str(slot, "end"), str(slot, "days"), now)
                        && (onAir == null || str(slot, "start").compareTo(onAirStart) >= 0)) {
                    onAir = programme; // the latest start wins, as in the app
                    onAirStart = str(slot, "start");
                }
            }
            JsonArray tracks = new JsonArray();
            String latest = "";
            for (JsonObject songs : list("songs")) {
                if (onAir != null && str(songs, "bid").equals(str(onAir, "bid")) && day(songs).compareTo(latest) > 0) {
                    latest = day(songs);
                    tracks = songs.getAsJsonArray("tracks");
                }
            }
            String song = "";
            if (!tracks.isEmpty()) {
                JsonObject track = tracks.get((now.getHour() * 60 + now.getMinute()) % tracks.size()).getAsJsonObject();
                song = str(track, "title") + " - " + str(track, "artist");
            }
            out.add(obj("Channel", str(ch, "id"), "SomItem", song, "RegDate", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    "LogCD", "", "ProgCode", str(onAir, "bid")));
        }
        return out;
    }

    private JsonObject notice(JsonObject channel) {
        JsonElement notice = channel == null ? null : data.getAsJsonObject("notices").get(str(channel, "code"));
        return notice == null ? new JsonObject() : notice.getAsJsonObject();
    }

    /** The guest corner of the channel's programme on the weekday of broadDate (yyyy-MM-dd). */
    private JsonObject guestCorner(JsonObject channel, String broadDate) {
        LocalDate date = broadDate == null ? now().toLocalDate() : LocalDate.parse(broadDate);
        String day = String.valueOf(WEEK.charAt(date.getDayOfWeek().getValue() - 1));
        for (JsonObject corner : list("guestCorners")) {
            if (channel != null && str(programme(str(corner, "bid")), "channel").equals(str(channel, "code")) && str(corner, "days").contains(day)) {
                return obj("broadcastID", str(corner, "bid"), "guest", str(corner, "guest"), "corner", str(corner, "corner"),
                        "startTime", str(corner, "start"), "endTime", str(corner, "end"), "regDate", date.toString());
            }
        }
        return new JsonObject();
    }

    /** BORA entries passing the filter, one per run day letter, each dated on the next such day (from today). */
    private JsonArray bora(Predicate<JsonObject> filter) {
        LocalDate today = now().toLocalDate();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject entry : list("bora")) for (char d : str(entry, "runDay").toCharArray()) {
            JsonObject b = entry.deepCopy();
            b.addProperty("runDay", String.valueOf(d));
            if (!filter.test(b)) continue;
            JsonObject programme = programme(str(b, "bid"));
            int ahead = (WEEK.indexOf(str(b, "runDay")) - today.getDayOfWeek().getValue() + 1 + 7) % 7;
            rows.add(obj("bid", str(b, "bid"), "channel", str(channel(str(programme, "channel")), "id"),
                    "programTitle", str(programme, "title"), "startTime", str(b, "start"), "endTime", str(b, "end"),
                    "runDay", str(b, "runDay"), "guest", str(b, "guest"), "broadDate", today.plusDays(ahead).toString()));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "broadDate")).thenComparing(o -> str(o, "startTime")));
        return slice(rows, 0, rows.size());
    }

    private JsonObject boraVods(Request r) {
        JsonArray all = bora(b -> str(b, "bid").equals(r.get("broadcastid")));
        List<JsonObject> rows = new ArrayList<>();
        all.forEach(e -> rows.add(e.getAsJsonObject()));
        int size = r.number(10, "pagesize");
        return obj("total", rows.size(), "list", slice(rows, (r.number(1, "page") - 1) * size, size));
    }

    private String streamUrl(Request r, String prefix, String suffix) {
        JsonObject ch = channel(r.get("channel"));
        return ch == null ? null : r.base + prefix + str(ch, "code") + suffix;
    }

    private JsonObject playUrls(Request r) {
        JsonObject ch = channel(r.get("channel", "channelCode"));
        if (ch == null) return null;
        JsonArray urls = new JsonArray();
        urls.add("/media/live/" + str(ch, "code") + ".m3u8");
        urls.add("/media/live/" + str(ch, "code") + "-sub.m3u8");
        return obj("aacLiveUrl", urls, "isFailover", false);
    }

    private Object messageList(Request r, boolean mine) {
        if (mine && r.user == null) return json(401, messageResult("FAIL", "로그인이 필요합니다."));
        String bid = r.get("bid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messages) {
            if (!str(m, "bid").equals(bid) || (mine && !str(m, "userId").equals(r.user))) continue;
            JsonObject writer = find("users", "id", str(m, "userId"));
            rows.add(obj("seqId", str(m, "seqId"), "userId", str(m, "userId"), "userName", str(writer, "name"), "uno", str(writer, "uno"),
                    "comment", str(m, "comment"), "date", str(m, "date"), "rank", str(m, "rank")));
        }
        // Pinned notices (rank 1) first, then the newest.
        rows.sort(Comparator.comparing((JsonObject o) -> !"1".equals(str(o, "rank")))
                .thenComparing(o -> -Integer.parseInt(str(o, "seqId"))));
        int size = r.number(20, "pagesize");
        return obj("messageList", slice(rows, (r.number(1, "page") - 1) * size, size), "messageView", programme(bid) == null ? "X" : "Y");
    }

    private JsonObject postMessage(Request r) {
        String bid = r.get("bid"), text = r.get("msg");
        if (r.user == null) return messageResult("FAIL", "로그인 후 이용해 주세요.");
        if (programme(bid) == null) return messageResult("FAIL", "방송 정보가 없습니다.");
        if (text == null || text.isBlank()) return messageResult("FAIL", "내용을 입력해 주세요.");
        String date = now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd a h:mm:ss", Locale.KOREAN));
        messages.add(obj("bid", bid, "userId", r.user, "comment", text.trim(), "date", date, "rank", "0", "seqId", String.valueOf(++lastSeqId)));
        return messageResult("OK", "등록되었습니다.");
    }

    private JsonObject deleteMessage(Request r) {
        for (JsonObject m : messages) {
            if (str(m, "seqId").equals(r.get("seqId")) && str(m, "bid").equals(r.get("bid"))) {
                if (r.user == null || !str(m, "userId").equals(r.user)) return messageResult("FAIL", "본인이 쓴 글만 지울 수 있습니다.");
                messages.remove(m);
                return messageResult("OK", "삭제되었습니다.");
            }
        }
        return messageResult("FAIL", "글이 없습니다.");
    }

    private JsonObject tracks(String bid, String date) {
        JsonObject programme = programme(bid);
        JsonArray out = new JsonArray();
        for (JsonObject songs : list("songs")) {
            if (!str(songs, "bid").equals(bid) || !day(songs).equals(date)) continue;
            int seq = 0;
            for (JsonElement t : songs.getAsJsonArray("tracks")) {
                JsonObject track = t.getAsJsonObject();
                out.add(obj("Seq_no", ++seq, "BroadDate", date, "Title", str(programme, "title"), "TrackTitle", str(track, "title"),
                        "ArtistName", str(track, "artist"), "AlbumImageUrl", "/media/art/track-" + str(track, "no") + ".png",
                        "TR_NO", track.get("no").getAsInt(), "SongUrl", str(track, "url")));
            }
        }
        String present = str(programme, "present");
        return obj("tList", out, "pInfo", obj("IsPresent", !present.isEmpty(), "Content", present));
    }

    private JsonObject track(String number) {
        for (JsonObject songs : list("songs")) {
            for (JsonElement t : songs.getAsJsonArray("tracks")) {
                if (str(t.getAsJsonObject(), "no").equals(number)) return t.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject like(Request r, String key, boolean exists) {
        if (!exists) return result("FAIL", "대상을 찾을 수 없습니다.");
        boolean like = Boolean.parseBoolean(r.get("like"));
        if (like) r.likes().add(key);
        else r.likes().remove(key);
        return result("OK", like ? "좋아요를 눌렀습니다." : "좋아요를 취소했습니다.");
    }

    // ---- Podcasts ----

    private JsonArray programs(Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list("podcasts")) {
            if (filter.test(p)) {
                out.add(obj("bid", Long.parseLong(str(p, "bid")), "gid", Integer.parseInt(str(p, "gid")), "title", str(p, "title"),
                        "subTitle", str(p, "subTitle"), "image", "/media/art/podcast-" + str(p, "bid") + ".png",
                        "homeUrl", str(p, "homeUrl"), "regDate", str(p, "regDate")));
            }
        }
        return out;
    }

    /** Episodes passing the filter, newest first, as PodcastEpisodeInfo. */
    private List<JsonObject> episodes(Predicate<JsonObject> filter, Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : list("episodes")) {
            if (!filter.test(e)) continue;
            JsonObject p = podcast(str(e, "bid"));
            String index = str(e, "itemIndex");
            rows.add(obj("itemIndex", index, "bid", Long.parseLong(str(e, "bid")), "programTitle", str(p, "title"),
                    "contentTitle", str(e, "title"), "linkUrl", str(p, "homeUrl"), "description", str(e, "description"),
                    "downloadUrl", "/media/podcast/" + index + ".wav", "pubDate", str(e, "pubDate"), "broadDate", str(e, "broadDate"),
                    "image", "/media/art/podcast-" + str(e, "bid") + ".png", "isLike", r.likes().contains("item:" + index)));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "pubDate")).reversed());
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rowNum", String.valueOf(i + 1));
        return rows;
    }

    private Object itemList(Request r) {
        JsonObject p = podcast(r.get("bid"));
        if (p == null) return null;
        List<JsonObject> rows = episodes(e -> str(e, "bid").equals(str(p, "bid")), r);
        int size = r.number(20, "pagesize", "pageSize");
        int subscribers = p.get("subscribers").getAsInt();
        for (Set<String> bids : subscribed.values()) subscribers += bids.contains(str(p, "bid")) ? 1 : 0;
        return obj("totalCount", rows.size(), "itemlist", slice(rows, (r.number(1, "page") - 1) * size, size),
                "broadCatID", Long.parseLong(str(p, "bid")), "title", str(p, "title"), "description", str(p, "subTitle"),
                "iTunesImageURL", "/media/art/podcast-" + str(p, "bid") + ".png", "link", str(p, "homeUrl"), "subscribeCnt", subscribers);
    }

    private JsonObject episodeInfo(Request r) {
        List<JsonObject> rows = episodes(e -> str(e, "bid").equals(r.get("bid")) && str(e, "itemIndex").equals(r.get("itemIdx")), r);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private JsonObject subscribe(Request r) {
        if (r.user == null) return result("FAIL", "로그인이 필요합니다.");
        if (podcast(r.get("bid")) == null) return result("FAIL", "프로그램이 없습니다.");
        boolean on = Boolean.parseBoolean(r.get("subscribe"));
        if (on) subscriptions(r.user).add(r.get("bid"));
        else subscriptions(r.user).remove(r.get("bid"));
        return result("OK", on ? "구독했습니다." : "구독을 취소했습니다.");
    }

    /** Programs as search hits (PodcastSearchProgram). */
    private List<JsonObject> programHits(Predicate<JsonObject> filter) {
        JsonObject names = data.getAsJsonObject("podcastCategories");
        String recent = now().toLocalDate().minusDays(90).toString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : list("podcasts")) {
            if (!filter.test(p)) continue;
            rows.add(obj("BroadCastID", str(p, "bid"), "Title", str(p, "title"), "SubTitle", str(p, "subTitle"),
                    "Description", str(p, "description"), "Summary", str(p, "description"), "DOCID", str(p, "bid"),
                    "BroadStateName", str(names.getAsJsonObject("broadStates"), str(p, "broadState")),
                    "ITunesAuthor", str(p, "author"), "Category", str(names.getAsJsonObject("genres"), str(p, "genre")),
                    "SubCategoryName", str(names.getAsJsonObject("subCategories"), str(p, "subCategory")),
                    "SubCategoryID", str(p, "subCategory"), "SubCategory", str(p, "subCategory"), "ProgramGenreID", str(p, "genre"),
                    "StartTime", str(p, "startTime"), "ITunesImageURL", "/media/art/podcast-" + str(p, "bid") + ".png",
                    "Link", str(p, "homeUrl"), "IsRecommand", p.get("recommended").getAsBoolean() ? "Y" : "N",
                    "BroadStateID", str(p, "broadState"), "IsNew", str(p, "regDate").compareTo(recent) >= 0 ? "Y" : "N",
                    "Imp", str(p, "popularity")));
        }
        return rows;
    }

    private JsonObject category(Request r) {
        String genre = r.get("GenreID"), state = r.get("BroadStateID"), sub = r.get("SubCategoryID");
        List<JsonObject> rows = programHits(p -> (genre == null || genre.equals(str(p, "genre")))
                && (state == null || state.equals(str(p, "broadState"))) && (sub == null || sub.equals(str(p, "subCategory"))));
        String type = r.get("SortType") == null ? "Imp" : r.get("SortType");
        sort(rows, type, r.get("SortOption"), "Imp".equals(type));
        return page(rows, r);
    }

    private JsonObject searchPrograms(Request r) {
        String query = r.get("query");
        List<JsonObject> rows = programHits(p -> matches(query, p, "title", "subTitle", "description", "author"));
        sort(rows, "Title", r.get("sortOption"), false);
        return page(rows, r);
    }

    /** podcast/searchitem (optional searchYear) and, with a bid filter, podcast/searchprogramitem. */
    private JsonObject searchEpisodes(Request r, Predicate<JsonObject> filter) {
        String query = r.get("query"), year = r.get("searchYear");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : list("episodes")) {
            JsonObject p = podcast(str(e, "bid"));
            if (!filter.test(e) || (year != null && !str(e, "broadDate").startsWith(year))
                    || !(matches(query, e, "title", "description") || matches(query, p, "title"))) continue;
            String index = str(e, "itemIndex");
            rows.add(obj("BroadCastID", str(e, "bid"), "Title", str(p, "title"), "SubTitle", str(p, "subTitle"),
                    "Description", str(e, "description"), "Summary", str(e, "description"), "DOCID", index,
                    "BroadStateName", str(data.getAsJsonObject("podcastCategories").getAsJsonObject("broadStates"), str(p, "broadState")),
                    "ContentTitle", str(e, "title"), "PubDate", str(e, "pubDate"),
                    "ITunesImageURL", "/media/art/podcast-" + str(e, "bid") + ".png", "EncloserURL", "/media/podcast/" + index + ".wav",
                    "LinkURL", str(p, "homeUrl"), "PodCastItemIdx", index, "BroadState", str(p, "broadState"), "DatePub", str(e, "broadDate")));
        }
        String type = r.get("sortType");
        sort(rows, "T".equals(type) ? "ContentTitle" : "PubDate", r.get("sortOption") == null ? "DESC" : r.get("sortOption"), false);
        return page(rows, r);
    }

    /** One PodcastCategory page; "page" is the offset of its first item. */
    private static JsonObject page(List<JsonObject> rows, Request r) {
        return obj("podcastCategoryInfos", slice(rows, r.number(0, "page"), r.number(20, "pagesize", "pageSize")), "total", rows.size());
    }

    private static boolean matches(String query, JsonObject o, String... keys) {
        if (query == null || query.isBlank()) return false;
        for (String key : keys) {
            if (str(o, key).toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }

    private static void sort(List<JsonObject> rows, String key, String order, boolean numeric) {
        Comparator<JsonObject> by = numeric ? Comparator.comparingLong(o -> Long.parseLong(str(o, key))) : Comparator.comparing(o -> str(o, key));
        rows.sort("DESC".equalsIgnoreCase(order) ? by.reversed() : by);
    }

    private Set<String> subscriptions(String user) {
        return subscribed.computeIfAbsent(user, k -> new HashSet<>());
    }

    // ---- Settings and login ----

    private JsonArray promotions() {
        String today = now().toLocalDate().toString();
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("settings").getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "from").compareTo(today) <= 0 && str(p, "to").compareTo(today) >= 0) {
                out.add(obj("title", str(p, "title"), "pro_url", str(p, "pro_url"), "pro_img", str(p, "pro_img")));
            }
        }
        return out;
    }

    /** State "S" signed in, "N" signed in with a password change due, "F" refused (LoginActivity). */
    private Reply login(Request r) {
        JsonObject user = find("users", "id", r.get("UID"));
        if (user == null || !str(user, "password").equals(r.get("PASSWORD"))) {
            return json(200, obj("State", "F", "ReturnMsg", "아이디 또는 비밀번호가 일치하지 않습니다.",
                    "ButtonList", array(obj("Title", "확인", "ClickAction", "C", "ActionURL", ""))));
        }
        String id = str(user, "id"), token = UUID.randomUUID().toString();
        sessions.put(token, id);
        boolean changeDue = user.has("changePassword") && user.get("changePassword").getAsBoolean() && !passwordChangeLater.contains(id);
        JsonObject answer = obj("State", changeDue ? "N" : "S", "ReturnMsg", changeDue ? "비밀번호를 바꾼 지 오래되었습니다." : "",
                "UserInfo", obj("UserID", id, "UserName", str(user, "name"), "UNO", str(user, "uno"), "IMBCCookie", token));
        if (changeDue) {
            answer.add("ButtonList", array(obj("Title", "다음에 변경", "ClickAction", "N", "ActionURL", ""),
                    obj("Title", "지금 변경", "ClickAction", "L", "ActionURL", "https://m.portal.example/User/ChangePassword.aspx")));
        }
        Reply reply = json(200, answer);
        reply.cookie = SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly";
        return reply;
    }

    private JsonObject changePasswordLater(Request r) {
        if (r.user == null) return obj("State", "F", "ReturnMsg", "로그인 정보가 없습니다.");
        passwordChangeLater.add(r.user);
        return obj("State", "S", "ReturnMsg", "");
    }

    // ---- Media ----

    private Reply media(Request r) throws IOException {
        String[] parts = r.path.split("/"); // "", "media", kind, file
        if (parts.length != 4) return null;
        String file = parts[3], name = file.replaceFirst("\\.[a-z0-9]+$", "");
        switch (parts[2] + "/" + file.substring(name.length())) {
            case "live/.m3u8":
                String code = name.replaceFirst("-sub$", ""), live = r.base + "/media/live/" + code;
                return channel(code) == null ? null : new Reply(200, "application/vnd.apple.mpegurl",
                        StubMedia.hlsPlaylist(false, live + "-0.aac", live + "-1.aac").getBytes(UTF_8));
            case "live/.aac":
                return channel(name.replaceFirst("-\\d+$", "")) == null ? null : new Reply(200, "audio/aac", StubMedia.adts());
            case "podcast/.wav":
                return episode(name) == null ? null : new Reply(200, "audio/wav", StubMedia.wavTone(330 + Math.floorMod(name.hashCode(), 12) * 30));
            case "bora/.m3u8":
                return channel(name) == null ? null : new Reply(200, "application/vnd.apple.mpegurl",
                        StubMedia.hlsPlaylist(true, r.base + "/media/bora/" + name + ".mp3").getBytes(UTF_8));
            case "bora/.mp3":
                return channel(name) == null ? null : new Reply(200, "audio/mpeg", StubMedia.silentMp3());
            case "art/.png":
                return new Reply(200, "image/png", StubMedia.picture(name));
            default:
                return null;
        }
    }

    // ---- Data helpers ----

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonObject o : list(list)) {
            if (str(o, key).equals(value)) return o;
        }
        return null;
    }

    private JsonObject programme(String bid) {
        return find("programmes", "bid", bid);
    }

    private JsonObject podcast(String bid) {
        return find("podcasts", "bid", bid);
    }

    private JsonObject episode(String itemIndex) {
        return find("episodes", "itemIndex", itemIndex);
    }

    /** The channel named by its code (sfm), id (STFM) or name, in any case; null if none. */
    private JsonObject channel(String any) {
        for (JsonObject ch : list("channels")) {
            for (String key : new String[]{"code", "id", "name"}) {
                if (str(ch, key).equalsIgnoreCase(any)) return ch;
            }
        }
        return null;
    }

    private int channelIndex(String id) {
        return list("channels").indexOf(channel(id));
    }

    private static ZonedDateTime now() {
        return ZonedDateTime.now(SEOUL);
    }

    /** Whether a slot of HHmm start and end on the given weekday letters is on air at now. */
    private static boolean onAir(String start, String end, String days, ZonedDateTime now) {
        int time = now.getHour() * 100 + now.getMinute(), from = Integer.parseInt(start), to = Integer.parseInt(end);
        int weekday = now.getDayOfWeek().getValue() - 1;
        boolean today = days.indexOf(WEEK.charAt(weekday)) >= 0, yesterday = days.indexOf(WEEK.charAt((weekday + 6) % 7)) >= 0;
        if (from < to) return today && time >= from && time < to;
        return (today && time >= from) || (yesterday && time < to);
    }

    private static int minutes(String start, String end) {
        int from = Integer.parseInt(start.substring(0, 2)) * 60 + Integer.parseInt(start.substring(2));
        int to = Integer.parseInt(end.substring(0, 2)) * 60 + Integer.parseInt(end.substring(2));
        return to > from ? to - from : to + 24 * 60 - from;
    }

    /** A song list's day: its "date" counts days back from today. */
    private String day(JsonObject songs) {
        return now().toLocalDate().plusDays(Integer.parseInt(str(songs, "date"))).toString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonElement first(JsonArray array) {
        return array.isEmpty() ? null : array.get(0);
    }

    private static JsonArray slice(List<JsonObject> rows, int from, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < rows.size() && i < from + size; i++) out.add(rows.get(i));
        return out;
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) out.add(item);
        return out;
    }

    /** A JSON object from key, value pairs; values are JSON, numbers, booleans or text. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) o.add(key, (JsonElement) value);
            else if (value instanceof Number) o.addProperty(key, (Number) value);
            else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
            else o.addProperty(key, value == null ? null : value.toString());
        }
        return o;
    }

    /** The Result shape (podcast and song calls). */
    private static JsonObject result(String success, String message) {
        return obj("Success", success, "Message", message);
    }

    /** The MiniMessage.MessageResult shape (mini message calls). */
    private static JsonObject messageResult(String success, String message) {
        return obj("success", success, "message", message);
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, JSON, GSON.toJson(body).getBytes(UTF_8));
    }

    /** A copy with every "/media/..." string made absolute against base. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(item -> out.add(absolute(item, base)));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(entry -> out.add(entry.getKey(), absolute(entry.getValue(), base)));
            return out;
        }
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/media/")
                ? new JsonPrimitive(base + e.getAsString()) : e;
    }
}
