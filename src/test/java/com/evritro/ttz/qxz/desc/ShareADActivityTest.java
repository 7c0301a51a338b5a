/*
 * Checks the poster page, which shows the account's cover image. The page is reached from the
 * invite tab and, when asked, also from the first text notice on the Me tab. Either way it carries
 * the server's cover link as its url extra. Its share button asks for storage, then saves the
 * cover and hands it to the share chooser. A second case removes the server's cover and expects
 * the empty-address toast instead of a share.
 */
package com.evritro.ttz.qxz.desc;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.main.MainActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.evritro.ttz.qxz.desc.DescDetailFragmentTest.allowStorage;
import static com.evritro.ttz.qxz.desc.DescDetailFragmentTest.click;
import static com.evritro.ttz.qxz.desc.DescDetailFragmentTest.drain;
import static com.evritro.ttz.qxz.desc.DescDetailFragmentTest.nextStarted;
import static com.evritro.ttz.qxz.desc.DescDetailFragmentTest.openTab;
import static com.evritro.ttz.qxz.desc.DescDetailFragmentTest.sharedPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShareADActivityTest extends AppTestBase {

    /** The poster page as the invite page's 海报收徒 and the Me tab's type-20 notice open it. */
    ShareADActivity openPoster(boolean alsoFromNotice) throws Exception {
        login("13800000011");
        // The expected cover link is read from the server before any screen opens, so both entry
        // points are compared with it.
        String cover = call("getUserInfo").getJSONObject("data").getString("coverLink");
        MainActivity main = openTab();
        View tab = DescDetailFragmentTest.tab(main);
        // Cleared so nextStarted returns the start caused by lay_share_ad.
        drain();
        click(tab, R.id.lay_share_ad);
        Intent fromInvite = nextStarted("the poster page");
        assertEquals(ShareADActivity.class.getName(), fromInvite.getComponent().getClassName());
        assertEquals(cover, fromInvite.getStringExtra("url"));
        if (alsoFromNotice) {
            // The Me tab's notice of type 20 (ActionTypeUtil) opens the same page.
            click(main.getWindow().getDecorView(), R.id.rb_me);
            RecyclerView notices = (RecyclerView) main.findViewById(R.id.rcy_text_notification);
            // The first notice row is tapped only after the list has children.
            waitFor("the text notices", () -> notices.getChildCount() > 0);
            notices.getChildAt(0).performClick();
            Intent fromNotice = nextStarted("the poster page from the notice");
            assertEquals(ShareADActivity.class.getName(), fromNotice.getComponent().getClassName());
            assertEquals(cover, fromNotice.getStringExtra("url"));
        }
        // The page is built from the invite tab's intent; the notice's intent is only compared,
        // not opened.
        ShareADActivity page = Robolectric.buildActivity(ShareADActivity.class, fromInvite).setup().get();
        // The page's WebView must report the cover link as its URL.
        assertEquals(cover, ((WebView) page.findViewById(R.id.web_content)).getUrl());
        return page;
    }

    @Test
    public void shareSavesTheCurrentCoverAndSharesIt() throws Exception {
        ShareADActivity page = openPoster(true);
        screenshot(page, "share-ad");
        drain();
        page.findViewById(R.id.btn_share).performClick();
        // The storage request is answered before the chooser is looked for.
        allowStorage();
        File poster = sharedPicture(nextStarted("the cover share"));
        // The saved name starts with ad and ends with .png; the copy under target/screens replaces
        // any earlier file.
        assertTrue(poster.getName().startsWith("ad") && poster.getName().endsWith(".png"));
        assertEquals("海报已保存", ShadowToast.getTextOfLatestToast());
        Files.copy(poster.toPath(), new File("target/screens/share-ad-cover.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void anEmptyCoverAddressGetsTheToast() throws Exception {
        // With cover removed from the server data, the share is expected to stop at the toast
        // after the permission is granted.
        server.data().remove("cover");
        // false skips the notice path, which this case does not need.
        ShareADActivity page = openPoster(false);
        page.findViewById(R.id.btn_share).performClick();
        allowStorage();
        waitFor("the empty-address toast", () -> "图片地址为空，无法保存".equals(ShadowToast.getTextOfLatestToast()));
    }
}
