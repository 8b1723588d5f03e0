/*
 * Stores podcast data locally through PodcastDao and SearchDao: subscribed programs, liked and
 * listened episodes, downloads and saved search keywords. Each database call is wrapped in a
 * Runnable and run on the diskIO executor. Reads then post their outcome to a LoadDataCallback
 * through the mainThread executor, while writes return immediately with no completion signal. The
 * try/catch around each task covers only building and submitting it, so an exception thrown by a
 * DAO call surfaces on the disk executor, not in the caller. Timestamps built here use the
 * yyyyMMddHHmmssSSSS pattern that the DAO's date ordering relies on.
 */
package com.zalraren.mini.data.source.local;

import androidx.annotation.NonNull;

import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.model.PodcastProgram;
import com.zalraren.mini.data.model.SearchKeyword;
import com.zalraren.mini.data.model.SubscribeProgram;
import com.zalraren.mini.data.source.LoadDataCallback;
import com.zalraren.mini.download.DownloadEpisode;
import com.zalraren.mini.utils.AppExecutors;
import com.zalraren.mini.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PodcastLocalDataSource {
    private final AppExecutors mExecutors;
    private final PodcastDao mPodcastDao;
    private final SearchDao mSearchDao;

    public PodcastLocalDataSource(@NonNull AppExecutors executors, @NonNull PodcastDao podcastDao, @NonNull SearchDao searchDao) {
        mExecutors = executors;
        mPodcastDao = podcastDao;
        mSearchDao = searchDao;
    }

    public void deleteSubscribeProgramList(){
        try {
            Runnable deleteRunnable = () -> mPodcastDao.deleteSubscribePrograms();
            mExecutors.diskIO().execute(deleteRunnable);
        } catch (Exception e) {

        }
    }
    /**
     * Converts each PodcastProgram on the calling thread into a SubscribeProgram. The bid becomes
     * a String, and the registration date is rewritten from the "yyyy-MM-dd a h:mm:ss" pattern to
     * "yyyyMMddHHmmssSSSS". One bulk insert is then queued. If any conversion throws, nothing is
     * queued and the callback is not called.
     */
    public void saveSubscribeProgramList(@NonNull List<PodcastProgram> programList, LoadDataCallback<List<PodcastProgram>> callback) {
        try {
            List<SubscribeProgram> subscribePrograms = new ArrayList<>();
            for (PodcastProgram program : programList) {
                SubscribeProgram subscribeProgram = new SubscribeProgram(String.valueOf(program.getBid()),
                        DateUtils.changeDateFormat(program.getRegDate(), "yyyy-MM-dd a h:mm:ss", "yyyyMMddHHmmssSSSS"),
                        program.getTitle(),
                        program.getSubTitle(),
                        program.getImage(),
                        program.getHomeUrl());
                subscribePrograms.add(subscribeProgram);
            }

            Runnable saveRunnable = () -> mPodcastDao.insertSubscribePrograms(subscribePrograms);
            mExecutors.diskIO().execute(saveRunnable);

            // This runs on the calling thread before the queued insert has run, so a read started
            // from this callback may not yet see the new rows. The callback gets the original
            // PodcastProgram list, not the converted rows.
            if (callback != null) callback.onDataLoaded(programList);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * maxNum caps the rows, newest date first. An empty list still goes to onDataLoaded.
     */
    public void getSubscribeProgramList(int maxNum, @NonNull LoadDataCallback<List<SubscribeProgram>> callback){
        try {
            Runnable runnable = () -> {
                List<SubscribeProgram> subscribePrograms = mPodcastDao.getSubscribePrograms(maxNum);

                mExecutors.mainThread().execute(() -> {
                    if (subscribePrograms != null) callback.onDataLoaded(subscribePrograms);
                    else callback.onDataNotAvailable();
                });
            };
            mExecutors.diskIO().execute(runnable);
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }

    /**
     * An unknown bid yields onDataNotAvailable.
     */
    public void getSubscribeProgramByBid(String bid, LoadDataCallback<SubscribeProgram> callback){
        try {
            Runnable runnable = () -> {
                SubscribeProgram result = mPodcastDao.getSubscribeProgramByBid(bid);

                mExecutors.mainThread().execute(() -> {
                    if (result != null) callback.onDataLoaded(result);
                    else callback.onDataNotAvailable();
                });
            };
            mExecutors.diskIO().execute(runnable);
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }

    /**
     * Because the DAO insert uses REPLACE, this also updates a program that already has a
     * conflicting row.
     */
    public void insertSubscribeProgram(SubscribeProgram subscribeProgram){
        try {
            Runnable insertRunnable = () -> {
                mPodcastDao.insertSubscribeProgram(subscribeProgram);
            };
            mExecutors.diskIO().execute(insertRunnable);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteSubscribeProgram(String bid){
        try {
            Runnable deleteRunnable = () -> {
                mPodcastDao.deleteSubcribeByBid(bid);
            };
            mExecutors.diskIO().execute(deleteRunnable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks only for rows with isLike true, at most maxNum, newest like first.
     */
    public void getLikeEpisodeList(int maxNum, @NonNull LoadDataCallback<List<PodcastEpisodeInfo>> callback){
        try {
            Runnable runnable = () -> {
                List<PodcastEpisodeInfo> result = mPodcastDao.getLikeEpisodes(maxNum, true);

                mExecutors.mainThread().execute(() -> {
                    if (result != null) callback.onDataLoaded(result);
                    else callback.onDataNotAvailable();
                });
            };
            mExecutors.diskIO().execute(runnable);
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }

    public void getEpisodes(){
        try {
            Runnable runnable = () -> {
                List<PodcastEpisodeInfo> result = mPodcastDao.getEpisodes();

                mExecutors.mainThread().execute(() -> {
                    for (PodcastEpisodeInfo info : result) {
                    }

                });
            };
            mExecutors.diskIO().execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks only for rows with isListen true, at most maxNum, newest listen first.
     */
    public void getListenEpisodeList(int maxNum, @NonNull LoadDataCallback<List<PodcastEpisodeInfo>> callback){
        try {
            Runnable runnable = () -> {
                List<PodcastEpisodeInfo> result = mPodcastDao.getListenEpisodes(maxNum, true);

                mExecutors.mainThread().execute(() -> {
                    if (result != null) callback.onDataLoaded(result);
                    else callback.onDataNotAvailable();
                });
            };
            mExecutors.diskIO().execute(runnable);
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }


    public void getEpisodeByIndex(boolean isLikeEpisode, String itemIndex, @NonNull LoadDataCallback<PodcastEpisodeInfo> callback){
        try {
            Runnable runnable = () -> {
                // isLikeEpisode picks which flag the row must have set: true looks up a liked
                // episode, false a listened one. Both lookups require the flag to be true, so an
                // index whose row lacks that flag yields onDataNotAvailable.
                PodcastEpisodeInfo result = (isLikeEpisode) ?
                        mPodcastDao.getLikeEpisodeByIndex(itemIndex, true) :
                        mPodcastDao.getListenEpisodeByIndex(itemIndex, true);
                mExecutors.mainThread().execute(() -> {
                    if (result != null) callback.onDataLoaded(result);
                    else callback.onDataNotAvailable();
                });
            };
            mExecutors.diskIO().execute(runnable);
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }

    public void insertEpisode(boolean isLikeEpisode, PodcastEpisodeInfo info){
        try {
            // setDate runs on the calling thread before the task is queued, so its changes to info
            // are in place when the REPLACE insert writes the whole row.
            info.setDate(isLikeEpisode);
            Runnable insertRunnable = () -> mPodcastDao.insertEpisode(info);
            mExecutors.diskIO().execute(insertRunnable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like and listen are flags on one row, so deleting by index removes the episode from both the
     * liked and the listened lists.
     */
    public void deleteEpisode(String itemindex){
        try {
            Runnable deleteRunnable = () -> {

                mPodcastDao.deleteEpisodeByIndex(itemindex);
            };
            mExecutors.diskIO().execute(deleteRunnable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void updateLikeStatus(boolean isLike, PodcastEpisodeInfo info){
        try {
            Runnable updateRunnable = () -> {
                // The likeDate stamp is taken when the task runs on the disk executor, not when
                // this method is called. Changing likeDate moves the row within the like list.
                mPodcastDao.updateLikeEpisode(info.getItemIndex(), isLike, DateUtils.getCurrentTime("yyyyMMddHHmmssSSSS"));
            };
            mExecutors.diskIO().execute(updateRunnable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies progress and isListen from info and stamps listenDate when the task runs. The DAO
     * restricts the update to liked rows, so nothing is written for an episode that was never
     * liked.
     */
    public void updateLikedEpisodePlayback(PodcastEpisodeInfo info){
        try {
            Runnable updateRunnable = () -> {
                mPodcastDao.updateLikedEpisodePlayback(info.getItemIndex(),
                        info.progress,
                        DateUtils.getCurrentTime("yyyyMMddHHmmssSSSS"),
                        info.isListen);
            };
            mExecutors.diskIO().execute(updateRunnable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateListenProgress(String itemIndex, float progress){
        try {
            Runnable updateRunnable = () -> {
                // Progress is written only if the row is already marked as listened; otherwise the
                // update matches no row.
                mPodcastDao.updateEpisodeProgress(true, itemIndex, progress);
            };
            mExecutors.diskIO().execute(updateRunnable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }






    //search query
    public void insertSearchKeyword(@NonNull SearchKeyword keyword){
        try {
            // SearchDao inserts with REPLACE, so a keyword row that conflicts is overwritten
            // rather than duplicated.
            Runnable saveRunnable = () -> mSearchDao.insertKeyword(keyword);
            mExecutors.diskIO().execute(saveRunnable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteSearchKeyword(boolean isAll, String keyword){
        try {
            Runnable deleteRunnable = () -> {
                // When isAll is true the table is cleared and keyword is ignored. Otherwise only
                // rows equal to keyword are deleted.
                if (isAll) mSearchDao.deleteAllKeywords();
                else mSearchDao.deleteKeyword(keyword);
            };
            mExecutors.diskIO().execute(deleteRunnable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getSearchKeywordList(@NonNull LoadDataCallback<List<SearchKeyword>> callback){
        try {
            Runnable runnable = () -> {
                // Keywords arrive newest insertDate first.
                List<SearchKeyword> searchKeywords = mSearchDao.getKeywords();

                mExecutors.mainThread().execute(() -> {
                    if (searchKeywords != null) callback.onDataLoaded(searchKeywords);
                    else callback.onDataNotAvailable();
                });
            };
            mExecutors.diskIO().execute(runnable);
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }


    public void insertDownloadEpisode(PodcastEpisodeInfo info){
        // A null info is dropped before any work is queued.
        if (info == null) return;
        try {
            DownloadEpisode downloadEpisode = new DownloadEpisode(info);
            // The download date is taken on the calling thread, whereas the like and listen stamps
            // are taken inside the disk task.
            downloadEpisode.setDate(DateUtils.getCurrentTime("yyyyMMddHHmmssSSSS"));
            Runnable insertRunnable = () -> mPodcastDao.insertDownload(downloadEpisode);
            mExecutors.diskIO().execute(insertRunnable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole download table. The delete and the insert run in that order inside one
     * task, so rows from before the call cannot conflict with the new list. An empty list leaves
     * the table empty.
     */
    public void updateDownloadEpisodes(List<DownloadEpisode> downloadEpisodeList){
        Runnable runnable = () -> {
            mPodcastDao.deleteAllDownloads();
            mPodcastDao.insertAllDownloads(downloadEpisodeList);
        };
        mExecutors.diskIO().execute(runnable);
    }

    public void deleteDownloadEpisode(String index){
        try {
            Runnable deleteRunnable = () -> {
                mPodcastDao.deleteDownloadEpisode(index);
            };
            mExecutors.diskIO().execute(deleteRunnable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns downloads newest insertDate first, at most maxNum.
     */
    public void getDownloadEpisodeList(int maxNum, @NonNull LoadDataCallback<List<DownloadEpisode>> callback){
        try {
            Runnable runnable = () -> {
                List<DownloadEpisode> result = mPodcastDao.getDownloadEpisodes(maxNum);

                mExecutors.mainThread().execute(() -> {
                    if (result != null) callback.onDataLoaded(result);
                    else callback.onDataNotAvailable();
                });
            };
            mExecutors.diskIO().execute(runnable);
        } catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }

}
