/*
 * Exercises the update check and the black-app report that the Me tab runs on load. The update
 * check is gated by the date in DefaultDataSp. Once it holds today's date, a freshly built main
 * screen skips the check even though the server still offers a newer version. Setting an older
 * date makes the check run again. Each test edits the server's version entry in its data to switch
 * between the optional, forced and not-newer cases.
 */
package com.evritro.ttz.qxz.me;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.evritro.ttz.R;
import com.evritro.ttz.dialog.UpdateDialog;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.sp.DefaultDataSp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks of the Me tab's first load: installed black apps, then (storage allowed) the update. */
public class MeChecksTest extends MeTabTestBase {

    /**
     * Built once with the yyyy-MM-dd pattern so it can be compared directly with the string
     * DefaultDataSp.getCheckUpdateDate() returns.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

    /** The person taps Allow on the storage permission. */
    @Before
    public void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        login("13800000501");
        MainActivity activity = dashboard();
        UpdateDialog update = waitForDialog(UpdateDialog.class);
        assertEquals("1. 新增收徒海报\n2. 文章加载更快\n3. 修复已知问题", text(update, R.id.tv_content));
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_optional_cancel).getVisibility());
        // The check date is already today's date while the offer is still on screen.
        assertEquals(TODAY, DefaultDataSp.getCheckUpdateDate());
        screenshot(update, "me-update");

        update.findViewById(R.id.btn_submit).performClick();
        // The progress dialog is taken right after the tap, while the download is still running.
        ProgressDialog progress = showing(ProgressDialog.class);
        assertEquals("下载中", shadowOf(progress).getTitle().toString());
        // The download ends by starting the package installer. peekNextStartedActivity leaves the
        // intent queued, so the next line can take it.
        waitFor("the install", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // By the time the installer starts, the progress dialog is closed and its progress stands
        // at 100.
        assertFalse(progress.isShowing());
        assertEquals(100, progress.getProgress());
        // length() gives 0 for a missing file, so this shows both that the APK was written under
        // the storage root and that it is not empty.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ttz/天天赚.apk").length() > 0);
    }

    @Test
    public void forcedUpdateHasNoCancelAndNothingIsOfferedWhenCurrentOrCheckedToday() throws Exception {
        // optional set to 0 makes the offer forced: the cancel button is gone and the dialog
        // cannot be cancelled.
        server.data().getJSONObject("version").put("optional", 0);
        login("13800000511");
        dashboard();
        UpdateDialog update = waitForDialog(UpdateDialog.class);
        assertEquals(View.GONE, update.findViewById(R.id.btn_optional_cancel).getVisibility());
        assertFalse(shadowOf(update).isCancelable());
        screenshot(update, "me-update-forced");
        // Destroying the controller means the next dashboard() builds a new main screen, as a
        // fresh start of the app would.
        main.pause().stop().destroy();

        // Started again the same day: no check, though the server still offers the update.
        dashboard();
        // Nothing is expected to appear, so the wait is a fixed 1.5 seconds rather than a
        // condition, followed by the check that no UpdateDialog is showing.
        long until = System.currentTimeMillis() + 1500;
        waitFor("a while", () -> System.currentTimeMillis() > until);
        assertNull(showing(UpdateDialog.class));
        main.pause().stop().destroy();

        // Another day, the server's version no newer: checked, nothing offered.
        DefaultDataSp.setCheckUpdateDate("2019-01-01");
        server.data().getJSONObject("version").put("v", 1);
        dashboard();
        // With no dialog to wait for, the date turning to today is what shows that the check ran.
        waitFor("the check", () -> TODAY.equals(DefaultDataSp.getCheckUpdateDate()));
        assertNull(showing(UpdateDialog.class));
    }

    @Test
    public void installedBlackAppsAreReportedAndTheServerWarnsTheUser() throws Exception {
        // Two packages are installed, yet the single report carries only the id "2", so just one
        // of them counts as a black app.
        install("com.touchsprite.android");
        install("com.tencent.mm");
        login("13800000311");
        dashboard();
        waitFor("the report", () -> !server.reports("reportBlackApp").isEmpty());
        // The installed black apps go out in one report, not one report per package.
        assertEquals(1, server.reports("reportBlackApp").size());
        assertEquals("2", server.reports("reportBlackApp").get(0).get("ids"));

        // The server keeps it: the tab's next load shows its warning.
        main.pause().resume();
        AlertDialog warning = waitForDialog(AlertDialog.class);
        assertEquals("检测到你的手机安装了违规软件：触动精灵，请卸载后再使用。",
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        screenshot(warning, "me-black-app-warning");
    }
}
