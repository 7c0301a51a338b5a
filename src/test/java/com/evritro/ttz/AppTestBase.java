package com.evritro.ttz;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evritro.ttz.base.Constant;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.evritro.ttz.entity.request.BaseRequest;
import com.evritro.ttz.share.MMessageAct;
import com.evritro.ttz.sp.RequestSp;
import com.evritro.ttz.utils.DownloadUtil;
import com.evritro.ttz.utils.OnMultiClickUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in server, with the app pointed at it and logged out.
 * Requests run on real io threads and answer on the main looper, which {@link #waitFor} idles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    /**
     * A new server for each test, stopped in stopServer.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // The app's statics outlive a test, where on a phone each start is a fresh process: the
        // config fields getConfig fills start empty (Base_Url and the folder are set below) ...
        for (Field field : Constant.class.getFields())
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()))
                field.set(null, null);
        // ... the last tap's time is on the looper clock, which starts anew each test ...
        setStatic(OnMultiClickUtils.class, "sLastClickTime", 0L);
        // ... and the share clients, the singletons and the install's uuid are not there yet.
        setStatic(MMessageAct.class, "sShareClients", null);
        setStatic(DownloadUtil.class, "sDownloadUtil", null);
        setStatic(OneKeyLoginManager.class, "instance", null);
        BaseRequest.uuid = RequestSp.getUUID();
        // This must come after the reset loop above, which nulls Base_Url. pointAt then sets it to
        // this server's address.
        server = StubServer.start();
        pointAt(server);
        // Logged out, call() still sends a token, with an empty value.
        BaseRequest.token = "";
        // Each test gets its own external storage folder; the app folder follows it, as on a phone.
        Constant.APP_ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ttz";
        // FileProvider keeps the roots it read first, those of an earlier test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // ButterKnife lets one click through at a time and switches clicks back on with a post to
        // the main looper; a test that ended right after a click took that post with it.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        // Clicks are switched back on by hand, since the post that would have done it was lost.
        clicks.set(null, true);
        // A fresh default EventBus, so the activities of earlier tests no longer receive events.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        // The next EventBus.getDefault() builds a new bus.
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Only static fields work here: the target object is null.
        field.set(null, value);
    }

    static void pointAt(StubServer server) {
        Constant.Base_Url = server.baseUrl();
        // The agreement link points at a page this server serves.
        Constant.USER_AGREEMENT = server.baseUrl() + "page/agreement";
    }

    /**
     * Logs a user in through the server's own SMS route (picture code, SMS, login), as the login
     * screens do, and keeps the token where the app keeps it.
     */
    protected String login(String phone) throws Exception {
        JSONObject picture = call("getPictureCode").getJSONObject("data");
        // The img_uuid links the picture check to the SMS send. One per phone, e.g.
        // "test-13800000011", keeps tests with different phones apart.
        String uuid = "test-" + phone;
        // Passes the server's current picture code, with the vtime and vsign it just returned.
        call("validPictureCode", "code", server.pictureCode(), "img_uuid", uuid,
                "vtime", picture.getString("vtime"), "vsign", picture.getString("vsign"));
        call("sendLoginSmsCode", "phone", phone, "img_uuid", uuid);
        JSONObject answer = call("loginBySmsCode", "phone", phone, "code", server.smsCode(phone));
        // The answer's data is the token itself.
        BaseRequest.token = answer.getString("data");
        // Also saved to RequestSp, so screens that read the stored token see the same user.
        RequestSp.setToken(BaseRequest.token);
        return BaseRequest.token;
    }

    /** Logs a new user in who enters the inviter's code, as InviteCodeActivity does. */
    protected void loginAsApprentice(String phone, String inviterCode) throws Exception {
        login(phone);
        // Sent with the new user's token, which login has just set.
        call("inputInviteCode", "code", inviterCode);
    }

    /**
     * Withdraws for the logged-in user through the server, as the withdraw screens do: the SMS
     * phone check, the Alipay account, then the withdraw, with the picture code switched off.
     */
    protected JSONObject withdraw(String phone, String aliAccount, int fen) throws Exception {
        call("sendWithdrawSms", "phone", phone);
        call("bindWithdrawPhone", "phone", phone, "code", server.smsCode(phone));
        call("setAliAccount", "account", aliAccount, "name", "张三");
        // The picture check stays off for the rest of the test, not just for this withdraw.
        server.setConfig("image.code.enable", "false");
        return call("withDraw", "money", String.valueOf(fen));
    }

    /** Posts a form to one of the server's methods and returns its answer. */
    protected JSONObject call(String method, String... keysAndValues) throws Exception {
        // The token is always sent first, empty when logged out.
        FormBody.Builder form = new FormBody.Builder().add("token", BaseRequest.token);
        // Arguments are read in key/value pairs. An odd count throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2)
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        Request request = new Request.Builder().url(server.baseUrl() + method).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** What a browser gets for the URL (following redirects), which the server must serve. */
    public static String get(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Any final status other than 200 fails, with the URL as the message.
            assertEquals(url, 200, response.code());
            return response.body().string();
        }
    }

    /** An app installed on the phone. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registered with Robolectric's package manager, so intents meant for this package
        // resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The next screen of this class started from the context (others, like the permission screen, skipped); null if none. */
    public static Intent started(ContextWrapper context, Class<?> screen) {
        // Each call takes one intent off the started queue. Intents skipped here are gone for
        // later calls too.
        for (Intent i; (i = shadowOf(context).getNextStartedActivity()) != null; )
            if (screen.getName().equals(i.getComponent().getClassName()))
                return i;
        return null;
    }

    /** The text of the view's child with this id, or of the view itself for id 0. */
    public static String text(View view, int id) {
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline runs on the wall clock. idle() doesn't move the looper clock, and io
        // threads answer in real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs whatever is due on the main looper now, such as answers posted from io threads.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is tested before the deadline, so a result that arrives at the last
            // moment still passes.
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            try {
                // A short sleep gives the io threads time without busy-spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Advances the main looper's clock, running the delayed tasks that fall due. */
    public static void advance(long millis) {
        // Moves the looper clock, so timers like countdowns and the splash delay run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 480×800 px, so screenshots from different runs match in size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Draws a dialog's window, as wide as it asks within 480 px, on grey into target/screens/NAME.png. */
    public static void screenshot(Dialog dialog, String name) throws Exception {
        View root = dialog.getWindow().getDecorView();
        // A dialog asking for WRAP_CONTENT is at most 480 px wide; any other width is exactly 480.
        // Height is always up to 800.
        boolean wrap = dialog.getWindow().getAttributes().width == ViewGroup.LayoutParams.WRAP_CONTENT;
        root.measure(View.MeasureSpec.makeMeasureSpec(480, wrap ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // Opaque grey behind the dialog shows its transparent corners.
        bitmap.eraseColor(0xff808080);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
