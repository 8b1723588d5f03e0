/*
 * Schedules and cancels two user-set timers: a start alarm that wakes the device through
 * AlarmManager and broadcasts to AlarmReceiver with the chosen channel and days, and a finish
 * countdown that runs in-process and then closes the app. Times come from SettingRepository, where
 * an hour of -1 means unset, and cancelling writes -1 back. init must run before any other method,
 * because it supplies the context, repository and AlarmManager. Results go to at most one
 * SettingAlarmListener, and scheduling the start alarm enables AlarmReceiver, which
 * cancelStartAlarm disables again.
 */
package com.zalraren.mini.utils.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.zalraren.mini.R;
import com.zalraren.mini.data.source.SettingRepository;
import com.zalraren.mini.ui.main.AppFinishManager;
import com.zalraren.mini.utils.DateUtils;
import com.zalraren.mini.utils.Log.MyLog;
import com.zalraren.mini.utils.Log.NetThruLogger;
import com.zalraren.mini.utils.RepositoryInjection;

import java.util.Calendar;
import java.util.Locale;

public class SettingAlarmManager {
    public interface SettingAlarmListener {
        void onSuccess(Calendar calendar);
        void onFailed(String errorMsg);
    }

    private static SettingAlarmManager instance = null;
    public SettingAlarmManager(){}

    /**
     * Lazily creates the shared instance, which holds no state until init is called.
     */
    public static SettingAlarmManager getInstance() {
        if(instance == null) {
            instance = new SettingAlarmManager();
        }
        return instance;
    }

    private SettingRepository settingRepository;
    private AlarmManager alarmManager;
    //동적으로 broadcastReceiver 설정을 on, off 할 수 있게 해주는 객체
    private PackageManager packageManager;
    /**
     * Set only by setStartAlarm and read by cancelStartAlarm; both stay null until a start alarm
     * is scheduled on this instance, and until then cancelStartAlarm leaves the receiver's enabled
     * state unchanged.
     */
    private ComponentName alarmReceiver;
    /**
     * Only one listener is held, so setAlarmListener replaces any earlier one, and every callback
     * is skipped while it is null.
     */
    private SettingAlarmListener mListener;
    /**
     * Sentinel stored as hour and minute when an alarm is unset; the is...Setting checks compare
     * only the hour against it.
     */
    private final int initValue = -1;
    private Context mContext;
    /**
     * Kept so that a new setFinishAlarm or cancelFinishAlarm can stop the countdown already
     * running.
     */
    private CountDownTimer finishCountDown;

    public void init(Context context) {
        // The application context is stored so the singleton does not keep a passed-in Activity
        // alive.
        this.mContext = context.getApplicationContext();
        this.settingRepository = RepositoryInjection.provideSettingRepository(context.getApplicationContext());
        this.alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    }

    public void setAlarmListener(SettingAlarmListener listener) {
        mListener = listener;
    }

    public void removeAlarmListener() {
        mListener = null;
    }

    public boolean isStartAlarmSetting() {
        return settingRepository.getStartHour() != initValue;
    }

    public boolean isFinishAlarmSetting() {
        return settingRepository.getFinishHour() != initValue;
    }

    public AlarmManager getAlarmManager() {
        return alarmManager;
    }

