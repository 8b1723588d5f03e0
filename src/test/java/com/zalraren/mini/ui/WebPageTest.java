/*
 * Builds WebViewActivity from the intents that ActivityUtils makes and checks each page's title,
 * loaded URL and way of finishing. The drawer's pages go straight from getWebViewActivityIntent,
 * and each ends with a result code for MenuFragment. The programme pages are started from a plain
 * host activity, and the intent Robolectric records is built into the page. After each test the
 * shared player connection is forgotten through PlayerServiceBinding.
 */
package com.zalraren.mini.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.zalraren.mini.R;
import com.zalraren.mini.databinding.ActivityWebviewBinding;
import com.zalraren.mini.ui.menu.MenuFragment;
import com.zalraren.mini.ui.webview.WebViewActivity;
import com.zalraren.mini.utils.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web pages: the drawer's FAQ and privacy policy, a programme's homepage and SNS page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalraren.mini.player")
public class WebPageTest {
    /**
     * Used only to build the drawer pages' intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @org.junit.After
    public void forgetConnection() {
        // Called after every test, so a connection left by one test is not reused by the next.
        PlayerServiceBinding.forgetConnection();
    }

    @Test
    public void drawerPagesShowTheirTitleAndPage_backAndCloseAnswerTheDrawer() {
        // As the drawer builds them (MenuFragment: FAQ and privacy policy).
        WebViewActivity faq = open(ActivityUtils.getWebViewActivityIntent(app, R.string.title_terms, "https://m.radio-app.example/wiz/radio/manual/index.html"));
        // The title resource id in the intent is resolved to its text, so R.string.title_terms
        // shows as "User guide".
        assertEquals("User guide", binding(faq).webviewTitle.getText().toString());
        assertEquals("https://m.radio-app.example/wiz/radio/manual/index.html", shadowOf(binding(faq).webview).getLastLoadedUrl());
        binding(faq).backBtn.performClick();
        // The back button both finishes the page and sets RESULT_BACK, the code MenuFragment
        // receives.
        assertTrue(faq.isFinishing());
        assertEquals(MenuFragment.RESULT_BACK, shadowOf(faq).getResultCode());

        WebViewActivity policy = open(ActivityUtils.getWebViewActivityIntent(app, R.string.menu_policy, "https://m.radio-app.example/notice/privacy.html?IsApp=Y"));
        assertEquals("Privacy policy", binding(policy).webviewTitle.getText().toString());
        assertEquals("https://m.radio-app.example/notice/privacy.html?IsApp=Y", shadowOf(binding(policy).webview).getLastLoadedUrl());
        binding(policy).closeBtn.performClick();
        // The close button answers RESULT_CLOSE instead; whether the page finishes is not checked
        // here.
        assertEquals(MenuFragment.RESULT_CLOSE, shadowOf(policy).getResultCode());
    }

    @Test
    public void programmePagesOpenFromAScreen() {
        // As the schedule and on-air "more" screens start them.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The host only records the start, so the next started activity is taken from its shadow
        // and built with open().
        ActivityUtils.startWebViewActivity(host, R.string.title_homepage, "https://www.radio.example/morning");
        WebViewActivity home = open(shadowOf(host).getNextStartedActivity());
        assertEquals("Homepage", binding(home).webviewTitle.getText().toString());
        assertEquals("https://www.radio.example/morning", shadowOf(binding(home).webview).getLastLoadedUrl());

        ActivityUtils.startWebViewActivity(host, R.string.title_sns, "https://www.radio.example/morning/sns");
        WebViewActivity sns = open(shadowOf(host).getNextStartedActivity());
        assertEquals("SNS", binding(sns).webviewTitle.getText().toString());
        assertEquals("https://www.radio.example/morning/sns", shadowOf(binding(sns).webview).getLastLoadedUrl());
        // The system back path goes through the OnBackPressedDispatcher and also finishes the
        // page.
        sns.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(sns.isFinishing());
    }

    /**
     * setup() runs create, start and resume, so the binding's views are filled and the URL is
     * loaded before any check.
     */
    private static WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ActivityWebviewBinding binding(WebViewActivity activity) {
        return activity.getBinding();
    }
}
