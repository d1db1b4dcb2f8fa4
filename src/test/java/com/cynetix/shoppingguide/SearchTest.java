/*
 * Tests search: opening it from the index activity, the search bar with its hot words, categories
 * and history, suggestions while typing, the second search page and the clipboard check. A search
 * shows up as a started web page whose url is the server's page/search with the URL-encoded
 * keyword. assertSearched also checks that nothing else started, which is how the tests prove that
 * blank keywords and split key events did not search. SearchActivity is built with a controller so
 * pause and resume can be driven, and its two fragments are reached by index in the fragment
 * manager.
 */
package com.cynetix.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cynetix.shoppingguide.storage.preference.SpHelper;
import com.cynetix.shoppingguide.ui.activity.IndexActivity;
import com.cynetix.shoppingguide.ui.activity.SearchActivity;
import com.dataoke.shoppingguide.app548076.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Waits for the next result page and checks that it is the search of the keyword. */
    private static void assertSearched(Activity activity, String keyword) throws Exception {
        // URLEncoder uses form encoding, so each non-ASCII character becomes its UTF-8 bytes as
        // %XX escapes and a space would become a plus sign.
        String kw = URLEncoder.encode(keyword, "UTF-8");
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestSupport.server().getBaseUrl() + "page/search?kw=" + kw, intent.getStringExtra("url"));
        // A second started activity would mean one action searched twice, or an earlier action
        // searched too.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Starts the search and waits for its hot words. */
    private static ActivityController<SearchActivity> startSearch() {
        // Starts the server and sets the API address before the activity exists; the returned
        // server is not needed here.
        TestSupport.server();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        ViewGroup hot = (ViewGroup) page(controller.get(), 0).findViewById(R.id.flowlayout_search_hot);
        // The hot words arrive from the server, and waiting on them makes sure the page has loaded
        // before a test acts.
        TestSupport.waitFor(() -> hot.getChildCount() > 0);
        return controller;
    }

    /** The view of the search page (0) or the search-all page (1). */
    private static View page(SearchActivity activity, int index) {
        // Relies on the fragment manager listing the two pages in this order.
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void todayTabSearchAreaOpensSearch() {
        IndexActivity activity = TestSupport.startApp();
        activity.findViewById(R.id.linear_title_search_rec).performClick();
        // Only the started class is checked, not any extras.
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchBarWordsAndHistory() throws Exception {
        ActivityController<SearchActivity> controller = startSearch();
        SearchActivity activity = controller.get();
        View page = page(activity, 0);
        // Hot words and then categories, each after its heading, in layout order; no history words
        // show yet because nothing has been searched.
        assertEquals(Arrays.asList("热门搜索", "T恤", "连衣裙", "面膜", "坚果", "保温杯", "口红",
                "热门分类", "女装", "男装", "美食", "美妆", "居家"), TestSupport.shownTexts(page.findViewById(R.id.search_history_scrollview)));
        // an empty keyword is not searched; the icon and the keyboard's search action search
        EditText edit = (EditText) page.findViewById(R.id.edt_search_keyword);
        // Whitespace only: neither the icon click nor the editor action after it may search, or
        // the next assertSearched would first read a blank search.
        edit.setText("  ");
        page.findViewById(R.id.linear_right_icon_search).performClick();
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        edit.setText("面膜");
        page.findViewById(R.id.linear_right_icon_search).performClick();
        assertSearched(activity, "面膜");
        edit.setText("坚果");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertSearched(activity, "坚果");
        // one press of the Enter key searches once
        edit.setText("口红");
        // Down and up are sent as separate events, and assertSearched's null check fails if both
        // halves search.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertSearched(activity, "口红");
        // tags search; history is newest first without repeats, shown on resume
        ((ViewGroup) page.findViewById(R.id.flowlayout_search_category)).getChildAt(1).performClick();
        assertSearched(activity, "男装");
        ((ViewGroup) page.findViewById(R.id.flowlayout_search_hot)).getChildAt(2).performClick();
        // This hot word repeats an earlier keyword, which should move it to the front of history
        // rather than add a copy.
        assertSearched(activity, "面膜");
        // History is read when the page resumes, so a pause and resume refreshes the shown list.
        controller.pause().resume();
        View history = page.findViewById(R.id.flowlayout_search_history);
        // Five searches with one repeat leave four entries, newest first, with the repeat moved to
        // the front.
        assertEquals(Arrays.asList("面膜", "男装", "口红", "坚果"), TestSupport.shownTexts(history));
        ((ViewGroup) history).getChildAt(3).performClick();
        // The fourth history entry is the oldest keyword, and clicking it searches again.
        assertSearched(activity, "坚果");
        page.findViewById(R.id.linear_clear_history).performClick();
        // Clearing empties the stored history at once and hides the history block.
        assertEquals(Collections.emptyList(), SpHelper.getSearchHistory(activity));
        assertEquals(View.GONE, page.findViewById(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void suggestionsWhileTyping() throws Exception {
        SearchActivity activity = startSearch().get();
        View page = page(activity, 0);
        EditText edit = (EditText) page.findViewById(R.id.edt_search_keyword);
        View layout = page.findViewById(R.id.layout_search_word_relative);
        ListView list = (ListView) page.findViewById(R.id.list_relative_search_word);
        edit.setText("T恤");
        // Suggestions come from the server after typing, so the wait runs until their panel is
        // shown.
        TestSupport.waitFor(() -> layout.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("男款运动速干T恤", list.getAdapter().getItem(1));
        // Position 1 and id 1 pick the second suggestion; no view is passed.
        list.performItemClick(null, 1, 1);
        assertSearched(activity, "男款运动速干T恤");
        // Choosing a suggestion also puts its text into the edit box.
        assertEquals("男款运动速干T恤", edit.getText().toString());
        edit.setText("");
        // Emptying the text hides the suggestion panel right away, with no wait.
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void searchAllPageAndClipboard() throws Exception {
        SearchActivity activity = startSearch().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_search);
        // Index 1 is the search-all page; jumping without animation shows its fragment at once.
        pager.setCurrentItem(1, false);
        View page = page(activity, 1);
        EditText edit = (EditText) page.findViewById(R.id.edt_search_keyword);
        edit.setText("口红");
        // This page has its own search icon, and it searches the same way.
        page.findViewById(R.id.linear_right_icon_search_all).performClick();
        assertSearched(activity, "口红");
        // a new keyword on the clipboard: the dialog's hidden colour "" throws as it is built
        pager.setCurrentItem(0, false);
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "T恤"));
        // The exception comes straight out of setCurrentItem, because the page change runs its
        // listeners on the test thread.
        assertThrows(StringIndexOutOfBoundsException.class, () -> pager.setCurrentItem(1, false));
        // Afterwards the stored last clipboard text is still empty, so the copied keyword was not
        // recorded.
        assertEquals("", SpHelper.getLastClipboardText(activity));
    }
}
