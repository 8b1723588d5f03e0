/*
 * Gives podcast screens one entry point over a remote source and a local store. The remote source
 * covers recommendations, recent uploads, search, program episodes, subscriptions and likes; the
 * local store covers listen history, liked episodes, downloads, subscriptions and search keywords.
 * Many methods pass straight through. The rest wrap the caller's callback for one of three
 * reasons: to convert models, to choose a fallback, or to write the local store only after the
 * server reports success. Subscriptions are read locally first, and the server refills the local
 * list when the local read fails. Episode writes start with a local lookup, which decides between
 * update and insert or delete.
 */
package com.zalraren.mini.data.source;

import com.zalraren.mini.data.MainInfo;
import com.zalraren.mini.data.model.PodcastBody;
import com.zalraren.mini.data.model.PodcastCategory;
import com.zalraren.mini.data.model.PodcastEpisode;
import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.model.PodcastProgram;
import com.zalraren.mini.data.model.PodcastSearchEpisode;
import com.zalraren.mini.data.model.PodcastSearchProgram;
import com.zalraren.mini.data.model.Result;
import com.zalraren.mini.data.model.SearchKeyword;
import com.zalraren.mini.data.model.SubscribeProgram;
import com.zalraren.mini.data.source.local.PodcastLocalDataSource;
import com.zalraren.mini.data.source.remote.PodcastRemoteDataSource;
import com.zalraren.mini.download.DownloadEpisode;

import java.util.ArrayList;
import java.util.List;

public class PodcastRepository {

    private PodcastRemoteDataSource mRemoteDataSource;
    private PodcastLocalDataSource mLocalDataSource;

    public PodcastRepository(PodcastRemoteDataSource remoteDataSource, PodcastLocalDataSource localDataSource) {
        this.mRemoteDataSource = remoteDataSource;
        this.mLocalDataSource = localDataSource;
    }

    public void getRecommendProgramList(final LoadDataCallback<List<PodcastProgram>> callback) {

        mRemoteDataSource.getRecommendProgramList(callback);
    }

    public void getRecentUploadList(final LoadDataCallback<List<PodcastEpisodeInfo>> callback) {
        mRemoteDataSource.getRecentUploadList(callback);
    }

