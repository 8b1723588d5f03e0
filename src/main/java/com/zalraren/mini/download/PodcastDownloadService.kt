/*
 * Runs Media3 downloads as a foreground service on top of the shared manager from DownloadUtil.
 * Each time the progress notification is rebuilt, the last active download is pushed to
 * PodcastDownloadManager observers. A listener on the manager also forwards every state change and
 * posts a separate notification when a download completes or fails. A WorkManager job restarts the
 * service once download requirements are met.
 */
package com.zalraren.mini.download

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.util.NotificationUtil
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import androidx.media3.exoplayer.workmanager.WorkManagerScheduler
import com.zalraren.mini.R

/**
 * Notification id 2 is the ongoing foreground notification. The channel id equals the one used by
 * DownloadUtil's helper, and a description resource of 0 means no description.
 */
@UnstableApi
class PodcastDownloadService : DownloadService(
    /* foregroundNotificationId= */ 2,
    /* foregroundNotificationUpdateInterval= */ FOREGROUND_NOTIFICATION_INTERVAL,
    /* channelId= */ "download_channel",
    R.string.exo_download_notification_channel_name,
    /* channelDescription= */ 0
) {
    override fun getDownloadManager(): DownloadManager {
        val downloadManager = DownloadUtil.getDownloadManager(this)

        val notificationHelper = DownloadUtil.getDownloadNotificationHelper(this)

        // Terminal notifications start at id 3, so they never replace the foreground notification
        // with id 2. A new listener is added each time this method runs.
        downloadManager.addListener(
            TerminalStateNotificationHelper(
                this,
                notificationHelper,
                3
            )
        )

        return downloadManager
    }

    override fun getScheduler(): Scheduler {
        // This unique work name identifies the job WorkManager uses to restart downloads once
        // requirements are met.
        return WorkManagerScheduler(this, "download_work")
    }

    @SuppressLint("NewApi")
    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification {
        var currentDownload: Download? = null
        for (i in 0 until downloads.size) {
            // The last match wins, and if nothing matches this stays null.
            if (downloads[i].percentDownloaded.toInt() != C.PERCENTAGE_UNSET && downloads[i].state == Download.STATE_DOWNLOADING) {
                currentDownload = downloads[i]
            }
        }

        // Example: if A is downloading at 40% and C, listed after it, is downloading at 10%, then
        // C is reported and its request data becomes the message.
        currentDownload?.let { PodcastDownloadManager.notifyToObservers(it) }

        // The request's custom data bytes are decoded as UTF-8 and shown as the message. When no
        // download qualifies, the message is null.
        return DownloadUtil.getDownloadNotificationHelper(this).buildProgressNotification(
            this, R.mipmap.ic_notification, null,
            currentDownload?.let { Util.fromUtf8Bytes(it.request.data) }, downloads, notMetRequirements
        )

    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        super.onTimeout(startId, fgsType)
        // After the base handling runs, the service stops itself once the system's foreground time
        // limit for it has run out.
        stopSelf()
    }

    private class TerminalStateNotificationHelper constructor(
        context: Context,
        private val notificationHelper: DownloadNotificationHelper,
        private var nextNotificationId: Int
    ) : DownloadManager.Listener {

        /**
         * Keeps the application context, so this listener, which lives on the process-wide
         * manager, holds no reference to the service.
         */
        private val context: Context = context.applicationContext

        override fun onDownloadChanged(
            downloadManager: DownloadManager, download: Download, finalException: Exception?
        ) {
            // Every state change is forwarded, including queued, downloading and stopped ones that
            // post no notification.
            PodcastDownloadManager.notifyToObservers(download)

            val notification: Notification
            when (download.state) {
                Download.STATE_COMPLETED -> {

                    notification =
                        notificationHelper.buildDownloadCompletedNotification(
                            context,
                            R.mipmap.ic_notification,  /* contentIntent= */
                            null,
                            Util.fromUtf8Bytes(download.request.data)
                        )
                }

                Download.STATE_FAILED -> {
                    notification =
                        notificationHelper.buildDownloadFailedNotification(
                            context,
                            R.mipmap.ic_notification,  /* contentIntent= */
                            null,
                            Util.fromUtf8Bytes(download.request.data)
                        )
                }

                else -> return
            }
            // The id increments with each posted notification, so each completed or failed
            // download gets its own entry instead of replacing the previous one.
            NotificationUtil.setNotification(context, nextNotificationId++, notification)
        }
    }

    companion object {
        /**
         * Milliseconds between refreshes of the foreground notification.
         */
        private const val FOREGROUND_NOTIFICATION_INTERVAL = 50L
    }
}
