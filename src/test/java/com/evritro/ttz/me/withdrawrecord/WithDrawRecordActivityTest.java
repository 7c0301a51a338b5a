/*
 * Follows a failed withdraw from the server's notice to the withdraw records and resends it from
 * there. The server state is set up through login and call, then the main screen is built, its
 * notice dialog tapped, and WithDrawRecordActivity built from the captured intent. The test waits
 * for the single record, confirms the retry in a dialog, and checks both the reloaded row and the
 * server's record.
 */
package com.evritro.ttz.me.withdrawrecord;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.dialog.UserNotificationTextDialog;
import com.evritro.ttz.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class WithDrawRecordActivityTest extends AppTestBase {

    /**
     * One phone number is used for both the login and the withdraw, so the record belongs to the
     * logged-in user.
     */
    static final String PHONE = "13800000020";

    @Test
    public void aFailedWithdrawIsSentAgainFromTheRecords() throws Exception {
        login(PHONE);
        call("getUserInfo");
        // A code of 1 is required from the withdraw call before anything else runs.
        assertEquals(1, withdraw(PHONE, "zhangsan", 100).getIntValue("code"));
        call("setAliAccount", "account", "zs@example.com", "name", "张三");

        // The server's notice of the failed withdraw (action 7) leads to the records.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        waitFor("the notice", () -> ShadowDialog.getLatestDialog() instanceof UserNotificationTextDialog);
        assertEquals("提现失败", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        WithDrawRecordActivity records = Robolectric.buildActivity(WithDrawRecordActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rcy_record);
        // Exactly one child is expected, the failed withdraw, shown as 1.00 with its retry area
        // visible.
        waitFor("the record", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("1.00", text(row, R.id.tv_money));
        assertEquals(View.VISIBLE, row.findViewById(R.id.lay_withdraw).getVisibility());

        row.findViewById(R.id.btn_withdraw).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否重新提现?", text(ask.getWindow().getDecorView(), android.R.id.message));
        // The retry is sent only on the positive button. The row reloads, showing the state text
        // and hiding the retry area.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the reloaded record", () -> list.getChildAt(0).findViewById(R.id.tv_state).getVisibility() == View.VISIBLE);
        assertEquals("已到账（支付宝 zs@example.com）", text(list.getChildAt(0), R.id.tv_state));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.lay_withdraw).getVisibility());
        JSONObject record = call("witchDrawHistory").getJSONArray("data").getJSONObject(0);
        // The server-side record must also drop its showBtn flag after the retry.
        assertFalse(record.getBooleanValue("showBtn"));
        screenshot(records, "withdraw-records");
    }
}
