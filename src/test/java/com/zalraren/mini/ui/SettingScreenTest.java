/*
 * Drives the settings screens under Robolectric and checks four things. The network and auto-login
 * switches write through to the setting repository and LoginManager. The detail page starts the
 * matching system settings intents. The start alarm is scheduled as an exact wake-up alarm and,
 * when fired, starts the player service and the intro with an auto-play link. The sleep timer ends
 * the app and the player. The first two tests bind the player service by hand with UiWait.player()
 * before building SettingActivity, while the sleep-timer test reaches the settings through
 * PhoneHost from MainActivity. The @After method undoes both setups, so no bound service or open
 * screen carries over.
 */
package com.zalraren.mini.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.R;
import com.zalraren.mini.databinding.ActivityDetailSettingBinding;
import com.zalraren.mini.host.PhoneHost;
import com.zalraren.mini.login.LoginManager;
import com.zalraren.mini.player.MiniMediaBrowserService;
import com.zalraren.mini.ui.intro.IntroActivity;
import com.zalraren.mini.ui.main.MainActivity;
import com.zalraren.mini.ui.setting.DetailSettingActivity;
import com.zalraren.mini.ui.setting.SettingActivity;
import com.zalraren.mini.utils.RepositoryInjection;
import com.zalraren.mini.utils.deeplink.controller.LocalReceiverController;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/** Settings: the switches kept, the version shown, the detail pages, the start alarm and the sleep timer. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (instrumentedPackages): the player connection and the alarm manager stay out of other tests.
@Config(instrumentedPackages = "com.zalraren.mini.ui.setting")
public class SettingScreenTest {
    /**
     * The same application object the app uses, so repository and system-service lookups here see
     * the app's own state.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * Only the sleep-timer test drives it, but it is closed after every test.
     */
    private final PhoneHost phone = new PhoneHost();

    @After
    public void releasePlayer() {
        // This returns at once when UiWait.player() was not called, as in the sleep-timer test, so
        // the teardown serves all three tests.
        UiWait.releasePlayer();
        phone.close();
    }

    /**
     * Each switch click is checked against the store behind it, not just against the view's
     * checked state.
     */
    @Test
    public void switchesAreKept_versionShown_detailPagesOpen() {
        // The service must be registered for binding before SettingActivity is created, or the
        // activity's player connection has no binder to reach.
        UiWait.player();
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity a = c.get();
        // until() idles the main looper in 20 ms steps and gives up after 10 s of wall-clock time,
        // throwing "not shown: version".
        UiWait.until("version", () -> UiWait.texts(a.findViewById(R.id.container_setting_version)).contains("Version 1.0.0 (latest)"));

        CompoundButton network = a.findViewById(R.id.network_switch);
        // The current state is read first, so the check holds whichever way the repository
        // started: one click must leave the stored value at the opposite.
        boolean asked = network.isChecked();
        network.performClick();
        assertEquals(!asked, RepositoryInjection.provideSettingRepository(app).getNetworkCheck());
        CompoundButton autoLogin = a.findViewById(R.id.auto_login_switch);
        assertTrue(autoLogin.isChecked());
        autoLogin.performClick();
        assertFalse(LoginManager.getInstance().isAutoLogin(app));
        autoLogin.performClick();
        // Two clicks prove the switch writes both on and off, and leave auto-login on as it began.
        assertTrue(LoginManager.getInstance().isAutoLogin(app));

        // Power save on, battery optimisation in force, background data restricted: each row opens its system page.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(true);
        // With restrict-background enabled, the background-data row opens its settings page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        a.findViewById(R.id.container_detail).performClick();
        // Robolectric only records started activities, so the intent the detail row sent is built
        // into a second activity by hand.
        DetailSettingActivity detail = Robolectric.buildActivity(DetailSettingActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ActivityDetailSettingBinding rows = detail.getBinding();
        // Power save mode is on, so the doze row is expected to open the battery-saver page.
        rows.dozeTextview.performClick();
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());
        rows.batteryTextview.performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());
        rows.backgroundDataTextview.performClick();
        Intent data = shadowOf(detail).getNextStartedActivity();
        assertEquals(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, data.getAction());
        // The background-data page is aimed at this package through a package: URI.
        assertEquals("package:com.zalraren.mini", data.getDataString());
        // Only the settings activity's lifecycle is driven to destroy; the detail activity is left
        // as built.
        c.pause().stop().destroy();
    }

    @Test
    public void startAlarmIsExact_andFiringItLaunchesTheChannel() {
        // Both permissions are granted up front, so scheduling runs with overlay and exact-alarm
        // access in place.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        UiWait.player();
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity a = c.get();
        UiWait.until("rows", () -> UiWait.texts(a.findViewById(R.id.container_start)).contains("Set"));
        ((ViewGroup) a.findViewById(R.id.container_start)).getChildAt(1).performClick();
        // The picker is a DialogFragment added under the tag "start"; until() swallows runtime
        // errors, so the lookup may fail until the fragment is attached.
        UiWait.until("dialog", () -> a.getSupportFragmentManager().findFragmentByTag("start") != null);
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("start")).getDialog();

        // FM4U, two minutes from now, on today's weekday only ("every day" off first).
        Calendar at = Calendar.getInstance();
        // Near midnight the day rolls over too. For example, 23:59 on a Sunday becomes 00:01 on
        // Monday, and the weekday picked below follows the calendar, so the test stays consistent.
        at.add(Calendar.MINUTE, 2);
        d.findViewById(R.id.fm4u_btn).performClick();
        TimePicker time = d.findViewById(R.id.timePicker);
        time.setHour(at.get(Calendar.HOUR_OF_DAY));
        time.setMinute(at.get(Calendar.MINUTE));
        RecyclerView days = d.findViewById(R.id.start_day_list);
        // Without a measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        UiWait.layout(d.getWindow().getDecorView());
        days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.start_day).performClick();
        UiWait.layout(d.getWindow().getDecorView());
        // Calendar counts Sunday as 1 and Saturday as 7. Monday gives (2+5)%7+1 = 1, Sunday gives
        // (1+5)%7+1 = 7 and Saturday gives (7+5)%7+1 = 6. Position 0 is the every-day row, so the
        // result is also the adapter position.
        int today = (at.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday 1 .. Sunday 7
        days.findViewHolderForAdapterPosition(today).itemView.findViewById(R.id.start_day).performClick();
        d.findViewById(R.id.apply_btn).performClick();
        // The row's texts are joined through List.toString(), so "FM4U" only needs to appear
        // somewhere in that row.
        UiWait.until("alarm shown", () -> UiWait.texts(a.findViewById(R.id.container_start)).toString().contains("FM4U"));

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The shadow hands back the earliest alarm scheduled, which here is the one just set.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();
        // The picker sets only the hour and minute, so the expected trigger is that minute with
        // seconds and milliseconds at zero.
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
        // An exact window with allow-while-idle is what setExactAndAllowWhileIdle records, so the
        // alarm fires on time even in doze.
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        assertTrue(alarm.isAllowWhileIdle());

        // The app is closed when the alarm goes off: it starts the player and the intro with the channel's link.
        c.pause().stop().destroy();
        // With the test's service destroyed and both lists cleared, the service and activity read
        // below can only come from the fired alarm.
        UiWait.releasePlayer();
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).clearStartedServices();
        shadowOf(am).fireAlarm(alarm);
        // Firing queues the alarm's delivery, and idling the main looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MiniMediaBrowserService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("extra_alarm", false));
        Intent intro = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // The FM4U choice reaches the intro as the auto-play link for channel 1.
        assertEquals(LocalReceiverController.createAutoPlayStartUri(app, 1), intro.getData());
    }

    @Test
    public void sleepTimerFinishesTheAppAndThePlayer() {
        // This starts from MainActivity as a user would, so finishing the app can be checked on a
        // live main screen.
        phone.open(new Intent(app, MainActivity.class));
        MainActivity main = phone.await(MainActivity.class, 10_000);
        // The result is not checked, so the test goes on if no ad popup appears within 5 s.
        phone.runUntil(() -> phone.tap("×"), 5_000); // the popup ad
        UiWait.openDrawer(main);
        assertTrue(phone.tap("Settings"));
        SettingActivity settings = phone.await(SettingActivity.class, 5_000);
        ((ViewGroup) settings.findViewById(R.id.container_finish)).getChildAt(1).performClick();
        // The sleep-timer dialog is tagged "ALARM_FINISH", not "start".
        UiWait.until("dialog", () -> settings.getSupportFragmentManager().findFragmentByTag("ALARM_FINISH") != null);
        Dialog d = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("ALARM_FINISH")).getDialog();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 1);
        TimePicker time = d.findViewById(R.id.timePicker);
        time.setHour(at.get(Calendar.HOUR_OF_DAY));
        time.setMinute(at.get(Calendar.MINUTE));
        d.findViewById(R.id.apply_btn).performClick();
        // The toast is read as soon as apply is clicked, so it is shown synchronously by the
        // click.
        assertEquals("The sleep timer is set.", ShadowToast.getTextOfLatestToast());
        UiWait.until("timer shown", () -> UiWait.texts(settings.findViewById(R.id.container_finish)).toString().contains("자동 종료"));

        // The chosen minute starts no more than one minute from now, so moving the looper clock
        // one minute reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(phone.runUntil(() -> main.isDestroyed(), 5_000));
        // The player service ends itself through stopSelf rather than being stopped from outside.
        assertTrue(shadowOf(phone.service(MiniMediaBrowserService.class)).isStoppedBySelf());
        // After the timer fires, the stored finish hour reads -1, so no timer is kept.
        assertEquals(-1, RepositoryInjection.provideSettingRepository(app).getFinishHour());
    }
}
