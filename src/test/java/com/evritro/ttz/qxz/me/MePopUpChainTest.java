/*
 * Tests the order of the Me tab's pop-ups and the claiming of red bags. After login the user's own
 * notices come first, text and then picture. The app-wide notices follow; they are fetched once
 * per login, and show-once ids are recorded in DefaultDataSp. The red-bag list comes last. The
 * second test claims a bag, gets a server refusal for one taken elsewhere, and follows a task bag
 * to its page and back. It also closes the app while a claim is in flight. Server data is edited
 * mid-test, and direct get() calls on a bag's award URL claim it outside the app.
 */
package com.evritro.ttz.qxz.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.evritro.ttz.R;
import com.evritro.ttz.dialog.ActivityRedBagDialog;
import com.evritro.ttz.dialog.NotificationDialog;
import com.evritro.ttz.dialog.ReceiveRedBagDialog;
import com.evritro.ttz.dialog.UserNotificationImageDialog;
import com.evritro.ttz.dialog.UserNotificationTextDialog;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.sp.DefaultDataSp;
import com.evritro.ttz.web.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MePopUpChainTest extends MeTabTestBase {

    /** How many dialogs of this kind were shown (these dialogs show themselves once more on creation). */
    static long count(Class<? extends Dialog> type) {
        // distinct() collapses repeated entries of the same dialog instance, so each dialog counts
        // once.
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).distinct().count();
    }

    static NotificationDialog notice(String title) {
        // Polls until the newest showing NotificationDialog has this title, then returns that
        // dialog.
        waitFor(title, () -> showing(NotificationDialog.class) != null
                && title.equals(text(showing(NotificationDialog.class), R.id.tv_notification_title)));
        return showing(NotificationDialog.class);
    }

    static int bags(ActivityRedBagDialog dialog) {
        // Counts the adapter's items, which works before the rows are laid out.
        return ((RecyclerView) dialog.findViewById(R.id.rcy_content)).getAdapter().getItemCount();
    }

    static View bag(ActivityRedBagDialog dialog, int position) {
        return row((RecyclerView) dialog.findViewById(R.id.rcy_content), position);
    }

    @Test
    public void ownNoticesThenAppNoticesOncePerLoginThenRedBags() throws Exception {
        // The operator has put up a picture notice for every user.
        server.data().getJSONArray("userNotices").add(JSONObject.parseObject("{id:'n-poster',actionType:1,"
                + "title:'邀请好友',content:'',imgLink:'{base}img/poster.png?w=600&h=800&t=INVITE',link:'{base}page/activity'}"));
        login("13800000201");
        dashboard();
        // The registration notice is the first pop-up of the chain.
        UserNotificationTextDialog own = waitForDialog(UserNotificationTextDialog.class);
        assertEquals("注册成功", text(own, R.id.tv_title));
        assertTrue(text(own, R.id.tv_content).startsWith("新用户注册奖励1.00元已到账"));
        screenshot(own, "me-own-notice");
        own.findViewById(R.id.iv_close_dialog).performClick();
        // The picture notice appears only after the text notice is closed.
        UserNotificationImageDialog picture = waitForDialog(UserNotificationImageDialog.class);
        ImageView image = picture.findViewById(R.id.iv_dialog);
        // The picture loads asynchronously, so the wait polls for a drawable.
        waitFor("the picture", () -> image.getDrawable() != null);
        screenshot(picture, "me-own-picture-notice");
        image.performClick();
        assertEquals(server.baseUrl() + "page/activity", started(WebActivity.class).getStringExtra("url"));

        NotificationDialog first = notice("系统公告");
        assertTrue(text(first, R.id.tv_notification_content).contains("0.2元"));
        screenshot(first, "me-app-notice");
        first.findViewById(R.id.btn_cancel).performClick();
        notice("温馨提示").findViewById(R.id.btn_cancel).performClick();
        // Once both app notices are dismissed, the recorded string holds the id n-20190301.
        assertTrue(DefaultDataSp.getRecordNotificationUri().contains("n-20190301"));
        ActivityRedBagDialog redBags = waitForDialog(ActivityRedBagDialog.class);
        // Two bags are listed at this point.
        assertEquals(2, bags(redBags));

        // Back to the tab (a bag taken elsewhere meanwhile): no app notices again in this login.
        get(call("getActivityRedBagList").getJSONArray("data").getJSONObject(0).getString("getAwardUrl"));
        main.pause().resume();
        waitFor("the reloaded red bags", () -> bags(redBags) == 1);
        // Still only the two NotificationDialogs from before: the resume refetched the bags but
        // not the app notices.
        assertEquals(2L, count(NotificationDialog.class));

        // A new login fetches them again; the show-once notice stays recorded and is skipped.
        loggedIn();
        main.pause().resume();
        notice("温馨提示").findViewById(R.id.btn_cancel).performClick();
        // The count rises by just one: of the two app notices, one is skipped this time.
        assertEquals(3L, count(NotificationDialog.class));
        // The user's own registration notice is not shown again.
        assertEquals(1L, count(UserNotificationTextDialog.class));

        // The operator puts up another notice: the next load shows it.
        server.data().getJSONArray("userNotices").add(JSONObject.parseObject(
                "{id:'n-rules',actionType:1000,title:'提现规则更新',content:'满1元即可提现',imgLink:'',link:''}"));
        main.pause().resume();
        // The new notice, whose imgLink is empty, comes up as a text dialog.
        assertEquals("提现规则更新", text(waitForDialog(UserNotificationTextDialog.class), R.id.tv_title));
    }

    @Test
    public void redBagIsClaimedOnceAndATaskBagOpensItsPage() throws Exception {
        server.data().getJSONArray("redBags").add(JSONObject.parseObject(
                "{id:'rb-daily',actionType:1,money:20,title:'每日红包',content:'每天可领<font color=\"#f03e3e\">0.2元</font>'}"));
        String phone = "13800000211";
        login(phone);
        MainActivity activity = dashboard();
        waitForDialog(UserNotificationTextDialog.class).findViewById(R.id.iv_close_dialog).performClick();
        notice("系统公告").findViewById(R.id.btn_cancel).performClick();
        notice("温馨提示").findViewById(R.id.btn_cancel).performClick();
        ActivityRedBagDialog redBags = waitForDialog(ActivityRedBagDialog.class);
        // Three bags are listed, the added daily bag among them.
        assertEquals(3, bags(redBags));
        assertEquals("新人红包", text(bag(redBags, 0), R.id.tv_title));
        screenshot(redBags, "me-red-bags");

        bag(redBags, 0).findViewById(R.id.btn_receive).performClick();
        ReceiveRedBagDialog received = waitForDialog(ReceiveRedBagDialog.class);
        assertEquals("0.50", text(received, R.id.tv_price));
        // Balance is counted in hundredths: 100 from the registration reward plus 50 from this
        // 0.50 bag gives 150.
        assertEquals(150, server.balance(phone));
        screenshot(received, "me-red-bag-received");
        received.findViewById(R.id.btn_ok).performClick();
        // Pressing OK on the received dialog reloads the list without the claimed bag.
        waitFor("the list without the claimed bag", () -> bags(redBags) == 2);
        assertEquals("分享红包", text(bag(redBags, 0), R.id.tv_title));
        assertEquals("每日红包", text(bag(redBags, 1), R.id.tv_title));

        // The daily bag is claimed on another phone meanwhile: the server refuses it here.
        get(call("getActivityRedBagList").getJSONArray("data").getJSONObject(1).getString("getAwardUrl"));
        Thread.sleep(1000);
        bag(redBags, 1).findViewById(R.id.btn_receive).performClick();
        waitFor("the refusal", () -> "你已经领取过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal arrives as a toast, so no second received dialog is shown.
        assertEquals(1L, count(ReceiveRedBagDialog.class));
        // 150 plus the 20 of the daily bag claimed through its URL gives 170; the refused tap adds
        // nothing.
        assertEquals(170, server.balance(phone));

        // The task bag opens its page; back from it, the list reloads (without the bag taken elsewhere).
        bag(redBags, 0).findViewById(R.id.btn_go_receive).performClick();
        Intent page = started(WebActivity.class);
        assertTrue(get(page.getStringExtra("url")).contains("分享文章被好友阅读一次"));
        // Delivering RESULT_OK to the main activity, as the page's return would, is what triggers
        // the list reload.
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null);
        waitFor("the reloaded list", () -> bags(redBags) == 1);

        // A new bag, claimed just before the app is closed: its answer comes to no screen.
        server.data().getJSONArray("redBags").add(JSONObject.parseObject(
                "{id:'rb-weekly',actionType:1,money:30,title:'每周红包',content:'每周可领0.3元'}"));
        bag(redBags, 0).findViewById(R.id.btn_go_receive).performClick();
        shadowOf(activity).receiveResult(started(WebActivity.class), Activity.RESULT_OK, null);
        // The same result path reloads the list with the new weekly bag included.
        waitFor("the new bag", () -> bags(redBags) == 2);
        Thread.sleep(1000);
        // The claim is tapped, and the main screen is destroyed immediately after.
        bag(redBags, 1).findViewById(R.id.btn_receive).performClick();
        main.pause().stop().destroy();
        // The claim still reaches the server: 170 + 30 = 200.
        waitFor("the claim", () -> server.balance(phone) == 200);
        // A fixed second passes for the answer to arrive with its screen gone; the test ends only
        // if nothing throws in that time.
        long until = System.currentTimeMillis() + 1000;
        waitFor("its answer", () -> System.currentTimeMillis() > until);
    }
}
