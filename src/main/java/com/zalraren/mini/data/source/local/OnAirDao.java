package com.zalraren.mini.data.source.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zalraren.mini.data.model.Schedule;
import com.zalraren.mini.data.model.Song;

import java.util.List;

/**
 * Room DAO for the on-air schedule and the liked songs. Calls are synchronous, so callers run
 * them off the main thread.
 */
@Dao
public interface OnAirDao {

    /**
     * ABORT is the default, so a schedule whose nonzero id is already stored makes the insert
     * throw.
     */
    @Insert
    void insertSchedules(List<Schedule> items);

    @Query("DELETE FROM schedules")
    void deleteAllSchedules();

    @Query("SELECT * FROM schedules ORDER BY position")
    List<Schedule> getSchedules();

    @Query("SELECT * FROM schedules WHERE bid=:bid")
    Schedule getScheduleByBid(String bid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLikeSong(Song.SongInfo songInfo);

    @Query("DELETE FROM songs WHERE trackNumber = :trackNumber")
    void deleteLikeSong(String trackNumber);

    @Query("SELECT * FROM songs WHERE trackNumber=:trackNumber")
    Song.SongInfo getSongInfoByTrackNumber(int trackNumber);

    /**
     * Newest first by insertDate, at most limit rows.
     */
    @Query("SELECT * FROM songs ORDER BY insertDate DESC LIMIT :limit")
    List<Song.SongInfo> getLikeSongList(int limit);
}
