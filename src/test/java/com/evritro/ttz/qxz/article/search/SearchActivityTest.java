/*
 * Tests article search from the articles tab. openSearch taps the search icon and builds
 * SearchActivity from the captured intent, and search idles the main looper, types a keyword, and
 * taps search. The test checks the empty-keyword toast and a keyword with seventeen results, first
 * a page of ten and then the rest on load-more. It also checks that a row opens its article and
 * that a keyword with no result clears the rows and shows the no-result view.
 */
package com.evritro.ttz.qxz.article.search;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.qxz.article.ArticleFeedTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTestBase {

    static SearchActivity openSearch() {
        MainActivity main = ArticleFeedTest.openArticlesTab();
        main.findViewById(R.id.iv_search).performClick();
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Types a keyword and taps search once the last tap has settled. */
    static void search(SearchActivity search, String keyword) {
        shadowOf(Looper.getMainLooper()).idle();
        search.metSearch.setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void searchByKeywordWithCountLoadMoreAndNoResult() throws Exception {
        login("13800000031");
        SearchActivity search = openSearch();
        // An empty keyword only shows a toast, so there is nothing to wait for.
        search(search, "");
        assertEquals("请输入关键字!", ShadowToast.getTextOfLatestToast());
        search(search, "的");
        waitFor("the results", () -> search.mDatas.size() == 10);
        // The count text shows all 17 matches while only the first 10 rows are loaded.
        assertEquals("共为你搜到17条结果", search.mtvResultCount.getText().toString());
        assertEquals(View.GONE, search.mtvNoArticle.getVisibility());
        assertTrue(ArticleFeedTest.titles(search.mRcyContent).get(0).contains("的"));
        screenshot(search, "search-results");

        // Load-more asks from the last row shown: the next rows, none twice, then no more.
        ArticleFeedTest.scrollToEnd(search.mRcyContent);
        waitFor("the next rows", () -> search.mDatas.size() == 17);
        // Counting distinct ids checks that load-more, which asks from the last row shown,
        // repeated no row.
        assertEquals(17, search.mDatas.stream().map(a -> a.getId()).distinct().count());
        assertTrue(ArticleFeedTest.noMore(search.mRcyContent));
        ArticleFeedTest.row(search.mRcyContent, 16).performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        // The row at position 16 opens its article with a uri extra of "a" plus its id.
        assertEquals("a" + search.mDatas.get(16).getId(), page.getStringExtra("uri"));

        // A new search clears the old rows; none found shows the no-result view.
        search(search, "火星");
        waitFor("no result", () -> search.mtvNoArticle.getVisibility() == View.VISIBLE);
        // The new search drops all 17 old rows and hides the result count.
        assertEquals(0, search.mDatas.size());
        assertEquals(View.GONE, search.mtvResultCount.getVisibility());
        screenshot(search, "search-none");
    }
}