    /**
     * Reduces the remote recent-upload list to its first entry and copies it into a MainInfo. An
     * empty list or a null first entry is reported as not available.
     */
    private void getSingleRecentUploadEpisode(final LoadDataCallback<MainInfo> callback) {

        getRecentUploadList(new LoadDataCallback<List<PodcastEpisodeInfo>>() {
            @Override
            public void onDataLoaded(List<PodcastEpisodeInfo> data) {

                if (data.size() == 0) {
                    callback.onDataNotAvailable();

                } else {
                    PodcastEpisodeInfo info = data.get(0);
                    if (info == null) {
                        callback.onDataNotAvailable();

                    } else {
                        // Copies eleven episode fields into MainInfo by position.
                        // getListenOrRecentEpisode repeats the same mapping, so a change to
                        // MainInfo's constructor has to be made in both places.
                        MainInfo mainInfo = new MainInfo(info.getBid(), info.getItemIndex(), info.getProgramTitle(), info.getContentTitle(), info.getImage(), info.getBroadDate()
                                , info.getProgress(), info.getDescription(), info.getLinkUrl(), info.getDownloadUrl(), info.getPubDate());
                        callback.onDataLoaded(mainInfo);
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Reads up to limit listened episodes from local storage. If the caller's onDataLoaded throws,
     * the exception is swallowed and the caller also receives onDataNotAvailable.
     */
    public void getListenEpisodeList(int limit, LoadDataCallback<List<PodcastEpisodeInfo>> callback) {
        mLocalDataSource.getListenEpisodeList(limit, new LoadDataCallback<List<PodcastEpisodeInfo>>() {
            @Override
            public void onDataLoaded(List<PodcastEpisodeInfo> data) {

                try {
                    callback.onDataLoaded(data);
                } catch (Exception e) {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Overload for callers that need no result. The null callback is checked before each use
     * below.
     */
    public void listenEpisode(boolean isListen, PodcastEpisodeInfo listenEpisode) {
        listenEpisode(isListen, listenEpisode, null);
    }

    /**
     * Looks the episode up locally after setting its listen flag. If the episode is found, its
     * playback data is updated and the stored copy is handed back. If it is not found and isListen
     * is true, it is inserted and the passed object is returned. If it is not found and isListen
     * is false, a delete by index is issued and the caller hears onDataNotAvailable.
     */
    public void listenEpisode(boolean isListen, PodcastEpisodeInfo listenEpisode, LoadDataCallback<PodcastEpisodeInfo> callback) {
        // The flag is set on the caller's own object before the lookup, so the update or insert
        // below writes the new listen state.
        listenEpisode.setListen(isListen);
        mLocalDataSource.getEpisodeByIndex(true, listenEpisode.getItemIndex(), new LoadDataCallback<PodcastEpisodeInfo>() {
            @Override
            public void onDataLoaded(PodcastEpisodeInfo data) {
                // The update is written from listenEpisode, which holds the new state, but the
                // caller receives data, the row that was stored before the update.
                mLocalDataSource.updateLikedEpisodePlayback(listenEpisode);
                if (callback != null)
                    callback.onDataLoaded(data);
            }

            @Override
            public void onDataNotAvailable() {
                if (isListen) {
                    mLocalDataSource.insertEpisode(false, listenEpisode);
                    if (callback != null)
                        callback.onDataLoaded(listenEpisode);

                } else {
                    // Nothing was found and the episode is not being listened to. A delete by
                    // index is still issued, then the caller is told there is no data.
                    mLocalDataSource.deleteEpisode(listenEpisode.getItemIndex());
                    if (callback != null)
                        callback.onDataNotAvailable();
                }
            }
        });

    }

    /**
     * Picks what to show in this order. If a listened episode is stored, it is returned as a
     * MainInfo. If none is stored but lastPodcastInfo is given, lastPodcastInfo is returned
     * unchanged. If none is stored and lastPodcastInfo is null, or the local read fails, the first
     * recent upload from the server is returned.
     */
    public void getListenOrRecentEpisode(final MainInfo lastPodcastInfo, final LoadDataCallback<MainInfo> callback) {

        // 듣기가 있으면 듣기를 없으면 최신 에피소드를 가져온다.
        getListenEpisodeList(1, new LoadDataCallback<List<PodcastEpisodeInfo>>() {
            @Override
            public void onDataLoaded(List<PodcastEpisodeInfo> data) {

                // Only the newest listened entry is needed, which is why limit 1 is passed. An
                // empty result falls back instead of failing.
                if (data.size() == 0) {
                    if (lastPodcastInfo == null)
                        getSingleRecentUploadEpisode(callback);
                    else
                        callback.onDataLoaded(lastPodcastInfo);

                } else {
                    PodcastEpisodeInfo info = data.get(0);
                    // A null entry ends with onDataNotAvailable and does not try the remote
                    // fallback, unlike an empty list.
                    if (info == null)
                        callback.onDataNotAvailable();
                    else {
                        MainInfo mainInfo = new MainInfo(info.getBid(), info.getItemIndex(), info.getProgramTitle(), info.getContentTitle(), info.getImage(), info.getBroadDate()
                                , info.getProgress(), info.getDescription(), info.getLinkUrl(), info.getDownloadUrl(), info.getPubDate());
                        callback.onDataLoaded(mainInfo);
                    }
                }
            }

            @Override
            public void onDataNotAvailable() {
                // When the local read fails, the request goes straight to the server;
                // lastPodcastInfo is not used on this path.
                getSingleRecentUploadEpisode(callback);
            }
        });
    }

    /**
     * Capped at 50 liked episodes. An exception from the caller's onDataLoaded becomes
     * onDataNotAvailable.
     */
    public void getLikeEpisodeList(final LoadDataCallback<List<PodcastEpisodeInfo>> callback) {
        mLocalDataSource.getLikeEpisodeList(50, new LoadDataCallback<List<PodcastEpisodeInfo>>() {
            @Override
            public void onDataLoaded(List<PodcastEpisodeInfo> data) {

                try {
                    callback.onDataLoaded(data);
                } catch (Exception e) {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Sends the like flag already set on episode to the server. Set episode to the desired state
     * before calling. Only when the result reports success is the flag mirrored into local storage
     * through updateLikeEpisode, and then the caller gets the server's result.
     */
    public void likeEpisode(final PodcastEpisodeInfo episode, final LoadDataCallback<Result> callback) {

        episode.setLike(episode.isLike());
        // The item index is a String and is parsed to int here. A non-numeric index, or one
        // outside int range, throws NumberFormatException before any request is made.
        PodcastBody body = new PodcastBody(Integer.parseInt(episode.getItemIndex()), episode.getBid(), episode.isLike());
        mRemoteDataSource.likeEpisode(body, new LoadDataCallback<Result>() {
            @Override
            public void onDataLoaded(Result data) {

                // Null results, failures in local writes and exceptions from the caller's
                // onDataLoaded all end in onDataNotAvailable.
                try {
                    if (data.isSuccess()) {
                        updateLikeEpisode(episode);
                        callback.onDataLoaded(data);
                    } else {
                        callback.onDataNotAvailable();
                    }
                } catch (Exception e) {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Applies a like change locally as an insert or an update. An existing row gets its like
     * status set. A missing row is inserted when liked, or a delete by index is issued when
     * unliked. isLike is captured before the asynchronous lookup, so a later change to the flag
     * does not alter which branch runs.
     */
    public void updateLikeEpisode(final PodcastEpisodeInfo episodeInfo) {
        final boolean isLike = episodeInfo.isLike();

        mLocalDataSource.getEpisodeByIndex(false, episodeInfo.getItemIndex(), new LoadDataCallback<PodcastEpisodeInfo>() {
            @Override
            public void onDataLoaded(PodcastEpisodeInfo data) {
                mLocalDataSource.updateLikeStatus(isLike, episodeInfo);
            }

            @Override
            public void onDataNotAvailable() {
                if (isLike)
                    mLocalDataSource.insertEpisode(true, episodeInfo);
                else
                    mLocalDataSource.deleteEpisode(episodeInfo.getItemIndex());
            }
        });
    }

    /**
     * Answers from local storage only, without contacting the server.
     */
    public void isLikeEpisode(String itemIndex, LoadDataCallback<PodcastEpisodeInfo> callback) {
        mLocalDataSource.getEpisodeByIndex(true, itemIndex, callback);
    }

    /**
     * Reads up to 100 downloads locally. Exceptions from the caller's onDataLoaded are turned into
     * onDataNotAvailable.
     */
    public void getDownloadEpisodeList(LoadDataCallback<List<DownloadEpisode>> callback) {
        mLocalDataSource.getDownloadEpisodeList(100, new LoadDataCallback<List<DownloadEpisode>>() {
            @Override
            public void onDataLoaded(List<DownloadEpisode> data) {
                try {
                    callback.onDataLoaded(data);
                } catch (Exception e) {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    public void insertDownloadEpisode(PodcastEpisodeInfo episodeInfo) {
        mLocalDataSource.insertDownloadEpisode(episodeInfo);
    }

    public void deleteDownloadEpisode(String itemIndex) {
        mLocalDataSource.deleteDownloadEpisode(itemIndex);
    }

    public void updateDownloadEpisodes(List<DownloadEpisode> downloadEpisodes) {
        mLocalDataSource.updateDownloadEpisodes(downloadEpisodes);
    }

    /**
     * Clears only the local subscriptions; nothing is sent to the server.
     */
    public void deleteSubscribeProgramList() {
        mLocalDataSource.deleteSubscribeProgramList();
    }

    /**
     * Reads subscriptions locally first and converts each one to a PodcastProgram. If the local
     * read reports no data, the request falls back to the server, which also replaces the local
     * list.
     */
    public void getSubscribeProgramList(int limit, LoadDataCallback<List<PodcastProgram>> callback) {
        mLocalDataSource.getSubscribeProgramList(limit, new LoadDataCallback<List<SubscribeProgram>>() {
            @Override
            public void onDataLoaded(List<SubscribeProgram> data) {

                List<PodcastProgram> programs = new ArrayList<>();
                for (SubscribeProgram p : data) {
                    // The local bid is a String while PodcastProgram takes a long. Long.parseLong
                    // needs a decimal string, for example "1234" gives 1234L; anything else throws
                    // NumberFormatException.
                    programs.add(new PodcastProgram(Long.parseLong(p.getBid()), p.getTitle(), p.getDescription(), p.getImage(), p.getLink()));
                }
                callback.onDataLoaded(programs);
            }

            @Override
            public void onDataNotAvailable() {
                // The caller's callback is passed on, so the result comes from the remote path.
                // The limit is not applied there.
                getSubscribeProgramListByRemoteDataSource(callback);
            }
        });

    }

    /**
     * Asks the server first. The local subscription store changes only after a successful result:
     * the program is inserted when isCheck is true and deleted by bid otherwise. The caller then
     * receives the server's result.
     */
    public void subscribeProgram(final SubscribeProgram program, final LoadDataCallback<Result> callback) {

        // The String bid is parsed to long. A non-numeric bid throws NumberFormatException before
        // the request is sent.
        PodcastBody body = new PodcastBody(Long.parseLong(program.getBid()), program.isCheck());
        mRemoteDataSource.subScribeProgram(body, new LoadDataCallback<Result>() {
            @Override
            public void onDataLoaded(Result data) {
                // Exceptions from the local writes or from the caller's onDataLoaded become
                // onDataNotAvailable, which the caller may then receive after onDataLoaded.
                try {
                    if (data.isSuccess()) {

                        if (program.isCheck()) {
                            mLocalDataSource.insertSubscribeProgram(program);
                        } else {
                            mLocalDataSource.deleteSubscribeProgram(program.getBid());
                        }
                        callback.onDataLoaded(data);

                    } else {
                        callback.onDataNotAvailable();
                    }
                } catch (Exception e) {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    public void isSubscribedProgram(String bid, LoadDataCallback<SubscribeProgram> callback) {
        mLocalDataSource.getSubscribeProgramByBid(bid, callback);
    }

    /**
     * Plain server pass-through. getSearchProgramEpisodeList produces the same PodcastEpisode type
     * from search results.
     */
    public void getProgramEpisodeList(long bid, int page, int size, final LoadDataCallback<PodcastEpisode> callback) {

        mRemoteDataSource.getItemList(bid, page, size, callback);
    }


    /**
     * Turns a page of search results into the PodcastEpisode type that getProgramEpisodeList
     * returns. The total count comes from the search total, and each hit is wrapped by
     * PodcastEpisodeInfo's constructor.
     */
    public void getSearchProgramEpisodeList(String query, long bid, int page, int size, final LoadDataCallback<PodcastEpisode> callback) {

        mRemoteDataSource.getSearchItemList(query, bid, page, size, new LoadDataCallback<PodcastCategory<PodcastSearchEpisode>>() {
            @Override
            public void onDataLoaded(PodcastCategory<PodcastSearchEpisode> data) {

                PodcastEpisode episode = new PodcastEpisode();
                // Any failure inside this block leads to onDataNotAvailable instead of a partial
                // page. That covers a null category list, a failed conversion, or an exception
                // from the caller's own onDataLoaded.
                try {
                    episode.setTotalCount(data.getTotal());
                    List<PodcastEpisodeInfo> episodeInfos = new ArrayList<>();

                    for (PodcastSearchEpisode e : data.getPodcastCategoryInfos()) {
                        episodeInfos.add(new PodcastEpisodeInfo(e));
                    }
                    episode.setItemlist(episodeInfos);

                    callback.onDataLoaded(episode);

                } catch (Exception e) {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    public void getRecentSearchKeywordList(LoadDataCallback<List<SearchKeyword>> callback) {
        mLocalDataSource.getSearchKeywordList(callback);
    }

    public void insertSearchKeyword(SearchKeyword keyword) {
        mLocalDataSource.insertSearchKeyword(keyword);
    }

    public void deleteRecentKeyword(boolean isAll, String keyword) {
        mLocalDataSource.deleteSearchKeyword(isAll, keyword);
    }


    public void getSearchProgramList(String query, int page, int size, String orderBy, final LoadDataCallback<PodcastCategory<PodcastSearchProgram>> callback) {

        mRemoteDataSource.getSearchProgramList(query, page, size, orderBy, callback);
    }

    public void getSearchEpisodeList(String query, int page, int size, String year, String sortType, String sortOption, final LoadDataCallback<PodcastCategory<PodcastSearchEpisode>> callback) {

        mRemoteDataSource.getSearchEpisodeList(query, page, size, year, sortType, sortOption, callback);
    }

    /**
     * Plain server pass-through; all paging and filter strings go to the remote source unchanged.
     */
    public void getPodcastProgramByChannel(int page, int pageSize, String broadStateId, String subCategoryId, String sortType, String sortOption, final LoadDataCallback<PodcastCategory<PodcastSearchProgram>> callback) {

        mRemoteDataSource.getPodcastProgramByChannel(page, pageSize, broadStateId, subCategoryId, sortType, sortOption, callback);
    }

    public void getPodcastProgramByCategory(int page, int pageSize, String genreId, String sortType, String sortOption, final LoadDataCallback<PodcastCategory<PodcastSearchProgram>> callback) {

        mRemoteDataSource.getPodcastProgramByCategory(page, pageSize, genreId, sortType, sortOption, callback);
    }


    /**
     * On success the server's list replaces the local subscriptions, and the callback is passed on
     * to saveSubscribeProgramList rather than called here.
     * The callback may be null and is checked on the failure paths.
     */
    public void getSubscribeProgramListByRemoteDataSource(final LoadDataCallback<List<PodcastProgram>> callback) {

        mRemoteDataSource.getSubscribeProgramList(new LoadDataCallback<List<PodcastProgram>>() {
            @Override
            public void onDataLoaded(List<PodcastProgram> data) {

                try {
                    // The local list is cleared before saving, so the server's list replaces the
                    // local one instead of merging with it. If saveSubscribeProgramList then
                    // throws, the cleared entries are not restored.
                    mLocalDataSource.deleteSubscribeProgramList();
                    // saveSubscribeProgramList receives the caller's callback and is responsible
                    // for reporting the result, so onDataLoaded is not called here.
                    mLocalDataSource.saveSubscribeProgramList(data, callback);
                } catch (Exception e) {
                    if (callback != null)
                        callback.onDataNotAvailable();
                }
            }

            @Override
            public void onDataNotAvailable() {
                if (callback != null)
                    callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Takes the item index as a long, while the local episode methods key episodes by a String
     * index.
     */
    public void getEpisodeInfo(long bid, long itemIndex, final LoadDataCallback<PodcastEpisodeInfo> callback) {

        mRemoteDataSource.getEpisodeInfo(bid, itemIndex, callback);
    }
}
