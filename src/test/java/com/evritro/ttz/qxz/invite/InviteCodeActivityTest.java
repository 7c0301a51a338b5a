/*
 * Drives the invite-code screen end to end against the test server. Two accounts log in, and the
 * second opens the screen from its Me tab. It submits an unknown code, then its own code, then the
 * first account's code. Each refused code leaves the input layout visible and shows the server's
 * message as a toast. The accepted code switches the screen to its success view and raises the
 * first account's descCount to 1. After going back, the Me tab must show the master's uid in place
 * of the invite row.
 */
package com.evritro.ttz.qxz.invite;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evritro.ttz.R;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.qxz.me.MeTabTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class InviteCodeActivityTest extends MeTabTestBase {

    /**
     * Types the code, checks that the now non-empty field has enabled the submit button, and taps
     * it. A non-null answer makes it wait until the latest toast equals that text; with null, the
     * caller waits for its own signal.
     */
    static void submit(InviteCodeActivity screen, String code, String answer) {
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        assertTrue(screen.findViewById(R.id.btn_submit).isEnabled());
        click(screen.findViewById(R.id.btn_submit));
        if (answer != null)
            waitFor(answer, () -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anotherUsersCodeLinksTheTwoAndBadCodesGetTheServersMessage() throws Exception {
        // The first account's token is kept so its info can still be fetched after the session has
        // switched to the second account.
        String masterToken = login("13800000401");
        JSONObject master = call("getUserInfo").getJSONObject("data");
        login("13800000402");
        MainActivity activity = dashboard();
        String own = call("getUserInfo").getJSONObject("data").getString("code");
        click(view(R.id.lay_input_code));
        Intent intent = started(InviteCodeActivity.class);
        assertNotNull(intent);
        InviteCodeActivity screen = Robolectric.buildActivity(InviteCodeActivity.class, intent).setup().get();
        // With nothing typed yet, the submit button starts out disabled.
        assertFalse(screen.findViewById(R.id.btn_submit).isEnabled());

        submit(screen, "ZZZZ99", "邀请码不存在");
        submit(screen, own, "不能填写自己的邀请码");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_input_code).getVisibility());
        screenshot(screen, "invite-code-refused");

        submit(screen, master.getString("code"), null);
        waitFor("the success view", () -> screen.findViewById(R.id.lay_input_code_success).getVisibility() == View.VISIBLE);
        screenshot(screen, "invite-code-linked");
        assertEquals(1, call("getUserInfo", "token", masterToken).getJSONObject("data").getIntValue("descCount"));

        // Back on the Me tab: the invite row gives way to the master's ID.
        click(screen.findViewById(R.id.iv_back));
        // The main screen goes through pause and resume before the wait, so the tab has a fresh
        // load in which to pick up the new link.
        main.pause().resume();
        waitFor("the master's ID", () -> text(R.id.tv_shifu_ID).equals("师傅ID：" + master.getString("uid")));
        assertEquals(View.GONE, view(R.id.lay_input_code).getVisibility());
        screenshot(activity, "me-with-master");
    }
}
