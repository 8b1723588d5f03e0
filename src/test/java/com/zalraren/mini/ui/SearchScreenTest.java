/*
 * Drives SearchActivity against the ApiServerRule server. searchFor binds the player, types a word
 * and taps search; the tests then wait for the result fragment in R.id.view_search and read row
 * text. chooseYear opens the SEARCH_OPTION dialog in that fragment's child manager, sets the
 * picker by label and confirms it. episodeTitles reads the episode_title view of each laid-out
 * row, so its order is the order on screen. Together they check sorting by title and the year
 * filter, and that recent words are kept and can be deleted.
 */
package com.zalraren.mini.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.R;
import com.zalraren.mini.ui.search.SearchActivity;
import com.zalraren.mini.ui.search.SearchResultFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Search: programmes and episodes for a word, the year option, and the recent words kept and deleted. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of their own (instrumentedPackages), so the app's singletons stay out of other tests.
@Config(instrumentedPackages = "retrofit2")
public class SearchScreenTest {
    @After
    public void releasePlayer() {
        UiWait.releasePlayer();
    }

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /** Opens search (with the player service bound, as the app has it) and searches for a word. */
    private static ActivityController<SearchActivity> searchFor(String word) {
        // The service is bound before the activity is built, as in the app.
        UiWait.player();
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.search_edit)).setText(word);
        c.get().findViewById(R.id.search_btn).performClick();
        return c;
    }

    /** Picks a year in the search options and confirms it. */
    private static void chooseYear(SearchActivity a, String year) {
        a.findViewById(R.id.search_sort_year).performClick();
        // The options dialog is added to the result fragment's child manager, not the activity's,
        // so it is looked up there.
        Fragment result = a.getSupportFragmentManager().findFragmentById(R.id.view_search);
        UiWait.until("options", () -> result.getChildFragmentManager().findFragmentByTag("SEARCH_OPTION") != null);
        DialogFragment options = (DialogFragment) result.getChildFragmentManager().findFragmentByTag("SEARCH_OPTION");
        NumberPicker picker = options.getDialog().findViewById(R.id.option_picker);
        // The year is chosen by its displayed label rather than by a fixed index, so the order of
        // years in the picker does not matter. For example, "2025" is found at whatever index it
        // holds.
        picker.setValue(java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(year));
        options.getDialog().findViewById(R.id.option_btn).performClick();
    }

    @Test
    public void searchYearOptionAndRecentWords() {
        ActivityController<SearchActivity> c = searchFor("경제");
        SearchActivity a = c.get();
        // Both must hold: the container has switched to SearchResultFragment and its episode list
        // has rows, so the lists read below exist.
        UiWait.until("results", () -> a.getSupportFragmentManager().findFragmentById(R.id.view_search)
                instanceof SearchResultFragment
                && ((RecyclerView) a.findViewById(R.id.search_episode_list)).getAdapter().getItemCount() > 0);
        UiWait.layout(a);
        assertTrue(UiWait.texts(a.findViewById(R.id.search_episode_list)).contains("12월 7일 경제 브리핑"));
        assertTrue(UiWait.texts(a.findViewById(R.id.search_program_list)).contains("아침의 창"));
        // An episode row shows its date in this form; the 2025 option below relies on that year.
        assertTrue(UiWait.texts(a.findViewById(R.id.search_episode_list)).contains("2026-12-07"));

        // Episodes of 2025 only: none of the word's episodes are that old.
        chooseYear(a, "2025");
        // The empty view becoming visible is the only sign checked for a filter with no episodes.
        UiWait.until("no 2025 episodes", () -> a.findViewById(R.id.episode_emptyView).getVisibility() == View.VISIBLE);

        // Back to the field: the word is among the recent ones; deleting it takes it away.
        a.findViewById(R.id.search_edit).requestFocus();
        // Focus on the field is what brings up the recent-word list; the wait then needs at least
        // one row.
        UiWait.until("recent words", () -> ((RecyclerView) a.findViewById(R.id.recent_keyword_list)).getAdapter().getItemCount() > 0);
        UiWait.layout(a);
        RecyclerView recent = a.findViewById(R.id.recent_keyword_list);
        assertTrue(UiWait.texts(recent).contains("경제"));
        recent.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        // The layout runs on each poll so the deleted row's view is gone before the text is
        // checked.
        UiWait.until("deleted", () -> { UiWait.layout(a); return !UiWait.texts(recent).contains("경제"); });
        c.pause().stop().destroy();
    }

    /** The titles the episode list shows, row by row. */
    private static java.util.List<String> episodeTitles(SearchActivity a) {
        UiWait.layout(a);
        RecyclerView list = a.findViewById(R.id.search_episode_list);
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Only attached children are read. The three expected titles fit on screen, so all of them
        // are counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.episode_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void episodesResortedByTitleAndFilteredByYear_showTheServersRowsInItsOrder() {
        ActivityController<SearchActivity> c = searchFor("밤");
        SearchActivity a = c.get();
        java.util.List<String> byDate = java.util.Arrays.asList("겨울밤 사연 특집", "첫눈 오는 밤", "재즈와 함께하는 밤");
        UiWait.until("by date", () -> byDate.equals(episodeTitles(a)));

        a.findViewById(R.id.search_sort_title).performClick();
        java.util.List<String> byTitle = java.util.Arrays.asList("겨울밤 사연 특집", "재즈와 함께하는 밤", "첫눈 오는 밤");
        // The message is built once, with the titles as they stand at the call, so a failure shows
        // the order before any waiting.
        UiWait.until("by title: " + episodeTitles(a), () -> byTitle.equals(episodeTitles(a)));

        chooseYear(a, "2025");
        java.util.List<String> of2025 = java.util.Arrays.asList("재즈와 함께하는 밤", "첫눈 오는 밤");
        // Choosing the year keeps the title order and drops the episode that falls outside 2025,
        // leaving two of the three.
        UiWait.until("2025 by title: " + episodeTitles(a), () -> of2025.equals(episodeTitles(a)));
        c.pause().stop().destroy();
    }
}
