package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubserver.StubServer.Call;
import stubserver.Store.Income;
import stubserver.Store.Share;
import stubserver.Store.User;
import stubserver.Store.Withdraw;

/**
 * One handler per Retrofit method of the app, at the method's own name. Each answers
 * {code, msg, data}: 0 is success, 112 "not logged in" (the app's ResultUtil.CODE_NOT_LOGIN; the
 * WeChat login also uses it for "no account yet", with the openId as data), 300 "list changed,
 * load it again" for getArticle, 1 any other refusal, with the reason in msg.
 */
final class Api {

    static final int NOT_LOGGED_IN = 112;
    static final int PAGE = 10;
    private static final String PICTURE_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    interface Handler {
        JSONObject handle(Call c) throws Exception;
    }

    private final Store s;
    private final String base;
    private final Map<String, Handler> handlers = new HashMap<>();

    Api(Store store, String base) {
        this.s = store;
        this.base = base;
        // start, config, reports
        on("checkUrl", c -> ok(null));
        on("getStartAd", this::getStartAd);
        on("checkUpdate", this::checkUpdate);
        on("getConfig", this::getConfig);
        on("getFloatIconInfo", this::getFloatIconInfo);
        on("getNotices", c -> ok(urls(s.data.getJSONArray("notices"))));
        on("reportClient", c -> keep("reportClient", c));
        on("logVisit", this::logVisit);
        on("reportBlackApp", this::reportBlackApp);
        on("feedback", this::feedback);
        // picture code, SMS, login
        on("getPictureCode", this::getPictureCode);
        on("validPictureCode", this::validPictureCode);
        on("sendLoginSmsCode", c -> sendSms(c, c.get("phone", ""), true));
        on("sendWechatSmsV3", c -> sendSms(c, c.get("phone", ""), true));
        on("sendWithdrawSms", this::sendWithdrawSms);
        on("loginBySmsCode", this::loginBySmsCode);
        on("bindWechatPhone", this::bindWechatPhone);
        on("loginByWechat", this::loginByWechat);
        on("loginByOneKey", this::oneKey);
        on("bindWechatPhoneV4", this::oneKey);
        on("bindWechat", this::bindWechat);
        on("bindWithdrawPhone", this::bindWithdrawPhone);
        // the user
        on("getUserInfo", this::getUserInfo);
        on("getUserEditInfoData", this::getUserEditInfoData);
        on("getEducationData", c -> ok(s.data.getJSONArray("educations")));
        on("getJobData", c -> ok(s.data.getJSONArray("jobs")));
        on("setNick", this::setNick);
        on("setBirth", this::setBirth);
        on("setSex", c -> setChoice(c, "sex", 3));
        on("setEducation", c -> setChoice(c, "edu", s.data.getJSONArray("educations").size()));
        on("setJob", this::setJob);
        on("uploadPortrait", this::uploadPortrait);
        on("inputInviteCode", this::inputInviteCode);
        on("getActivityRedBagList", this::getActivityRedBagList);
        // articles
        on("getUserVideoChannels", this::getUserVideoChannels);
        on("getAllCity", this::getAllCity);
        on("updateLocationCity", this::updateLocationCity);
        on("getArticle", this::getArticle);
        on("getTopArticles", this::getTopArticles);
        on("searchArticles", this::searchArticles);
        on("controllArticleFavor", this::controllArticleFavor);
        on("couldUploadArticle", this::couldUploadArticle);
        on("uploadArticle", this::uploadArticle);
        // sharing and apprentices
        on("getShareArticleContent", this::getShareArticleContent);
        on("getShareWeiChatInfoV2", c -> ok(urls(s.data.getJSONObject("shareClients"))));
        on("getShareLink", this::getShareLink);
        on("getCurrentCover", this::getCurrentCover);
        on("getDescInfo", this::getDescInfo);
        on("getDescIncomeDetail", this::getDescIncomeDetail);
        // income and withdraw
        on("getIncome", this::getIncome);
        on("getIncomeDetail", this::getIncomeDetail);
        on("getWithDrawAccountV2", this::getWithDrawAccount);
        on("getWithDrawAccount", this::getWithDrawAccount);
        on("setAliAccount", this::setAliAccount);
        on("getWithdrawAppInfo", this::getWithdrawAppInfo);
        on("withDraw", this::withDraw);
        on("witchDrawHistory", this::witchDrawHistory);
        on("reWithdraw", this::reWithdraw);
    }

    private void on(String name, Handler handler) {
        handlers.put(name, handler);
    }

    boolean has(String name) {
        return handlers.containsKey(name);
    }

    JSONObject call(String name, Call c) throws Exception {
        try {
            return handlers.get(name).handle(c);
        } catch (StubServer.NotLoggedIn e) {
            return answer(NOT_LOGGED_IN, "请先登录", null);
        }
    }

