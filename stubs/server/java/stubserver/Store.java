package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * The stand-in server's state: the data file (read once) and what the users do, kept in memory.
 * Money is in fen (分), coins are whole coins.
 */
final class Store {

    /** Income kinds: money ones first, then coins. */
    static final int SHARE = 0, DESC_AWARD = 1, SHARE_FROM_DESC = 2, OTHER = 3, COIN = 4, COIN_DESC = 5;

    final JSONObject data;
    final JSONObject money;
    final Map<String, String> configOverrides = new HashMap<>();
    /** Whether an article list answer leaves data out when the list is empty. */
    boolean omitEmptyLists;
    final Random random = new Random();
    final String secret = Long.toHexString(new Random().nextLong());

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    /** phone -> {code, sent at} */
    final Map<String, Object[]> smsCodes = new HashMap<>();
    /** img_uuid accepted by validPictureCode -> when */
    final Map<String, Long> passedPictures = new HashMap<>();
    final Set<String> usedPictureSigns = new HashSet<>();
    String lastPictureCode;
    final Map<String, Share> shares = new HashMap<>();
    /** rid handed to the withdraw app -> uid */
    final Map<String, String> withdrawAppRids = new HashMap<>();
    /** device uuid -> city uri, for readers who are not logged in */
    final Map<String, String> deviceCities = new HashMap<>();
    /** uploaded articles, newest first */
    final List<JSONObject> uploads = new ArrayList<>();
    /** reports the app sends and nothing reads back (logVisit, reportClient, ...), by method */
    final Map<String, List<Map<String, String>>> kept = new HashMap<>();
    int nextArticleId = 5001;
    int nextUid = 100001;

    static final class User {
        String uid, code, phone, openId, nick, birth = "", portrait, pid, city, banTip;
        String wechatOpenid, aliAccount, aliName;
        int sex, edu, career, isPhoneValid, balance, shareClicks, portraitVersion;
        long regTime, joinTime;
        byte[] portraitBytes;
        final List<Income> incomes = new ArrayList<>();
        final List<Withdraw> withdraws = new ArrayList<>();
        /** collected article uris, newest first */
        final List<String> collects = new ArrayList<>();
        /** own pop-up notices not shown yet (UserNotificationBeen) */
        final List<JSONObject> bootNotices = new ArrayList<>();
        final Set<String> claimedBags = new HashSet<>();
        /** ids of the data file's userNotices already handed out */
        final Set<String> seenNotices = new HashSet<>();
        /** "articleUri|reader" pairs already paid, and "day|url" pages already read */
        final Set<String> paidReads = new HashSet<>();
        final Set<String> readPages = new HashSet<>();
    }

    static final class Income {
        int kind, amount;
        String title, fromUid;
        long time;
        boolean converted;
    }

    static final class Withdraw {
        String key, status;
        int money;
        long time;
        boolean failed;
    }

    static final class Share {
        String key, uid, articleUri;
        int stype;
    }

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/server-data.json")) {
            if (in == null) {
                throw new IllegalStateException("server-data.json is not on the classpath");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            data = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        money = data.getJSONObject("money");
    }

