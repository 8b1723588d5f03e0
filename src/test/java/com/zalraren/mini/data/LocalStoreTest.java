/*
 * Each test gets its data source from the same factories the app uses, or builds
 * OnAirLocalDataSource by hand, then writes rows and reads them back through Async.Result. Its
 * await idles the main looper until the callback answers. Deletions are checked by reading again:
 * a missing row shows up as an empty list or as null, which is how Async.Result reports
 * onDataNotAvailable.
 */
package com.zalraren.mini.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalraren.mini.Async;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.model.SearchKeyword;
import com.zalraren.mini.data.model.Song;
import com.zalraren.mini.data.source.PodcastRepository;
import com.zalraren.mini.data.source.local.MiniDatabase;
import com.zalraren.mini.data.source.local.OnAirLocalDataSource;
import com.zalraren.mini.download.DownloadEpisode;
import com.zalraren.mini.utils.AppExecutors;
import com.zalraren.mini.utils.RepositoryInjection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The Room database as the repositories and local data sources use it: one test a DAO. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void podcastDao_downloadsAreStoredReadBackAndDeleted() {
        PodcastRepository repository = RepositoryInjection.providePodcastRepository(context);
        repository.insertDownloadEpisode(new PodcastEpisodeInfo(7L, "ep-1", "Morning Show", "Episode 1",
                "first", "img", "link", "http://audio/1.mp3", "2026-12-01", "20261201"));
        // Five milliseconds between the inserts give the two rows distinct times, so the
        // newest-first order asserted below is fixed.
        sleep(); // the insert time, to the millisecond, orders the list
        repository.insertDownloadEpisode(new PodcastEpisodeInfo(7L, "ep-2", "Morning Show", "Episode 2",
                "second", "img", "link", "http://audio/2.mp3", "2026-12-02", "20261202"));

        // A Result that already holds a value returns it at once from await, so each read uses a
        // new one.
        Async.Result<List<DownloadEpisode>> stored = new Async.Result<>();
        repository.getDownloadEpisodeList(stored);
        List<DownloadEpisode> list = stored.await();
        assertEquals(2, list.size());
        assertEquals("ep-2", list.get(0).itemIndex); // newest first
        assertEquals("Episode 1", list.get(1).contentTitle);
        // Converting the stored DownloadEpisode back into PodcastEpisodeInfo must keep the
        // download URL given at insert time.
        assertEquals("http://audio/1.mp3", new PodcastEpisodeInfo(list.get(1)).getDownloadUrl());

        repository.deleteDownloadEpisode("ep-2");
        Async.Result<List<DownloadEpisode>> after = new Async.Result<>();
        repository.getDownloadEpisodeList(after);
        List<DownloadEpisode> left = after.await();
        assertEquals(1, left.size());
        assertEquals("ep-1", left.get(0).itemIndex);
    }

    @Test
    public void searchDao_keywordsAreStoredReadBackAndDeleted() {
        PodcastRepository repository = RepositoryInjection.providePodcastRepository(context);
        repository.insertSearchKeyword(new SearchKeyword("jazz"));
        repository.insertSearchKeyword(new SearchKeyword("news"));

        Async.Result<List<SearchKeyword>> stored = new Async.Result<>();
        repository.getRecentSearchKeywordList(stored);
        assertEquals(2, stored.await().size());

        // With false, only the named keyword is removed; the later call with true and a null
        // keyword clears all of them.
        repository.deleteRecentKeyword(false, "jazz");
        Async.Result<List<SearchKeyword>> one = new Async.Result<>();
        repository.getRecentSearchKeywordList(one);
        List<SearchKeyword> left = one.await();
        assertEquals(1, left.size());
        assertEquals("news", left.get(0).getKeyword());

        repository.deleteRecentKeyword(true, null);
        Async.Result<List<SearchKeyword>> none = new Async.Result<>();
        repository.getRecentSearchKeywordList(none);
        List<SearchKeyword> empty = none.await();
        // An empty table may answer with an empty list or with onDataNotAvailable, which await
        // turns into null; both count as no keywords.
        assertTrue(empty == null || empty.isEmpty());
    }

    @Test
    public void onAirDao_likedSongsAreStoredReadBackAndDeleted() {
        // Built by hand from a new AppExecutors, the preferences file named after the package, and
        // the DAO of the MiniDatabase singleton.
        OnAirLocalDataSource local = new OnAirLocalDataSource(new AppExecutors(),
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE),
                MiniDatabase.getInstance(context).onAirDao());
        Song.SongInfo song = new Song.SongInfo();
        song.trackNum = 42;
        song.trackTitle = "Blue Train";
        song.artistName = "Trio";
        local.insertLikeSong(song);

        Async.Result<Song.SongInfo> byNumber = new Async.Result<>();
        local.getSongInfoByTrackNumber(42, byNumber);
        assertEquals("Blue Train", byNumber.await().trackTitle);

        Async.Result<List<Song.SongInfo>> list = new Async.Result<>();
        local.getLikeSongList(100, list);
        assertEquals(1, list.await().size());

        local.deleteLikeSong(42);
        Async.Result<Song.SongInfo> gone = new Async.Result<>();
        local.getSongInfoByTrackNumber(42, gone);
        // After deleteLikeSong(42), the lookup by the same track number answers
        // onDataNotAvailable, which await turns into null.
        assertNull(gone.await());
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // An interrupted pause fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }
}