    static JSONObject answer(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    static JSONObject ok(Object data) {
        return answer(0, "成功", data);
    }

    static JSONObject ok(Object data, String msg) {
        return answer(0, msg, data);
    }

    static JSONObject fail(int code, String msg) {
        return answer(code, msg, null);
    }

    static JSONObject fail(String msg) {
        return answer(1, msg, null);
    }

    // ---- start, config, reports ----

    private JSONObject getStartAd(Call c) {
        String today = Store.day(System.currentTimeMillis());
        for (Object o : s.data.getJSONArray("ads")) {
            JSONObject ad = (JSONObject) o;
            if (today.compareTo(ad.getString("start")) >= 0 && today.compareTo(ad.getString("end")) <= 0) {
                JSONObject d = new JSONObject(true);
                d.put("actionType", ad.getIntValue("actionType"));
                d.put("url", Store.url(ad.getString("url"), base));
                d.put("imageUrl", image("ad-" + ad.getString("id"), 720, 1280, ad.getString("id").toUpperCase(Locale.ROOT)));
                return ok(d);
            }
        }
        return fail("暂无广告");
    }

    private JSONObject checkUpdate(Call c) {
        JSONObject v = (JSONObject) s.data.getJSONObject("version").clone();
        v.put("url", base + "download/ttz-" + v.getString("vString") + ".apk");
        return ok(v);
    }

    private JSONObject getConfig(Call c) {
        JSONObject d = new JSONObject(true);
        List<String> keys = new ArrayList<>(s.data.getJSONObject("config").keySet());
        for (String key : new String[]{"user.reg.award", "withdraw.amount.list", "earn.share.from.desc",
                "earn.share.from.subdesc", "android.black.app"}) {
            keys.add(key);
        }
        keys.addAll(s.configOverrides.keySet());
        for (String key : keys) {
            d.put(key, s.config(key, base));
        }
        return ok(d);
    }

    private JSONObject getFloatIconInfo(Call c) {
        JSONObject icon = s.data.getJSONObject("floatIcon");
        JSONObject d = new JSONObject(true);
        d.put("icon", image("float-icon", 150, 150, "+0.2"));
        d.put("url", Store.url(icon.getString("url"), base));
        d.put("actionType", icon.getIntValue("actionType"));
        return ok(d);
    }

    private JSONObject keep(String method, Call c) {
        s.keep(method, c.params);
        return ok(null);
    }

    /** Visits are kept; an article page read long enough pays coins to a logged-in reader. */
    private JSONObject logVisit(Call c) {
        User u = c.userOrNull();
        if (u != null && c.getInt("pageType", 0) == 4) {
            s.readPage(u, c.get("url"), c.getInt("duration", 0));
        }
        return keep("logVisit", c);
    }

    /** Black apps found on the phone are kept and shown to the user as a warning. */
    private JSONObject reportBlackApp(Call c) {
        User u = c.userOrNull();
        List<String> names = new ArrayList<>();
        for (String id : c.get("ids", "").split(",")) {
            for (Object o : s.data.getJSONArray("blackApps")) {
                if (((JSONObject) o).getString("id").equals(id.trim())) {
                    names.add(((JSONObject) o).getString("name"));
                }
            }
        }
        if (u != null && !names.isEmpty()) {
            u.banTip = "检测到你的手机安装了违规软件：" + String.join("、", names) + "，请卸载后再使用。";
        }
        return keep("reportBlackApp", c);
    }

    private JSONObject feedback(Call c) {
        if (c.get("content", "").isEmpty() && c.get("pic1", "").isEmpty() && c.get("pic2", "").isEmpty()
                && c.get("pic3", "").isEmpty()) {
            return fail("请填写反馈信息");
        }
        s.keep("feedback", c.params);
        return ok(null, "提交成功，感谢您的反馈");
    }

    // ---- picture code, SMS, login ----

    /** A random code drawn into a PNG; vsign binds the code to vtime, so checking needs no state. */
    private JSONObject getPictureCode(Call c) {
        String code = s.randomText(PICTURE_CHARS, 4);
        String vtime = String.valueOf(System.currentTimeMillis());
        s.lastPictureCode = code;
        JSONObject d = new JSONObject(true);
        d.put("image", Base64.getEncoder().encodeToString(Png.code(code, s.random)));
        d.put("vtime", vtime);
        d.put("vsign", sign(code, vtime));
        return ok(d);
    }

    private String sign(String code, String vtime) {
        return Store.sha256(s.secret + "|" + code.toUpperCase(Locale.ROOT) + "|" + vtime).substring(0, 32);
    }

    /** A right code lets the img_uuid through one later SMS request or withdraw. */
    private JSONObject validPictureCode(Call c) {
        String vtime = c.get("vtime", "0").matches("\\d{1,18}") ? c.get("vtime", "0") : "0";
        String vsign = c.get("vsign", "");
        String uuid = c.get("img_uuid", "");
        if (uuid.isEmpty() || vsign.isEmpty()) {
            return fail("参数错误");
        }
        if (System.currentTimeMillis() - Long.parseLong(vtime) > 5 * 60 * 1000 || s.usedPictureSigns.contains(vsign)) {
            return fail("验证码已失效，请点击图片刷新");
        }
        if (!sign(c.get("code", ""), vtime).equals(vsign)) {
            return fail("验证码错误");
        }
        s.usedPictureSigns.add(vsign);
        s.passedPictures.put(uuid, System.currentTimeMillis());
        return ok(null, "验证成功");
    }

    private boolean passedPicture(String uuid) {
        Long at = uuid == null ? null : s.passedPictures.remove(uuid);
        return at != null && System.currentTimeMillis() - at < 10 * 60 * 1000;
    }

    private JSONObject sendSms(Call c, String phone, boolean askPicture) {
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确手机号码");
        }
        if (askPicture && "true".equals(s.config("image.code.reg.enable", base)) && !passedPicture(c.get("img_uuid"))) {
            return fail("请先完成图形验证");
        }
        // The code is only stored with its creation time in the store's SMS map, and this method
        // sends no text message to the phone, unlike a real SMS login service, which delivers the
        // code to the phone.
        s.smsCodes.put(phone, new Object[]{String.format(Locale.US, "%06d", s.random.nextInt(1000000)), System.currentTimeMillis()});
        return ok(null, "验证码已发送");
    }

    private JSONObject sendWithdrawSms(Call c) {
        User u = c.user();
        if (!c.get("phone", "").equals(u.phone)) {
            return fail("请输入你绑定的手机号");
        }
        return sendSms(c, u.phone, false);
    }

    /** The SMS code is used up by a right answer; it lasts ten minutes. */
    private boolean checkSms(String phone, String code) {
        Object[] sms = s.smsCodes.get(phone);
        if (sms == null || !sms[0].equals(code) || System.currentTimeMillis() - (Long) sms[1] > 10 * 60 * 1000) {
            return false;
        }
        s.smsCodes.remove(phone);
        return true;
    }

