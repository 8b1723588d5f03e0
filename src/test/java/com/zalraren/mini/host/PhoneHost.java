package com.zalraren.mini.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The phone's part around the app under Robolectric, which starts only the first activity itself:
 * a launcher that opens the manifest's MAIN/LAUNCHER activity, and an activity stack that starts
 * what the app starts, finishes what it finishes, hands results back, and answers the system's
 * battery-optimisation request. It runs the main looper (and its clock) until a condition holds.
 */
public final class PhoneHost {
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
        Activity activity() { return controller.get(); }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    private final List<org.robolectric.android.controller.ServiceController<?>> services = new ArrayList<>();
    /** The user has left the app (home, another app): its top activity is stopped. */
    private boolean away;
    /** Intents the app sent outside itself (a store page, a browser), in order. */
    public final List<Intent> outside = new ArrayList<>();

    /** The launcher's intent for this package's MAIN/LAUNCHER activity, resolved from the manifest. */
    public Intent launcherIntent() {
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(query, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        ActivityInfo info = found.get(0).activityInfo;
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(info.packageName, info.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** Starts the app as the launcher does. */
    public PhoneHost launch() {
        return open(launcherIntent());
    }

    /**
     * The system starts a service when an app binds it; Robolectric binds nothing by itself, so
     * the app's media session services are created here and their binders handed to bindService.
     */
    private void runMediaServices() {
        try {
            android.content.pm.PackageInfo info = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SERVICES);
            if (info.services == null) return;
            for (android.content.pm.ServiceInfo si : info.services) {
                Class<?> type = Class.forName(si.name);
                if (!androidx.media3.session.MediaSessionService.class.isAssignableFrom(type)) continue;
                @SuppressWarnings("unchecked")
                org.robolectric.android.controller.ServiceController<? extends android.app.Service> sc =
                        Robolectric.buildService((Class<? extends android.app.Service>) type).create();
                services.add(sc);
                android.app.Service service = sc.get();
                ComponentName component = new ComponentName(app, si.name);
                String action = androidx.media3.session.MediaLibraryService.class.isAssignableFrom(type)
                        ? androidx.media3.session.MediaLibraryService.SERVICE_INTERFACE
                        : androidx.media3.session.MediaSessionService.SERVICE_INTERFACE;
                android.os.IBinder binder = service.onBind(new Intent(action).setComponent(component));
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(component, binder);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The running service of that class that the host bound, or null. */
    public <T extends android.app.Service> T service(Class<T> type) {
        for (org.robolectric.android.controller.ServiceController<?> s : services) if (type.isInstance(s.get())) return type.cast(s.get());
        return null;
    }

    /** Ends what is left, as the system does when the process goes: activities, then services. */
    public void close() {
        while (!stack.isEmpty()) {
            Entry e = stack.remove(stack.size() - 1);
            try {
                e.controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already past that state
            }
        }
        for (org.robolectric.android.controller.ServiceController<?> s : services) s.destroy();
        services.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity an intent resolves to in this app (a tapped link, a notification). */
    public PhoneHost open(Intent intent) {
        if (services.isEmpty()) runMediaServices();
        start(intent, -1);
        return this;
    }

    /** The user leaves the app for another (home, a messenger) a while: its top activity pauses and stops. */
    public void home() {
        step();
        if (top() != null && !away) stack.get(stack.size() - 1).controller.pause().stop();
        away = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        try {
            Thread.sleep(1_000); // real time too: SDKs (AppsFlyer) judge the app gone on their own timers
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The activity on top, or null when the app has none left. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** Runs the main looper, 50 ms of its clock a step, until the condition holds or maxMs pass. */
    public boolean runUntil(BooleanSupplier condition, long maxMs) {
        for (long t = 0; t <= maxMs; t += 50) {
            step();
            if (condition.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10); // real time for the app's background threads (HTTP, disk)
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        step();
        return condition.getAsBoolean();
    }

    /** Runs until an activity of that class is on top; returns it, or null after maxMs. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T await(Class<T> type, long maxMs) {
        return runUntil(() -> type.isInstance(top()), maxMs) ? (T) top() : null;
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idle();
        for (boolean changed = true; changed; ) {
            changed = false;
            Activity top = top();
            ShadowActivity.IntentForResult next = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            if (next != null) {
                shadowOf(top).getNextStartedActivity(); // the same start, in the plain list
            } else if (top == null) {
                next = nextFromApplication();
            }
            if (next != null) {
                start(next.intent, next.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().isFinishing()) {
                    finish(i);
                    changed = true;
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ShadowActivity.IntentForResult nextFromApplication() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : new ShadowActivity.IntentForResult(intent, -1, null);
    }

    private void start(Intent intent, int requestCode) {
        Entry caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(intent.getAction())) {
            // The system's own dialog; the user allows the exemption.
            shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                    .setIgnoringBatteryOptimizations(app.getPackageName(), true);
            if (caller != null) shadowOf(caller.activity()).receiveResult(intent, Activity.RESULT_OK, null);
            return;
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        String cls = intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())
                ? intent.getComponent().getClassName()
                : info != null && app.getPackageName().equals(info.activityInfo.packageName) ? info.activityInfo.name : null;
        if (cls == null) {
            outside.add(intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).activity().getClass().getName().equals(cls)) {
                    while (stack.size() > i + 1) finish(stack.size() - 1);
                    stack.get(i).controller.newIntent(intent);
                    return;
                }
            }
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
            boolean shown = caller != null && !caller.activity().isFinishing() && !away;
            away = false;
            if (shown) caller.controller.pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
            stack.add(new Entry(c, intent, requestCode));
            c.setup();
            if (shown) caller.controller.stop();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finish(int index) {
        Entry done = stack.remove(index);
        boolean wasTop = index == stack.size();
        ShadowActivity sa = shadowOf(done.activity());
        done.controller.pause().stop().destroy();
        Entry below = index > 0 ? stack.get(index - 1) : null;
        if (below != null && done.requestCode >= 0) {
            shadowOf(below.activity()).receiveResult(done.intent, sa.getResultCode(), sa.getResultIntent());
        }
        if (wasTop && below != null && !below.activity().isFinishing()) {
            below.controller.restart().resume();
        }
    }

    /** The dialog showing on top, if any (an alert, the opening ad). */
    public static android.app.Dialog dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts visible on the top activity and on a dialog over it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (top() != null) collect(top().getWindow().getDecorView(), out);
        if (dialog() != null && dialog().getWindow() != null) collect(dialog().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(android.view.View v, List<String> out) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The user taps the visible view showing that text, on a dialog over the app or on the top activity. */
    public boolean tap(String text) {
        android.view.View v = null;
        if (dialog() != null && dialog().getWindow() != null) v = find(dialog().getWindow().getDecorView(), text);
        if (v == null && top() != null) v = find(top().getWindow().getDecorView(), text);
        if (v == null) return false;
        while (!v.isClickable() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent(); // the touch goes to what takes it
        v.performClick();
        step();
        return true;
    }

    private static android.view.View find(android.view.View v, String text) {
        if (v.getVisibility() != android.view.View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()).trim())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
