/*
 * Declares the Room database over six entity tables and hands out its three DAOs from one
 * process-wide instance, built lazily on first request.
 */
package com.zalraren.mini.data.source.local;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zalraren.mini.data.model.PodcastEpisodeInfo;
import com.zalraren.mini.data.model.Schedule;
import com.zalraren.mini.data.model.SearchKeyword;
import com.zalraren.mini.data.model.Song;
import com.zalraren.mini.data.model.SubscribeProgram;
import com.zalraren.mini.download.DownloadEpisode;

/**
 * The app's Room database. Its implementation is MiniDatabase_Impl, which Room finds by name when
 * the database is built.
 */
@Database(entities = {
        Schedule.class,
        Song.SongInfo.class,
        SubscribeProgram.class,
        PodcastEpisodeInfo.class,
        DownloadEpisode.class,
        SearchKeyword.class
}, version = 1, exportSchema = false)
public abstract class MiniDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "mini.db";

    // volatile, so a thread that sees a non-null value in the double-checked getInstance also sees
    // the fully built database.
    private static volatile MiniDatabase INSTANCE;

    public abstract PodcastDao podcastDao();

    public abstract SearchDao searchDao();

    public abstract OnAirDao onAirDao();

    /**
     * One database per process, built on first use with the application context.
     */
    public static MiniDatabase getInstance(@NonNull Context context) {
        // Checked once without the lock for the common case and again inside it, so two threads
        // racing on the first call still build only one database.
        if (INSTANCE == null) {
            synchronized (MiniDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding on to an activity;
                    // the builder adds no migrations and no callbacks.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), MiniDatabase.class, DATABASE_NAME)
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
