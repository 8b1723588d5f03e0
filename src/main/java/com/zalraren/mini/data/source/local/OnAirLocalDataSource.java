/*
 * Stores on-air data on the device. Schedules and liked songs go through OnAirDao as tasks on the
 * diskIO executor, while a few settings live in SharedPreferences and are read or written on the
 * calling thread. Reads run the query on the disk executor and then deliver the outcome to the
 * LoadDataCallback through the mainThread executor. Writes return at once with no completion
 * callback, so a caller cannot tell when a save or delete has reached the database.
 */
package com.zalraren.mini.data.source.local;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.zalraren.mini.data.model.Schedule;
import com.zalraren.mini.data.model.Song;
import com.zalraren.mini.data.source.LoadDataCallback;
import com.zalraren.mini.utils.AppExecutors;

import java.util.List;

public class OnAirLocalDataSource  {
    private AppExecutors mExecutors;
    private OnAirDao mOnAirDao;
    private SharedPreferences mPreferences;

    public OnAirLocalDataSource(@NonNull AppExecutors executors, SharedPreferences preferences, OnAirDao onAirDao) {
        mExecutors = executors;
        mPreferences = preferences;
        mOnAirDao = onAirDao;
    }

    public void saveScheduleList(List<Schedule> schedules){
        Runnable saveRunnable = () -> mOnAirDao.insertSchedules(schedules);
        mExecutors.diskIO().execute(saveRunnable);
    }

    public void deleteAllScheduleList(){
        Runnable deleteRunnable = () -> mOnAirDao.deleteAllSchedules();
        mExecutors.diskIO().execute(deleteRunnable);
    }



    /**
     * An empty table is reported through onDataNotAvailable, not as an empty list, so onDataLoaded
     * only ever receives at least one schedule.
     */
    public void getScheduleList(@NonNull LoadDataCallback<List<Schedule>> callback){
        Runnable runnable = () -> {
            List<Schedule> schedules = mOnAirDao.getSchedules();

            mExecutors.mainThread().execute(() -> {
                if (schedules.isEmpty()) {
                    callback.onDataNotAvailable();
                } else {
                    callback.onDataLoaded(schedules);
                }
            });
        };
        mExecutors.diskIO().execute(runnable);
    }


    public int getStartPosition() {
        // Returns 0 when nothing has been saved under this key yet.
        return mPreferences.getInt("PREF_SETTING_ALRAM_CHANNEL", 0);
    }

    public void saveStartPosition(int startPosition) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getStartPosition call made right after already sees the new value.
        mPreferences.edit().putInt("PREF_SETTING_ALRAM_CHANNEL", startPosition).apply();
    }

    /////////////////////    like song      ///////////////////////////
    public void insertLikeSong(@NonNull Song.SongInfo songInfo){
        // The lookup and the insert run in the same disk task, so a song whose trackNum already
        // has a row is not inserted a second time.
        try {
            Runnable insertRunnable = () -> {

                if (mOnAirDao.getSongInfoByTrackNumber(songInfo.trackNum) == null) {
                    mOnAirDao.insertLikeSong(songInfo);
                }
            };
            mExecutors.diskIO().execute(insertRunnable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteLikeSong(int trackNumber){
        try {
            // The track number reaches the DAO as a String, so 42 is passed as "42".
            Runnable deleteRunnable = () -> mOnAirDao.deleteLikeSong(String.valueOf(trackNumber));
            mExecutors.diskIO().execute(deleteRunnable);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing row yields onDataNotAvailable. The catch sends the same signal if building or
     * submitting the task throws.
     */
    public void getSongInfoByTrackNumber(int trackNumber, @NonNull LoadDataCallback<Song.SongInfo> callback){
        try {
            Runnable runnable = () -> {
                Song.SongInfo result = mOnAirDao.getSongInfoByTrackNumber(trackNumber);

                mExecutors.mainThread().execute(() -> {
                    if (result != null) {
                        callback.onDataLoaded(result);
                    } else {
                        callback.onDataNotAvailable();
                    }
                });
            };
            mExecutors.diskIO().execute(runnable);
        }catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }
    /**
     * maxNum is passed straight through as the row limit. Any list, even an empty one, goes to
     * onDataLoaded; only null goes to onDataNotAvailable.
     */
    public void getLikeSongList(int maxNum, @NonNull LoadDataCallback<List<Song.SongInfo>> callback){
        try {
            Runnable runnable = () -> {
                List<Song.SongInfo> result = mOnAirDao.getLikeSongList(maxNum);

                mExecutors.mainThread().execute(() -> {
                    if (result != null) {
                        callback.onDataLoaded(result);
                    } else {
                        callback.onDataNotAvailable();
                    }
                });
            };
            mExecutors.diskIO().execute(runnable);
        }catch (Exception e) {
            callback.onDataNotAvailable();
        }
    }
    /////////////////////    like song  end  ///////////////////////////




    public boolean getNoticeVisibility() {
        try {
            // Defaults to true when the key has never been written. If the read throws, for
            // example because the key holds a non-boolean value, false is returned instead.
            return mPreferences.getBoolean("PREF_NOTICE_VISIBLE", true);
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setNoticeVisiblity(boolean isVisible) {
        try {
            // commit() writes synchronously on the calling thread, unlike the apply() used for the
            // start position. Its boolean result is ignored.
            mPreferences.edit().putBoolean("PREF_NOTICE_VISIBLE", isVisible).commit();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getGuestCornerVisibility() {
        try {
            // Uses the same rule as getNoticeVisibility: true when unset, false when the read
            // throws.
            return mPreferences.getBoolean("PREF_GUEST_CORNER_VISIBLE", true);
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setGuestCornerVisiblity(boolean isVisible) {
        try {
            mPreferences.edit().putBoolean("PREF_GUEST_CORNER_VISIBLE", isVisible).commit();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getShowAudioAd() {
        try {
            // Unset means true; a failed read means false.
            return mPreferences.getBoolean("AD_AUDIO_CHECK", true);
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
