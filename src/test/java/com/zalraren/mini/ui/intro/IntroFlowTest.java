/*
 * Runs the app from a cold start through PhoneHost, with the stub API server behind it. Four cases
 * are covered: a normal start reaching MainActivity with its channels, no network ending on
 * MyActivity's downloads, a newer server version showing the update dialog, and a rooted device
 * stopping the app. The helpers follow the order a user meets on launch: first the opening ad,
 * then the permission guide. The offline test skips the ad step and the rooted test skips the
 * permission step, so each follows only the steps its case shows.
 */
package com.zalraren.mini.ui.intro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.host.PhoneHost;
import com.zalraren.mini.network.ApiHost;
import com.zalraren.mini.stubserver.StubServer;
import com.zalraren.mini.ui.main.MainActivity;
import com.zalraren.mini.ui.my.MyActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/** The intro's flow from a cold start, as a phone and its user run it (PhoneHost). */
@RunWith(RobolectricTestRunner.class)
public class IntroFlowTest {
    @Rule public final ApiServerRule server = new ApiServerRule();
    private final PhoneHost phone = new PhoneHost();

    @After
    public void close() {
        phone.close();
    }

    /** Launches the app and, as its user, closes the opening ad (the server turns image ads on). */
    private void launchAndCloseAd() {
        // The ad's close button is the text "×", and the test fails if it does not appear within
        // 15 s.
        phone.launch();
        assertTrue("opening ad", phone.runUntil(() -> phone.texts().contains("×"), 15_000));
        phone.tap("×");
    }

    /** The first-run permission guide: the user confirms it. */
    private void confirmPermissions() {
        assertNotNull(phone.await(PermissionActivity.class, 15_000));
        assertTrue(phone.tap("OK"));
    }

    @Test
    public void coldStartReachesMainWithLiveChannels() {
        launchAndCloseAd();
        confirmPermissions();
        assertNotNull(phone.await(MainActivity.class, 15_000));
        // All three channel names must appear on screen, in any order.
        List<String> expected = List.of("표준FM", "FM4U", "올댓뮤직");
        boolean listed = phone.runUntil(() -> phone.texts().containsAll(expected), 15_000);
        assertTrue("channels in " + phone.texts(), listed);
    }

    @Test
    public void noNetworkLandsOnDownloads() {
        // The API host property sends every request to port 9, and the network info is set to
        // null, so the app sees no network.
        System.setProperty(ApiHost.PROPERTY, "http://localhost:9"); // nothing answers
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // No ad step here, because the ads come from the server.
        phone.launch();
        confirmPermissions();
        assertTrue("network dialog", phone.runUntil(() -> phone.texts().contains("OK"), 15_000));
        phone.tap("OK");
        MyActivity my = phone.await(MyActivity.class, 5_000);
        assertNotNull(my);
        // MyActivity is opened with the flag that sends it to downloads.
        assertTrue(my.getIntent().getBooleanExtra("extra_go_to_download", false));
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        // Only the version entries are changed in a copy of the stub data: android goes above
        // 1.0.0 and androidupstop below it.
        JsonObject data = StubServer.readData();
        JsonObject version = data.getAsJsonObject("settings").getAsJsonObject("version");
        version.addProperty("android", "1.1.0");        // the app is 1.0.0
        version.addProperty("androidupstop", "0.9.0");
        StubServer newer = new StubServer(data);
        // start() returns the new server's address, which the app then uses as its API host.
        System.setProperty(ApiHost.PROPERTY, newer.start());
        try {
            launchAndCloseAd();
            confirmPermissions();
            assertTrue(phone.runUntil(() -> phone.texts().contains("업데이트 안내"), 15_000));
            assertTrue(phone.texts().contains("새 버전이 나왔습니다."));
            // The update dialog is shown over the intro, which stays on top without going on to
            // the main screen.
            assertTrue(phone.top() instanceof IntroActivity);
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running.
            newer.stop();
        }
    }

    @Test
    public void rootedDeviceIsStopped() throws Exception {
        // A rooted phone has su on its PATH (the test JVM's PATH is the phone's, see pom.xml).
        Path su = Paths.get("target/phone/system/bin/su");
        // The directory is created first, since the script goes under target/phone, which need not
        // exist yet.
        Files.createDirectories(su.getParent());
        Files.writeString(su, "#!/bin/sh\nexit 0\n");
        // The file must be executable for a PATH lookup to count it as a su binary.
        su.toFile().setExecutable(true);
        try {
            launchAndCloseAd();
            assertTrue(phone.runUntil(() -> phone.texts().stream().anyMatch(t -> t.startsWith("루팅된 단말기")), 15_000));
            phone.tap("OK");
            // The condition is never true, so this just runs the phone for 2 s while the app shuts
            // down.
            phone.runUntil(() -> false, 2_000);
            assertNull(phone.top());
            // PhoneHost's outside list is empty as well as no activity being on top.
            assertTrue(phone.outside.isEmpty());
        } finally {
            // Deleted in finally, so later tests do not run on a device that looks rooted.
            Files.delete(su);
        }
    }
}