    // ---- users ----

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User byOpenId(String openId) {
        for (User u : users.values()) {
            if (openId != null && openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    User byCode(String code) {
        for (User u : users.values()) {
            if (code != null && code.equalsIgnoreCase(u.code)) {
                return u;
            }
        }
        return null;
    }

    /** A new user with the register award; an inviter code of an existing user makes it the master. */
    User register(String phone, String openId, String inviterCode) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        do {
            u.code = randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (byCode(u.code) != null);
        u.phone = phone;
        u.openId = openId;
        u.nick = "用户" + phone.substring(phone.length() - 4);
        u.regTime = System.currentTimeMillis();
        u.city = data.getString("defaultCity");
        users.put(u.uid, u);
        int award = money.getIntValue("regAward");
        credit(u, OTHER, award, "新用户注册奖励", null);
        u.bootNotices.add(notice(5, "注册成功", "新用户注册奖励<font color='#f03e3e'>" + yuan(award)
                + "元</font>已到账，分享文章还能赚更多！", "去赚钱"));
        User master = byCode(inviterCode);
        if (master != null) {
            setMaster(u, master);
        }
        return u;
    }

    void setMaster(User u, User master) {
        u.pid = master.uid;
        u.joinTime = System.currentTimeMillis();
        master.bootNotices.add(notice(4, "收徒成功", "你收了一个新徒弟：" + u.nick + "。徒弟首次提现后，你可得<font color='#f03e3e'>"
                + yuan(level(master).getIntValue("award")) + "元</font>奖励。", "去看看"));
    }

    String login(User u) {
        String token = randomText("0123456789abcdef", 32);
        tokens.put(token, u);
        return token;
    }

    List<User> apprentices(User u) {
        List<User> list = new ArrayList<>();
        for (User a : users.values()) {
            if (u.uid.equals(a.pid)) {
                list.add(0, a);
            }
        }
        return list;
    }

    /** An apprentice counts as valid once it has withdrawn. */
    boolean isValid(User u) {
        for (Withdraw w : u.withdraws) {
            if (!w.failed) {
                return true;
            }
        }
        return false;
    }

    int validCount(User u) {
        int n = 0;
        for (User a : apprentices(u)) {
            n += isValid(a) ? 1 : 0;
        }
        return n;
    }

    /** The master level reached with the valid apprentices. */
    JSONObject level(User u) {
        return stage(data.getJSONArray("levels"), "minValid", validCount(u));
    }

    JSONObject shareLevel(User u) {
        return stage(data.getJSONArray("shareLevels"), "minClicks", u.shareClicks);
    }

    private static JSONObject stage(JSONArray stages, String key, int value) {
        JSONObject reached = stages.getJSONObject(0);
        for (int i = 0; i < stages.size(); i++) {
            if (value >= stages.getJSONObject(i).getIntValue(key)) {
                reached = stages.getJSONObject(i);
            }
        }
        return reached;
    }

    // ---- money ----

    void credit(User u, int kind, int amount, String title, String fromUid) {
        Income in = new Income();
        in.kind = kind;
        in.amount = amount;
        in.title = title;
        in.fromUid = fromUid;
        in.time = System.currentTimeMillis();
        u.incomes.add(0, in);
        if (kind < COIN) {
            u.balance += amount;
        }
    }

    /** Coins of the days before today are turned into money, a day at a time. */
    void settle(User u) {
        Map<String, Integer> byDay = new TreeMap<>();
        String today = day(System.currentTimeMillis());
        for (Income in : u.incomes) {
            if (in.kind >= COIN && !in.converted && !day(in.time).equals(today)) {
                in.converted = true;
                Integer sum = byDay.get(day(in.time));
                byDay.put(day(in.time), (sum == null ? 0 : sum) + in.amount);
            }
        }
        for (Map.Entry<String, Integer> e : byDay.entrySet()) {
            int fen = e.getValue() * 100 / money.getIntValue("coinsPerYuan");
            credit(u, OTHER, fen, "金币兑换零钱（" + e.getKey() + "，" + e.getValue() + "金币）", null);
        }
    }

    /** A reader opened a share link: the sharer is paid once per reader, and the masters get their part. */
    void shareRead(Share share, String reader) {
        User sharer = users.get(share.uid);
        JSONObject article = article(share.articleUri);
        if (sharer == null || article == null || !sharer.paidReads.add(share.articleUri + "|" + reader)) {
            return;
        }
        int price = price(article);
        String title = article.getString("title");
        credit(sharer, SHARE, price, title, null);
        sharer.shareClicks++;
        User master = users.get(sharer.pid);
        if (master != null) {
            credit(master, SHARE_FROM_DESC, Math.max(1, price * money.getIntValue("shareFromDescPercent") / 100), title, sharer.uid);
            User grand = users.get(master.pid);
            if (grand != null) {
                credit(grand, SHARE_FROM_DESC, Math.max(1, price * money.getIntValue("shareFromSubDescPercent") / 100), title, sharer.uid);
            }
        }
    }

    /**
     * Reading an article page long enough earns coins once a day per page; the master gets a part.
     * The first coins ever come with a notice that leads to the income screen (action 3).
     */
    void readPage(User u, String url, long duration) {
        if (url == null || duration < money.getLongValue("readSeconds") * 1000
                || !u.readPages.add(day(System.currentTimeMillis()) + "|" + url)) {
            return;
        }
        int coins = money.getIntValue("readCoins");
        if (sum(u, COIN, false) == 0) {
            u.bootNotices.add(notice(3, "获得金币", "阅读文章获得<font color='#f03e3e'>" + coins
                    + "金币</font>，次日自动兑换成零钱。", "查看收入"));
        }
        credit(u, COIN, coins, "阅读文章", null);
        User master = users.get(u.pid);
        int part = coins * money.getIntValue("descCoinPercent") / 100;
        if (master != null && part > 0) {
            credit(master, COIN_DESC, part, "徒弟" + u.nick + "阅读文章", u.uid);
        }
    }

    /**
     * Pays a withdraw to the bound account: WeChat when bound, else Alipay, which fails on an
     * account that is neither a phone number nor a mail address. The first paid withdraw makes the
     * user a valid apprentice and pays the master's award. A failed one leaves the user a notice
     * that leads to the withdraw records (action 7).
     */
    boolean pay(User u, Withdraw w) {
        // Valid before this payment: another withdraw was paid (w itself is already listed).
        boolean wasValid = false;
        for (Withdraw other : u.withdraws) {
            wasValid |= other != w && !other.failed;
        }
        if (u.wechatOpenid != null) {
            w.failed = false;
            w.status = "已到账（微信）";
        } else if (u.aliAccount != null && (u.aliAccount.matches("1\\d{10}") || u.aliAccount.contains("@"))) {
            w.failed = false;
            w.status = "已到账（支付宝 " + u.aliAccount + "）";
        } else {
            w.failed = true;
            w.status = "提现失败：支付宝账号有误，请修改后重新提现";
            u.bootNotices.add(notice(7, "提现失败", "提现" + yuan(w.money) + "元失败：支付宝账号有误，修改账号后可在提现记录中重新提现。", "查看记录"));
        }
        User master = users.get(u.pid);
        if (!w.failed && !wasValid && master != null) {
            int award = level(master).getIntValue("award");
            credit(master, DESC_AWARD, award, "徒弟" + u.nick + "首次提现奖励", u.uid);
            master.bootNotices.add(notice(4, "收徒奖励到账", "徒弟" + u.nick + "完成首次提现，奖励<font color='#f03e3e'>"
                    + yuan(award) + "元</font>已到账。", "知道了"));
        }
        return !w.failed;
    }

    int sum(User u, int kind, boolean todayOnly) {
        int sum = 0;
        for (Income in : u.incomes) {
            if (in.kind == kind && (!todayOnly || isToday(in.time))) {
                sum += in.amount;
            }
        }
        return sum;
    }

    int todayEarn(User u) {
        int sum = 0;
        for (int kind = SHARE; kind < COIN; kind++) {
            sum += sum(u, kind, true);
        }
        return sum;
    }

    int withdrawn(User u) {
        int sum = 0;
        for (Withdraw w : u.withdraws) {
            sum += w.failed ? 0 : w.money;
        }
        return sum;
    }

    // ---- articles, regions, config ----

    /** A data article or an uploaded one, by uri ("a" + id). */
    JSONObject article(String uri) {
        for (JSONObject a : allArticles()) {
            if (("a" + a.getIntValue("id")).equals(uri)) {
                return a;
            }
        }
        return null;
    }

    List<JSONObject> allArticles() {
        List<JSONObject> list = new ArrayList<>(uploads);
        list.addAll(data.getJSONArray("articles").toJavaList(JSONObject.class));
        return list;
    }

    int price(JSONObject article) {
        return article.containsKey("price") ? article.getIntValue("price") : money.getIntValue("sharePrice");
    }

    JSONObject city(String uri) {
        for (Object p : data.getJSONArray("regions")) {
            for (Object c : ((JSONObject) p).getJSONArray("subs")) {
                if (((JSONObject) c).getString("uri").equals(uri)) {
                    return (JSONObject) c;
                }
            }
        }
        return null;
    }

    /** The config the app reads, the money rules written out as its texts. */
    String config(String key, String base) {
        if (configOverrides.containsKey(key)) {
            return configOverrides.get(key);
        }
        switch (key) {
            case "user.reg.award":
                return yuan(money.getIntValue("regAward")) + "元";
            case "withdraw.amount.list":
                StringBuilder list = new StringBuilder();
                for (Object amount : money.getJSONArray("withdrawAmounts")) {
                    list.append(list.length() > 0 ? "," : "").append(amount);
                }
                return list.toString();
            case "earn.share.from.desc":
                return money.getIntValue("shareFromDescPercent") + "%";
            case "earn.share.from.subdesc":
                return money.getIntValue("shareFromSubDescPercent") + "%";
            case "android.black.app":
                return data.getJSONArray("blackApps").toJSONString();
            default:
                return url(data.getJSONObject("config").getString(key), base);
        }
    }

    JSONObject notice(int actionType, String title, String content, String buttonText) {
        JSONObject n = new JSONObject(true);
        n.put("actionType", actionType);
        n.put("title", title);
        n.put("content", content);
        n.put("buttonText", buttonText);
        n.put("imgLink", "");
        n.put("link", "");
        return n;
    }

    void keep(String method, Map<String, String> params) {
        List<Map<String, String>> list = kept.get(method);
        if (list == null) {
            kept.put(method, list = new ArrayList<>());
        }
        list.add(params);
    }

    // ---- small helpers ----

    static String url(String s, String base) {
        return s == null ? null : s.replace("{base}", base);
    }

    static String yuan(long fen) {
        return String.format(Locale.US, "%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    static String time(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    static boolean isToday(long time) {
        return day(time).equals(day(System.currentTimeMillis()));
    }

    static boolean isYesterday(long time) {
        return day(time).equals(day(System.currentTimeMillis() - 24L * 3600 * 1000));
    }

    String randomText(String chars, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
