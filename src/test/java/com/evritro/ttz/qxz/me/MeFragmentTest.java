/*
 * Covers what the Me tab shows and where its taps lead. The first test opens the tab logged out,
 * expects the redirect to login, then posts a login event. It then checks each dashboard field
 * against the server's data for a master with one apprentice. Finally it removes both notice lists
 * at the server. The second test checks the values the config writes into Constant, each web-page
 * target with a text its page must contain, and each native screen target with its extras. It also
 * covers the QQ link, notice routing and the floating icon. tap() empties the queue of started
 * activities before clicking, so the intent it returns was started by that tap.
 */
package com.evritro.ttz.qxz.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evritro.ttz.R;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.login.LoginActivity;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.me.setting.SettingActivity;
import com.evritro.ttz.qxz.desc.DescInfoActivity;
import com.evritro.ttz.qxz.desc.ShareADActivity;
import com.evritro.ttz.qxz.income.IncomeDetailActivity;
import com.evritro.ttz.qxz.invite.InviteCodeActivity;
import com.evritro.ttz.qxz.withdraw.WithDrawActivity;
import com.evritro.ttz.sp.RequestSp;
import com.evritro.ttz.web.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeFragmentTest extends MeTabTestBase {

    @Test
    public void loggedOutGoesToLoginThenTheDashboardShowsTheUsersState() throws Exception {
        // A master with one apprentice, whose Me tab is opened logged out first.
        login("13800000101");
        String code = call("getUserInfo").getJSONObject("data").getString("code");
        login("13800000102");
        // The second account enters the first account's code, making the first a master with one
        // apprentice; 0 is the server's success code.
        assertEquals(0, call("inputInviteCode", "code", code).getIntValue("code"));
        // Both the in-memory token and the stored one are cleared, so the main screen starts out
        // logged out.
        BaseRequest.token = "";
        RequestSp.setToken("");
        MainActivity activity = mainScreen();
        waitFor("the login screen", () -> started(LoginActivity.class) != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // No user was loaded, so the nick field is still empty.
        assertEquals("", text(R.id.tv_nick));

        // Logged in on the login screen; back on the main screen.
        login("13800000101");
        // Posting the login event and then resuming the main screen gives the tab a logged-in
        // load.
        loggedIn();
        main.pause().resume();
        waitFor("the dashboard", () -> !text(R.id.tv_nick).isEmpty());
        // Each pair is a view id and the exact text expected there; the nick field is expected to
        // hold the uid that getUserInfo returns.
        Object[][] texts = {{R.id.tv_nick, call("getUserInfo").getJSONObject("data").getString("uid")},
                {R.id.tv_phone, "手机号:13800000101"}, {R.id.tv_shifu_ID, "师傅ID:"}, {R.id.tv_register_day, "加入天天赚第1天"},
                {R.id.tv_level, "见习师傅"}, {R.id.tv_share_level, "分享新手"}, {R.id.tv_today_earn, "1.00"},
                {R.id.tv_balance, "￥1.00"}, {R.id.tv_withdraw_count, "￥0.00"}, {R.id.tv_valid_desc_count, "0"},
                {R.id.tv_total_desc_count, "1"}, {R.id.tv_desc_desc_count, "0"},
                {R.id.tv_share_tips, "好友每阅读一次得0.20元"}, {R.id.tv_invite_tips, "徒弟首次提现奖3.00元"}};
        // The id comes back as a boxed Integer and is cast for text(int); the expected value is
        // compared as an Object with the returned String.
        for (Object[] t : texts)
            assertEquals(t[1], text((Integer) t[0]));
        assertEquals(View.GONE, view(R.id.lay_bind_phone).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.lay_input_code).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.iv_qxz_me_ad).getVisibility());
        // getItemCount counts the adapter's data whether or not its rows are laid out; row() lays
        // the list out to reach a row by its position.
        assertEquals(4, ((RecyclerView) view(R.id.rcy_notices)).getAdapter().getItemCount());
        assertEquals("新手教程", text(row(R.id.rcy_notices, 2), R.id.tv_title));
        assertEquals(2, ((RecyclerView) view(R.id.rcy_text_notification)).getAdapter().getItemCount());
        assertEquals("每天签到领红包，连续签到奖励翻倍", text(row(R.id.rcy_text_notification, 1), R.id.tv_title));
        ViewGroup marquee = (ViewGroup) view(R.id.view_flipper);
        assertEquals(4, marquee.getChildCount());
        assertEquals("分享文章赚钱", text(marquee.getChildAt(0), 0));
        assertEquals(View.VISIBLE, view(R.id.lay_accept_award).getVisibility());
        assertEquals("其他收入 +1.00元", text(((ViewGroup) view(R.id.view_flipper_accept_award_tip)).getChildAt(0), 0));
        screenshot(activity, "me-dashboard");
        ((ViewGroup) me.getView()).getChildAt(0).scrollTo(0, 900);
        screenshot(activity, "me-dashboard-lower");

        // The operator takes the notices down: the next load empties both lists on screen.
        server.data().remove("meNotices");
        server.data().remove("textNotices");
        main.pause().resume();
        // The marquee emptying marks the finished reload; the two lists are then checked by their
        // laid-out children.
        waitFor("the emptied marquee", () -> marquee.getChildCount() == 0);
        assertEquals(0, ((RecyclerView) view(R.id.rcy_notices)).getChildCount());
        assertEquals(0, ((RecyclerView) view(R.id.rcy_text_notification)).getChildCount());
    }

    /** Taps a view and returns what it started (null for nothing). */
    Intent tap(View view) {
        while (shadowOf(main.get()).getNextStartedActivity() != null) ;
        // The loop above drops intents queued by earlier actions, so whatever
        // getNextStartedActivity returns after this click was started by it.
        click(view);
        return shadowOf(main.get()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        // The screen is matched by the class name in the intent's component.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void configFloatIconAndClickTargetsOpenTheirScreensAndTheServersPages() throws Exception {
        String token = login("13800000111");
        dashboard();
        // The QQ text appearing marks the config as loaded; the Constant fields read next are set
        // from that same config.
        waitFor("the config", () -> text(R.id.tv_add_qq).equals("客服QQ群：623418905"));
        String base = server.baseUrl();
        // base is the test server's root, and the service URL is built from it.
        assertEquals(base + "page/service", Constant.STAFF_SERVICE_URL);
        assertEquals("1,5,10,20,50", Constant.WITHDRAW_AMOUNT_LIST);
        View icon = view(R.id.view_share_activity);
        waitFor("the float icon", () -> icon.getVisibility() == View.VISIBLE);
        Intent activityPage = tap(view(R.id.iv_share_activity));
        assertEquals(base + "page/activity", activityPage.getStringExtra("url"));
        // For the floating icon, the token travels as the withToken extra rather than in the URL
        // itself.
        assertTrue(activityPage.getBooleanExtra("withToken", false));
        String t = "?token=" + token;
        // Each row holds a view id, the URL it must open, and a text that page must contain. t is
        // appended only for pages that take the token in their query. The service URL takes the
        // URL-encoded token plus fixed app, from and version parameters.
        Object[][] pages = {
                {R.id.iv_qxz_me_ad, base + "page/activity", "分享赚钱活动"},
                {R.id.lay_teach, base + "page/guide", "新手教程"},
                {R.id.lay_desc_contri, base + "page/descContri" + t, "徒弟贡献"},
                {R.id.lay_level, base + "page/level" + t, "师傅等级"},
                {R.id.lay_share_level, base + "page/shareLevel" + t, "分享等级"},
                {R.id.lay_sign_activity, base + "page/signin", "每日签到"},
                {R.id.iv_staff_service, Constant.STAFF_SERVICE_URL + "?token=" + URLEncoder.encode(token, "UTF-8")
                        + "&app=ttz&from=2&version=android_1.0.0", "在线客服"}};
        for (Object[] page : pages) {
            Intent intent = tap(view((Integer) page[0]));
            assertOpens(WebActivity.class, intent);
            assertEquals(page[1], intent.getStringExtra("url"));
            // The expected text doubles as the failure message, so a failing row names its page.
            assertTrue((String) page[2], get((String) page[1]).contains((String) page[2]));
        }
        // Two-element rows check only the screen class. Four-element rows add an int extra's name
        // and value, read with a default of -1 so a missing extra fails.
        Object[][] screens = {{R.id.tv_today_earn, IncomeDetailActivity.class}, {R.id.iv_card_more, IncomeDetailActivity.class},
                {R.id.lay_input_code, InviteCodeActivity.class}, {R.id.lay_desc_info, DescInfoActivity.class},
                {R.id.lay_setting, SettingActivity.class}, {R.id.tv_withdraw, WithDrawActivity.class, "money", 100},
                {R.id.lay_share_tips, MainActivity.class, "position", 1}, {R.id.lay_invite_tips, MainActivity.class, "position", 2}};
        for (Object[] screen : screens) {
            Intent intent = tap(view((Integer) screen[0]));
            assertOpens((Class<?>) screen[1], intent);
            if (screen.length > 2)
                assertEquals(screen[3], intent.getIntExtra((String) screen[2], -1));
        }
        // The QQ tap starts an intent whose data string is checked by prefix and suffix only.
        String qq = tap(view(R.id.tv_add_qq)).getDataString();
        assertTrue(qq, qq.startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && qq.endsWith("k%3DkQ2xH8cV5mN1pR7tY3wZ9aB4dF6gJ0lE"));

        // Notices route by their action type (1000: nowhere).
        assertEquals(1, tap(row(R.id.rcy_notices, 0)).getIntExtra("position", -1));
        assertEquals(base + "page/guide", tap(row(R.id.rcy_notices, 2)).getStringExtra("url"));
        assertNull(tap(row(R.id.rcy_notices, 3)));
        // The marquee's third child routes the same way as the third notice row.
        assertEquals(base + "page/guide", tap(((ViewGroup) view(R.id.view_flipper)).getChildAt(2)).getStringExtra("url"));
        // Text notices: type 20 opens the poster page with the user's own cover link.
        Intent poster = tap(row(R.id.rcy_text_notification, 0));
        assertOpens(ShareADActivity.class, poster);
        // The poster page URL carries the user's token.
        assertEquals(base + "page/cover" + t, poster.getStringExtra("url"));
        assertTrue(get(poster.getStringExtra("url")).contains("收徒海报"));
        assertEquals(base + "page/signin", tap(row(R.id.rcy_text_notification, 1)).getStringExtra("url"));

        // Logged out meanwhile: the icon asks for a login; closed, it hides.
        BaseRequest.token = "";
        // Only the in-memory token is cleared, and the icon checks it at the moment it is tapped.
        assertOpens(LoginActivity.class, tap(view(R.id.iv_share_activity)));
        click(view(R.id.iv_share_activity_close));
        // Closing hides the whole icon layout, not just the image.
        assertEquals(View.GONE, icon.getVisibility());
    }
}
