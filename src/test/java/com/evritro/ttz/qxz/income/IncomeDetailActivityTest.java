/*
 * Builds income of four kinds for one inviter on the test server, then opens the income detail
 * page from the main screen and checks each of its four tabs. The tabs cover share income,
 * apprentice awards, share income passed up from the apprentice, and other income. All data is
 * made through server calls before any screen opens, so each tab's list is expected to hold
 * exactly one row.
 */
package com.evritro.ttz.qxz.income;

import android.content.Intent;
import android.view.View;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IncomeDetailActivityTest extends AppTestBase {

    static final String MASTER = "13800000040", APPRENTICE = "13800000041";

    /** The logged-in user shares an article and a reader opens the link. */
    void shareAndRead(String uri) throws Exception {
        get(call("getShareArticleContent", "uri", uri, "stype", "0").getJSONObject("data").getString("link"));
    }

    @Test
    public void fourTabsShowTheirTotalsAndRows() throws Exception {
        login(MASTER);
        String code = call("getUserInfo").getJSONObject("data").getString("code");
        // While logged in as the apprentice, a share of a1002 is read and a withdrawal of 100 is
        // made; these produce the inviter's apprentice rows.
        loginAsApprentice(APPRENTICE, code);
        shareAndRead("a1002");
        withdraw(APPRENTICE, APPRENTICE, 100);
        // Back as MASTER, the inviter's own share of a1001 is read, giving the single share row.
        login(MASTER);
        shareAndRead("a1001");

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The today-earnings field opens the detail page; the intent it starts is taken from the
        // main activity's shadow and built directly.
        main.findViewById(R.id.tv_today_earn).performClick();
        IncomeDetailActivity detail = Robolectric.buildActivity(IncomeDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = detail.getWindow().getDecorView();
        // Share income is the tab shown first, so its one row is awaited before the totals are
        // read.
        waitFor("the share income", () -> detail.mRecyShareRecord.getChildCount() == 1);
        // 0.30 share, 3.00 apprentice award, 0.02 from the apprentice's share, 1.00 register award
        assertEquals("4.32", text(screen, R.id.tv_today_earn));
        assertEquals("4.32", text(screen, R.id.tv_account_money));
        assertEquals("0.30", text(screen, R.id.tv_total_share_income));
        assertEquals("￥0.30", text(detail.mRecyShareRecord.getChildAt(0), R.id.tv_money));

        // Each radio button switches tabs, and that tab's list is awaited before its totals are
        // read.
        detail.findViewById(R.id.rb_desc_income).performClick();
        waitFor("the apprentice award", () -> detail.mRecyDescIncome.getChildCount() == 1);
        assertEquals("3.00", text(screen, R.id.tv_total_desc_income));
        assertEquals("1", text(screen, R.id.tv_valid_desc_count));
        assertEquals("用户0041", text(detail.mRecyDescIncome.getChildAt(0), R.id.tv_name));
        // mviewShare is hidden while the apprentice-award tab is shown.
        assertEquals(View.GONE, detail.mviewShare.getVisibility());
        screenshot(detail, "income-detail-desc");
        detail.findViewById(R.id.tv_level).performClick();
        Intent level = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), level.getComponent().getClassName());
        // The level page's URL is expected to carry the token as its first query parameter.
        assertTrue(level.getStringExtra("url").startsWith(server.baseUrl() + "page/level?token="));

        detail.findViewById(R.id.rb_share_from_desc_income).performClick();
        waitFor("the apprentice's share", () -> detail.mRecyShareDesc.getChildCount() == 1);
        assertEquals("0.02", text(screen, R.id.tv_total_share_from_desc_income));
        assertEquals("￥0.02", text(detail.mRecyShareDesc.getChildAt(0), R.id.tv_money));

        // The last tab holds a single row, which must carry the expected title.
        detail.findViewById(R.id.rb_other_income).performClick();
        waitFor("the other income", () -> detail.mRecyOtherIncome.getChildCount() == 1);
        assertEquals("1.00", text(screen, R.id.tv_total_other_income));
        assertEquals("新用户注册奖励", text(detail.mRecyOtherIncome.getChildAt(0), R.id.tv_title));
    }
}
