/*
 * Builds the app's podcast, on-air, schedule and setting repositories, each from a remote and a
 * local data source. The podcast and on-air repositories share a preferences file named
 * "cookieStore". The schedule and setting repositories share a preferences file named after the
 * package. One lazily created OkHttp cache is shared by the on-air and schedule remote sources.
 * The schedule repository comes from its own getInstance factory, while the other three are built
 * anew on each call.
 */
package com.zalraren.mini.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalraren.mini.data.source.OnAirRepository;
import com.zalraren.mini.data.source.PodcastRepository;
import com.zalraren.mini.data.source.ScheduleRepository;
import com.zalraren.mini.data.source.SettingRepository;
import com.zalraren.mini.data.source.local.MiniDatabase;
import com.zalraren.mini.data.source.local.OnAirLocalDataSource;
import com.zalraren.mini.data.source.local.PodcastLocalDataSource;
import com.zalraren.mini.data.source.local.SettingLocalDataSource;
import com.zalraren.mini.data.source.remote.OnAirRemoteDataSource;
import com.zalraren.mini.data.source.remote.PodcastRemoteDataSource;
import com.zalraren.mini.data.source.remote.ScheduleRemoteDataSource;
import com.zalraren.mini.data.source.remote.SettingRemoteDataSource;

import okhttp3.Cache;

/**
 * Data Repository Injection
 */

public class RepositoryInjection {

    /**
     * Created on first use and then kept in this static field for the rest of the process, so both
     * remote sources write to one cache.
     */
    private static Cache sHttpCache;

    /**
     * Synchronized so that two threads making the first call build only one Cache. The size limit
     * is 1024 * 1024 * 2 = 2,097,152 bytes, in the app's cache directory.
     */
    private static synchronized Cache provideHttpCache(Context appContext) {
        if (sHttpCache == null) {
            sHttpCache = new Cache(appContext.getCacheDir(), 1024 * 1024 * 2);
        }
        return sHttpCache;
    }

    public static PodcastRepository providePodcastRepository(Context context) {

        // The database, the preferences and the data sources all receive the application context,
        // not the caller's context.
        Context appContext = context.getApplicationContext();

        MiniDatabase db = MiniDatabase.getInstance(appContext);

        // The podcast remote source gets the "cookieStore" file, and provideOnAirRepository opens
        // the same name, so both read and write one preferences file.
        SharedPreferences preferences = appContext.getSharedPreferences("cookieStore", Context.MODE_PRIVATE);

        return new PodcastRepository(new PodcastRemoteDataSource(preferences)
                , new PodcastLocalDataSource(new AppExecutors(), db.podcastDao(), db.searchDao()));
    }


    public static OnAirRepository provideOnAirRepository(Context context) {

        Context appContext = context.getApplicationContext();

        MiniDatabase db = MiniDatabase.getInstance(appContext);

        SharedPreferences preferences = appContext.getSharedPreferences("cookieStore", Context.MODE_PRIVATE);

        // The same preferences object goes to both the on-air remote source and the on-air local
        // source.
        return new OnAirRepository(new OnAirRemoteDataSource(preferences
                , provideHttpCache(appContext)), new OnAirLocalDataSource(new AppExecutors(), preferences, db.onAirDao()));
    }

    public static ScheduleRepository provideScheduleRepository(Context context) {

        Context appContext = context.getApplicationContext();
        MiniDatabase db = MiniDatabase.getInstance(appContext);

        // This file is named after the package, the same file provideSettingRepository opens, so
        // schedule and setting data share storage.
        SharedPreferences preferences = context.getSharedPreferences(appContext.getApplicationInfo().packageName, Context.MODE_PRIVATE);

        // Shares the on-air remote source's 2 MiB HTTP cache in the same cache directory.
        return ScheduleRepository.getInstance(new ScheduleRemoteDataSource(provideHttpCache(appContext))
                , new OnAirLocalDataSource(new AppExecutors(), preferences, db.onAirDao()));
    }


    /**
     * Needs neither the database nor the HTTP cache. The local source reads only the package-named
     * preferences file.
     */
    public static SettingRepository provideSettingRepository(Context context) {

        SharedPreferences preferences = context.getSharedPreferences(context.getApplicationContext().getApplicationInfo().packageName, Context.MODE_PRIVATE);

        return new SettingRepository(new SettingRemoteDataSource(), new SettingLocalDataSource(preferences));
    }

}
