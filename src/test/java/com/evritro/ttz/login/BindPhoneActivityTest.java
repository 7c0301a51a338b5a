/*
 * Drives the SMS login screen against the stub server. openSmsLogin gets there from LoginActivity,
 * whose one-key login fails under Robolectric with a carrier toast and then starts
 * BindPhoneActivity with type PHONE_STATUS_LOGIN. The tests type and tap through type and tap, and
 * wait on the main looper for the server's answers. They check toasts, the get-code button's
 * countdown, the token kept in BaseRequest and RequestSp, and the picture-code dialog that the
 * server's "image.code.reg.enable" switch puts before the SMS.
 */
package com.evritro.ttz.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evritro.ttz.AppTestBase;
import com.evritro.ttz.R;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.main.MainActivity;
import com.evritro.ttz.sp.RequestSp;
import com.evritro.ttz.validcode.ValidPictureCodeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindPhoneActivityTest extends AppTestBase {
    ActivityController<LoginActivity> login;
    BindPhoneActivity bind;

    /** The one-key login of this LoginActivity fails on this phone and opens the SMS login. */
    void openSmsLogin(ActivityController<LoginActivity> login) {
        // Kept so a test can later check that the login screen finished along with this one.
        this.login = login;
        login.get().findViewById(R.id.tv_login_by_phone).performClick();
        waitFor("one-key to fail", () -> "当前网络运营商不支持一键登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent intent = started(login.get(), BindPhoneActivity.class);
        // The -1 default makes a missing type extra fail here instead of passing as a login.
        assertEquals(LoginActivity.PHONE_STATUS_LOGIN, intent.getIntExtra("type", -1));
        bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        assertEquals("验证码登录", text(bind, R.id.tv_activity_title));
    }

    /** LoginActivity opened on a new install, with the server asking for the picture code or not. */
    void openSmsLogin(boolean pictureCode) {
        // Set before the login screen opens, so every request in the test sees the same setting.
        server.setConfig("image.code.reg.enable", String.valueOf(pictureCode));
        LoginActivityTest.newInstall();
        openSmsLogin(LoginActivityTest.openLogin());
    }

    void type(int id, String text) {
        ((EditText) bind.findViewById(id)).setText(text);
    }

    /** A tap some time after the last one (ButterKnife drops a tap until the looper has run). */
    void tap(int id) {
        // Every tap in these tests goes through here, so two taps in a row both land.
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(id).performClick();
    }

    @Test
    public void newUserLogsInBySmsAndTheMeTabShowsThem() throws Exception {
        server.setConfig("image.code.reg.enable", "false");
        LoginActivityTest.newInstall();
        // A new user on the main screen: the Me tab's request answers "not logged in".
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // A one-slot array, because the lambda can only capture effectively final locals; the
        // intent found inside waitFor is written here for use after it.
        Intent[] loginScreen = new Intent[1];
        waitFor("the login screen", () ->
                (loginScreen[0] = started(main.get(), LoginActivity.class)) != null);
        main.pause().stop();
        openSmsLogin(LoginActivityTest.openLogin(loginScreen[0]));

        Button getCode = (Button) bind.findViewById(R.id.btn_get_identify);
        type(R.id.et_phone, "13800000011");
        tap(R.id.btn_get_identify);
        waitFor("the countdown", () -> !getCode.isEnabled());
        // While counting down, the button shows only the seconds left, such as "59".
        assertTrue(getCode.getText().toString().matches("\\d+"));
        // The countdown runs on the main looper's clock, so 60 s of looper time run it to the end
        // at once and give the label back.
        advance(60000);
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        type(R.id.et_identify, server.smsCode("13800000011"));
        tap(R.id.btn_bind);
        waitFor("the login", bind::isFinishing);
        assertTrue(login.get().isFinishing());
        // The token is both set in memory and stored, and the stored copy matches.
        assertEquals(BaseRequest.token, RequestSp.getToken());
        // call sends BaseRequest.token, so this asks the server who the new token belongs to.
        assertEquals("13800000011", call("getUserInfo").getJSONObject("data").getString("phone"));

        // The MainActivity intent that the login started goes to the existing main screen, which
        // is then shown again so the Me tab reloads with the token.
        main.newIntent(started(bind, MainActivity.class)).restart().resume();
        TextView phone = (TextView) main.get().findViewById(R.id.tv_phone);
        waitFor("the user on the Me tab", () -> "手机号:13800000011".equals(phone.getText().toString()));
        screenshot(main.get(), "login-sms-main");
    }

    @Test
    public void smsLoginRefusesEmptyFieldsAndWrongCode() throws Exception {
        openSmsLogin(false);
        // With an empty phone field, the toast comes without any request to the server.
        tap(R.id.btn_get_identify);
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());

        type(R.id.et_phone, "13800000012");
        tap(R.id.btn_get_identify);
        waitFor("the SMS", () -> server.smsCode("13800000012") != null);
        // Picks a code that cannot be the real one: a sent "000000" is answered with "111111", and
        // anything else with "000000".
        type(R.id.et_identify, server.smsCode("13800000012").equals("000000") ? "111111" : "000000");
        tap(R.id.btn_bind);
        waitFor("the server's answer", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        // The token is still the empty value the base class set, so the failed login stored
        // nothing.
        assertEquals("", BaseRequest.token);

        // Blanks enable the button but are no phone or code.
        type(R.id.et_phone, "   ");
        // A blank phone gets "enter a phone number", unlike the get-code button's "enter a correct
        // phone number" earlier.
        tap(R.id.btn_bind);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone, "13800000012");
        type(R.id.et_identify, " ");
        tap(R.id.btn_bind);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(R.id.et_identify, "");
        // An empty code field turns the login button off again.
        assertFalse(bind.findViewById(R.id.btn_bind).isEnabled());
    }

    @Test
    public void pictureCodeComesBeforeTheSms() throws Exception {
        openSmsLogin(true);
        type(R.id.et_phone, "13800000013");
        tap(R.id.btn_get_identify);
        // With the switch on, the get-code tap shows the picture-code dialog instead of sending an
        // SMS.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ValidPictureCodeDialog);
        ImageView picture = dialog.findViewById(R.id.iv_picture_code);
        waitFor("the picture", () -> picture.getDrawable() != null);
        EditText code = dialog.findViewById(R.id.et_code);

        code.setText("1111"); // the server never draws a 1
        dialog.findViewById(R.id.btn_valid).performClick();
        // A wrong picture code leaves the dialog open and sends no SMS.
        waitFor("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertNull(server.smsCode("13800000013"));

        // Closed and shown again, the same dialog loads a new picture.
        dialog.findViewById(R.id.iv_close_dialog).performClick();
        // Clearing the old picture lets the wait below see only the newly loaded one.
        picture.setImageDrawable(null);
        dialog.show();
        waitFor("the new picture", () -> picture.getDrawable() != null);

        code.setText(server.pictureCode());
        screenshot(dialog, "login-picture-code");
        dialog.findViewById(R.id.btn_valid).performClick();
        // The dialog closes and the get-code button goes into its countdown, which only follows a
        // sent SMS.
        waitFor("the SMS", () -> !dialog.isShowing() && !bind.findViewById(R.id.btn_get_identify).isEnabled());
        // The server sends it only for the img_uuid that passed the picture check.
        assertNotNull(server.smsCode("13800000013"));
    }
}
