package com.zalraren.mini.data.source.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.model.SubscribeProgram;
import com.zalraren.mini.download.DownloadEpisode;

import java.util.List;

/**
 * Room DAO for subscribed programs, podcast episodes and downloads. Calls are synchronous, so
 * callers run them off the main thread, which Room rejects by default.
 */
@Dao
public interface PodcastDao {

    @Query("select * from subscribe order by insertDate desc")
    List<SubscribeProgram> getSubscribePrograms(int maxNum);

    @Query("delete from subscribe")
    void deleteSubscribePrograms();

    @Query("SELECT * FROM subscribe where bid = :bid")
    SubscribeProgram getSubscribeProgramByBid(String bid);

    /**
     * REPLACE overwrites a conflicting row instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSubscribeProgram(SubscribeProgram subscribeProgram);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSubscribePrograms(List<SubscribeProgram> keywords);

    @Query("DELETE FROM subscribe where bid = :bid")
    void deleteSubcribeByBid(String bid);



    @Query("select * from episode order by date desc")
    List<PodcastEpisodeInfo> getEpisodes();

    /**
     * LIMIT 0,:maxNum means offset 0 and at most maxNum rows. Date strings in the
     * yyyyMMddHHmmssSSSS form sort as text in time order, so desc returns the newest first.
     */
    @Query("select * from episode where isLike = :isLike order by date desc LIMIT 0,:maxNum ")
    List<PodcastEpisodeInfo> getLikeEpisodes(int maxNum, boolean isLike);

    /**
     * The parameter named isLike filters the isListen column here. Order is ascending, so the
     * oldest rows come first.
     */
    @Query("select * from episode where isListen = :isLike order by date LIMIT 0,:maxNum ")
    List<PodcastEpisodeInfo> getListenEpisodes(int maxNum, boolean isLike);

    @Query("SELECT * FROM episode where itemIndex = :index and isLike = :likeEpisode")
    PodcastEpisodeInfo getLikeEpisodeByIndex(String index, boolean likeEpisode);

    /**
     * A row that is both liked and downloaded is kept. Any other row with this index is deleted.
     */
    @Query("DELETE FROM episode where itemIndex = :index and (isLike = 0 OR isDownload = 0)")
    void deleteEpisodeByIndex(String index);

    @Query("DELETE FROM episode where itemIndex = :itemIndex and isListen = :isListen and (isLike = 0 OR isDownload = 0) ")
    void deleteListenEpisodes( boolean isListen, boolean itemIndex);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEpisode(PodcastEpisodeInfo episode);

    @Query("SELECT * FROM episode where itemIndex = :index and isListen = :listenEpisode")
    PodcastEpisodeInfo getListenEpisodeByIndex(String index, boolean listenEpisode);

    /**
     * Also rewrites date, which moves the row within every date-ordered list.
     */
    @Query("UPDATE episode SET isLike = :isLike, date = :date WHERE itemIndex = :itemIndex")
    void updateLikeEpisode(String itemIndex, boolean isLike, String date);

    /**
     * Returns the number of rows changed; 0 means no episode has this index.
     */
    @Query("UPDATE episode SET isListen = :isListen, date = :date WHERE itemIndex = :itemIndex")
    int updateListenEpisode(String itemIndex, boolean isListen, String date);

    @Query("UPDATE episode SET progress=:progress WHERE itemIndex = :itemIndex and isListen = :isListen")
    int updateEpisodeProgress(boolean isListen, String itemIndex, float progress);

    @Query("UPDATE episode SET progress=:progress, date = :date WHERE itemIndex = :itemIndex and isLike = :isLikeEpisode")
    int updateLikedEpisodePlayback(String itemIndex, float progress, String date, Boolean isLikeEpisode);


    @Query("select * from download order by date desc")
    List<DownloadEpisode> getDownloadEpisodes(int maxNum);

    @Query("DELETE FROM download where itemIndex = :index")
    void deleteDownloadEpisode(String index);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDownload(DownloadEpisode downloadEpisode);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllDownloads(List<DownloadEpisode> downloadEpisodes);

    @Query("DELETE FROM download")
    void deleteAllDownloads();

}
