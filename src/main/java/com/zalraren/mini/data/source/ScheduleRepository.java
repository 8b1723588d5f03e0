/*
 * Serves radio schedule data through three tiers: an in-memory list, a local store and a remote
 * source, with all results delivered through LoadDataCallback. A normal schedule read uses the
 * in-memory list if it is non-empty, then the local store, then the remote source. A forced update
 * goes straight to the remote source, then refreshes the in-memory list and replaces the local
 * copy. The board ("Bora") list has its own in-memory cache fed only from the remote source.
 * Notices, guest corners, per-day schedules and now-playing songs pass straight through to the
 * remote source, and the visibility and alarm values pass straight through to the local store.
 */
package com.zalraren.mini.data.source;

import androidx.annotation.NonNull;

import com.zalraren.mini.data.MainInfo;
import com.zalraren.mini.data.model.Bora;
import com.zalraren.mini.data.model.GuestCorner;
import com.zalraren.mini.data.model.Notice;
import com.zalraren.mini.data.model.Schedule;
import com.zalraren.mini.data.model.Song;
import com.zalraren.mini.data.source.local.OnAirLocalDataSource;
import com.zalraren.mini.data.source.remote.ScheduleRemoteDataSource;
import com.zalraren.mini.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleRepository {
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly built instance.
     */
    private static volatile ScheduleRepository instance = null;
    private final ScheduleRemoteDataSource mRemoteDataSource;
    private final OnAirLocalDataSource mLocalDataSource;
    /**
     * Created lazily by refreshCache and then reused; callers receive this same list object, so a
     * later refresh clears and refills the list they already hold.
     */
    private List<Schedule> _scheduleCache;
    private List<Bora> _boraCache;

    private ScheduleRepository(@NonNull ScheduleRemoteDataSource remoteDataSource, @NonNull OnAirLocalDataSource localDataSource) {
        mRemoteDataSource = remoteDataSource;
        mLocalDataSource = localDataSource;
    }

    /**
     * The data sources are used only by the first successful call; every later call returns the
     * existing instance and ignores its arguments.
     */
    public static ScheduleRepository getInstance(@NonNull ScheduleRemoteDataSource remoteDataSource, @NonNull OnAirLocalDataSource localDataSource) {
        if (instance == null) {
            synchronized (ScheduleRepository.class) {
                if (instance == null) {
                    instance = new ScheduleRepository(remoteDataSource, localDataSource);
                }
            }
        }
        return instance;
    }

    public int getStartAlarmPosition() {
        return mLocalDataSource.getStartPosition();
    }

    public void saveStartAlarmPosition(int startPosition) {
        mLocalDataSource.saveStartPosition(startPosition);
    }

    public void refreshScheduleList(@NonNull LoadDataCallback<List<Schedule>> callback) {
        getScheduleList(true, callback);
    }

    public void getScheduleList(LoadDataCallback<List<Schedule>> callback) {
        getScheduleList(false, callback);
    }

    /**
     * Builds a new result list on each call, keeping only schedules that DateUtils reports as on
     * air now, and attaches a progress percent derived from start time and running time.
     */
    public void getMainList(boolean isUpdate, final LoadDataCallback<List<MainInfo>> callback) {
        List<MainInfo> list = new ArrayList<>();

        getScheduleList(isUpdate, new LoadDataCallback<List<Schedule>>() {
            @Override
            public void onDataLoaded(List<Schedule> data) {
                for (Schedule schedule : data) {
                    if (DateUtils.isOnAirTime("HHmm", schedule.getStartTime(), schedule.getEndTime(), schedule.getLiveDays())) {
                        int progressPercent = DateUtils.getOnAirProgress(schedule.getStartTime(), schedule.getRunningTime());
                        MainInfo info = new MainInfo(schedule.getBid(), schedule.getPid(), schedule.getChannel(), schedule.getPosition(), schedule.getProgramTitle(), schedule.getHdPicture(), progressPercent);
                        info.setOnAirData(schedule.getHomePageUrl(), schedule.getMmsNumber(), schedule.getSnsLink(), schedule.getPodcastUrl());
                        list.add(info);
                    }
                }

                // If nothing is on air, an empty list is still delivered through onDataLoaded, not
                // onDataNotAvailable.
                callback.onDataLoaded(list);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    public void getScheduleList(boolean isUpdate, final LoadDataCallback<List<Schedule>> callback) {
        // An empty cache counts as a miss, so after clearCache the next read goes back to the data
        // sources.
        if (_scheduleCache != null && !_scheduleCache.isEmpty() && !isUpdate) {
            // use cache
            callback.onDataLoaded(_scheduleCache);
            return;
        }


        // A forced update skips the local store, so stale local data can never answer a refresh
        // request.
        if (isUpdate) {
            // which api call is success, add on cache
            getScheduleListFromRemoteDataSource(callback);
        } else {
            mLocalDataSource.getScheduleList(new LoadDataCallback<List<Schedule>>() {
                @Override
                public void onDataLoaded(List<Schedule> data) {
                    // Local hits refill the in-memory list but are not written back to the local
                    // store.
                    refreshCache(data);

                    callback.onDataLoaded(_scheduleCache);
                }

                @Override
                public void onDataNotAvailable() {
                    // The local store has nothing, so fall back to the network; a remote failure
                    // then reaches the caller as onDataNotAvailable.
                    getScheduleListFromRemoteDataSource(callback);
                }
            });
        }
    }

    private void getScheduleListFromRemoteDataSource(@NonNull final LoadDataCallback<List<Schedule>> callback) {
        mRemoteDataSource.getScheduleList(new LoadDataCallback<List<Schedule>>() {
            @Override
            public void onDataLoaded(List<Schedule> data) {
                refreshCache(data);
                // Deletes before saving so the local store holds exactly the latest remote list,
                // with no leftovers from earlier loads.
                refreshLocalScheduleList(data);

                callback.onDataLoaded(_scheduleCache);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    private void refreshCache(@NonNull List<Schedule> schedules) {
        if (_scheduleCache == null) {
            _scheduleCache = new ArrayList<>();
        }
        // Clearing and refilling keeps the same list object instead of assigning a new one, so
        // references already handed out stay in sync.
        _scheduleCache.clear();

        _scheduleCache.addAll(schedules);
    }

    private void refreshBoraCache(@NonNull List<Bora> boraList) {
        if (_boraCache == null) {
            _boraCache = new ArrayList<>();
        }
        _boraCache.clear();

        _boraCache.addAll(boraList);
    }

    /**
     * Empties both lists but keeps them non-null; the empty state makes the next non-forced read
     * reload.
     */
    public void clearCache() {
        if (_scheduleCache != null) {
            _scheduleCache.clear();
        }

        if (_boraCache != null) {
            _boraCache.clear();
        }
    }

    private void refreshLocalScheduleList(@NonNull List<Schedule> schedules) {
        mLocalDataSource.deleteAllScheduleList();
        mLocalDataSource.saveScheduleList(schedules);
    }

    /**
     * Bypasses both caches; per-channel, per-day lists are fetched fresh on every call and never
     * stored.
     */
    public void getScheduleListBy(String channel, String day, @NonNull final LoadDataCallback<List<Schedule>> callback) {
        mRemoteDataSource.getScheduleListBy(channel, day, callback);
    }

    public void getBoraScheduleList(boolean isUpdate, @NonNull final LoadDataCallback<List<Bora>> callback) {
        if (_boraCache != null && !_boraCache.isEmpty() && !isUpdate) {
            callback.onDataLoaded(getBoraCacheData());
            return;
        }

        mRemoteDataSource.getBoraScheduleList(new LoadDataCallback<List<Bora>>() {
            @Override
            public void onDataLoaded(List<Bora> data) {
                refreshBoraCache(data);

                // A fresh load hands back the remote list itself, while a cache hit hands back
                // _boraCache, a separate list holding the same entries.
                callback.onDataLoaded(data);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    /**
     * Returns null until the first successful board load, and the live cache list after that.
     */
    public List<Bora> getBoraCacheData() {
        return _boraCache;
    }

    public void getNotice(String channel, @NonNull LoadDataCallback<Notice> callback) {
        mRemoteDataSource.getNotice(channel, callback);
    }

    public boolean getNoticeVisibility() {
        return mLocalDataSource.getNoticeVisibility();
    }

    public void setNoticeVisibility(boolean isVisible) {
        mLocalDataSource.setNoticeVisiblity(isVisible);
    }

    /**
     * Merges the remote now-playing entries into a map keyed by channel; if two entries share a
     * channel, the later one wins.
     */
    public void getNowSongList(@NonNull LoadDataCallback<Map<String, String>> callback) {
        final Map<String, String> result = new HashMap<>();

        mRemoteDataSource.getNowSongList(new LoadDataCallback<List<Song.SongNow>>() {
            @Override
            public void onDataLoaded(List<Song.SongNow> data) {
                for (Song.SongNow songNow : data) {
                    result.put(songNow.getChannel(), songNow.getNowSong());
                }

                callback.onDataLoaded(result);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    public boolean getShowAudioAd() {
        return mLocalDataSource.getShowAudioAd();
    }

    public void getGuestCorner(String channel, String date, @NonNull LoadDataCallback<GuestCorner> callback) {
        mRemoteDataSource.getGuestCorner(channel, date, callback);
    }

    public boolean getGuestCornerVisibility() {
        return mLocalDataSource.getGuestCornerVisibility();
    }

    public void setGuestCornerVisibility(boolean isVisible) {
        mLocalDataSource.setGuestCornerVisiblity(isVisible);
    }
}
