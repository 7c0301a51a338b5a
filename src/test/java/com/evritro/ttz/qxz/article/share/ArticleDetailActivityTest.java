package com.evritro.ttz.qxz.article.share;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.qxz.article.ArticleFeedTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleDetailActivityTest extends AppTestBase {

    /** The system WebView the X5 view runs on when no X5 core is loaded. */
    static WebView web(ArticleDetailActivity page) {
        // The cast holds only while no X5 core is loaded.
        return (WebView) page.mWebView.getView();
    }

    /** A tap once the last one has settled (the page's buttons drop quick repeat taps). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** The page of the feed's first article (那些让人泪目的瞬间, a1025), opened from the main screen. */
    static ActivityController<ArticleDetailActivity> openFirstArticle() {
        MainActivity main = ArticleFeedTest.openArticlesTab();
        ArticleFeedTest.row(ArticleFeedTest.feed(main).getView().findViewById(R.id.rcy_content), 0).performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    public static ActivityController<ArticleDetailActivity> open(Intent intent) {
        ActivityController<ArticleDetailActivity> page = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
        // The tag is set only once the collect state has come from the server, so a null tag means
        // the answer is still out.
        waitFor("the collect state", () -> page.get().mivCollect.getTag() != null);
        return page;
    }

    @Test
    public void pageLoadsCollectsFailsToTheErrorPageAndLogsTheVisit() throws Exception {
        login("13800000041");
        ActivityController<ArticleDetailActivity> controller = openFirstArticle();
        ArticleDetailActivity page = controller.get();

        // The server's article page loads in the X5 view; it is not collected yet.
        String url = server.baseUrl() + "article/a1025";
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(get(url).contains("<title>那些让人泪目的瞬间，你经历过吗</title>"));
        assertEquals("false", page.mivCollect.getTag());
        tap(page.mivCollect);
        waitFor("collected", () -> "true".equals(page.mivCollect.getTag()));
        assertEquals("a1025", call("getArticle", "curi", "favor").getJSONArray("data").getJSONObject(0).getString("uri"));
        screenshot(page, "article-page");

        // A page the engine could not open ("网页无法打开" as its title) gives way to the app's error page.
        WebView web = web(page);
        // A normal title leaves the loaded URL as it is.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "那些让人泪目的瞬间，你经历过吗");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Only this title switches the view to the app's own error page.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "网页无法打开");
        assertEquals("file:///android_asset/404.html", shadowOf(web).getLastLoadedUrl());
        // The error page must exist in the assets with some content.
        assertTrue(page.getAssets().open("404.html").available() > 0);

        // Leaving the page sends its visit log.
        controller.pause().stop().destroy();
        waitFor("the visit log", () -> server.reports("logVisit").size() == 1);
        Map<String, String> visit = server.reports("logVisit").get(0);
        assertEquals(url, visit.get("url"));
        assertEquals("4", visit.get("pageType"));
        // The channel is that of a1025, the article opened from the feed.
        assertEquals("emotion", visit.get("channelUri"));
    }
}
