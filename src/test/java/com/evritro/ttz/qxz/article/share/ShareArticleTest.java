package com.evritro.ttz.qxz.article.share;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.dialog.DownloadApkDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareArticleTest extends AppTestBase {

    static final String TITLE = "那些让人泪目的瞬间，你经历过吗";

    /** Taps share, then friend (lay_share_weichat) or Moments (lay_share_circle) in the dialog. */
    static Dialog share(ArticleDetailActivity page, int target) {
        ArticleDetailActivityTest.tap(page.findViewById(R.id.lay_share_article));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(target).performClick();
        return dialog;
    }

    /** The next app started that the test waits for (the main screen may start others meanwhile). */
    static Intent started(Predicate<Intent> which) {
        // A one-slot array, because the lambda below can only capture effectively final locals.
        Intent[] found = new Intent[1];
        waitFor("the app started", () -> {
            // Every intent polled here is consumed, and the ones that fail the predicate are
            // dropped, so a later call cannot wait for them again.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                found[0] = which.test(i) ? i : null;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void shareGoesToTheClientTheServerNames() throws Exception {
        login("13800000051");
        // The permission is granted before the article opens, so the download below can write its
        // file to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArticleDetailActivity page = ArticleDetailActivityTest.openFirstArticle().get();

        // No Moments client, and it is not optional: the download dialog says why, then downloads it.
        share(page, R.id.lay_share_circle);
        // The dialog comes up asynchronously, so the test waits for it instead of reading the
        // latest dialog straight after the tap.
        waitFor("the download dialog", () -> ShadowDialog.getLatestDialog() instanceof DownloadApkDialog);
        Dialog download = ShadowDialog.getLatestDialog();
        assertEquals("分享到朋友圈需要先安装QQ浏览器，是否下载？", ((TextView) download.findViewById(R.id.tv_content)).getText().toString());
        download.findViewById(R.id.btn_submit).performClick();
        started(i -> "application/vnd.android.package-archive".equals(i.getType()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ttz/QQ浏览器.apk").length() > 0);

        // With WeChat there, a friend share is a WeChat SDK request with the server's content.
        install("com.tencent.mm");
        Dialog friend = share(page, R.id.lay_share_weichat);
        Intent wechat = started(i -> i.getComponent() != null && i.getComponent().getPackageName().equals("com.tencent.mm"));
        // Picking a target closes the share dialog.
        assertFalse(friend.isShowing());
        // The request is rebuilt from the intent's extras, the bundle form the WeChat SDK sends.
        SendMessageToWX.Req req = new SendMessageToWX.Req(wechat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(TITLE, req.message.title);
        String link = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        assertTrue(link.startsWith(server.baseUrl() + "s/"));

        // A friend opens the link: the article shows and the sharer earns share income.
        assertTrue(get(link).contains(TITLE));
        JSONObject income = call("getIncomeDetail", "type", "0").getJSONObject("data").getJSONObject("shareEarn");
        assertEquals(TITLE, income.getJSONArray("items").getJSONObject(0).getString("title"));
        assertEquals(20, income.getIntValue("total"));

        // With the Moments client there, the share page opens in it and links back to the server.
        install("com.tencent.mtt");
        share(page, R.id.lay_share_circle);
        Uri url = started(i -> "com.tencent.mtt".equals(i.getPackage())).getData();
        // shareInfo holds the link and the title separated by "||". split takes a regex, so the
        // pipes are escaped.
        String[] info = url.getQueryParameter("shareInfo").split("\\|\\|");
        assertEquals(TITLE, info[1]);
        assertTrue(info[0].startsWith(server.baseUrl() + "s/"));
        // The page served at that URL has to contain the share link.
        assertTrue(get(url.toString()).contains(info[0]));
    }
}
