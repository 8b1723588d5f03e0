/*
 * Declares queries for three tables. subscribePrograms is looked up and deleted by bid. episodes
 * keeps like and listen state as isLike and isListen flags on the same row. download_episodes
 * tracks downloads. The list queries take a maxNum row limit, and PodcastLocalDataSource calls
 * every method from its diskIO executor.
 */
package com.zalraren.mini.data.source.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.model.SubscribeProgram;
import com.zalraren.mini.download.DownloadEpisode;

import java.util.List;

@Dao
public interface PodcastDao {

    /**
     * Orders newest first by the date column, which saveSubscribeProgramList fills in the
     * yyyyMMddHHmmssSSSS form.
     */
    @Query("SELECT * FROM subscribePrograms ORDER BY date DESC LIMIT :maxNum")
    List<SubscribeProgram> getSubscribePrograms(int maxNum);

    @Query("DELETE FROM subscribePrograms")
    void deleteSubscribePrograms();

    /**
     * Returns null when no row has this bid.
     */
    @Query("SELECT * FROM subscribePrograms WHERE bid=:bid")
    SubscribeProgram getSubscribeProgramByBid(String bid);

    /**
     * With REPLACE, saving a program whose row conflicts on the table's key overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSubscribeProgram(SubscribeProgram subscribeProgram);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSubscribePrograms(List<SubscribeProgram> subscribePrograms);

    @Query("DELETE FROM subscribePrograms WHERE bid = :bid")
    void deleteSubcribeByBid(String bid);



    /**
     * Applies no filter and no order, and returns every episode row whatever its flags.
     */
    @Query("SELECT * FROM episodes")
    List<PodcastEpisodeInfo> getEpisodes();

    /**
     * At most maxNum rows. Date strings in the yyyyMMddHHmmssSSSS form sort as text in time
     * order, so desc returns the newest like first.
     */
    @Query("SELECT * FROM episodes WHERE isLike = :isLike ORDER BY likeDate DESC LIMIT :maxNum")
    List<PodcastEpisodeInfo> getLikeEpisodes(int maxNum, boolean isLike);

    /**
     * Newest listen first; itemIndex breaks ties between equal listenDate values.
     */
    @Query("SELECT * FROM episodes WHERE isListen = :isListen ORDER BY listenDate DESC, itemIndex DESC LIMIT :maxNum")
    List<PodcastEpisodeInfo> getListenEpisodes(int maxNum, boolean isListen);

    /**
     * Both the flag and the index must match, so the row is not found here if isLike differs from
     * likeEpisode, even when the index exists.
     */
    @Query("SELECT * FROM episodes WHERE isLike = :likeEpisode and itemIndex = :index")
    PodcastEpisodeInfo getLikeEpisodeByIndex(String index, boolean likeEpisode);

    /**
     * Deletes the row with this index whatever its like and listen flags.
     */
    @Query("DELETE FROM episodes WHERE itemIndex = :index")
    void deleteEpisodeByIndex(String index);

    /**
     * Deletes only rows whose two flags match exactly. With isListen true and isLike false, liked
     * episodes are kept.
     */
    @Query("DELETE FROM episodes WHERE isListen=:isListen and isLike =:isLike")
    void deleteListenEpisodes( boolean isListen, boolean isLike);

    /**
     * REPLACE overwrites a conflicting row in full, including its like and listen flags and its
     * dates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEpisode(PodcastEpisodeInfo episode);

    @Query("SELECT * FROM episodes WHERE isListen = :listenEpisode and itemIndex = :index")
    PodcastEpisodeInfo getListenEpisodeByIndex(String index, boolean listenEpisode);

    /**
     * Also rewrites likeDate, which moves the row within the like list.
     */
    @Query("UPDATE episodes SET isLike= :isLike, likeDate = :date WHERE itemIndex = :itemIndex")
    void updateLikeEpisode(String itemIndex, boolean isLike, String date);

    /**
     * Returns the number of rows changed; 0 means no episode has that itemIndex.
     */
    @Query("UPDATE episodes SET isListen= :isListen, listenDate = :date WHERE itemIndex = :itemIndex")
    int updateListenEpisode(String itemIndex, boolean isListen, String date);

    /**
     * Changes progress only on rows whose isListen equals the flag passed in.
     */
    @Query("UPDATE episodes SET progress= :progress WHERE itemIndex = :itemIndex and isListen = :isListen")
    int updateEpisodeProgress(boolean isListen, String itemIndex, float progress);

    /**
     * Only rows with isLike = 1 are touched. For an episode that was never liked nothing changes,
     * and the method returns 0.
     */
    @Query("UPDATE episodes SET progress= :progress , listenDate = :date , isListen = :isListen WHERE itemIndex = :itemIndex and isLike = 1")
    int updateLikedEpisodePlayback(String itemIndex, float progress, String date, Boolean isListen);


    @Query("SELECT * FROM download_episodes ORDER BY insertDate DESC LIMIT :maxNum")
    List<DownloadEpisode> getDownloadEpisodes(int maxNum);

    @Query("DELETE FROM download_episodes WHERE  itemIndex= :index")
    void deleteDownloadEpisode(String index);

    /**
     * IGNORE silently drops an insert that conflicts, so an existing download row keeps its old
     * values and date.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertDownload(DownloadEpisode downloadEpisode);

    /**
     * With ABORT, a conflict throws instead of being resolved. updateDownloadEpisodes empties the
     * table before calling this.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAllDownloads(List<DownloadEpisode> downloadEpisodes);

    @Query("DELETE FROM download_episodes")
    void deleteAllDownloads();

}
