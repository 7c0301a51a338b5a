/*
 * Tests uploading article links and the user's own uploads list. openUploadTab switches the
 * articles tab to its upload page, and upload types a link and taps the button. The first test
 * checks three things: a rejected link's reason under the field, a successful upload turning to
 * the my-uploads tab and listing it, and the field being disabled once the server refuses more
 * uploads. The second test runs with empty lists left out of the answers and checks that refreshes
 * keep the one upload without showing a failure.
 */
package com.evritro.ttz.qxz.article;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upload (UploadFragment) and the user's own list of uploads (MyArticleFragment, curi "users"). */
public class UploadFragmentTest extends AppTestBase {

    static UploadFragment openUploadTab(ArticlesFragment articles) {
        articles.mRbUpload.performClick();
        // Index 3 of mFragments is the upload page, and index 1 is the my-uploads list used by the
        // tests.
        UploadFragment upload = (UploadFragment) articles.mFragments[3];
        waitFor("the upload tab", () -> upload.getView() != null);
        return upload;
    }

    static void upload(UploadFragment upload, String url) {
        upload.mEtUrl.setText(url);
        assertTrue(upload.mbtnUpload.isEnabled());
        // Idling the main looper lets earlier posted work settle before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        upload.mbtnUpload.performClick();
    }

    String url(String uri) {
        // Builds an article URL on this run's server from an article uri such as a1010.
        return server.baseUrl() + "article/" + uri;
    }

    @Test
    public void uploadGoesToMyUploadsUntilRefused() throws Exception {
        login("13800000061");
        ArticlesFragment articles = ArticleFeedTest.articles(ArticleFeedTest.openArticlesTab());
        MyArticleFragment mine = (MyArticleFragment) articles.mFragments[1];
        waitFor("the empty view", () -> mine.mtvNoArticle.getVisibility() == View.VISIBLE);
        UploadFragment upload = openUploadTab(articles);
        // A non-empty mUploadRecordUrl marks the upload-permission answer as arrived, after which
        // the field is enabled.
        waitFor("the upload allowed", () -> !upload.mUploadRecordUrl.isEmpty());
        assertTrue(upload.mEtUrl.isEnabled() && !upload.mbtnUpload.isEnabled());

        // A link the server does not take: its reason under the field, no dialog, same tab.
        upload(upload, "文章");
        waitFor("the reason", () -> "请输入正确的文章链接".equals(upload.mtvErrorTip.getText().toString()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The pager stays on index 3, the upload tab, after a rejected link.
        assertEquals(3, articles.mViewPager.getCurrentItem());

        // The server's msg in a dialog; UploadArticleEvent turns to the my-uploads tab.
        upload(upload, url("a1010"));
        waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("上传成功，可以在“我的文章”中查看", shadowOf(dialog).getMessage().toString());
        // On success the field is cleared and the my-uploads radio button is checked. The server's
        // users list already starts with the uploaded article's title.
        assertEquals("", upload.mEtUrl.getText().toString());
        assertTrue(articles.mRbMy.isChecked() && !upload.mtvErrorTip.isShown());
        assertEquals("真正的好朋友，往往是这三种人", call("getArticle", "curi", "users").getJSONArray("data").getJSONObject(0).getString("title"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list is refreshed by hand after the dialog closes, so the new upload appears as its
        // only row.
        mine.mRcyContent.refresh();
        waitFor("the upload listed", () -> ArticleFeedTest.titles(mine.mRcyContent).equals(Arrays.asList("真正的好朋友，往往是这三种人")));
        advance(1000);
        screenshot(articles.getActivity(), "upload-mine");

        // Today's uploads used up: the next time the tab opens, the field is off with the server's reason.
        for (int i = 1; i <= 4; i++)
            call("uploadArticle", "url", url("a100" + i));
        // A new main screen is built so the upload tab asks the server again and shows the
        // refusal.
        UploadFragment again = openUploadTab(ArticleFeedTest.articles(ArticleFeedTest.openArticlesTab()));
        waitFor("the upload refused", () -> !again.mEtUrl.isEnabled());
        assertEquals("今天的上传次数已用完，明天再来吧", again.mtvErrorTip.getText().toString());
        screenshot(again.getActivity(), "upload-refused");
    }

    @Test
    public void myUploadsTakeAnswersWithoutDataList() throws Exception {
        server.setOmitEmptyLists(true);
        login("13800000062");
        ArticlesFragment articles = ArticleFeedTest.articles(ArticleFeedTest.openArticlesTab());
        MyArticleFragment mine = (MyArticleFragment) articles.mFragments[1];
        waitFor("the empty view", () -> mine.getView() != null && mine.mtvNoArticle.getVisibility() == View.VISIBLE);

        // One upload, then a refresh with nothing newer: the list stays, with no failure shown.
        call("uploadArticle", "url", url("a1010"));
        mine.mRcyContent.refresh();
        // Waiting for both the row and the end of the refresh keeps the second refresh from
        // overlapping the first.
        waitFor("the upload listed", () -> mine.mDatas.size() == 1 && !ArticleFeedTest.refreshing(mine.mRcyContent));
        mine.mRcyContent.refresh();
        waitFor("the refresh", () -> !ArticleFeedTest.refreshing(mine.mRcyContent));
        // A refresh with nothing newer leaves the one upload in place.
        assertEquals(1, mine.mDatas.size());
        assertFalse(ArticleFeedTest.failureShown());
    }
}
