/*
 * Each test runs against the StubServer that ApiServerRule starts and points ApiHost at, using the
 * repositories from RepositoryInjection just as the app builds them. Every call goes through
 * Async.load, which hands the request a fresh callback and idles the main looper until it answers;
 * null stands for onDataNotAvailable. Tests that need a user call api.login first. The rule logs
 * out and clears its singletons around each test, so no session or cached repository carries over
 * from one test to the next.
 */
package com.zalraren.mini.data;

import static com.zalraren.mini.Async.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.Async;
import com.zalraren.mini.data.model.AdCheck;
import com.zalraren.mini.data.model.Bora;
import com.zalraren.mini.data.model.BoraNavModel;
import com.zalraren.mini.data.model.GuestCorner;
import com.zalraren.mini.data.model.MiniMessage;
import com.zalraren.mini.data.model.OnAirBody;
import com.zalraren.mini.data.model.PodcastCategory;
import com.zalraren.mini.data.model.PodcastEpisode;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.model.PodcastProgram;
import com.zalraren.mini.data.model.PodcastSearch;
import com.zalraren.mini.data.model.PodcastSearchEpisode;
import com.zalraren.mini.data.model.PodcastSearchProgram;
import com.zalraren.mini.data.model.Notice;
import com.zalraren.mini.data.model.Promotion;
import com.zalraren.mini.data.model.RootingCheck;
import com.zalraren.mini.data.model.Version;
import com.zalraren.mini.data.model.Result;
import com.zalraren.mini.data.model.Schedule;
import com.zalraren.mini.data.model.Song;
import com.zalraren.mini.data.model.SubscribeProgram;
import com.zalraren.mini.data.source.OnAirRepository;
import com.zalraren.mini.data.source.PodcastRepository;
import com.zalraren.mini.data.source.ScheduleRepository;
import com.zalraren.mini.data.source.SettingRepository;
import com.zalraren.mini.data.source.remote.OnAirRemoteDataSource;
import com.zalraren.mini.utils.RepositoryInjection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/** The repositories, as the app builds them, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataTest {
    /**
     * A new rule, and so a new server, for each test; api.base is that server's base address, used
     * to check the absolute URLs in answers.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Projects a list to strings so a whole list can be compared, in order, with one assertEquals.
     */
    private static <T> List<String> map(List<T> items, Function<T, String> f) {
        return items.stream().map(f).collect(Collectors.toList());
    }

    @Test
    public void onAir_messagesWhenLoggedIn_songsByDate_andLikes() {
        // Logged in first: a successful login is also handed to LoginManager, so the message calls
        // below run as this user.
        assertEquals("S", api.login("listener1", "radio-1234").getState());
        OnAirRepository onAir = RepositoryInjection.provideOnAirRepository(context);

        // Read before posting, so board holds only what the server starts with; its second entry
        // is used later as another user's message.
        MiniMessage board = load(cb -> onAir.getMessageList(1001, 11, 1, 300, cb));
        assertEquals("Y", board.getMessageView());
        assertEquals(List.of("문자 참여는 #8001로 보내 주세요.", "오늘도 좋은 아침입니다!"), map(board.getMessageList(), m -> m.getComment()));

        MiniMessage.MessageResult posted = load(cb -> onAir.registerMessage(new OnAirBody(1001, 11, "눈이 와요", "android", "4", "mini_android"), cb));
        assertEquals("OK", posted.getSuccess());
        // The user's own list returns the new message with this account's uno and user name, and
        // its seqId is what the delete below sends.
        MiniMessage.MessageInfo mine = Async.<MiniMessage>load(cb -> onAir.getMyMessageList(1001, 11, 1, 300, cb)).getMessageList().get(0);
        assertEquals("눈이 와요", mine.getComment());
        assertEquals("700001", mine.getUnoString());
        assertEquals("청취자하나", mine.getUserName());
        MiniMessage after = load(cb -> onAir.getMessageList(1001, 11, 1, 300, cb));
        assertEquals("눈이 와요", after.getMessageList().get(1).getComment()); // newest after the pinned notice

        // Deleting a message this user did not post is answered with FAIL, while deleting the
        // user's own message gives OK and empties the own list.
        int othersSeqId = Integer.parseInt(board.getMessageList().get(1).getSeqId());
        MiniMessage.MessageResult refused = load(cb -> onAir.deleteMessage(new OnAirBody(1001, 11, othersSeqId), cb));
        assertEquals("FAIL", refused.getSuccess());
        MiniMessage.MessageResult deleted = load(cb -> onAir.deleteMessage(new OnAirBody(1001, 11, Integer.parseInt(mine.getSeqId())), cb));
        assertEquals("OK", deleted.getSuccess());
        MiniMessage left = load(cb -> onAir.getMyMessageList(1001, 11, 1, 300, cb));
        assertTrue(left.getMessageList().isEmpty());

        // Asia/Seoul fixes the calendar day regardless of the test machine's zone;
        // LocalDate.toString gives the yyyy-MM-dd form passed to getSongInfo.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Seoul")); // the stand-in's song lists are 3 and 2 days old
        Song monday = load(cb -> onAir.getSongInfo(1001, 11, today.minusDays(3).toString(), cb));
        assertEquals(List.of("아침 이슬", "Morning Has Broken", "해뜰날"), map(monday.getSongList(), Song.SongInfo::getTrackTitle));
        assertTrue(monday.getPresentInfo().isPresent());
        Song tuesday = load(cb -> onAir.getSongInfo(1001, 11, today.minusDays(2).toString(), cb));
        assertEquals(List.of("Here Comes the Sun"), map(tuesday.getSongList(), Song.SongInfo::getTrackTitle));

        // setCheck decides the direction of likeSong. With true the song is stored and isLikeSong
        // finds it; with false it is removed and the same lookup answers null.
        Song.SongInfo song = monday.getSongList().get(1);
        song.setCheck(true);
        Result liked = load(cb -> onAir.likeSong(1001, 11, song, cb));
        assertTrue(liked.isSuccess());
        Song.SongInfo stored = load(cb -> onAir.isLikeSong(10012, cb));
        assertEquals("Hill Folk", stored.getArtistName());
        song.setCheck(false);
        Result unliked = load(cb -> onAir.likeSong(1001, 11, song, cb));
        assertTrue(unliked.isSuccess());
        assertNull(Async.<Song.SongInfo>load(cb -> onAir.isLikeSong(10012, cb)));
    }

    @Test
    public void schedule_byChannelAndDay_nowPlaying_notices_andBora() {
        ScheduleRepository schedules = RepositoryInjection.provideScheduleRepository(context);

        // One channel and day give that day's programmes in the order the server lists them, music
        // blocks included; the first entry has position 0.
        List<Schedule> monday = load(cb -> schedules.getScheduleListBy("stfm", "월", cb));
        assertEquals(List.of("표준FM 음악 편성", "아침의 창", "표준FM 음악 편성", "정오의 음악실", "표준FM 음악 편성", "밤의 라디오"), map(monday, Schedule::getProgramTitle));
        assertEquals("06:00", monday.get(1).getStartTimeString());
        assertEquals("180", monday.get(1).getRunningTime());
        assertEquals(0, monday.get(0).getPosition());
        List<Schedule> saturday = load(cb -> schedules.getScheduleListBy("fm4u", "토", cb));
        assertEquals(List.of("FM4U 음악 편성", "FM4U 음악 편성", "FM 음악도시", "FM4U 음악 편성"), map(saturday, Schedule::getProgramTitle));

        // The full refresh returns 77 schedules in one list.
        List<Schedule> week = load(schedules::refreshScheduleList);
        assertEquals(77, week.size());
        List<MainInfo> onAirNow = load(cb -> schedules.getMainList(false, cb));
        assertEquals(3, onAirNow.size()); // one programme per channel
        assertTrue(map(onAirNow, MainInfo::getTitle).stream().anyMatch(t -> t.startsWith("올댓뮤직"))); // on air all day

        // Keys are upper-case channel codes. The CHAM title may be any of four, so each is
        // accepted, and the actual value is passed as the failure message.
        Map<String, String> nowPlaying = load(schedules::getNowSongList);
        assertEquals(Set.of("STFM", "FM4U", "CHAM"), nowPlaying.keySet());
        assertTrue(nowPlaying.get("CHAM"), Set.of("Blue in Green - Quiet Trio", "Autumn Leaves - Harbor Quartet",
                "Moon River - Evening Strings", "Clair de Lune - Lantern Piano").contains(nowPlaying.get("CHAM")));

        assertEquals("표준FM 겨울 개편 안내", Async.<Notice>load(cb -> schedules.getNotice("sfm", cb)).getNotice());
        // A channel without a notice answers an empty string rather than onDataNotAvailable,
        // because a null result would make getNotice throw here.
        assertEquals("", Async.<Notice>load(cb -> schedules.getNotice("chm", cb)).getNotice());
        GuestCorner corner = load(cb -> schedules.getGuestCorner("STFM", "2026-12-14", cb));
        assertEquals("1001", corner.getBroadcastID());
        assertEquals("아침 인터뷰 김작가", corner.getGuestCornerText());
        // Likewise, a day without a corner still yields a GuestCorner, only with a null broadcast
        // ID.
        assertNull(Async.<GuestCorner>load(cb -> schedules.getGuestCorner("STFM", "2026-12-19", cb)).getBroadcastID()); // Saturday

        List<Bora> bora = load(cb -> schedules.getBoraScheduleList(true, cb));
        assertEquals(18, bora.size());
        // findFirst().get() fails the test if no entry has bid 2001.
        Bora live = bora.stream().filter(b -> b.getBid().equals("2001")).findFirst().get();
        assertEquals("출근길 팝", live.getProgramTitle());
        // The navigation model takes the lower-case channel code mfm from the Bora entry, and the
        // returned play URL ends in that code's m3u8 file on the test server's host.
        BoraNavModel nav = BoraNavModel.Companion.from(live, "21");
        assertEquals("mfm", nav.getChannelCode());
        // OnAirRemoteDataSource is built directly here, not through RepositoryInjection.
        String stream = load(cb -> new OnAirRemoteDataSource().getBoraPlayUrl(nav.getChannelCode(), nav.getBid(), nav.getStartTime(), cb));
        assertEquals(api.base + "/media/bora/mfm.m3u8", stream);
    }

    @Test
    public void podcast_lists_paging_search_subscribeAndLike() {
        PodcastRepository podcasts = RepositoryInjection.providePodcastRepository(context);

        // Loaders that take only a callback are passed as method references.
        List<PodcastProgram> recommended = load(podcasts::getRecommendProgramList);
        assertEquals(List.of("아침의 창", "출근길 팝"), map(recommended, PodcastProgram::getTitle));
        List<PodcastEpisodeInfo> recent = load(podcasts::getRecentUploadList);
        assertEquals("팝 신곡 소개", recent.get(0).getContentTitle());
        assertEquals(api.base + "/media/podcast/600102.wav", recent.get(0).getDownloadUrl());

        // Paging with two per page: the total count is 5, page 1 holds two episodes, and page 3
        // holds the single remaining one (2 + 2 + 1).
        PodcastEpisode first = load(cb -> podcasts.getProgramEpisodeList(1001, 1, 2, cb));
        assertEquals(5, first.getTotalCount());
        assertEquals("아침의 창", first.getTitle());
        assertEquals(List.of("12월 11일 경제 브리핑", "12월 10일 아침 인터뷰"), map(first.getItemlist(), PodcastEpisodeInfo::getContentTitle));
        PodcastEpisode last = load(cb -> podcasts.getProgramEpisodeList(1001, 3, 2, cb));
        assertEquals(List.of("500101"), map(last.getItemlist(), PodcastEpisodeInfo::getItemIndex));
        assertEquals("12월 9일 경제 브리핑", Async.<PodcastEpisodeInfo>load(cb -> podcasts.getEpisodeInfo(1001, 500103, cb)).getContentTitle());

        PodcastCategory<PodcastSearchProgram> programs = load(cb -> podcasts.getSearchProgramList("음악", 0, 50, "ASC", cb));
        assertEquals(List.of("FM 음악도시", "밤의 라디오", "출근길 팝"), map(programs.getPodcastCategoryInfos(), PodcastSearch::getTitle));
        PodcastCategory<PodcastSearchEpisode> jazz = load(cb -> podcasts.getSearchEpisodeList("재즈", 0, 50, "전체", "D", "DESC", cb));
        assertEquals(List.of("재즈 스탠더드 특집", "재즈와 함께하는 밤"), map(jazz.getPodcastCategoryInfos(), PodcastSearchEpisode::getContentTitle));
        // The year argument narrows the two jazz episodes to one, while the "전체" call above
        // applies no year filter.
        PodcastCategory<PodcastSearchEpisode> jazz2025 = load(cb -> podcasts.getSearchEpisodeList("재즈", 0, 50, "2025", "D", "DESC", cb));
        assertEquals(List.of("600201"), map(jazz2025.getPodcastCategoryInfos(), PodcastSearchEpisode::getPodcastIdx));
        PodcastEpisode briefings = load(cb -> podcasts.getSearchProgramEpisodeList("브리핑", 1001, 1, 50, cb));
        // Three briefings match; starting from offset 1 skips the first and leaves two.
        assertEquals(3, briefings.getTotalCount());
        assertEquals(List.of("500103", "500101"), map(briefings.getItemlist(), PodcastEpisodeInfo::getItemIndex)); // from offset 1
        assertEquals(api.base + "/media/podcast/500103.wav", briefings.getItemlist().get(0).getDownloadUrl());

        PodcastCategory<PodcastSearchProgram> music = load(cb -> podcasts.getPodcastProgramByCategory(1, 1, "3", "Imp", "DESC", cb));
        // The total counts every program in the category, while the list holds only the one
        // requested.
        assertEquals(4, music.getTotal());
        assertEquals(List.of("FM 음악도시"), map(music.getPodcastCategoryInfos(), PodcastSearch::getTitle)); // 2nd most popular
        PodcastCategory<PodcastSearchProgram> stfm = load(cb -> podcasts.getPodcastProgramByChannel(0, 10, "2", "6", "Title", "ASC", cb));
        assertEquals(List.of("밤의 라디오", "아침의 창"), map(stfm.getPodcastCategoryInfos(), PodcastSearch::getTitle));

        SubscribeProgram pop = new SubscribeProgram("2001", "20261217", "출근길 팝", "아침을 깨우는 팝", "", "");
        pop.setCheck(true);
        // Without a login the subscription is refused, which load reports as null.
        assertNull(Async.<Result>load(cb -> podcasts.subscribeProgram(pop, cb))); // refused without a login
        api.login("listener1", "radio-1234");
        assertTrue(Async.<Result>load(cb -> podcasts.subscribeProgram(pop, cb)).isSuccess());
        List<PodcastProgram> subscribed = load(podcasts::getSubscribeProgramListByRemoteDataSource);
        // Bids come back as longs, so they are compared with 2001L.
        assertEquals(List.of(2001L), subscribed.stream().map(PodcastProgram::getBid).collect(Collectors.toList()));
        assertEquals("출근길 팝", Async.<SubscribeProgram>load(cb -> podcasts.isSubscribedProgram("2001", cb)).getTitle());

        PodcastEpisodeInfo episode = first.getItemlist().get(0);
        episode.setLike(true);
        assertTrue(Async.<Result>load(cb -> podcasts.likeEpisode(episode, cb)).isSuccess());
        PodcastEpisode again = load(cb -> podcasts.getProgramEpisodeList(1001, 1, 2, cb));
        assertTrue(again.getItemlist().get(0).isLike()); // kept for this user
        Async.settle(); // the device's copy of the like is written after the answer
        assertEquals("500105", Async.<PodcastEpisodeInfo>load(cb -> podcasts.isLikeEpisode("500105", cb)).getItemIndex());

        // Unliking and unsubscribing undo both copies: the device lookups answer null and the
        // server's subscription list is empty.
        episode.setLike(false);
        assertTrue(Async.<Result>load(cb -> podcasts.likeEpisode(episode, cb)).isSuccess());
        Async.settle();
        assertNull(Async.<PodcastEpisodeInfo>load(cb -> podcasts.isLikeEpisode("500105", cb)));
        pop.setCheck(false);
        assertTrue(Async.<Result>load(cb -> podcasts.subscribeProgram(pop, cb)).isSuccess());
        assertNull(Async.<SubscribeProgram>load(cb -> podcasts.isSubscribedProgram("2001", cb)));
        assertTrue(Async.<List<PodcastProgram>>load(podcasts::getSubscribeProgramListByRemoteDataSource).isEmpty());
    }

    @Test
    public void setting_version_adControl_rooting_andPromotion() {
        SettingRepository settings = RepositoryInjection.provideSettingRepository(context);

        // Runs without a login.
        assertEquals("3.2.0", Async.<Version>load(settings::getAppVersion).getAndroidVersion());
        AdCheck ads = load(settings::requestCheckShowAds);
        // The getters read the settings that requestCheckShowAds wrote: audio ads are off, while
        // image and popup ads are on.
        assertFalse(ads.showAudioAd());
        assertFalse(settings.getShowAudioAd()); // stored for the next start
        assertTrue(settings.getShowImageAd());
        assertTrue(settings.getShowPopupAd());
        // The rooting check is reported as not switched off, and the stored flag reads false.
        assertFalse(Async.<RootingCheck>load(settings::requestCheckToRooting).isRootingCheckOff());
        assertFalse(settings.getRootingCheck());

        List<Promotion> promotions = load(settings::requestPromotion);
        assertEquals(List.of("겨울 음악회 초대"), map(promotions, Promotion::getTitle)); // the summer one has ended
        // The image address is absolute and built on the test server's base.
        assertEquals(api.base + "/media/art/promo-winter.png", promotions.get(0).getImage());
    }
}
