/*
 * Lazily creates, then shares for the whole process, the Media3 download stack: an HTTP source
 * factory, a database provider, an unbounded on-disk cache, a download manager with its tracker,
 * and a cache-backed source factory for playback. Each getter builds its object on first use and
 * returns the stored one afterwards. Getters call each other, so the manager, the cache and the
 * playback factory all use one cache, one database provider and one HTTP factory. Every method
 * with a lock synchronizes on this object, and the lock is reentrant, so the nested getter calls
 * do not block.
 */
package com.zalraren.mini.download

import android.content.Context
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import com.zalraren.mini.utils.AppUtils
import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.Executors

object DownloadUtil {
    /**
     * Assigned only in the same block as downloadManager, so it is initialized whenever that field
     * is.
     */
    private lateinit var downloadTracker: DownloadTracker
    lateinit var downloadManager: DownloadManager
    lateinit var downloadNotificationHelper: DownloadNotificationHelper
    lateinit var downloadCache: Cache
    lateinit var cacheDataSourceFactory: CacheDataSource.Factory
    lateinit var httpDataSourceFactory: DefaultHttpDataSource.Factory

    lateinit var downloadDirectory: File


    @Synchronized
    fun getDownloadManager(context: Context): DownloadManager {
        ensureDownloadManagerInitialized(context)
        return downloadManager
    }

    @Synchronized
    fun getDownloadTracker(context: Context): DownloadTracker {
        ensureDownloadManagerInitialized(context)
        return downloadTracker
    }



    @Synchronized
    private fun ensureDownloadManagerInitialized(context: Context) {
        // Only downloadManager is checked, but the tracker and the cache factory are built in the
        // same block, so once this check passes all three exist.
        if (!::downloadManager.isInitialized) {
            // Six download threads. The manager's index uses the same database provider as the
            // cache, and fetches go through the shared HTTP factory.
            downloadManager = DownloadManager(
                context.applicationContext,
                getDatabaseProvider(context),
                getDownloadCache(context),
                /* upstreamFactory= */ getHttpDataSourceFactory(context),
                Executors.newFixedThreadPool(/* nThreads= */ 6)
            )

            downloadTracker =
                DownloadTracker(
                    context.applicationContext,
                    getHttpDataSourceFactory(context),
                    downloadManager
                )

            // Called for its side effect only: the playback factory is built now over the same
            // cache, and the returned value is discarded.
            getCacheFactory(context.applicationContext)

        }
    }

    @Synchronized
    fun getCacheFactory(context: Context): CacheDataSource.Factory {
        if (!::cacheDataSourceFactory.isInitialized) {
            // A null write sink makes this cache read-only for playback: hits are served from
            // downloaded data, and misses stream from HTTP without being stored.
            cacheDataSourceFactory =
                CacheDataSource.Factory()
                    .setCache(getDownloadCache(context))
                    .setUpstreamDataSourceFactory(getHttpDataSourceFactory(context))
                    .setCacheWriteDataSinkFactory(null)
        }

        return cacheDataSourceFactory
    }

    @Synchronized
    fun getHttpDataSourceFactory(context: Context): DataSource.Factory {
        if (!::httpDataSourceFactory.isInitialized) {
            // This is installed as the JVM-wide default cookie handler, and only on the first
            // call. ACCEPT_ORIGINAL_SERVER accepts a cookie only when its domain matches the host
            // that sent it.
            val cookieManager = CookieManager()
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
            CookieHandler.setDefault(cookieManager)

            httpDataSourceFactory = DefaultHttpDataSource.Factory()
                .setUserAgent(AppUtils.getMiniAgent(context))
        }
        return httpDataSourceFactory
    }

    val DOWNLOAD_CONTENT_DIRECTORY = "downloads"

    @Synchronized
    private fun getDatabaseProvider(context: Context): DatabaseProvider {
        if (!::databaseProvider.isInitialized) {
            databaseProvider = StandaloneDatabaseProvider(context)
        }
        return databaseProvider
    }

    @Synchronized
    private fun getDownloadCache(context: Context): Cache {
        if (!::downloadCache.isInitialized) {
            val downloadContentDirectory =
                File(getDownloadDirectory(context), DOWNLOAD_CONTENT_DIRECTORY)
            // Files go under filesDir/downloads. NoOpCacheEvictor never removes anything, so space
            // is freed only when downloads themselves are removed.
            downloadCache =
                SimpleCache(
                    downloadContentDirectory, NoOpCacheEvictor(), getDatabaseProvider(context)
                )
        }
        return downloadCache
    }



    lateinit var databaseProvider: DatabaseProvider

    @Synchronized
    private fun getDownloadDirectory(context: Context): File {
        // Not cached: the field is reassigned on every call from whatever context is passed in.
        downloadDirectory = context.filesDir
        return downloadDirectory
    }

    @Synchronized
    fun getDownloadNotificationHelper(context: Context?): DownloadNotificationHelper {
        // Unlike the other getters, this builds a new helper on every call and replaces the field,
        // and a null context throws NullPointerException. The channel id matches the one
        // PodcastDownloadService registers.
        downloadNotificationHelper = DownloadNotificationHelper(context!!, "download_channel")
        return downloadNotificationHelper
    }

    fun buildRenderersFactory(context: Context): RenderersFactory {
        // Uses the application context, so the factory holds no reference to an activity or
        // service.
        return DefaultRenderersFactory(context.applicationContext)
    }
}