    /**
     * 재생 알람 설정 (자동 채널 재생)
     */
    public void setStartAlarm() {
        try {
            int startHour = settingRepository.getStartHour();
            int startMinute = settingRepository.getStartMinute();
            int startChannel = settingRepository.getStartPosition();
            boolean[] startDays = settingRepository.getStartDays();

            //동적으로 broadcastReceiver 상태를 설정해주는 객체
            ComponentName receiver = alarmReceiver = new ComponentName(mContext, AlarmReceiver.class);
            packageManager = mContext.getPackageManager();
            //자동채널재생 알람(자동채널재생) AlarmReceiver를 활성화
            packageManager.setComponentEnabledSetting(
                    receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

            //intent는 extra까지 같은 경우 같은 걸로 판정
            //PendingIntent는 request코드도 같은 지 판단
            //따라서 ALARM_AUTO_PLAY인지만 알기위해 request코드만 고유하게 하면됨
            //다만, 같은 pending intent지만, 필요없는 부분(extra)는 업데이트하라는 FLAG_UPDATE_CURRENT 사용
            PendingIntent pendingIntent;
            // Uses the same action, target class and request code that cancelAutoPlayAlarm
            // rebuilds, so the cancel finds this PendingIntent; FLAG_UPDATE_CURRENT swaps in the
            // new channel and days extras.
            Intent alarmIntent = createAutoPlayIntent(startChannel, startDays);
            // API 31 and later require every PendingIntent to declare mutability.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(
                        mContext,
                        MiniAlarm.AUTO_PLAY.getId(),
                        alarmIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                );
            } else {
                pendingIntent = PendingIntent.getBroadcast(
                        mContext,
                        MiniAlarm.AUTO_PLAY.getId(),
                        alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
            }

            Calendar alarmCalendar = Calendar.getInstance(Locale.getDefault());
            alarmCalendar.set(Calendar.HOUR_OF_DAY, startHour);
            alarmCalendar.set(Calendar.MINUTE, startMinute);
            alarmCalendar.set(Calendar.SECOND, 0);
            alarmCalendar.set(Calendar.MILLISECOND, 0);

            // Example: at 14:00 with a start time of 09:30, today's 09:30 has passed, so the alarm
            // moves to 09:30 tomorrow. Start days play no part in choosing the time and travel
            // only in the extras.
            if(alarmCalendar.compareTo(Calendar.getInstance()) <= 0){
                //오늘 이미 설정 시간이 지났을 경우
                //1일을 더해서 내일 알람을 넣어줌
                alarmCalendar.add(Calendar.DATE, 1);
            }

            // On API 31 and later without exact-alarm permission, nothing is scheduled and
            // onFailed is reported instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                //초기화 되지 않는 알람 설정
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), pendingIntent);
            } else {
                // Returning here skips onSuccess and the setting log, so only a scheduled alarm is
                // reported as set.
                if(mListener != null) mListener.onFailed(mContext.getResources().getString(R.string.fail_set_alarm));
                return;
            }

            if(mListener != null) mListener.onSuccess(alarmCalendar);
            NetThruLogger.INSTANCE.sendSettingLog(0, true);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.print(new String[]{"[alarm test]", "msg: " + e.getMessage()});
            // Failures report the fixed resource string rather than the exception message, unlike
            // setFinishAlarm.
            if(mListener != null) mListener.onFailed(mContext.getResources().getString(R.string.fail_set_alarm));
        }
    }

    /**
     * Channel and days are nested in one Bundle under ALARM_DATA, while the action and
     * AlarmReceiver target form the identity used to match the PendingIntent.
     */
    private Intent createAutoPlayIntent(int channel, boolean[] days) {
        Intent alarmIntent = new Intent(mContext, AlarmReceiver.class);
        alarmIntent.setAction("com.zalraren.mini.intent.action.ALARM_LAUNCH");
        Bundle extra = new Bundle();
        extra.putInt("PREF_SETTING_ALRAM_CHANNEL", channel);
        extra.putBooleanArray("PREF_SETTING_ALRAM_DAYS", days);
        alarmIntent.putExtra("ALARM_DATA", extra);
        return alarmIntent;
    }

    /**
     * 재생 알람 취소
     */
    public void cancelStartAlarm() {
        // Channel and days are read before the stored settings are cleared below, so the rebuilt
        // intent carries the same extras as the scheduled one.
        int startChannel = settingRepository.getStartPosition();
        boolean[] startDays = settingRepository.getStartDays();
        cancelAutoPlayAlarm(startChannel, startDays);

        if(packageManager != null && alarmReceiver != null) {
            //자동채널재생 알람(자동채널재생) AlarmReceiver를 비활성화
            packageManager.setComponentEnabledSetting(
                    alarmReceiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }

        // Writing -1 makes isStartAlarmSetting return false.
        settingRepository.saveStartTime(initValue, initValue);
        settingRepository.saveStartDays(null);
        NetThruLogger.INSTANCE.sendSettingLog(0, false);
    }

    private void cancelAutoPlayAlarm(int channel, boolean[] days) {
        //위에 설정한 pendingIntent의 내용이 달라지면 cancel이 제대로 안될 수 있음
        //intent는 extra까지 같은 경우 같은 걸로 판정
        //PendingIntent는 request코드도 같은 지 판단
        //따라서 ALARM_AUTO_PLAY인지만 알기위해 request코드만 고유하게 하면됨
        int requestId = MiniAlarm.AUTO_PLAY.getId();
        // On older versions the flag is 0, because only the request code, action and target need
        // to match for the lookup.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;

        Intent alarmIntent = createAutoPlayIntent(channel, days);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, requestId, alarmIntent, flag);
        // Removes the scheduled alarm first; cancelling the PendingIntent itself then makes any
        // later getBroadcast create a fresh one.
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    public void setFinishAlarm() {
        try {
            int finishHour = settingRepository.getFinishHour();
            int finishMinute = settingRepository.getFinishMinute();

            Calendar targetCalendar = Calendar.getInstance(Locale.getDefault());
            targetCalendar.set(Calendar.HOUR_OF_DAY, finishHour);
            targetCalendar.set(Calendar.MINUTE, finishMinute);
            targetCalendar.set(Calendar.SECOND, 0);
            targetCalendar.set(Calendar.MILLISECOND, 0);

            // Example: at 23:30 with a finish time of 00:10, today's 00:10 has passed, so a day is
            // added and diff is 40 minutes, or 2,400,000 ms.
            Calendar currentCalendar = Calendar.getInstance();
            if(targetCalendar.compareTo(currentCalendar) <= 0){
                //오늘 이미 설정 시간이 지났을 경우
                //calendar는 +1이 되면서 flow되기 때문에 다음날 같은 시간의 시간차이를 구할 수 있음
                targetCalendar.add(Calendar.DATE, 1);
            }

            // 두 날짜 간의 시간 차이 계산
            long diff = targetCalendar.getTimeInMillis() - currentCalendar.getTimeInMillis();
            if(finishCountDown != null) finishCountDown.cancel();
            // This timer is not registered with AlarmManager and runs only inside the app process.
            // It ticks every second, but onTick does nothing.
            finishCountDown = new CountDownTimer(diff, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    try {
                        // The stored finish time is reset and the timer stopped before the app is
                        // closed, and errors are only printed.
                        cancelFinishAlarm(true);
                        AppFinishManager.INSTANCE.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

            if(mListener != null) mListener.onSuccess(targetCalendar);
        } catch (Exception e) {
            e.printStackTrace();
            // The listener receives the raw exception message, which may be null.
            if(mListener != null) mListener.onFailed(e.getMessage());
        }
    }

    public void cancelFinishAlarm(Boolean sendFinishLog) {
        // sendFinishLog is a boxed Boolean that is unboxed here, so a null argument throws.
        if(sendFinishLog) NetThruLogger.INSTANCE.sendSettingLog(1, false);
        settingRepository.saveFinishTime(initValue, initValue);
        if(finishCountDown != null) finishCountDown.cancel();
    }

    public String getFinishAlarmText() {
        int h = settingRepository.getFinishHour();
        int m = settingRepository.getFinishMinute();
        // Uses whatever is stored for the finish time, which is the -1 sentinel when no finish
        // alarm is set.
        return DateUtils.getFinishAlarmString(h, m);
    }
}
