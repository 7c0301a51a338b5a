/*
 * Checks the apprentice list page. Two new accounts enter one inviter's code through the test
 * server and only the first withdraws. The page, opened from the main screen, must then show both
 * rows, newest first, with only the first marked as withdrawn.
 */
package com.evritro.ttz.qxz.desc;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DescInfoActivityTest extends AppTestBase {

    static final String MASTER = "13800000050", FIRST = "13800000051", SECOND = "13800000052";

    @Test
    public void listsTheUsersWhoEnteredTheInviteCode() throws Exception {
        login(MASTER);
        // The inviter's code comes from the server's user info, read while logged in as MASTER.
        String code = call("getUserInfo").getJSONObject("data").getString("code");
        loginAsApprentice(FIRST, code);
        // Only FIRST withdraws, so the total reads 2 and the valid count reads 1.
        withdraw(FIRST, FIRST, 100);
        loginAsApprentice(SECOND, code);
        // Logging in as MASTER again makes the screens below load the inviter's data.
        login(MASTER);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.lay_desc_info).performClick();
        DescInfoActivity info = Robolectric.buildActivity(DescInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor("the apprentices", () -> info.mRecy.getChildCount() == 2);
        assertEquals("2", info.mtvTotalDescCount.getText().toString());
        assertEquals("1", info.mtvValidDescCount.getText().toString());
        // Row 0 belongs to SECOND, who joined later, so the list runs newest first.
        View second = info.mRecy.getChildAt(0), first = info.mRecy.getChildAt(1);
        assertEquals("138****0052", text(second, R.id.tv_phone));
        assertEquals("尚未提现", text(second, R.id.tv_state));
        // A row that has not withdrawn shows its state in #f78311.
        assertEquals(Color.parseColor("#f78311"), ((TextView) second.findViewById(R.id.tv_state)).getCurrentTextColor());
        assertEquals("已提现", text(first, R.id.tv_state));
        assertEquals("￥3.00", text(first, R.id.tv_money));
        // The divider is hidden on the last row.
        assertEquals(View.GONE, first.findViewById(R.id.view_line).getVisibility());
        screenshot(info, "desc-info");
    }
}
