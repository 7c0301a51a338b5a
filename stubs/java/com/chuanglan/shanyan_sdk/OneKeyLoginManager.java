// Stand-in for the ChuangLan ShanYan one-key login SDK (a sign-in service, not rebuilt): answers like a phone whose carrier offers no one-key login.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * One-key login through the carrier. There is no carrier service here, so every request fails the
 * way it does on a phone whose carrier does not offer it: the listener gets a code other than 1000
 * and a JSON result with "innerDesc", later on the main thread, and the auth page never opens (so
 * the OneKeyLoginListener is never called).
 */
public class OneKeyLoginManager {
    /** Failure code of both requests: one-key login is not offered by the carrier. */
    private static final int CODE_NOT_SUPPORTED = 1023;
    private static final String RESULT_NOT_SUPPORTED =
            "{\"innerCode\":" + CODE_NOT_SUPPORTED + ",\"innerDesc\":\"当前网络运营商不支持一键登录\"}";

    private static OneKeyLoginManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OneKeyLoginManager() {
    }

    public static synchronized OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    /** Pre-fetches the phone number for a later auth page. */
    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        // This always fails with 1023, posted to the main looper, unlike the real SDK, which asks
        // the carrier.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(CODE_NOT_SUPPORTED, RESULT_NOT_SUPPORTED);
            }
        });
    }

    /** Sets the look of the auth page for portrait and landscape; with no page ever shown, none is kept. */
    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
    }

    /**
     * Opens the auth page; openListener hears whether it opened, loginListener what the user did
     * on it. isFinish says whether the page closes itself after a login.
     */
    public void openLoginAuth(boolean isFinish, final OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        // The page never opens here, so loginListener is never called.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(CODE_NOT_SUPPORTED, RESULT_NOT_SUPPORTED);
            }
        });
    }

    /** Shows or hides the loading view of the auth page; with no page open there is none. */
    public void setLoadingVisibility(boolean visible) {
    }
}
