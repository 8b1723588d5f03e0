/*
 * Tracks podcast downloads held by a Media3 DownloadManager and drives them through
 * PodcastDownloadService. The downloads map, keyed by each request's URI, is filled from the
 * download index at construction and kept current by a manager listener, so isDownloaded and
 * getDownloadRequest read only this in-memory copy. toggleDownload either stops an existing
 * download with a stop reason or creates a StartDownloadDialogHelper, which prepares a
 * DownloadHelper and, once it is prepared, starts the service and sends the add command.
 * recentDownloads holds episode info by download URL until the matching download is removed.
 */
package com.zalraren.mini.download

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadIndex
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import com.google.common.base.Preconditions
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.utils.Log.MyLog
import java.io.IOException
import java.util.HashMap
import kotlin.io.use

class DownloadTracker(
    var context: Context,
    var dataSourceFactory: DataSource.Factory,

    var downloadManager: DownloadManager
) {
    /**
     * Stop reason set by stopDownload and stopAllDownload. Any non-zero stop reason keeps a
     * download in STATE_STOPPED until it is cleared.
     */
    private val STOP_REASON_PAUSE = 100
    /**
     * Keyed by Uri.parse of each episode's downloadUrl, so a lookup by request URI only matches
     * when the URI strings are identical.
     */
    private val recentDownloads: MutableMap<Uri, PodcastEpisodeInfo> = HashMap()
    val downloads: MutableMap<Uri, Download> = HashMap()
    /**
     * Must stay declared above the init block, because initializers and init blocks run in source
     * order and init calls loadDownloads, which reads this field.
     */
    private var downloadIndex: DownloadIndex = downloadManager.downloadIndex

    init  {
        downloadManager.addListener(
            object : DownloadManager.Listener {
                override fun onDownloadChanged(
                    downloadManager: DownloadManager,
                    download: Download,
                    finalException: Exception?
                ) {
                    // Replaces any earlier entry for the same URI, so the map holds only the
                    // latest state for each URI.
                    this@DownloadTracker.downloads.put(download.request.uri, download)
                }

                override fun onDownloadRemoved(
                    downloadManager: DownloadManager,
                    download: Download
                ) {
                    this@DownloadTracker.downloads.remove(download.request.uri)
                    // Dropping the episode info here keeps recentDownloads from outliving the
                    // download it describes.
                    this@DownloadTracker.recentDownloads.remove(download.request.uri)
                }

            })
        // Only one download runs at a time, and the rest wait in the queue.
        downloadManager.setMaxParallelDownloads(1)
        // Runs after the listener is registered, so both the index snapshot and later callbacks
        // write into downloads.
        loadDownloads()
    }

    private var recentDownloadInfo: PodcastEpisodeInfo? = null
    private var mediaItem: MediaItem? = null
    private var downloadHelper: DownloadHelper? = null
    private var startDownloadDialogHelper: StartDownloadDialogHelper? = null
    fun startPodcastDownloadService() {
        // If starting the service throws IllegalStateException, it retries with startForeground. A
        // failure there is only logged, so callers never see an exception.
        try{

            DownloadService.start(
                context.applicationContext,
                PodcastDownloadService::class.java
            )

        }catch (e:IllegalStateException){
            try{
                DownloadService.startForeground(
                    context.applicationContext,
                    PodcastDownloadService::class.java
                )
            }catch (e:Exception){
                MyLog.print("[Download]","Cannot start download service: ${e.message}")
            }

        }

    }

    fun removeDownloads(downloadItem: Download) {
        DownloadService.sendRemoveDownload(
            context,
            PodcastDownloadService::class.java,
            downloadItem.request.id,
            false
        )
    }

    /**
     * Also keeps the last episode passed in as recentDownloadInfo and overwrites the previous one.
     */
    fun updateRecentDownload(podcastEpisodeInfo: PodcastEpisodeInfo) {
        this.recentDownloads.put(Uri.parse(podcastEpisodeInfo.downloadUrl), podcastEpisodeInfo)
        this.recentDownloadInfo = podcastEpisodeInfo
    }

    fun loadRecentDownloadInfo(uri: Uri): PodcastEpisodeInfo? {
        return this.recentDownloads.get(uri)
    }

    fun loadDownloads()
    {
         // use closes the cursor even if reading throws. Rows with the same URI overwrite each
         // other in downloads.
         downloadIndex.getDownloads().use { cursor ->
            while (cursor.moveToNext()) {
                val download = cursor.download
                MyLog.print("[DownDown]","다운 받은 아이템 로드 완 ${download.request.id}")
                this.downloads.put(download.request.uri, download)
            }

        }
    }
    fun getDownloadItem(uri: Uri): Download? {
        return this.downloads.get(uri)

    }

    private fun buildDownloadRequest(): DownloadRequest {

        return downloadHelper?.getDownloadRequest(
            Util.getUtf8Bytes(
                Preconditions.checkNotNull(
                    mediaItem?.mediaMetadata?.title.toString()
                )
            )
        )!!
    }


    fun pauseDownload(){

        // Pauses all downloads manager-wide. This is separate from per-download stop reasons,
        // which resumeDownload does not clear.
        DownloadService.sendPauseDownloads(
            context,
            PodcastDownloadService::class.java,
            false
        )
    }

    fun resumeDownload(){
        DownloadService.sendResumeDownloads(
            context,
            PodcastDownloadService::class.java,
            false
        )
    }


    fun getDownloadRequest(uri: Uri): DownloadRequest? {
        val download = downloads[uri]

        // Failed downloads count as absent, so callers get null for both unknown and failed URIs.
        return if(download != null && download.state != Download.STATE_FAILED) download.request else null
    }


    /**
     * The lookup key is the media item's local URI, and checkNotNull throws if the item has no
     * localConfiguration. A stopped download is resumed and added again through a fresh helper.
     * Any other tracked state, including completed, gets STOP_REASON_PAUSE, and an untracked URI
     * starts a new download.
     */
    fun toggleDownload(mediaItem: MediaItem, renderersFactory: RenderersFactory) {
        val download = downloads.get(  Preconditions.checkNotNull(mediaItem.localConfiguration).uri)
        if (download != null) {
            if(download.state == Download.STATE_STOPPED){

                resumeDownload()
                // The earlier helper is released before it is replaced, so its DownloadHelper's
                // resources are freed before the reference is lost.
                this.startDownloadDialogHelper?.release()
                this.startDownloadDialogHelper = StartDownloadDialogHelper(
                    DownloadHelper.forMediaItem(
                        context,
                        mediaItem,
                        renderersFactory,
                        dataSourceFactory
                    ),
                    mediaItem
                )
            }else{
                stopDownload(download.request.id)
            }
        }else{
            resumeDownload()
            this.startDownloadDialogHelper?.release()
            this.startDownloadDialogHelper = StartDownloadDialogHelper(
                DownloadHelper.forMediaItem(
                    context,
                    mediaItem,
                    renderersFactory,
                    dataSourceFactory
                ),
                mediaItem
            )
        }
    }

    private fun stopDownload(id:String){
        DownloadService.sendSetStopReason(
            context,
            PodcastDownloadService::class.java,
            id,
            STOP_REASON_PAUSE,
            false
        )
    }

    /**
     * One instance is created per download attempt. Preparation starts in init, so constructing it
     * is enough to add the download once the helper reports it is prepared.
     */
    inner class StartDownloadDialogHelper(
        private val downloadHelper: DownloadHelper,
        private val mediaItem: MediaItem
    ) : DownloadHelper.Callback, DialogInterface.OnDismissListener {

        init {
            downloadHelper.prepare(this)
        }

        fun release() {
            downloadHelper.release()
        }

        override fun onPrepared(helper: DownloadHelper, tracksInfoAvailable: Boolean) {
            onDownloadPrepared(helper)
        }

        /**
         * On a preparation error nothing is sent to the service, and the helper is only released.
         */
        override fun onPrepareError(helper: DownloadHelper, e: IOException) {
            MyLog.print("onPrepareError()",e.toString())
            downloadHelper.release()
        }

        override fun onDismiss(dialogInterface: DialogInterface) {
            downloadHelper.release()
        }

        /**
         * The helper argument is unused because the request is built from mediaItem. The helper is
         * released after the add command is sent.
         */
        private fun onDownloadPrepared(helper: DownloadHelper) {

            startDownload()
            downloadHelper.release()
        }

        /**
         * Inside this inner class the default resolves to its own buildDownloadRequest, not the
         * outer one. The service is started first so that it is running when the add command
         * arrives.
         */
        private fun startDownload(downloadRequest: DownloadRequest = buildDownloadRequest()) {
            startPodcastDownloadService()
            DownloadService.sendAddDownload(
                context,
                PodcastDownloadService::class.java,
                downloadRequest,
                false
            )


        }

        private fun buildDownloadRequest(): DownloadRequest {
            // The request ID is mediaId and its URI is the local URI, falling back to Uri.EMPTY,
            // and downloads is keyed on this URI. Example: mediaId "ep1" with URI u gives a
            // request whose state changes land in downloads[u].
            return DownloadRequest.Builder(mediaItem.mediaId, mediaItem.localConfiguration?.uri ?: Uri.EMPTY)
                .build()
        }


    }

    fun isDownloaded(uri: Uri): Boolean {
        val download = downloads[uri]

        // True for every tracked state except failed, so queued, downloading and stopped downloads
        // count too, not only completed ones.
        return (download != null
                && download.state != Download.STATE_FAILED)
    }

    fun stopAllDownload() {
         // A null ID applies the stop reason to every download, and it is set directly on the
         // manager rather than through the service.
         downloadManager.setStopReason(null, STOP_REASON_PAUSE)

    }


}
