/*
 * Tests the user's collects list in the articles tab against the test server. Collects are made or
 * removed with call, and the list is then driven through the ArticleFeedTest helpers for opening
 * the tab, scrolling, reading titles, and reading the noMore state. The first test pages through
 * twelve collects, refreshes after removing most of them, then uncollects the last one from its
 * article page and waits for the empty view. The second test runs with empty lists left out of the
 * answers and checks that a refresh still fills and then empties the tab.
 */
package com.evritro.ttz.qxz.article;

import android.view.View;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.qxz.article.share.ArticleDetailActivityTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's collects (curi "favor"): pages, refresh, the reload on CollectEvent, the empty view. */
public class CollectFragmentTest extends AppTestBase {

    @Test
    public void collectsPageRefreshAndFollowTheArticlePage() throws Exception {
        login("13800000072");
        // Twelve collects, a1001 to a1012. They are enough for one full page of ten plus a short
        // page of two.
        for (int id = 1001; id <= 1012; id++)
            call("controllArticleFavor", "uri", "a" + id, "action", "1");
        ArticlesFragment articles = ArticleFeedTest.articles(ArticleFeedTest.openArticlesTab());
        articles.mRbCollect.performClick();
        CollectFragment collects = (CollectFragment) articles.mFragments[2];
        // The null check is needed because mDatas may not exist before the tab first loads. The
        // first page holds the newest ten, starting at 1012.
        waitFor("my collects", () -> collects.mDatas != null && collects.mDatas.size() == 10);
        assertEquals(1012, collects.mDatas.get(0).getId());
        assertFalse(ArticleFeedTest.noMore(collects.mRcyContent));

        // Load-more adds the older collects behind; a short page ends it.
        ArticleFeedTest.scrollToEnd(collects.mRcyContent);
        // The second page adds the two older collects, ending at 1001. Being shorter than a page,
        // it sets noMore.
        waitFor("the older collects", () -> collects.mDatas.size() == 12);
        assertEquals(1001, collects.mDatas.get(11).getId());
        assertTrue(ArticleFeedTest.noMore(collects.mRcyContent));

        // Refresh loads the list again from the start.
        for (int id = 1001; id <= 1011; id++)
            call("controllArticleFavor", "uri", "a" + id, "action", "2");
        // With a1001 to a1011 removed, only a1012 remains, so the refreshed list must show a
        // single row.
        collects.mRcyContent.refresh();
        waitFor("the list again", () -> ArticleFeedTest.titles(collects.mRcyContent).size() == 1);

        // Uncollected on its page: CollectEvent reloads the tab, down to the empty view.
        collects.mRcyContent.getChildAt(0).performClick();
        // The row tap records the article page's intent on the host activity, and the shared
        // helper builds that page from it.
        View collect = ArticleDetailActivityTest.open(shadowOf(articles.getActivity()).getNextStartedActivity())
                .get().findViewById(R.id.iv_collect);
        // The collect icon's tag holds the state as a string: "true" before the tap, "false" after
        // it.
        assertEquals("true", collect.getTag());
        ArticleDetailActivityTest.tap(collect);
        waitFor("the empty view", () -> collects.mtvNoArticle.getVisibility() == View.VISIBLE);
        assertEquals("false", collect.getTag());
        // After the reload nothing is left, so the list has no child views under the empty view.
        assertEquals(0, collects.mRcyContent.getChildCount());
        advance(1000);
        screenshot(articles.getActivity(), "my-collects-empty");
    }

    @Test
    public void collectsTakeAnswersWithoutDataList() throws Exception {
        // Answers leave out empty lists here, so the tab must treat a missing list as empty.
        server.setOmitEmptyLists(true);
        login("13800000073");
        ArticlesFragment articles = ArticleFeedTest.articles(ArticleFeedTest.openArticlesTab());
        articles.mRbCollect.performClick();
        CollectFragment collects = (CollectFragment) articles.mFragments[2];
        waitFor("the empty view", () -> collects.getView() != null && collects.mtvNoArticle.getVisibility() == View.VISIBLE);

        // One collect, then none again: the refresh without a list empties the tab.
        call("controllArticleFavor", "uri", "a1001", "action", "1");
        collects.mRcyContent.refresh();
        // The empty view hides once the refresh brings the single collect.
        waitFor("the collect", () -> collects.mtvNoArticle.getVisibility() == View.GONE);
        call("controllArticleFavor", "uri", "a1001", "action", "2");
        collects.mRcyContent.refresh();
        // The second refresh gets no list, and the tab must still clear down to the empty view.
        waitFor("the empty view again", () -> collects.mtvNoArticle.getVisibility() == View.VISIBLE);
        assertEquals(0, collects.mRcyContent.getChildCount());
    }
}
