package com.zalraren.mini.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.offline.Download;
import com.zalraren.mini.R;

import java.util.List;

/**
 * Helper for creating download notifications.
 */
public final class MiniDownloadNotificationHelper {

    /**
     * 0 is never a valid resource id, so it marks "no title".
     */
    private static final int NULL_STRING_ID = 0;

    private final Context context;
    private final String channelId;
    /**
     * One builder is reused for every notification, so a field set in an earlier call persists
     * unless a later call sets it again.
     */
    private final NotificationCompat.Builder notificationBuilder;
    /**
     * Every notification from this helper is placed in this group.
     */
    String GROUP_KEY_DOWNLOAD = "DOWNLOAD_GROUP";
    private Notification summaryNotification;
    /**
     * @param context   A context.
     * @param channelId The id of the notification channel to use.
     */
    public MiniDownloadNotificationHelper(Context context, String channelId) {
        this.context = context.getApplicationContext();
        this.channelId = channelId;
        notificationBuilder = new NotificationCompat.Builder(this.context, channelId);
    }

    /**
     * Returns a progress notification for the given downloads.
     *
     * @param contentIntent An optional content intent to send when the notification is clicked.
     * @param message       An optional message to display on the notification.
     * @param downloads     A list of {@link Download}s.
     * @return The notification.
     */
    public Notification buildProgressNotification(
            PendingIntent contentIntent, String message, List<Download> downloads) {
        // Only downloading and restarting entries count toward progress. Removing entries only
        // affect the title, and the other states are ignored.
        float totalPercentage = 0;
        int downloadTaskCount = 0;
        boolean haveDownloadedBytes = false;
        boolean allDownloadPercentagesUnknown = true;
        boolean haveDownloadTasks = false;
        boolean haveRemoveTasks = false;
        for (int i = 0; i < downloads.size(); i++) {
            Download download = downloads.get(i);
            if (download.state == Download.STATE_REMOVING) {
                haveRemoveTasks = true;
            } else if (download.state == Download.STATE_RESTARTING
                    || download.state == Download.STATE_DOWNLOADING) {
                haveDownloadTasks = true;
                float downloadPercentage = download.getPercentDownloaded();
                // Tasks with an unknown percentage still count in downloadTaskCount, which lowers
                // the average. For example, 80% and unset gives 80 / 2 = 40.
                if (downloadPercentage != C.PERCENTAGE_UNSET) {
                    allDownloadPercentagesUnknown = false;
                    totalPercentage += downloadPercentage;
                }
                haveDownloadedBytes |= download.getBytesDownloaded() > 0;
                downloadTaskCount++;
            }
        }
        @StringRes
        int titleStringId =
                haveDownloadTasks
                        ? R.string.exo_download_downloading
                        : (haveRemoveTasks ? R.string.exo_download_removing : NULL_STRING_ID);
        // With no active downloads the bar stays indeterminate at 0 of 100.
        boolean indeterminate = true;
        int progress = 0;
        if (haveDownloadTasks) {
            // The bar is indeterminate only when no percentage is known but some bytes have
            // arrived. Before any bytes arrive, it shows a determinate 0.
            indeterminate = allDownloadPercentagesUnknown && haveDownloadedBytes;
            // downloadTaskCount is at least 1 here because haveDownloadTasks is true. For example,
            // 30% and 70% give 50.
            progress = (int) (totalPercentage / downloadTaskCount);
        }
        return buildNotification(
                contentIntent, message, titleStringId, 100, progress, indeterminate, true, false);
    }

    /**
     * Returns a download completed notification.
     *
     * @param contentIntent An optional content intent to send when the notification is clicked.
     * @param message       An optional message to display on the notification.
     * @return The notification.
     */
    public Notification buildDownloadCompletedNotification(
            PendingIntent contentIntent, String message) {
        return buildEndStateNotification(contentIntent, message, R.string.exo_download_completed);
    }

    /**
     * Returns a download failed notification.
     *
     * @param contentIntent An optional content intent to send when the notification is clicked.
     * @param message       An optional message to display on the notification.
     * @return The notification.
     */
    public Notification buildDownloadFailedNotification(
            PendingIntent contentIntent, String message) {
        return buildEndStateNotification(contentIntent, message, R.string.exo_download_failed);
    }

    private Notification buildEndStateNotification(
            PendingIntent contentIntent, String message, int titleStringId) {
        // Max 0 with a determinate bar removes the progress bar. End states can be dismissed and
        // show their time.
        return buildNotification(
                contentIntent, message, titleStringId, 0, 0, false, false, true);
    }

    private Notification buildNotification(
            PendingIntent contentIntent,
            String message,
            @StringRes int titleStringId,
            int maxProgress,
            int currentProgress,
            boolean indeterminateProgress,
            boolean ongoing,
            boolean showWhen) {

        // A null title is passed through when no title applies.
        String title = (titleStringId == NULL_STRING_ID) ? null : context.getResources().getString(titleStringId);


        notificationBuilder.setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(title)
                .setProgress(maxProgress, currentProgress, indeterminateProgress)
                .setOngoing(ongoing)
                .setShowWhen(showWhen)
                .setWhen(System.currentTimeMillis())
                .setGroup(GROUP_KEY_DOWNLOAD)
                .setContentIntent(contentIntent);

        // When message is null, the content text from an earlier call stays on the shared builder.
        if (message != null)
            notificationBuilder.setContentText(message);

        return notificationBuilder.build();
    }


}
