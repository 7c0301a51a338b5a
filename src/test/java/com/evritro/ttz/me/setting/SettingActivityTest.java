/*
 * Tests the settings screen under Robolectric against the test server. mainScreen builds the main
 * screen and waits for the Me tab's config, and openSettings taps 设置 and builds SettingActivity by
 * hand from the captured start intent. The row helpers lay out the menu list before each lookup
 * and read or click one adapter position at a time. The three tests cover the menu rows and the
 * pages they open, cache clearing, the manual update check as the server's version changes, and
 * logout on both the cancel and confirm paths. The main field is shared state: mainScreen sets it,
 * and the logout test later pauses and resumes it.
 */
package com.evritro.ttz.me.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.dialog.UpdateDialog;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.login.LoginActivity;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.me.about.AboutActivity;
import com.evritro.ttz.me.edit.EditUserActivity;
import com.evritro.ttz.sp.RequestSp;
import com.evritro.ttz.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestBase {

    /**
     * Controller of the last main screen that mainScreen built. It is kept so a test can drive
     * that screen's lifecycle later, as the logout test does with pause and resume.
     */
    ActivityController<MainActivity> main;

    /** The main screen on the Me tab, with the config loaded. */
    MainActivity mainScreen() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // Readiness is tied to STAFF_SERVICE_URL pointing at this run's server, so a value left
        // from an earlier setup does not count as loaded.
        waitFor("the Me tab's config", () -> Constant.STAFF_SERVICE_URL != null
                && Constant.STAFF_SERVICE_URL.startsWith(server.baseUrl()));
        // Screens the Me tab opened by itself (the permission request) are not this test's.
        while (shadowOf(main.get()).getNextStartedActivity() != null) ;
        return main.get();
    }

    /** Taps 设置 on the Me tab and starts the screen it asks for. */
    static SettingActivity openSettings(MainActivity mainActivity) {
        mainActivity.findViewById(R.id.lay_setting).performClick();
        Intent intent = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Position 2 is the cache row. Its tip stays empty until the size is known, so returning
        // earlier would let later tip reads race that work.
        waitFor("the cache size", () -> !tip(settings, 2).isEmpty());
        return settings;
    }

    static View row(SettingActivity settings, int position) {
        // The menu is measured at exactly 480 wide and at most 800 tall, then laid out at the
        // measured height, so holders are bound for the rows that fit. A position with no laid-out
        // holder makes findViewHolderForAdapterPosition return null, and reading itemView then
        // throws.
        RecyclerView menu = (RecyclerView) settings.findViewById(R.id.rcy_menu);
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 480, menu.getMeasuredHeight());
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    static String tip(SettingActivity settings, int position) {
        // Each call lays out the list again through row, so the tip is read after any change the
        // adapter has made.
        return ((TextView) row(settings, position).findViewById(R.id.tv_menu_tip)).getText().toString();
    }

    static String title(SettingActivity settings, int position) {
        return ((TextView) row(settings, position).findViewById(R.id.tv_menu)).getText().toString();
    }

    static Intent tapRow(SettingActivity settings, int position) {
        // Returns the intent the click started, consuming it, or null when the row opens a dialog
        // or nothing at all.
        row(settings, position).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void rowsCacheServiceAboutAndAgreement() throws Exception {
        String token = login("13800000011");
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "settings-test.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // A 300 KiB file in the cache dir makes the cache size nonzero. The tip must then end
            // in K without being 0K, and the file must be gone after clearing.
            out.write(new byte[300 * 1024]);
        }
        SettingActivity settings = openSettings(mainScreen());
        String[] titles = {"完善资料", "清除缓存", "客服", "检查更新", "关于我们", "用户协议"};
        // Positions 1 and 4 are not checked by title, although the adapter holds 8 items.
        int[] positions = {0, 2, 3, 5, 6, 7};
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], title(settings, positions[i]));
        assertEquals(8, ((RecyclerView) settings.findViewById(R.id.rcy_menu)).getAdapter().getItemCount());
        // The tip is passed as the assertion message, so a failure shows the actual text.
        assertTrue(tip(settings, 2), tip(settings, 2).endsWith("K") && !tip(settings, 2).equals("0K"));
        assertEquals("当前版本：1.0.0", tip(settings, 5));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_logout).getVisibility());
        screenshot(settings, "settings");

        row(settings, 2).performClick();
        AlertDialog clear = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clearing only starts on the dialog's positive button. Its end shows as the tip turning
        // to 0K, a success toast, and the deleted file.
        clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the cache cleared", () -> "0K".equals(tip(settings, 2)));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        Intent service = tapRow(settings, 3);
        assertEquals(WebActivity.class.getName(), service.getComponent().getClassName());
        String url = service.getStringExtra("url");
        // The URL must start with the service path, then the UTF-8-encoded token, then &, so more
        // query parameters follow the token.
        assertTrue(url, url.startsWith(server.baseUrl() + "page/service?token=" + URLEncoder.encode(token, "UTF-8") + "&"));
        assertTrue(get(url).contains("在线客服"));

        Intent about = tapRow(settings, 6);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("当前版本: 1.0.0", ((TextView) aboutScreen.findViewById(R.id.tv_right_version)).getText().toString());
        screenshot(aboutScreen, "about");

        Intent agreement = tapRow(settings, 7);
        assertEquals(Constant.USER_AGREEMENT, agreement.getStringExtra("url"));
        assertTrue(get(agreement.getStringExtra("url")).contains("用户协议"));

        // Logged in, the profile row opens EditUserActivity. In the logout test the same row,
        // logged out, opens LoginActivity.
        assertEquals(EditUserActivity.class.getName(), tapRow(settings, 0).getComponent().getClassName());
    }

    @Test
    public void manualUpdateCheckSaysCurrentOrOffersTheUpdate() throws Exception {
        // No login and no main screen here: the settings screen is built directly, and the test
        // waits only for the cache tip.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor("the cache size", () -> !tip(settings, 2).isEmpty());
        // The server's version lowered to the app's own: nothing newer.
        server.data().getJSONObject("version").put("v", 1);
        row(settings, 5).performClick();
        waitFor("the answer", () -> "已经是最新版".equals(ShadowToast.getTextOfLatestToast()));
        // The toast path must not also open an UpdateDialog. When no dialog exists, instanceof on
        // null is false, so the check still passes.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        // A version of 2 is above the app's own 1, so the same tap must now offer the update
        // instead of the toast.
        server.data().getJSONObject("version").put("v", 2);
        row(settings, 5).performClick();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screenshot(settings, "settings-update");
    }

    @Test
    public void logoutAfterConfirmLeavesTheAppLoggedOut() throws Exception {
        login("13800000012");
        MainActivity mainActivity = mainScreen();
        SettingActivity settings = openSettings(mainActivity);

        // Cancelled: nothing changes.
        settings.findViewById(R.id.tv_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        advance(0);
        // Cancel leaves the token set, the screen open, and logout visible.
        assertFalse(BaseRequest.token.isEmpty());
        assertFalse(settings.isFinishing());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_logout).getVisibility());

        settings.findViewById(R.id.tv_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(0);
        // Confirm clears the in-memory token and the stored one, hides logout, and finishes with
        // RESULT_OK.
        assertEquals("", BaseRequest.token);
        assertEquals("", RequestSp.getToken());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
        assertTrue(settings.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // Back on the main screen, the Me tab asks the server again and is sent to log in.
        main.pause().resume();
        waitFor("the login screen", () -> {
            Intent next = shadowOf(mainActivity).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The Me fragment, tagged "me", must remain visible behind the login start.
        assertTrue(mainActivity.getSupportFragmentManager().findFragmentByTag("me").isVisible());
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(mainActivity).getNextStartedActivity()).setup().get();
        screenshot(loginScreen, "logged-out-login");

        // Settings again, logged out: no logout, and the profile row asks for a login.
        SettingActivity again = openSettings(mainActivity);
        // The logout button stays hidden when settings is reopened without a token.
        assertEquals(View.GONE, again.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(LoginActivity.class.getName(), tapRow(again, 0).getComponent().getClassName());
    }
}
