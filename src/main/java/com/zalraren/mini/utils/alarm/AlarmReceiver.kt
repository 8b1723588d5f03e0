/*
 * Handles the auto-play start alarm and the system broadcasts that require re-registering it. For
 * the alarm action it reads the saved start time, checks that the alarm is no more than ten
 * minutes ahead and that the day matches the selected days, then starts auto-play and re-arms or
 * cancels the alarm. Auto-play stores a channel URI on the alarm intent, then either asks the user
 * in the visible activity, launches the app, or does nothing, depending on whether the media
 * service runs, the app is visible and something is already playing. Exceptions thrown directly in
 * onReceive go only to the Crashlytics log.
 */
package com.zalraren.mini.utils.alarm

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalraren.mini.network.NetworkUtils
import com.zalraren.mini.player.MiniMediaBrowserService
import com.zalraren.mini.player.MiniMediaBrowserServiceConnection
import com.zalraren.mini.ui.intro.IntroActivity
import com.zalraren.mini.ui.main.MainActivity
import com.zalraren.mini.utils.DateUtils
import com.zalraren.mini.utils.Foreground
import com.zalraren.mini.utils.InjectorUtils
import com.zalraren.mini.utils.Log.MyLog
import com.zalraren.mini.utils.RepositoryInjection
import com.zalraren.mini.utils.deeplink.controller.LocalReceiverController
import com.zalraren.mini.utils.deeplink.controller.MiniDeepLinkController
import com.zalraren.mini.utils.deeplink.controller.putMiniActionData
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AlarmReceiver : BroadcastReceiver() {

    /**
     * Starts true and is only ever cleared by swapDays when any day is selected; when still true
     * after the day check the alarm is cancelled after firing instead of re-armed.
     */
    private var isOnlyToday: Boolean = true

    /**
     * Action strings matched in onReceive; the last three are the platform's own time, time zone
     * and boot broadcasts.
     */
    companion object {
        const val ALARM_LAUNCH = "com.zalraren.mini.intent.action.ALARM_LAUNCH"
        const val TIME_SET = "android.intent.action.TIME_SET"
        const val TIMEZONE_CHANGED = "android.intent.action.TIMEZONE_CHANGED"
        const val BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED"
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            when (intent.action) {
                ALARM_LAUNCH -> {
                    // The block runs later on the main thread, so return@post below only leaves
                    // the block, not onReceive.
                    Handler(Looper.getMainLooper()).post {
                        val settingRepository =
                            RepositoryInjection.provideSettingRepository(context)
                        val startHour = settingRepository.getStartHour()
                        val startMinute = settingRepository.getStartMinute()

                        // A stored hour or minute of -1 means no start time, so nothing is played
                        // or rescheduled.
                        if(!isEnableToStartAutoPlay(startHour, startMinute)) {
                            return@post
                        }

                        try {
                            val timeFormat = SimpleDateFormat(
                                "HH:mm", Locale.KOREA
                            )
                            val alarmTime: Date? =
                                timeFormat.parse("${startHour}:${startMinute}")
                            val nowTime: Date? =
                                timeFormat.parse(DateUtils.getCurrentTime("HH:mm"))

                            val settingAlramData =
                                intent.getBundleExtra("ALARM_DATA")

                            // If either parse yields null or the intent carries no alarm bundle,
                            // the block ends without playing or touching the alarm.
                            if (alarmTime != null && nowTime != null && settingAlramData != null) {
                                // Minutes left until the alarm time
                                val min = (alarmTime.time - nowTime.time) / (60*1000)
                                // Negative values also pass: alarm 07:30 with now 07:25 gives 5,
                                // and now 07:40 gives -10, both counted as alarm time.
                                if (min <= 10) {

                                    MyLog.print("alarm test", "alarm time... ")
                                    // swapDays must run before the check below, because it is what
                                    // clears isOnlyToday when any day is selected.
                                    val weekArray: BooleanArray? = swapDays(
                                        settingAlramData.getBooleanArray(
                                            "PREF_SETTING_ALRAM_DAYS"
                                        )
                                    )
                                    // Index 0 is the one entry swapDays leaves in place; when true
                                    // it allows playback on any day.
                                    var isChkWeek: Boolean = weekArray?.get(0) ?: false
                                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for
                                    // Saturday, so the array needs at least eight entries for this
                                    // lookup.
                                    if (isOnlyToday || isChkWeek || weekArray?.get(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) ?: false) {
                                        handleAutoPlay(context, intent)
                                    }
                                    if (isOnlyToday) {
                                        SettingAlarmManager.getInstance().cancelStartAlarm()
                                    } else {
                                        SettingAlarmManager.getInstance().setStartAlarm()
                                    }
                                } else {
                                    // More than ten minutes before the set time, so the pending
                                    // alarm is cancelled.
                                    MyLog.print("alarm test", "wrong time... cancel alarm")
                                    SettingAlarmManager.getInstance().cancelStartAlarm()
                                }
                            }
                        } catch (e: ParseException) {
                            MyLog.print("parsing error.. " + e.message)
                        }

                    }
                }

                TIMEZONE_CHANGED, TIME_SET, BOOT_COMPLETED -> {
                    MyLog.print("[alarm test]", "onReceive")
                    val isSettingAlarm =
                        SettingAlarmManager.getInstance().isStartAlarmSetting()
                    MyLog.print("[alarm test]", "isSettingAlarm ? $isSettingAlarm")
                    // The alarm is re-registered only if one was already set.
                    if (isSettingAlarm) {
                        SettingAlarmManager.getInstance().setStartAlarm()
                    }
                }

                else -> {
                    // Other actions are ignored.
                    return
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log(
                e.message ?: "Unknown error"
            )
        }
    }

    /**
     * getRunningServices is deprecated, and from API 26 it reports only the caller's own services,
     * which covers the service checked here.
     */
    private fun checkIfServiceRunning(
        activityManager: ActivityManager,
        serviceName: String
    ): Boolean {
        val serviceInfos = activityManager.getRunningServices(Integer.MAX_VALUE)
        for (info in serviceInfos) {
            if (serviceName == info.service.className) {
                MyLog.print("[service test]", "Service running already...")
                return true
            }
        }
        return false
    }


    /**
     * Writes the auto-play URI for the stored channel, defaulting to 0, onto the alarm intent
     * itself; later steps read that URI from alarmIntent.data. Returns false when the intent has
     * no alarm bundle.
     */
    private fun configureAutoPlayIntent(context: Context, alarmIntent: Intent): Boolean {
        val alarmData = alarmIntent.getBundleExtra("ALARM_DATA")
        if (alarmData != null) {
            alarmIntent.data = LocalReceiverController.createAutoPlayStartUri(
                context,
                alarmData.getInt("PREF_SETTING_ALRAM_CHANNEL", 0)
            )
        } else {
            return false
        }
        return true
    }

    fun handleAutoPlay(context: Context, alarmIntent: Intent) {
        try {
            // Must run first, because every later branch depends on the URI it sets.
            if (!configureAutoPlayIntent(context, alarmIntent))
                return

            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val serviceRunning = checkIfServiceRunning(
                activityManager,
                MiniMediaBrowserService::class.java.name
            )

            if (serviceRunning) {
                handleServiceRunning(context, alarmIntent)
            } else {
                handleServiceNotRunning(context, alarmIntent)
            }
        } catch (e: Exception) {
            MyLog.print("[jdoe] :" + e.message)
        }
    }

    /**
     * Skips everything in download-only mode or without a network. A visible app gets a dialog
     * unless the requested channel is already current; a background app is launched only when
     * nothing is playing.
     */
    private fun handleServiceRunning(context: Context, alarmIntent: Intent) {
        val serviceConnection = InjectorUtils.provideMiniMediaBrowserServiceConnection(context)
        if (shouldNotProceed(serviceConnection, context)) return

        val isPlaying = serviceConnection.isPlayingByState()
        val currentActivity = Foreground.getInstance().currentActivity

        if (isAppInForeground(currentActivity)) {
            val currentMediaItemID = (serviceConnection.nowPlaying.value as? MediaItem)?.mediaId
            handleAppForeground(context, alarmIntent, currentActivity, currentMediaItemID)
        } else {
            handleAppBackground(context, alarmIntent, isPlaying)
        }
    }

    private fun isAppInForeground(currentActivity: Activity?): Boolean {
        return currentActivity != null && !currentActivity.isFinishing
    }

    private fun shouldNotProceed(serviceConnection: MiniMediaBrowserServiceConnection, context: Context): Boolean {
        // The == true check treats a null download-only value as false.
        return serviceConnection.isOnlyDownloadMode.value == true || !NetworkUtils.isNetworkConnected(context)
    }

    private fun handleAppForeground(context: Context, alarmIntent: Intent, currentActivity: Activity?, currentMediaItemID: String?) {
        val data = alarmIntent.data ?: return
        val receivedChannel = data.getQueryParameter("channel")
        // The channel query parameter is compared as text with the current media id, e.g. "3" and
        // "3" skips the dialog; both being null also skips it.
        if (currentMediaItemID == receivedChannel) {
            MyLog.print("[jdoe] : currentPlay play same $currentMediaItemID /  $receivedChannel")
            return
        }

        currentActivity?.let {
            showAutoPlayDialog(it, context, alarmIntent)
        }
    }

    private fun handleAppBackground(context: Context, alarmIntent: Intent, isPlaying: Boolean) {
        if (!isPlaying) {
            launchApp(context, alarmIntent)
        } else {
            MyLog.print("[jdoe] : 청취 중 상태로 자동 예약 실행 무시")
        }
    }

    private fun handleServiceNotRunning(context: Context, alarmIntent: Intent) {
        launchApp(context, alarmIntent)
    }

    /**
     * The dialog needs an activity context; confirming opens MainActivity on the channel,
     * cancelling just closes the dialog.
     */
    private fun showAutoPlayDialog(activity: Activity, context: Context, alarmIntent: Intent) {
        AlertDialog.Builder(activity)
            .setTitle("알림")
            .setMessage("자동시작 예약 시간입니다. 예약된 채널로 이동합니다.")
            .setPositiveButton("확인") { _, _ -> navToMainActivity(context, alarmIntent) }
            .setNegativeButton("취소") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Started before the activity in both launch paths, with the boolean extra extra_alarm set to
     * true.
     */
    private fun startOnAirService(context: Context) {
        val serviceIntent = Intent(context, MiniMediaBrowserService::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("extra_alarm", true)
        }
        context.startService(serviceIntent)
    }

    private fun launchApp(context: Context, alarmIntent: Intent) {
        startOnAirService(context)
        // NEW_TASK is needed to start an activity from a receiver's context; the auto-play URI is
        // passed through unchanged.
        val i = Intent(context, IntroActivity::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            )
            data = alarmIntent.data
        }
        context.startActivity(i)
    }

    private fun navToMainActivity(context: Context, alarmIntent: Intent) {
        startOnAirService(context)
        // With CLEAR_TOP and SINGLE_TOP an existing MainActivity receives the intent through
        // onNewIntent instead of being recreated.
        val i = Intent(context, MainActivity::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            // With no URI, or a URI the deep-link parser returns null for, MainActivity opens
            // without action data.
            alarmIntent.data?.let { uri ->
                val miniActionData = MiniDeepLinkController.parseDeepLink(context, uri)
                miniActionData?.let { putMiniActionData(it) }
            }
        }
        context.startActivity(i)
    }

    /**
     * Keeps index 0, moves the last day to index 1 and shifts the rest right by one.
     * Any selected day clears [isOnlyToday].
     */
    private fun swapDays(days: BooleanArray?): BooleanArray? {
        // A null array returns null and leaves isOnlyToday unchanged.
        return days?.let { originalArray ->
            val size = originalArray.size
            val swappedArray = BooleanArray(size)
            for (index in originalArray.indices) {
                // For an input of [a, b, c, d, e, f, g, h] the result is [a, h, b, c, d, e, f, g].
                swappedArray[index] = when (index) {
                    0 -> originalArray[index]
                    1 -> originalArray[size - 1]
                    else -> originalArray[index - 1]
                }
                // Tested on the input array, and any true entry clears the flag, including index
                // 0.
                if (originalArray[index])
                    isOnlyToday = false
            }
            swappedArray
        }
    }

    private fun isEnableToStartAutoPlay(startHour: Int, startMinute: Int): Boolean {
        // -1 is the value meaning no start time has been set.
        if(startHour == -1 || startMinute == -1)
            return false

        return true
    }
}
