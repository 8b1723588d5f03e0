/*
 * Sets up ExoPlayer offline downloading over one app-private cache and supplies factories for
 * playing that content back. init stores the Context, which every lazy getter and factory uses, so
 * it must run first; it then builds the DownloadManager from a database-backed index, the shared
 * SimpleCache and an HTTP source. The database provider, directory, cache and notification helper
 * are each created on first use and then reused. Playback sources read that same cache and fall
 * back to the network, and observers of this Observable receive Download objects through
 * notifyToObservers.
 */
package com.zalraren.mini.download;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.zalraren.mini.R;

import java.io.File;
import java.util.Observable;

public class MiniDownloadManager extends Observable {
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    private Context mContext;
    private DatabaseProvider databaseProvider;
    private File downloadDirectory;
    private SimpleCache downloadCache;
    /**
     * Visible to subclasses; stays null until initDownloadManager runs.
     */
    protected DownloadManager downloadManager;
    private DownloadIndex downloadIndex;
    private MiniDownloadNotificationHelper downloadNotificationHelper;

    public void init(Context context) {
        mContext = context;
        initDownloadManager();
    }

    protected Context getContext() {
        return mContext;
    }

    protected DownloadIndex getDownloadIndex() {
        return downloadIndex;
    }

    /**
     * Synchronized and null-checked, so repeated calls, including those from getDownloadManager,
     * build only one DownloadManager; the index and the cache share one database provider.
     */
    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            DefaultDownloadIndex downloadIndex = new DefaultDownloadIndex(getDatabaseProvider());
            DownloaderConstructorHelper downloaderConstructorHelper =
                    new DownloaderConstructorHelper(
                            getDownloadCache(), buildHttpDataSourceFactory());
            downloadManager =
                    new DownloadManager(
                            mContext,
                            downloadIndex,
                            new DefaultDownloaderFactory(downloaderConstructorHelper));
            // Only one download runs at a time; the rest wait in the manager's queue.
            downloadManager.setMaxParallelDownloads(1);
            // Stored for getDownloadIndex, which returns null until this has run.
            this.downloadIndex = downloadManager.getDownloadIndex();
        }
    }

    public DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            initDownloadManager();
        }

        return downloadManager;
    }

    public MiniDownloadNotificationHelper getDownloadNotificationHelper() {
        if (downloadNotificationHelper == null) {
            // Built on first call with the fixed channel id "download_channel"; later calls return
            // the same helper.
            downloadNotificationHelper = new MiniDownloadNotificationHelper(mContext, "download_channel");
        }

        return downloadNotificationHelper;
    }

    private DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null && mContext != null) {
            databaseProvider = new ExoDatabaseProvider(mContext);
        }
        return databaseProvider;
    }

    protected synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            // NoOpCacheEvictor never deletes entries, so downloaded media stays in
            // <filesDir>/downloads until removed. The instance is kept in a field because
            // SimpleCache allows only one instance per folder.
            downloadCache =
                    new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    public DataSource.Factory buildDataSourceFactory() {
        DataSource.Factory upstreamFactory =
                new DefaultDataSourceFactory(mContext, buildHttpDataSourceFactory());
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    protected CacheDataSourceFactory buildReadOnlyCacheDataSource(
            DataSource.Factory upstreamFactory, Cache cache) {
        // Read-only cache: with a null write sink, data fetched upstream is served but never
        // stored, and FLAG_IGNORE_CACHE_ON_ERROR makes a cache read error fall back to the
        // upstream source.
        return new CacheDataSourceFactory(
                cache,
                upstreamFactory,
                new FileDataSource.Factory(),
                /* cacheWriteDataSinkFactory= */ null,
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                /* eventListener= */ null);
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        // A new factory on each call, with a user agent that Util.getUserAgent builds from the app
        // name string.
        return new DefaultHttpDataSourceFactory(Util.getUserAgent(mContext, mContext.getString(R.string.app_name)));
    }

    public RenderersFactory buildRenderersFactory(boolean preferExtensionRenderer) {
        // Trace: useExtensionRenderers true with preferExtensionRenderer true gives PREFER, and
        // true with false gives ON; since useExtensionRenderers returns false here, the mode is
        // OFF unless a subclass overrides it.
        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode =
                useExtensionRenderers()
                        ? (preferExtensionRenderer
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        return new DefaultRenderersFactory(mContext).setExtensionRendererMode(extensionRendererMode);
    }

    private File getDownloadDirectory() {
        if (downloadDirectory == null && mContext != null) {
            downloadDirectory = mContext.getFilesDir();
        }

        return downloadDirectory;
    }

    public void notifyToObservers(Download download) {
        // Observable.notifyObservers does nothing unless the changed flag is set, so setChanged
        // must come first.
        setChanged();
        notifyObservers(download);
    }

    public boolean useExtensionRenderers() {
        return false;
    }
}
