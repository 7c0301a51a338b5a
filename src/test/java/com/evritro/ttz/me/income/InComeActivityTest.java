/*
 * Tests that InComeActivity loads each of its three tabs on first selection and not again. The
 * setup links an apprentice to the master through the master's code and has both read an article
 * through logVisit. It then opens MainActivity, where the master's notices pop up one after
 * another. The coins notice's button leads to InComeActivity, whose coins, apprentice and money
 * tabs are then checked. notice waits until the latest dialog is a UserNotificationTextDialog with
 * the given title.
 */
package com.evritro.ttz.me.income;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.dialog.UserNotificationTextDialog;
import com.evritro.ttz.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InComeActivityTest extends AppTestBase {

    static final String MASTER = "13800000030", APPRENTICE = "13800000031";

    /** The user's own notice with this title, once the Me tab's pop-up chain shows it. */
    static Dialog notice(String title) {
        // Both conditions are needed, so an earlier pop-up in the chain, or a different dialog,
        // does not end the wait.
        waitFor(title, () -> ShadowDialog.getLatestDialog() instanceof UserNotificationTextDialog
                && title.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title)));
        return ShadowDialog.getLatestDialog();
    }

    void readAnArticle() throws Exception {
        // logVisit acts for whoever is logged in at the time. After the master's visit, the first
        // coin row reads "+10 金币".
        call("logVisit", "pageType", "4", "url", server.baseUrl() + "article/a1001", "duration", "20000");
    }

    @Test
    public void eachTabIsLoadedOnItsFirstSelection() throws Exception {
        login(MASTER);
        String code = call("getUserInfo").getJSONObject("data").getString("code");
        // The master's code ties the new account to the master as its apprentice.
        loginAsApprentice(APPRENTICE, code);
        readAnArticle();
        // Logging back in as the master makes the visit and the notices below belong to the
        // master.
        login(MASTER);
        readAnArticle();

        // The notice of the first coins (action 3) leads to the income screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The first notice is closed. The second one's button starts the activity that is taken
        // next from MainActivity.
        notice("收徒成功").findViewById(R.id.iv_close_dialog).performClick();
        notice("获得金币").findViewById(R.id.btn_submit).performClick();
        InComeActivity income = Robolectric.buildActivity(InComeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor("the coins", () -> income.mRcya.getChildCount() == 1);
        assertEquals("+10 金币", text(income.mRcya.getChildAt(0), R.id.tv_gold));
        assertEquals("阅读文章", text(income.mRcya.getChildAt(0), R.id.tv_title));
        assertEquals("1.00元", text(income.getWindow().getDecorView(), R.id.tv_money));
        // The apprentice tab's data stays empty until that tab is selected.
        assertEquals(0, income.mBData.size());

        TabLayout tabs = (TabLayout) income.findViewById(R.id.tab_menu);
        tabs.getTabAt(1).select();
        waitFor("the apprentice coins", () -> income.mBData.size() == 1);
        assertEquals("徒弟用户0031阅读文章", income.mBData.get(0).getName());
        // The apprentice's reading gives the master one coin, shown in the apprentice tab.
        assertEquals(1, income.mBData.get(0).getCoin());
        tabs.getTabAt(2).select();
        waitFor("the money", () -> income.mRcyc.getChildCount() == 1);
        assertEquals("+1.00 元", text(income.mRcyc.getChildAt(0), R.id.tv_gold));
        assertEquals("新用户注册奖励", text(income.mRcyc.getChildAt(0), R.id.tv_title));
        screenshot(income, "income-money");

        // A tab already loaded is not asked for again: its rows are not doubled.
        tabs.getTabAt(0).select();
        // The test lets over a second of wall-clock time pass, then checks that the first tab
        // still holds one row, so selecting it again did not load it twice.
        long back = System.currentTimeMillis();
        waitFor("a while", () -> System.currentTimeMillis() - back > 1000);
        assertEquals(1, income.mAData.size());
    }
}
