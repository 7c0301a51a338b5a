/*
 * Drives the withdraw flow across its screens against the test server. It covers binding Alipay,
 * verifying the phone by SMS, solving the picture code and withdrawing. It also opens the same
 * screen from the splash ad before any user is loaded. Further tests bind WeChat through a
 * companion package that must first be downloaded, show server refusals as dialogs, and close the
 * screen on an expired token. follow() chains the screens: it takes the next started intent from
 * the current activity, checks its class and builds that activity. openMain() clears the amount
 * list first, so its wait ends only on a freshly loaded config.
 */
package com.evritro.ttz.qxz.withdraw;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.application.MyApplication;
import com.evritro.ttz.base.Constant;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.login.LoginActivity;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.qxz.ali.AliPayActivity;
import com.evritro.ttz.sp.DefaultDataSp;
import com.evritro.ttz.start.StartActivity;
import com.evritro.ttz.utils.ActionTypeUtil;
import com.evritro.ttz.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithDrawActivityTest extends AppTestBase {

    /**
     * Each test logs this one phone in first.
     */
    static final String PHONE = "13800000010";

    /** The Me tab of the logged-in user, with its user and config loaded. */
    static MainActivity openMain() {
        // The static is cleared so the wait cannot pass on a value left behind by an earlier test.
        Constant.WITHDRAW_AMOUNT_LIST = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        waitFor("the user and the config", () -> MyApplication.getInstance().getUserBeen() != null
                && Constant.WITHDRAW_AMOUNT_LIST != null);
        return main;
    }

    /** Opens the screen the app started next, checking which one it is. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so consecutive calls move on
        // through the starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The cast matches because buildActivity is given the same type.
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void withdrawToAlipayAfterThePhoneCheck() throws Exception {
        login(PHONE);
        MainActivity main = openMain();
        main.findViewById(R.id.tv_withdraw).performClick();
        WithDrawActivity withdraw = follow(main, WithDrawActivity.class);
        waitFor("the account state", () -> text(withdraw, R.id.tv_bing_ali_pay).equals("未绑定，去绑定"));
        // The first amount is preselected, and the list holds five items.
        assertEquals("1", withdraw.mSelectWithdrawNum);
        assertEquals(5, withdraw.mRecyNum.getAdapter().getItemCount());

        // Alipay: saved on its own screen, the withdraw screen hears of it.
        withdraw.findViewById(R.id.tv_bing_ali_pay).performClick();
        AliPayActivity ali = follow(withdraw, AliPayActivity.class);
        ((EditText) ali.findViewById(R.id.et_name)).setText("张三");
        ((EditText) ali.findViewById(R.id.et_account)).setText("13800000010");
        ali.findViewById(R.id.btn_submit).performClick();
        // The toast confirms the save; the next wait shows the withdraw screen refreshing on its
        // own, with no activity result delivered to it.
        waitFor("the saved account", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        screenshot(ali, "withdraw-alipay");
        waitFor("the refreshed state", () -> text(withdraw, R.id.tv_bing_ali_pay).equals("已绑定，可提现"));

        // The phone is not verified yet: the SMS check comes first, then the user is reloaded.
        withdraw.findViewById(R.id.btn_submit).performClick();
        AuthPhoneActivity auth = follow(withdraw, AuthPhoneActivity.class);
        // The phone field is prefilled with the logged-in user's number.
        assertEquals(PHONE, text(auth, R.id.et_phone));
        auth.findViewById(R.id.btn_get_identify).performClick();
        // The server records the code it sends, and the test reads it back.
        waitFor("the SMS", () -> server.smsCode(PHONE) != null);
        ((EditText) auth.findViewById(R.id.et_identify)).setText(server.smsCode(PHONE));
        auth.findViewById(R.id.btn_bind).performClick();
        waitFor("the check", () -> auth.isFinishing());
        assertEquals("验证成功，请重新申请提现", ShadowToast.getTextOfLatestToast());
        // After the check the app reloaded the user, whose phone flag is now 1.
        assertEquals(1, MyApplication.getInstance().getUserBeen().getIsPhoneValid());

        // The picture code, then the withdraw of the first amount.
        withdraw.findViewById(R.id.btn_submit).performClick();
        // The picture-code dialog is taken as the latest dialog right after the tap.
        Dialog picture = ShadowDialog.getLatestDialog();
        waitFor("the picture", () -> ((ImageView) picture.findViewById(R.id.iv_picture_code)).getDrawable() != null);
        ((EditText) picture.findViewById(R.id.et_code)).setText(server.pictureCode());
        picture.findViewById(R.id.btn_valid).performClick();
        waitFor("the withdraw", () -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // Withdrawing the preselected amount of 1 takes the balance from 100 hundredths to 0.
        assertEquals(0, server.balance(PHONE));
        Intent records = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), records.getComponent().getClassName());
        // After success the screen opens the withdraw records page, with the token in its URL.
        assertTrue(records.getStringExtra("url").startsWith(server.baseUrl() + "page/withdrawRecords?token="));
        screenshot(withdraw, "withdraw-done");
    }

    /** The splash ad with action 8 opens the screen before the Me tab has loaded any user. */
    WithDrawActivity openFromSplashAd() {
        DefaultDataSp.setGuide(true);
        // Setting the guide flag and giving the second ad the withdraw action makes tapping the
        // splash ad open the withdraw screen.
        server.data().getJSONArray("ads").getJSONObject(1).put("actionType", ActionTypeUtil.ACTION_WITHDRAW);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor("the ad", () -> ((ImageView) splash.findViewById(R.id.iv_ad)).getDrawable() != null);
        // The clock is moved 4000 ms ahead before the ad is tapped.
        advance(4000);
        splash.findViewById(R.id.iv_ad).performClick();
        return follow(splash, WithDrawActivity.class);
    }

    @Test
    public void phoneCheckBeforeTheUserIsLoaded() throws Exception {
        login(PHONE);
        WithDrawActivity withdraw = openFromSplashAd();
        withdraw.findViewById(R.id.btn_submit).performClick();
        AuthPhoneActivity auth = follow(withdraw, AuthPhoneActivity.class);
        ((EditText) auth.findViewById(R.id.et_phone)).setText(PHONE);
        auth.findViewById(R.id.btn_get_identify).performClick();
        waitFor("the SMS", () -> server.smsCode(PHONE) != null);
        String code = server.smsCode(PHONE);

        // A wrong code: the server's message, the screen stays.
        ((EditText) auth.findViewById(R.id.et_identify)).setText(code.equals("000000") ? "111111" : "000000");
        auth.findViewById(R.id.btn_bind).performClick();
        waitFor("the refusal", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isFinishing());
        screenshot(auth, "withdraw-phone-check");

        ((EditText) auth.findViewById(R.id.et_identify)).setText(code);
        auth.findViewById(R.id.btn_bind).performClick();
        waitFor("the check", () -> auth.isFinishing());
        // After verification the user object is loaded and its phone flag is 1.
        assertEquals(1, MyApplication.getInstance().getUserBeen().getIsPhoneValid());
    }

    @Test
    public void wechatIsBoundThroughTheCompanionApp() throws Exception {
        login(PHONE);
        WithDrawActivity withdraw = openFromSplashAd();
        waitFor("the account state", () -> withdraw.mtvBindWeiChat.getText().toString().equals("未绑定，去绑定"));

        // The companion app is missing: the server's download offer, then the download and the installer.
        withdraw.findViewById(R.id.tv_bing_weichat).performClick();
        // Polls until the latest dialog is the support-library AlertDialog offering the download.
        waitFor("the download offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提现到微信需要先安装聚优收，是否下载？", message());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Peeking waits without taking the intent off the queue.
        waitFor("the installer", () -> shadowOf(withdraw).peekNextStartedActivity() != null);
        Intent install = shadowOf(withdraw).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Installed: it is started with the rid, binds WeChat at the server and answers RESULT_OK.
        install("com.evritro.jys");
        withdraw.findViewById(R.id.tv_bing_weichat).performClick();
        // The installer is on that list too, as a plain start (request code -1).
        waitFor("the companion app", () -> shadowOf(withdraw).peekNextStartedActivityForResult().requestCode != -1);
        ShadowActivity.IntentForResult started = shadowOf(withdraw).getNextStartedActivityForResult();
        assertEquals("com.evritro.jys.login.LoginActivity", started.intent.getComponent().getClassName());
        // The test calls the server's bind endpoint with this rid, doing the companion package's
        // part; code 0 means success.
        String rid = started.intent.getStringExtra("rid");
        assertEquals(0, JSON.parseObject(get(server.baseUrl() + "bindWithdrawWechat?rid=" + rid + "&code=wx-code-1")).getIntValue("code"));
        // Delivering RESULT_OK makes the screen reload the account state.
        shadowOf(withdraw).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor("the bound state", () -> withdraw.mtvBindWeiChat.getText().toString().equals("已绑定，可提现"));
        // Once WeChat is bound, its row is disabled.
        assertFalse(withdraw.mtvBindWeiChat.isEnabled());
        screenshot(withdraw, "withdraw-wechat-bound");
    }

    @Test
    public void refusalsOfTheServerShowInADialog() throws Exception {
        login(PHONE);
        // The phone is verified and the picture code turned off through direct calls, so submit
        // goes straight to the server.
        call("sendWithdrawSms", "phone", PHONE);
        call("bindWithdrawPhone", "phone", PHONE, "code", server.smsCode(PHONE));
        server.setConfig("image.code.enable", "false");
        MainActivity main = openMain();
        main.findViewById(R.id.tv_withdraw).performClick();
        WithDrawActivity withdraw = follow(main, WithDrawActivity.class);

        withdraw.findViewById(R.id.btn_submit).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // No payout account is bound yet, so the server refuses with a dialog.
        assertEquals("请先绑定微信或支付宝", message());

        call("setAliAccount", "account", "zs@example.com", "name", "张三");
        // The Alipay account is set at the server; opening its screen shows the stored values
        // loaded into the fields.
        withdraw.findViewById(R.id.tv_bing_ali_pay).performClick();
        AliPayActivity ali = follow(withdraw, AliPayActivity.class);
        waitFor("the saved account", () -> text(ali, R.id.et_account).equals("zs@example.com"));
        assertEquals("张三", text(ali, R.id.et_name));
        waitFor("the amounts", () -> withdraw.mRecyNum.getChildCount() == 5);
        // Picks the second amount, 5, which is more than the balance of 1.00.
        withdraw.mRecyNum.getChildAt(1).performClick();
        withdraw.findViewById(R.id.btn_submit).performClick();
        waitFor("the second refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && "余额不足".equals(message()));
        // The balance is still 100 and the history empty, so neither refusal moved any money.
        assertEquals(100, server.balance(PHONE));
        assertTrue(call("witchDrawHistory").getJSONArray("data").isEmpty());
    }

    static String message() {
        return text(ShadowDialog.getLatestDialog(), android.R.id.message);
    }

    @Test
    public void anExpiredLoginClosesTheScreen() throws Exception {
        // A token the server does not recognise, so the account request fails.
        BaseRequest.token = "expired";
        WithDrawActivity withdraw = openFromSplashAd();
        // The screen finishes once the account answer arrives, then starts the login screen with
        // the toast.
        waitFor("the account answer", withdraw::isFinishing);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
    }
}
