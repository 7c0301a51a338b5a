/*
 * Robolectric tests of the main screen's apprentice tab, the fragment added under the tag "desc",
 * run against the test server. Each test logs in, opens the tab through openTab and taps its
 * views. It then checks what appears on screen, on the clipboard, in the decoded QR images, in
 * dialogs and toasts, and in the queue of screens the application starts. That start queue is the
 * shared state: nextStarted takes entries off it one at a time, so steps call drain first and see
 * only the screens their own tap starts. The poster page test in this package reuses the static
 * helpers.
 */
package com.evritro.ttz.qxz.desc;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.dialog.DownloadApkDialog;
import com.evritro.ttz.dialog.SaveShareGoodQRDialog;
import com.evritro.ttz.dialog.SaveShareNormalQRDialog;
import com.evritro.ttz.dialog.SaveShareType2QRDialog;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.login.LoginActivity;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.qxz.income.IncomeDetailActivity;
import com.evritro.ttz.web.WebActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DescDetailFragmentTest extends AppTestBase {

    /** Starts the main screen (logged in) and opens the apprentice tab until its invite code shows. */
    static MainActivity openTab() {
        // setup() takes the activity through creation to a resumed, visible state, so its
        // fragments are attached before any tab is clicked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The tab is switched to only once the application holds a user object; every test here
        // logs in before calling this.
        waitFor("the Me tab's user", () -> MyApplication.getInstance().getUserBeen() != null);
        activity.findViewById(R.id.rb_desc).performClick();
        // The condition calls tab twice; its null check comes first, so text is not read from a
        // fragment view that does not exist yet.
        waitFor("the invite code", () -> tab(activity) != null && text(tab(activity), R.id.tv_code).length() > 0);
        return activity;
    }

    static View tab(MainActivity activity) {
        // Returns the root view of the fragment tagged "desc", which is null until that view is
        // created; the fragment must already be added, since getView is called on the lookup's
        // result.
        return activity.getSupportFragmentManager().findFragmentByTag("desc").getView();
    }

    /**
     * Clicks the view with that id under root, then runs the main looper's queued tasks, so work
     * the click posts is finished before the caller checks the screen.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The bitmap's ARGB pixels are copied row by row into one int array (a 300 by 300 image gives
     * 90000 entries), converted to luminance, binarized and decoded. The view must hold a
     * BitmapDrawable, and the decode throws when no code is found, which fails the test.
     */
    static String qr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * Returns the text of the first item of the primary clip; something must have been copied
     * first, since getPrimaryClip returns null on an empty clipboard.
     */
    static String clip() {
        ClipboardManager manager = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Forgets the screens started so far. */
    static void drain() {
        // Each getNextStartedActivity call removes one intent from the application's queue, so the
        // empty loop stops once the queue is empty.
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    /** Waits for the next screen the app starts. */
    static Intent nextStarted(String what) {
        // A one-element array lets the lambda keep the intent it polled. Each poll removes what it
        // gets, so this returns the oldest start still queued, which is why callers drain first.
        Intent[] got = new Intent[1];
        waitFor(what, () -> (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return got[0];
    }

    /** The storage permission request comes up and the person taps Allow. */
    static void allowStorage() {
        // The permission screen must be the next queued start; any other screen queued before it
        // fails this assertion.
        Intent request = nextStarted("the permission request");
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        // The grant is made before PermissionActivity is built, so any check it makes during setup
        // already sees the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        drain(); // the system's permission prompt
        // Robolectric shows no system dialog, so the granted result is handed to the activity
        // directly, as a tap on Allow would produce it.
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        advance(200);
    }

    /** The picture handed to the share chooser: it must be a saved file under APP_ROOT_DIR. */
    static File sharedPicture(Intent chooser) {
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and that intent's
        // EXTRA_STREAM Uri names the picture.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the Uri's last path segment is used, as a file name under APP_ROOT_DIR;
        // File.length() is 0 for a missing file, so the assertion checks both that the file exists
        // and that it has content.
        File file = new File(Constant.APP_ROOT_DIR, uri.getLastPathSegment());
        assertTrue(file + " saved", file.length() > 0);
        return file;
    }

    /**
     * Prints every extra as key=value, one per line, for searching and as a failure message; the
     * intent must carry extras, or keySet is called on null.
     */
    static String extras(Intent intent) {
        StringBuilder b = new StringBuilder();
        Bundle extras = intent.getExtras();
        for (String key : extras.keySet()) {
            b.append(key).append('=').append(extras.get(key)).append('\n');
        }
        return b.toString();
    }

    @Test
    public void invitePageShowsTheDetailAndItsLinksWork() throws Exception {
        login("13800000001");
        MainActivity activity = openTab();
        View tab = tab(activity);
        String code = text(tab, R.id.tv_code);
        // The invite link is the server base URL, then "i/", then the code on screen; both QR
        // images must encode exactly this string.
        String link = server.baseUrl() + "i/" + code;
        // Only iv_code is waited for; the second QR image is decoded straight after, under the
        // same wait.
        waitFor("the QR codes", () -> ((ImageView) tab.findViewById(R.id.iv_code)).getDrawable() != null);
        assertEquals(link, qr((ImageView) tab.findViewById(R.id.iv_code)));
        assertEquals(link, qr((ImageView) tab.findViewById(R.id.iv_share_type_4_code_one)));
        assertEquals("0", text(tab, R.id.tv_total_desc_count));
        assertTrue(text(tab, R.id.tv_level).contains("见习师傅"));
        screenshot(activity, "desc-tab");
        click(tab, R.id.lay_go_share_income);
        advance(1000);
        screenshot(activity, "desc-tab-share-ways");
        // After the share-income tap and advance(1000), the scroll offset must equal the share
        // section's top, so that section sits at the top of the visible area.
        assertEquals(tab.findViewById(R.id.lay_share_body).getTop(), tab.findViewById(R.id.sv_content).getScrollY());

        // The ready-made texts, each with its copy button.
        RecyclerView docs = tab.findViewById(R.id.rcy_doc);
        // findViewByPosition returns null for a row that is not laid out, so this reads the second
        // of the three rows while it is on screen.
        assertEquals(3, docs.getAdapter().getItemCount());
        View row = docs.getLayoutManager().findViewByPosition(1);
        String doc = ((EditText) row.findViewById(R.id.et_content)).getText().toString();
        // The row's text is also the failure message; it must contain both the code and the full
        // link.
        assertTrue(doc, doc.contains(code) && doc.contains(link));
        row.findViewById(R.id.btn_copy).performClick();
        assertEquals(doc, clip());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());

        click(tab, R.id.lay_copy_code);
        assertEquals(code, clip());
        assertEquals("邀请码已复制", ShadowToast.getTextOfLatestToast());

        // The first click on cb_show_rule shows the rule text and the second hides it with GONE,
        // not INVISIBLE.
        click(tab, R.id.cb_show_rule);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_rule_detail).getVisibility());
        assertTrue(text(tab, R.id.tv_rule_detail).startsWith("邀请好友注册并首次提现"));
        click(tab, R.id.cb_show_rule);
        assertEquals(View.GONE, tab.findViewById(R.id.tv_rule_detail).getVisibility());

        // Cleared so each of the three taps below is matched to the screen that tap starts.
        drain();
        click(tab, R.id.tv_level);
        Intent level = nextStarted("the level page");
        assertEquals(WebActivity.class.getName(), level.getComponent().getClassName());
        assertTrue(level.getStringExtra("url").startsWith(server.baseUrl() + "page/level"));
        click(tab, R.id.lay_total_desc_count);
        assertEquals(DescInfoActivity.class.getName(), nextStarted("apprentices").getComponent().getClassName());
        click(tab, R.id.tv_desc_desc_income_tip_more);
        assertEquals(IncomeDetailActivity.class.getName(), nextStarted("income").getComponent().getClassName());

        // An apprentice joins with the code and withdraws; showing the tab again loads it again.
        loginAsApprentice("13800000002", code);
        // A response code of 0 counts as success. After one join and one withdrawal, each count
        // below reads 1 and both income fields read 3.00.
        assertEquals(0, withdraw("13800000002", "a@b.cn", 100).getIntValue("code"));
        login("13800000001");
        click(activity.getWindow().getDecorView(), R.id.rb_me);
        click(activity.getWindow().getDecorView(), R.id.rb_desc);
        waitFor("the new apprentice", () -> text(tab, R.id.tv_total_desc_count).equals("1"));
        assertEquals("1", text(tab, R.id.tv_valid_desc_count));
        assertEquals("1", text(tab, R.id.tv_today_desc_num));
        assertEquals("3.00", text(tab, R.id.tv_desc_income));
        assertEquals("3.00", text(tab, R.id.tv_total_desc_income));

        // An expired session: the server refuses and the login page opens.
        BaseRequest.token = "expired";
        drain();
        click(activity.getWindow().getDecorView(), R.id.rb_me);
        click(activity.getWindow().getDecorView(), R.id.rb_desc);
        // Other screens may start during this wait. Each poll takes one intent, and |= keeps the
        // flag true once the login page is seen, even when later polls find nothing.
        boolean[] login = new boolean[1];
        waitFor("the login page", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return login[0] |= next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void shareButtonsShareTheInviteLinkTheArticleShareWay() throws Exception {
        login("13800000003");
        View tab = tab(openTab());
        String link = server.baseUrl() + "i/" + text(tab, R.id.tv_code);

        // WeChat is there: the WeChat SDK request goes to it with the invite link.
        install("com.tencent.mm");
        // Cleared so the next start taken is the client that btn_share_1 opens.
        drain();
        click(tab, R.id.btn_share_1);
        Intent wechat = nextStarted("the WeChat share");
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        // The link may appear in any extra's printed value; the whole dump is the failure message.
        assertTrue(extras(wechat), extras(wechat).contains(link));

        // Moments go through the share page opened in the QQ browser.
        install("com.tencent.mtt");
        click(tab, R.id.btn_share_3);
        Intent page = nextStarted("the share page");
        assertEquals("com.tencent.mtt", page.getPackage());
        // The share page is a URL on the test server. Its decoded shareInfo parameter starts with
        // the invite link and the "||" separator, the same layout the article share test splits
        // into link and title.
        assertTrue(page.getDataString().startsWith(server.baseUrl() + "page/shareWeb?shareInfo="));
        assertTrue(Uri.decode(page.getData().getQueryParameter("shareInfo")).startsWith(link + "||"));

        // No client app: the required one is offered for download.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.tencent.mm");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.tencent.mtt");
        click(tab, R.id.btn_share_1);
        waitFor("the download dialog", () -> ShadowDialog.getLatestDialog() instanceof DownloadApkDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // No client for Moments at all.
        server.data().getJSONObject("shareClients").put("listQuan", new JSONArray());
        click(tab, R.id.btn_share_3);
        waitFor("the no-client toast", () -> "暂无可分享到朋友圈的客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void posterButtonsSaveAndShareTheThreePosters() throws Exception {
        login("13800000004");
        View tab = tab(openTab());
        String link = server.baseUrl() + "i/" + text(tab, R.id.tv_code);
        // Buttons and dialog classes are paired by index: tapping buttons[i] must bring up
        // dialogs[i].
        int[] buttons = {R.id.btn_share_4, R.id.lay_share_qr_two, R.id.tv_save_share_type_2};
        Class<?>[] dialogs = {SaveShareNormalQRDialog.class, SaveShareGoodQRDialog.class, SaveShareType2QRDialog.class};
        // add returns false for a file already in the set, so the three posters must be saved
        // under three different files.
        Set<File> saved = new HashSet<>();
        for (int i = 0; i < buttons.length; i++) {
            Class<?> type = dialogs[i];
            drain();
            click(tab, buttons[i]);
            // Only the first round expects the permission request; the grant given there holds for
            // the next two rounds.
            if (i == 0) {
                allowStorage();
            }
            // type is a fresh local each round because the lambda captures only effectively final
            // variables; the dialog must be of that class and showing.
            waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                    && ShadowDialog.getLatestDialog().isShowing());
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(link, qr((ImageView) dialog.findViewById(R.id.iv_code)));
            waitFor("the portrait", () -> ((ImageView) dialog.findViewById(R.id.iv_user_head)).getDrawable() != null);
            advance(100);
            dialog.findViewById(R.id.btn_save).performClick();
            File poster = sharedPicture(nextStarted("the poster share " + i));
            assertEquals("已保存", ShadowToast.getTextOfLatestToast());
            // Saving must close the dialog, and the poster file must be new to the set.
            assertTrue(!dialog.isShowing() && saved.add(poster));
            // The saved bytes are decoded and written again as a PNG under target/screens,
            // numbered 1 to 3; FileOutputStream throws if that folder does not exist.
            try (FileOutputStream out = new FileOutputStream("target/screens/desc-poster-" + (i + 1) + ".png")) {
                byte[] jpeg = Files.readAllBytes(poster.toPath());
                BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // After the loop the latest dialog is the third, SaveShareType2QRDialog, whose money field
        // reads 0.00 for this account.
        TextView money = ShadowDialog.getLatestDialog().findViewById(R.id.tv_money);
        assertEquals("0.00", money.getText().toString());
    }
}