    /** SMS login; a new phone registers, keeping the openId of a WeChat login that led here. */
    private JSONObject loginBySmsCode(Call c) {
        String phone = c.get("phone", "");
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确手机号码");
        }
        if (!checkSms(phone, c.get("code", ""))) {
            return fail("验证码错误或已过期");
        }
        String openId = c.get("openId", "");
        User u = s.byPhone(phone);
        if (u == null) {
            u = s.register(phone, openId.isEmpty() || s.byOpenId(openId) != null ? null : openId, c.get("inviter"));
        } else if (!openId.isEmpty() && u.openId == null && s.byOpenId(openId) == null) {
            u.openId = openId;
        }
        return ok(s.login(u), "登录成功");
    }

    /** A new WeChat user binds a phone: an account of that phone takes the openId, or one is made. */
    private JSONObject bindWechatPhone(Call c) {
        String phone = c.get("phone", "");
        String openId = c.get("openId", "");
        if (openId.isEmpty()) {
            return fail("未获取到微信信息，请重新登录");
        }
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确手机号码");
        }
        if (!checkSms(phone, c.get("code", ""))) {
            return fail("验证码错误或已过期");
        }
        User u = s.byOpenId(openId);
        if (u == null) {
            u = s.byPhone(phone);
            if (u != null && u.openId != null) {
                return fail("该手机号已绑定其他微信");
            }
            if (u == null) {
                u = s.register(phone, openId, c.get("inviter"));
            } else {
                u.openId = openId;
            }
        }
        return ok(s.login(u), "绑定成功");
    }

    /** The WeChat code names a WeChat user: the same code always gives the same openId. */
    static String openIdOf(String wechatCode) {
        return "o" + Store.sha256("wechat|" + wechatCode).substring(0, 27);
    }

    private JSONObject loginByWechat(Call c) {
        String code = c.get("code", "");
        if (code.isEmpty()) {
            return fail("微信授权失败，请重试");
        }
        // The openId is computed locally from a hash of the code. WeChat's OAuth flow instead has
        // the server exchange a single-use code with WeChat for the user's openid.
        String openId = openIdOf(code);
        User u = s.byOpenId(openId);
        if (u == null) {
            return answer(NOT_LOGGED_IN, "请绑定手机号完成注册", openId);
        }
        return ok(s.login(u), "登录成功");
    }

    /**
     * One-key login: the carrier turns the phoneToken into the phone number. No carrier answers
     * this server, so no token resolves to a number.
     */
    private JSONObject oneKey(Call c) {
        return fail("本机号码认证失败，请使用验证码登录");
    }

    private JSONObject bindWechat(Call c) {
        User u = c.user();
        String code = c.get("code", "");
        if (code.isEmpty()) {
            return fail("微信授权失败，请重试");
        }
        User owner = s.byOpenId(openIdOf(code));
        if (owner != null && owner != u) {
            return fail("该微信已绑定其他账号");
        }
        u.openId = openIdOf(code);
        return ok(null, "绑定成功");
    }

    private JSONObject bindWithdrawPhone(Call c) {
        User u = c.user();
        if (!c.get("phone", "").equals(u.phone)) {
            return fail("请输入你绑定的手机号");
        }
        if (!checkSms(u.phone, c.get("code", ""))) {
            return fail("验证码错误或已过期");
        }
        u.isPhoneValid = 1;
        return ok(null, "验证成功");
    }

    // ---- the user ----

    /** The Me page: the user's numbers, levels, links, notices; own pop-up notices go out once. */
    private JSONObject getUserInfo(Call c) {
        User u = c.user();
        String t = "?token=" + c.token();
        JSONObject level = s.level(u);
        JSONObject d = new JSONObject(true);
        d.put("uid", u.uid);
        d.put("pid", u.pid == null ? "" : u.pid);
        d.put("hasParent", u.pid != null);
        d.put("code", u.code);
        d.put("nick", u.nick);
        d.put("portrait", portrait(u));
        d.put("phone", u.phone);
        d.put("isPhoneValid", u.isPhoneValid);
        d.put("todayEarn", s.todayEarn(u));
        d.put("balance", u.balance);
        d.put("withdraw", s.withdrawn(u));
        List<User> desc = s.apprentices(u);
        int descDesc = 0;
        for (User a : desc) {
            descDesc += s.apprentices(a).size();
        }
        d.put("descCount", desc.size());
        d.put("validDescCount", s.validCount(u));
        d.put("descDescCount", descDesc);
        d.put("regDayTxt", "加入天天赚第" + ((System.currentTimeMillis() - u.regTime) / (24L * 3600 * 1000) + 1) + "天");
        d.put("levelText", level.getString("name"));
        d.put("levelUrl", base + "page/level" + t);
        d.put("shareLevelText", s.shareLevel(u).getString("name"));
        d.put("shareLevelUrl", base + "page/shareLevel" + t);
        d.put("shareTips", "好友每阅读一次得" + Store.yuan(s.money.getIntValue("sharePrice")) + "元");
        d.put("inviteTips", "徒弟首次提现奖" + Store.yuan(level.getIntValue("award")) + "元");
        d.put("withdrawTips", "满" + s.money.getJSONArray("withdrawAmounts").get(0) + "元即可提现");
        d.put("banTip", u.banTip);
        d.put("guideLink", base + "page/guide");
        d.put("descContriLink", base + "page/descContri" + t);
        d.put("withdrawHistUrl", base + "page/withdrawRecords" + t);
        d.put("coverLink", base + "page/cover" + t);
        d.put("signinTitle", "每日签到");
        d.put("signinIconUrl", image("signin", 96, 96, "SIGN"));
        d.put("signinTargetUrl", base + "page/signin");
        JSONObject banner = s.data.getJSONObject("banner");
        d.put("bannerAdImgUrl", image("banner", 720, 200, "INVITE FRIENDS"));
        d.put("bannerAdLink", Store.url(banner.getString("link"), base));
        d.put("notices", urls(s.data.getJSONArray("meNotices")));
        d.put("textNotices", urls(s.data.getJSONArray("textNotices")));
        List<JSONObject> boot = new ArrayList<>(u.bootNotices);
        u.bootNotices.clear();
        // Pop-up notices the operator puts up for every user (data file "userNotices"), once each.
        for (Object o : s.data.getJSONArray("userNotices")) {
            JSONObject n = (JSONObject) o;
            if (u.seenNotices.add(n.getString("id"))) {
                boot.add(urls(n));
            }
        }
        d.put("bootNotices", boot);
        List<String> tips = new ArrayList<>();
        for (Income in : u.incomes) {
            if (in.kind < Store.COIN && tips.size() < 5) {
                tips.add(kindName(in.kind) + " +" + Store.yuan(in.amount) + "元");
            }
        }
        d.put("tips", tips);
        return ok(d);
    }

    private JSONObject getUserEditInfoData(Call c) {
        User u = c.user();
        JSONObject d = new JSONObject(true);
        d.put("portrait", portrait(u));
        d.put("nick", u.nick);
        d.put("birth", u.birth);
        d.put("sex", u.sex);
        d.put("career", u.career);
        d.put("edu", u.edu);
        return ok(d);
    }

    private JSONObject setNick(Call c) {
        User u = c.user();
        String nick = c.get("nick", "");
        if (nick.isEmpty()) {
            return fail("昵称不能为空");
        }
        if (nick.length() > 16) {
            return fail("昵称不能超过16个字");
        }
        u.nick = nick;
        return ok(null, "修改成功");
    }

    private JSONObject setBirth(Call c) {
        User u = c.user();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        format.setLenient(false);
        try {
            Date birth = format.parse(c.get("birth", ""));
            if (birth.after(new Date())) {
                return fail("生日不能晚于今天");
            }
            u.birth = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(birth);
        } catch (ParseException e) {
            return fail("生日格式不正确");
        }
        return ok(null, "修改成功");
    }

    /** sex (0 未知, 1 男, 2 女) or edu (index in the education list). */
    private JSONObject setChoice(Call c, String key, int count) {
        User u = c.user();
        int value = c.getInt(key, -1);
        if (value < 0 || value >= count) {
            return fail("选项不正确");
        }
        if (key.equals("sex")) {
            u.sex = value;
        } else {
            u.edu = value;
        }
        return ok(null, "修改成功");
    }

    private JSONObject setJob(Call c) {
        User u = c.user();
        int career = c.getInt("career", -1);
        for (Object job : s.data.getJSONArray("jobs")) {
            for (Object sub : ((JSONObject) job).getJSONArray("subs")) {
                if (((JSONObject) sub).getIntValue("id") == career) {
                    u.career = career;
                    return ok(null, "修改成功");
                }
            }
        }
        return fail("职业不存在");
    }

    private JSONObject uploadPortrait(Call c) throws Exception {
        User u = c.user();
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(c.get("data", ""));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0 || ImageIO.read(new ByteArrayInputStream(bytes)) == null) {
            return fail("图片格式不正确");
        }
        u.portraitBytes = bytes;
        u.portraitVersion++;
        return ok(portrait(u), "头像已更新");
    }

    private JSONObject inputInviteCode(Call c) {
        User u = c.user();
        if (u.pid != null) {
            return fail("你已经有师傅了");
        }
        User master = s.byCode(c.get("code", ""));
        if (master == null) {
            return fail("邀请码不存在");
        }
        if (master == u) {
            return fail("不能填写自己的邀请码");
        }
        for (User m = master; m != null; m = s.users.get(m.pid)) {
            if (m.pid != null && m.pid.equals(u.uid)) {
                return fail("不能填写徒弟的邀请码");
            }
        }
        s.setMaster(u, master);
        return ok(null, "填写成功，" + master.nick + "已成为你的师傅");
    }

    /** Red bags not claimed yet; the app claims one with a plain GET on getAwardUrl (see Web). */
    private JSONObject getActivityRedBagList(Call c) {
        User u = c.user();
        JSONArray list = new JSONArray();
        for (Object o : s.data.getJSONArray("redBags")) {
            JSONObject bag = (JSONObject) o;
            if (!u.claimedBags.contains(bag.getString("id"))) {
                String q = "?id=" + bag.getString("id") + "&token=" + c.token();
                JSONObject d = new JSONObject(true);
                d.put("title", bag.getString("title"));
                d.put("content", bag.getString("content"));
                d.put("actionType", bag.getIntValue("actionType"));
                d.put("money", bag.getIntValue("money"));
                d.put("getAwardUrl", base + "redbag/award" + q);
                d.put("goPageUrl", base + "page/redbag" + q);
                list.add(d);
            }
        }
        return ok(list);
    }

    /** Claims a red bag once; a bag with minShareClicks waits until the user's shares were read that often. */
    JSONObject claimRedBag(User u, String id) {
        for (Object o : s.data.getJSONArray("redBags")) {
            JSONObject bag = (JSONObject) o;
            if (bag.getString("id").equals(id)) {
                if (u.claimedBags.contains(id)) {
                    return fail("你已经领取过这个红包了");
                }
                int missing = bag.getIntValue("minShareClicks") - u.shareClicks;
                if (missing > 0) {
                    return fail("还差" + missing + "次好友阅读才能领取");
                }
                u.claimedBags.add(id);
                s.credit(u, Store.OTHER, bag.getIntValue("money"), bag.getString("title"), null);
                return ok(null, "领取成功");
            }
        }
        return fail("红包不存在");
    }

    // ---- articles ----

    private JSONObject getUserVideoChannels(Call c) {
        JSONObject d = new JSONObject(true);
        d.put("display", s.data.getJSONArray("channels"));
        return ok(d);
    }

    /** The reader's city: the user's, or the device's when nobody is logged in. */
    private String cityOf(Call c) {
        User u = c.userOrNull();
        String city = u != null ? u.city : s.deviceCities.get(c.get("uuid", ""));
        return city != null ? city : s.data.getString("defaultCity");
    }

    private JSONObject getAllCity(Call c) {
        JSONObject city = s.city(cityOf(c));
        JSONObject current = new JSONObject(true);
        current.put("name", city.getString("name"));
        current.put("uri", city.getString("uri"));
        JSONObject d = new JSONObject(true);
        d.put("current", current);
        d.put("all", s.data.getJSONArray("regions"));
        return ok(d);
    }

    private JSONObject updateLocationCity(Call c) {
        JSONObject city = s.city(c.get("uri", ""));
        if (city == null) {
            return fail("请选择城市");
        }
        User u = c.userOrNull();
        if (u != null) {
            u.city = city.getString("uri");
        } else {
            s.deviceCities.put(c.get("uuid", ""), city.getString("uri"));
        }
        return ok(null, "更新成功");
    }

    /**
     * The articles of a channel, newest first: "users" the user's uploads, "favor" the user's
     * collects (newest collect first), "local" the reader's city, the recommend channel all the
     * others; pinned ones only when asked for. Pinned rows belong to the whole channel, not to a
     * city: the app asks for them again only when the channel changes.
     */
    private List<JSONObject> channel(Call c, String curi, boolean pinned) {
        List<JSONObject> list = new ArrayList<>();
        if ("users".equals(curi)) {
            User u = c.user();
            for (JSONObject a : s.uploads) {
                if (u.uid.equals(a.getString("uid"))) {
                    list.add(a);
                }
            }
            return pinned ? new ArrayList<JSONObject>() : list;
        }
        if ("favor".equals(curi)) {
            for (String uri : c.user().collects) {
                list.add(s.article(uri));
            }
            return pinned ? new ArrayList<JSONObject>() : list;
        }
        String local = s.data.getString("localChannel");
        boolean recommend = s.data.getString("recommendChannel").equals(curi);
        String city = local.equals(curi) ? cityOf(c) : null;
        for (Object o : s.data.getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            boolean in = recommend ? !local.equals(a.getString("curi")) : a.getString("curi").equals(curi);
            if (in && (city == null || pinned || city.equals(a.getString("city"))) && a.getBooleanValue("top") == pinned) {
                list.add(a);
            }
        }
        list.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
        return list;
    }

    private boolean knownChannel(String curi) {
        if ("users".equals(curi) || "favor".equals(curi)) {
            return true;
        }
        for (Object o : s.data.getJSONArray("channels")) {
            if (((JSONObject) o).getString("uri").equals(curi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A page of 10 around the cursor id: id 0 the newest page; type 0 the ones newer than id
     * (the app puts them on top); otherwise the ones older than id. A cursor no longer in the
     * list answers 300 so the app loads the list again.
     */
    private JSONObject getArticle(Call c) {
        String curi = c.get("curi", "");
        if (!knownChannel(curi)) {
            return fail("频道不存在");
        }
        List<JSONObject> list = channel(c, curi, false);
        int id = c.getInt("id", 0);
        int from = 0, to = Math.min(PAGE, list.size());
        if (id != 0) {
            int at = -1;
            for (int i = 0; i < list.size(); i++) {
                at = list.get(i).getIntValue("id") == id ? i : at;
            }
            if (at < 0) {
                return answer(300, "列表已更新", new JSONArray());
            }
            if (c.getInt("type", 1) == 0) {
                from = Math.max(0, at - PAGE);
                to = at;
            } else {
                from = at + 1;
                to = Math.min(list.size(), at + 1 + PAGE);
            }
        }
        return ok(listData(list.subList(from, to)));
    }

    private JSONObject getTopArticles(Call c) {
        String curi = c.get("curi", "");
        return knownChannel(curi) ? ok(listData(channel(c, curi, true))) : fail("频道不存在");
    }

    /**
     * Titles holding the keyword, newest first, 10 at a time; count is all of them. "from" is the
     * index of the last row the app already shows (0 for a new search).
     */
    private JSONObject searchArticles(Call c) {
        String kw = c.get("kw", "");
        if (kw.isEmpty()) {
            return fail("请输入关键字");
        }
        List<JSONObject> found = new ArrayList<>();
        for (Object o : s.data.getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("title").toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT))) {
                found.add(a);
            }
        }
        found.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
        int last = c.getInt("from", 0);
        int from = Math.min(last <= 0 ? 0 : last + 1, found.size());
        JSONObject d = new JSONObject(true);
        d.put("articles", beens(found.subList(from, Math.min(found.size(), from + PAGE))));
        d.put("count", found.size());
        return ok(d);
    }

    /** action 0 asks (data "1" when collected), 1 collects, 2 uncollects. */
    private JSONObject controllArticleFavor(Call c) {
        User u = c.user();
        String uri = c.get("uri", "");
        if (s.article(uri) == null) {
            return fail("文章不存在");
        }
        switch (c.getInt("action", 0)) {
            case 1:
                if (!u.collects.contains(uri)) {
                    u.collects.add(0, uri);
                }
                return ok("1", "收藏成功");
            case 2:
                u.collects.remove(uri);
                return ok("0", "已取消收藏");
            default:
                return ok(u.collects.contains(uri) ? "1" : "0");
        }
    }

    private int uploadsToday(User u) {
        int n = 0;
        for (JSONObject a : s.uploads) {
            n += u.uid.equals(a.getString("uid")) && Store.isToday(a.getLongValue("time")) ? 1 : 0;
        }
        return n;
    }

    private JSONObject couldUploadArticle(Call c) {
        User u = c.user();
        if (uploadsToday(u) >= s.money.getIntValue("uploadPerDay")) {
            return fail("今天的上传次数已用完，明天再来吧");
        }
        return ok(base + "page/uploads?token=" + c.token());
    }

    /** An uploaded link becomes an article of the user's own list, titled by the page's title. */
    private JSONObject uploadArticle(Call c) {
        User u = c.user();
        String url = c.get("url", "");
        if (!url.matches("https?://\\S+")) {
            return fail("请输入正确的文章链接");
        }
        if (uploadsToday(u) >= s.money.getIntValue("uploadPerDay")) {
            return fail("今天的上传次数已用完，明天再来吧");
        }
        for (JSONObject a : s.uploads) {
            if (url.equals(a.getString("link"))) {
                return fail("这篇文章已经有人上传过了");
            }
        }
        JSONObject a = new JSONObject(true);
        a.put("id", s.nextArticleId++);
        a.put("curi", "users");
        a.put("uid", u.uid);
        a.put("title", titleOf(url));
        a.put("source", u.nick);
        a.put("time", System.currentTimeMillis());
        a.put("pubTime", Store.time(System.currentTimeMillis()));
        a.put("style", 0);
        a.put("link", url);
        s.uploads.add(0, a);
        return ok(null, "上传成功，可以在“我的文章”中查看");
    }

    /** The title of a page: one of this server's articles directly, another page by fetching it. */
    private String titleOf(String url) {
        if (url.startsWith(base + "article/")) {
            JSONObject a = s.article(url.substring((base + "article/").length()));
            if (a != null) {
                return a.getString("title");
            }
        }
        if (!url.startsWith(base)) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                ByteArrayOutputStream page = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[8192];
                    for (int n; page.size() < 65536 && (n = in.read(buf)) > 0; ) {
                        page.write(buf, 0, n);
                    }
                }
                Matcher m = Pattern.compile("<title[^>]*>([^<]+)</title>", Pattern.CASE_INSENSITIVE)
                        .matcher(new String(page.toByteArray(), StandardCharsets.UTF_8));
                if (m.find() && !m.group(1).trim().isEmpty()) {
                    return m.group(1).trim();
                }
            } catch (Exception e) {
                // no title to be had: the link names the article
            }
        }
        return url;
    }

    // ---- sharing and apprentices ----

    /** A share link of the article for this user: every reader who opens it pays the user once. */
    private JSONObject getShareArticleContent(Call c) {
        User u = c.user();
        String uri = c.get("uri", "");
        JSONObject a = s.article(uri);
        if (a == null) {
            return fail("文章不存在");
        }
        Share share = new Share();
        do {
            share.key = s.randomText("abcdefghijkmnpqrstuvwxyz23456789", 8);
        } while (s.shares.containsKey(share.key));
        share.uid = u.uid;
        share.articleUri = uri;
        share.stype = c.getInt("stype", 0);
        s.shares.put(share.key, share);
        JSONArray content = a.getJSONArray("content");
        JSONObject d = new JSONObject(true);
        d.put("title", a.getString("title"));
        d.put("abs", content == null || content.isEmpty() ? "来自天天赚的好文章" : content.getString(0));
        d.put("link", base + "s/" + share.key);
        List<String> images = images(a);
        d.put("thumb", images.isEmpty() ? image("app-icon", 120, 120, "TTZ") : images.get(0));
        d.put("umId", share.stype == 1 ? "share_article_circle" : "share_article_friend");
        d.put("url", base + "page/shareWeb");
        return ok(d);
    }

    /** The invite link of the user (its QR codes and the WeChat share of the apprentice tab). */
    private JSONObject getShareLink(Call c) {
        User u = c.user();
        JSONObject d = new JSONObject(true);
        d.put("title", u.nick + "邀请你一起来天天赚赚零花钱");
        d.put("abs", "注册时填写邀请码" + u.code + "，新人立得" + s.config("user.reg.award", base) + "红包");
        d.put("link", base + "i/" + u.code);
        d.put("thumb", image("app-icon", 120, 120, "TTZ"));
        d.put("umId", "share_invite");
        d.put("url", base + "page/shareWeb");
        return ok(d);
    }

    /**
     * The user's invite poster: a picture of the data file's "cover" text with the invite code;
     * an empty address while the data file sets no cover.
     */
    private JSONObject getCurrentCover(Call c) {
        return ok(cover(c.user()));
    }

    /** The address of the user's invite poster, "" while the data file sets no cover. */
    String cover(User u) {
        String cover = s.data.getString("cover");
        if (cover == null || cover.isEmpty()) {
            return "";
        }
        return image("cover-" + u.code, 720, 1280, cover.replace("{code}", u.code));
    }

    private JSONObject getDescInfo(Call c) {
        User u = c.user();
        JSONArray items = new JSONArray();
        for (User a : s.apprentices(u)) {
            int contributed = 0;
            for (Income in : u.incomes) {
                contributed += in.kind < Store.COIN && a.uid.equals(in.fromUid) ? in.amount : 0;
            }
            JSONObject d = new JSONObject(true);
            d.put("phone", a.phone.substring(0, 3) + "****" + a.phone.substring(7));
            d.put("status", s.isValid(a) ? "已提现" : "尚未提现");
            d.put("time", Store.time(a.joinTime));
            d.put("money", Store.yuan(contributed));
            d.put("portrait", portrait(a));
            items.add(d);
        }
        JSONObject d = new JSONObject(true);
        d.put("items", items);
        d.put("totalDesc", items.size());
        d.put("validDesc", s.validCount(u));
        return ok(d);
    }

    /**
     * The apprentice tab: counts, what the apprentices brought (descIncome the first-withdraw
     * awards, incomeFromDesc / incomeFromDescDesc the parts of their share income), the level and
     * the invite texts.
     */
    private JSONObject getDescIncomeDetail(Call c) {
        User u = c.user();
        List<User> desc = s.apprentices(u);
        int descDesc = 0, today = 0, fromDesc = 0, fromDescDesc = 0;
        for (User a : desc) {
            descDesc += s.apprentices(a).size();
            today += Store.isToday(a.joinTime) ? 1 : 0;
        }
        for (Income in : u.incomes) {
            if (in.kind == Store.SHARE_FROM_DESC) {
                User from = s.users.get(in.fromUid);
                if (from != null && u.uid.equals(from.pid)) {
                    fromDesc += in.amount;
                } else {
                    fromDescDesc += in.amount;
                }
            }
        }
        int award = s.sum(u, Store.DESC_AWARD, false);
        JSONObject level = s.level(u);
        String link = base + "i/" + u.code;
        List<String> docs = new ArrayList<>();
        for (Object doc : s.data.getJSONArray("docs")) {
            docs.add(((String) doc).replace("{code}", u.code).replace("{link}", link)
                    .replace("{award}", s.config("user.reg.award", base)));
        }
        JSONObject d = new JSONObject(true);
        d.put("validDescCount", s.validCount(u));
        d.put("descCount", desc.size());
        d.put("descDescCount", descDesc);
        d.put("todayDescNum", today);
        d.put("total", award + fromDesc + fromDescDesc);
        d.put("descIncome", award);
        d.put("incomeFromDesc", fromDesc);
        d.put("incomeFromDescDesc", fromDescDesc);
        d.put("levelText", "当前等级：<font color='#ffe066'>" + level.getString("name") + "</font>");
        d.put("levelUrl", base + "page/level?token=" + c.token());
        d.put("awardPerValid", level.getIntValue("award"));
        d.put("code", u.code);
        d.put("docs", docs);
        return ok(d);
    }

    // ---- income and withdraw ----

    /** Coins, apprentice coins and money (tabs 0, 1, 2), with yesterday's coins and their exchange. */
    private JSONObject getIncome(Call c) {
        User u = c.user();
        int type = c.getInt("type", -1);
        if (type < 0 || type > 2) {
            return fail("参数错误");
        }
        int yesterdayCoins = 0, converted = 0, yesterdayDesc = 0;
        JSONArray items = new JSONArray();
        for (Income in : u.incomes) {
            if (in.kind >= Store.COIN && Store.isYesterday(in.time)) {
                yesterdayCoins += in.amount;
            }
            if (in.title.startsWith("金币兑换零钱（" + Store.day(System.currentTimeMillis() - 24L * 3600 * 1000))) {
                converted += in.amount;
            }
            if ((in.kind == Store.DESC_AWARD || in.kind == Store.SHARE_FROM_DESC) && Store.isYesterday(in.time)) {
                yesterdayDesc += in.amount;
            }
            boolean listed = type == 0 ? in.kind == Store.COIN : type == 1 ? in.kind == Store.COIN_DESC : in.kind < Store.COIN;
            if (listed) {
                JSONObject item = new JSONObject(true);
                item.put("coin", in.amount);
                item.put("name", in.title);
                item.put("createTime", in.time);
                items.add(item);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("money", u.balance);
        d.put("coins", yesterdayCoins);
        d.put("yesterdayMoneyConvert", converted);
        d.put("totalWithdraw", s.withdrawn(u));
        d.put("yesterdayMoneyEarn", yesterdayDesc);
        d.put("type", type);
        d.put("items", items);
        return ok(d);
    }

    /** Income detail, one section per type: 0 share, 1 apprentice awards, 2 part of apprentices' shares, 3 other. */
    private JSONObject getIncomeDetail(Call c) {
        User u = c.user();
        int type = c.getInt("type", 0);
        JSONObject d = new JSONObject(true);
        d.put("todayEarn", s.todayEarn(u));
        d.put("balance", u.balance);
        d.put("withdraw", s.withdrawn(u));
        JSONArray items = new JSONArray();
        int kind = type == 0 ? Store.SHARE : type == 1 ? Store.DESC_AWARD : type == 2 ? Store.SHARE_FROM_DESC : Store.OTHER;
        for (Income in : u.incomes) {
            if (in.kind != kind) {
                continue;
            }
            User from = s.users.get(in.fromUid);
            JSONObject item = new JSONObject(true);
            item.put("time", Store.time(in.time));
            item.put(kind == Store.OTHER ? "content" : "title", in.title);
            item.put("money", kind == Store.SHARE_FROM_DESC ? Store.yuan(in.amount) : (Object) in.amount);
            if (from != null) {
                item.put("nick", from.nick);
                item.put("portrait", portrait(from));
            }
            items.add(item);
        }
        JSONObject part = new JSONObject(true);
        int total = s.sum(u, kind, false), today = s.sum(u, kind, true);
        part.put("total", kind == Store.SHARE_FROM_DESC ? Store.yuan(total) : (Object) total);
        part.put("items", items);
        if (kind != Store.OTHER && kind != Store.DESC_AWARD) {
            part.put("todayEarn", kind == Store.SHARE_FROM_DESC ? Store.yuan(today) : (Object) today);
        }
        if (kind == Store.DESC_AWARD) {
            JSONObject level = s.level(u);
            part.put("awardPerValid", level.getIntValue("award"));
            part.put("validDescCount", s.validCount(u));
            part.put("descCount", s.apprentices(u).size());
            part.put("levelText", "当前等级：<font color='#f03e3e'>" + level.getString("name") + "</font>");
            part.put("levelUrl", base + "page/level?token=" + c.token());
        }
        d.put(new String[]{"shareEarn", "descAward", "shareFromDesc", "otherEarn"}[Math.max(0, Math.min(3, type))], part);
        return ok(d);
    }

    /** Both versions: wechatOpenid, aliAccount and aliRealname. */
    private JSONObject getWithDrawAccount(Call c) {
        User u = c.user();
        JSONObject d = new JSONObject(true);
        d.put("wechatOpenid", u.wechatOpenid == null ? "" : u.wechatOpenid);
        d.put("aliAccount", u.aliAccount == null ? "" : u.aliAccount);
        d.put("aliRealname", u.aliName == null ? "" : u.aliName);
        return ok(d);
    }

    private JSONObject setAliAccount(Call c) {
        User u = c.user();
        String account = c.get("account", "");
        String name = c.get("name", "");
        if (account.isEmpty() || name.isEmpty()) {
            return fail("请填写支付宝账号和真实姓名");
        }
        u.aliAccount = account;
        u.aliName = name;
        return ok(null, "设置成功");
    }

    /**
     * The companion app that binds WeChat for withdrawing; the rid names this user to it (it
     * reports back at /bindWithdrawWechat, see Web).
     */
    private JSONObject getWithdrawAppInfo(Call c) {
        User u = c.user();
        JSONObject app = s.data.getJSONObject("withdrawApp");
        String rid = s.randomText("0123456789abcdef", 16);
        s.withdrawAppRids.put(rid, u.uid);
        JSONObject d = new JSONObject(true);
        d.put("packageName", app.getString("packageName"));
        d.put("rid", rid);
        d.put("appName", app.getString("appName"));
        d.put("downloadUrl", base + "download/" + app.getString("packageName") + ".apk");
        return ok(d, "提现到微信需要先安装" + app.getString("appName") + "，是否下载？");
    }

    /**
     * Checks amount, account, picture code, phone check and balance, then deducts and pays. A
     * payment that fails keeps the money in the record, to be paid again by reWithdraw.
     */
    private JSONObject withDraw(Call c) {
        User u = c.user();
        int money = c.getInt("money", 0);
        boolean listed = false;
        for (Object amount : s.money.getJSONArray("withdrawAmounts")) {
            listed |= ((Number) amount).intValue() * 100 == money;
        }
        if (!listed) {
            return fail("提现金额不正确");
        }
        if (u.wechatOpenid == null && u.aliAccount == null) {
            return fail("请先绑定微信或支付宝");
        }
        if ("true".equals(s.config("image.code.enable", base)) && !passedPicture(c.get("img_uuid"))) {
            return fail("请先完成图形验证");
        }
        if (u.isPhoneValid == 0) {
            return fail("请先校验手机号");
        }
        if (u.balance < money) {
            return fail("余额不足");
        }
        u.balance -= money;
        Withdraw w = new Withdraw();
        w.key = s.randomText("0123456789", 12);
        w.money = money;
        w.time = System.currentTimeMillis();
        u.withdraws.add(0, w);
        return s.pay(u, w) ? ok(null, "提现成功") : fail(w.status);
    }

    private JSONObject witchDrawHistory(Call c) {
        User u = c.user();
        JSONArray list = new JSONArray();
        for (Withdraw w : u.withdraws) {
            JSONObject d = new JSONObject(true);
            d.put("key", w.key);
            d.put("money", w.money);
            d.put("time", Store.time(w.time));
            d.put("statusText", w.status);
            d.put("showBtn", w.failed);
            list.add(d);
        }
        return ok(list);
    }

    /** A failed withdraw is paid again to the account bound now. */
    private JSONObject reWithdraw(Call c) {
        User u = c.user();
        for (Withdraw w : u.withdraws) {
            if (w.key.equals(c.get("key"))) {
                if (!w.failed) {
                    return fail("该提现无需重新提交");
                }
                return s.pay(u, w) ? ok(null, "已重新提交") : fail(w.status);
            }
        }
        return fail("提现记录不存在");
    }

    // ---- helpers ----

    /** The ArticleBeen of each article. */
    private JSONArray beens(List<JSONObject> articles) {
        JSONArray list = new JSONArray();
        for (JSONObject a : articles) {
            String uri = "a" + a.getIntValue("id");
            JSONObject d = new JSONObject(true);
            d.put("id", a.getIntValue("id"));
            d.put("uri", uri);
            d.put("curi", a.getString("curi"));
            d.put("title", a.getString("title"));
            d.put("source", a.getString("source"));
            d.put("pubTime", a.getString("pubTime"));
            d.put("tip", "点击单价:" + Store.yuan(s.price(a)) + "元");
            d.put("style", a.getIntValue("style"));
            d.put("images", images(a));
            d.put("link", a.containsKey("link") ? a.getString("link") : base + "article/" + uri);
            list.add(d);
        }
        return list;
    }

    /** A list answer's data: none for an empty list when the server is set to leave it out. */
    private JSONArray listData(List<JSONObject> articles) {
        return articles.isEmpty() && s.omitEmptyLists ? null : beens(articles);
    }

    /** Pictures by style: 0 none, 1 one small, 2 one big, 3 three. */
    List<String> images(JSONObject a) {
        int id = a.getIntValue("id");
        List<String> list = new ArrayList<>();
        switch (a.getIntValue("style")) {
            case 1:
                list.add(image("a" + id + "-1", 240, 180, "A" + id));
                break;
            case 2:
                list.add(image("a" + id + "-1", 690, 360, "A" + id));
                break;
            case 3:
                for (int i = 1; i <= 3; i++) {
                    list.add(image("a" + id + "-" + i, 220, 160, "A" + id + "-" + i));
                }
                break;
            default:
                break;
        }
        return list;
    }

    /** A picture this server draws (see Web). */
    String image(String name, int w, int h, String text) {
        try {
            return base + "img/" + name + ".png?w=" + w + "&h=" + h + "&t=" + URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    String portrait(User u) {
        return u.portraitBytes != null ? base + "portrait/" + u.uid + "?v=" + u.portraitVersion
                : image("portrait-" + u.uid, 120, 120, u.uid.substring(u.uid.length() - 2));
    }

    private static String kindName(int kind) {
        return new String[]{"分享收益", "收徒奖励", "徒弟分享提成", "其他收入"}[kind];
    }

    /** A copy of data-file JSON with {base} replaced in every string. */
    @SuppressWarnings("unchecked")
    private <T> T urls(T json) {
        String text = com.alibaba.fastjson.JSON.toJSONString(json);
        return (T) com.alibaba.fastjson.JSON.parse(text.replace("{base}", base));
    }
}
