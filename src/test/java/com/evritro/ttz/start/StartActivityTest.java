/*
 * Drives StartActivity under Robolectric against the AppTestBase server. Each splash sends its
 * startup requests when built, and the tests wait in real time with waitFor until the answer lands
 * (isGetAD or a toast). They then move the clock with advance to run the splash's timers and read
 * the next started activity to see where it went. Shared state (DefaultDataSp flags,
 * Constant.Base_Url, server.data()) is changed before a splash is built, because the splash reads
 * it during startup.
 */
package com.evritro.ttz.start;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.guide.GuideActivity;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.qxz.withdraw.WithDrawActivity;
import com.evritro.ttz.sp.DefaultDataSp;
import com.evritro.ttz.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartActivityTest extends AppTestBase {

    @Before
    public void allowPhoneState() {
        // Runs before every test, so each splash built below starts with READ_PHONE_STATE already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    static StartActivity splash() {
        // setup() runs create, start and resume, so the startup requests are already sent when
        // this returns.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void splashChecksServerShowsVersionAndAdThenGuideThenMain() throws Exception {
        StartActivity activity = splash();
        assertEquals("当前版本：1.0.0", ((TextView) activity.findViewById(R.id.tv_right_version)).getText().toString());
        waitFor("the ad image", () -> activity.isGetAD);
        // A successful check saves the server's address as the fallback used in
        // failedCheckFallsBackToTheSavedUrlOrStays.
        assertEquals(server.baseUrl(), DefaultDataSp.getSaveUrl());
        // The ad views are only checked after 4000 ms; the splash then runs another 5000 ms before
        // leaving on its own.
        advance(4000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_ad).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_skip).getVisibility());
        screenshot(activity, "splash-ad");

        // First run: skipping the ad opens the guide.
        activity.findViewById(R.id.tv_skip).performClick();
        // getNextStartedActivity removes the intent it returns, so the null below means nothing
        // new was started.
        assertEquals(GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The ad's timer opens nothing more.
        advance(5000);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the guide was seen, the next start goes straight to the main screen after the ad.
        DefaultDataSp.setGuide(true);
        StartActivity again = splash();
        waitFor("the ad image", () -> again.isGetAD);
        // 4000 + 5000 ms covers the whole ad time without a click, so this start comes from the
        // timer.
        advance(4000 + 5000);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // Leaving the splash with back stops its timer: nothing opens afterwards.
        ActivityController<StartActivity> left = Robolectric.buildActivity(StartActivity.class).setup();
        waitFor("the ad image", () -> left.get().isGetAD);
        left.get().onBackPressed();
        // The splash is torn down fully, so a timer left running would still show up as a started
        // activity.
        left.pause().stop().destroy();
        advance(4000 + 5000);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void eachAdActionOpensWhatTheSplashSays() {
        DefaultDataSp.setGuide(true);
        // Editing this served ad before each splash changes what that splash receives.
        JSONObject ad = server.data().getJSONArray("ads").getJSONObject(1);
        // Pairs of actionType and expected target; null expects a browser VIEW intent carrying the
        // ad's URL.
        Object[][] actions = {{0, null}, {1, WebActivity.class}, {4, MainActivity.class},
                {5, MainActivity.class}, {8, WithDrawActivity.class}, {2, MainActivity.class}};
        for (Object[] action : actions) {
            ad.put("actionType", action[0]);
            StartActivity activity = splash();
            waitFor("the ad image", () -> activity.isGetAD);
            advance(4000);
            activity.findViewById(R.id.iv_ad).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (action[1] == null) {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertEquals(activity.mADData.getUrl(), next.getDataString());
            } else {
                assertEquals(((Class<?>) action[1]).getName(), next.getComponent().getClassName());
            }
            if ((int) action[0] == 4 || (int) action[0] == 5) {
                // Type 4 expects position 2 and type 5 expects position 1; other types are not
                // checked for it.
                assertEquals((int) action[0] == 4 ? 2 : 1, next.getIntExtra("position", -1));
            }
            // Only type 2 expects the splash to finish after the click.
            assertEquals((int) action[0] == 2, activity.isFinishing());
            // The ad's timer does not open the main screen over the chosen one.
            advance(5000);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void failedCheckFallsBackToTheSavedUrlOrStays() {
        // An address the check cannot reach, so the request fails without the test server.
        String dead = "http://127.0.0.1:1/";
        // No saved address: the splash stays, with its message, no ad and no timer.
        Constant.Base_Url = dead;
        StartActivity stuck = splash();
        waitFor("the message", () -> "链接服务器失败，请检查网络或联系客服。".equals(ShadowToast.getTextOfLatestToast()));
        advance(10000);
        // Runs the tasks still posted on the main looper, so anything they would start is counted.
        shadowOf(stuck.getMainLooper()).idle();
        assertNull(shadowOf(stuck).getNextStartedActivity());
        assertFalse(stuck.isGetAD);

        // A saved address takes over and the splash goes on to its ad.
        DefaultDataSp.setSaveUrl(server.baseUrl());
        StartActivity activity = splash();
        waitFor("the ad image through the saved address", () -> activity.isGetAD);
        // The saved address is written back into Constant.Base_Url once the check falls back to
        // it.
        assertEquals(server.baseUrl(), Constant.Base_Url);
    }

    @Test
    public void adAnswerWithAnotherCodeGoesStraightToMain() {
        DefaultDataSp.setGuide(true);
        // With no ads in the answer, the splash must not set isGetAD.
        server.data().getJSONArray("ads").clear();
        StartActivity activity = splash();
        long asked = System.currentTimeMillis();
        // No flag marks this answer, so the test waits 1500 ms of real time for it to arrive.
        waitFor("the ad answer", () -> System.currentTimeMillis() - asked > 1500);
        advance(4000);
        assertFalse(activity.isGetAD);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
