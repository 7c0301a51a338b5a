package com.evritro.ttz.base;

import android.os.Environment;

import com.evritro.ttz.entity.been.BlackAppBeen;
import com.evritro.ttz.entity.been.ServiceQQBeen;

import java.util.List;

/**
 * App-wide values. Base_Url may be replaced at run time (the splash falls back to a saved
 * address); the config fields stay null until MePresent.getConfig fills them.
 */
public class Constant {

    /**
     * Base address of every Retrofit call; must end with "/".
     */
    public static String Base_Url = "http://127.0.0.1:8080/";

    /**
     * The app's folder on external storage: downloads, saved posters and QR pictures, crop files.
     */
    public static String APP_ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ttz";

    /**
     * 用户协议 page on the server. Built from Base_Url when this class loads, so whoever later
     * points Base_Url elsewhere must set it again.
     */
    public static String USER_AGREEMENT = Base_Url + "page/agreement";

    // Filled from the config (MePresent.getConfig), keys in brackets.
    /** [wechat.official.account] */
    public static String WECHAT_OFFICIAL_ACCOUNT;
    /** [wechat.official.account.icon.url] */
    public static String WECHAT_OFFICIAL_ACCOUNT_IMAGE;
    /** [qq.number, qq.link, qq.tips, qq.key.android]; replaced only when a QQ number is sent. */
    public static ServiceQQBeen SERVICE_QQ;
    /** [withdraw.input.tip] */
    public static String WITHDRAW_INPUT_TIP;
    /** [withdraw.remark.text] */
    public static String WITHDRAW_REMARK_TEXT;
    /** [withdraw.remark.more] */
    public static String WITHDRAW_REMARK_MORE;
    /** [earn.share.from.desc] */
    public static String EARN_SHARE_FROM_DESC;
    /** [earn.share.from.subdesc] */
    public static String EARN_SHARE_FROM_SUBDESC;
    /** [earn.share.total] */
    public static String EARN_SHARE_TOTAL;
    /** [share.for.user.price.text] */
    public static String SHARE_FOR_USER_PRICE_TEXT;
    /** [share.for.user.ratio.text] */
    public static String SHARE_FOR_USER_RATIO_TEXT;
    /** [earn.by.desc.intro] */
    public static String DESC_INTRO;
    /** [wechat.appid] */
    public static String WEICHAT_APPID;
    /** [enable.alipay], "true" shows the Alipay entry. */
    public static String ENABLE_ALIPAY;
    /** [article.share.button.text] */
    public static String SHARE_BUTTON_TEXT;
    /** [withdraw.amount.list], comma separated yuan amounts. */
    public static String WITHDRAW_AMOUNT_LIST;
    /** [android.share.tip.line1] */
    public static String SHARE_TIP_LINE1;
    /** [android.share.tip.line2] */
    public static String SHARE_TIP_LINE2;
    /** [enable.login.qq] */
    public static String IS_SHOW_LOGIN_QQ;
    /** [change.login.app.tip] */
    public static String CHANGE_LOGIN_APP_TIP;
    /** [android.black.app]; replaced only when the key holds a non-empty array. */
    public static List<BlackAppBeen> BLACK_APP_LIST;
    /** [image.valid.code.enable] */
    public static String IMAGE_VALID_CODE_ENABLE;
    /** [user.reg.award] */
    public static String USER_REG_AWARD;
    /** [staff.service.url] */
    public static String STAFF_SERVICE_URL;
    /** [image.code.enable], "true" asks for a picture code before a withdraw. */
    public static String IMAGE_CODE_ENABLE;
    /** [image.code.reg.enable], "true" asks for a picture code before an SMS is sent. */
    public static String IMAGE_CODE_REG_ENABLE;
}
