package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.Call;
import stubserver.Store.Income;
import stubserver.Store.Share;
import stubserver.Store.User;
import stubserver.Store.Withdraw;

/**
 * What the answers point to, outside the Retrofit methods: web pages the app opens (articles,
 * agreement, service, records, levels, ...), share and invite links, pictures, APK downloads, the
 * red-bag claim (a plain GET) and the withdraw companion app's WeChat bind.
 */
final class Web {

    /** An HTTP answer. */
    static final class Reply {
        int status = 200;
        String type;
        byte[] body;
        String location;

        static Reply json(JSONObject json) {
            return of("application/json;charset=utf-8", json.toJSONString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply of(String type, byte[] body) {
            Reply r = new Reply();
            r.type = type;
            r.body = body;
            return r;
        }
    }

    private final Store s;
    private final Api api;
    private final String base;

    Web(Store store, Api api, String base) {
        this.s = store;
        this.api = api;
        this.base = base;
    }

    Reply serve(String first, String rest, Call c) throws IOException {
        switch (first) {
            case "img":
                String name = rest.replaceAll("\\.png$", "");
                return Reply.of("image/png", Png.label(c.getInt("w", 200), c.getInt("h", 200), c.get("t", ""), name));
            case "portrait":
                User owner = s.users.get(rest);
                if (owner == null || owner.portraitBytes == null) {
                    return notFound();
                }
                boolean png = owner.portraitBytes.length > 1 && owner.portraitBytes[1] == 'P';
                return Reply.of(png ? "image/png" : "image/jpeg", owner.portraitBytes);
            case "article":
                return article(rest);
            case "s":
                return shareOpened(rest, c);
            case "i":
                return invite(rest);
            case "page":
                return page(rest, c);
            case "redbag":
                User u = s.tokens.get(c.token());
                return Reply.json(u == null ? Api.fail(Api.NOT_LOGGED_IN, "请先登录") : api.claimRedBag(u, c.get("id", "")));
            case "download":
                return Reply.of("application/vnd.android.package-archive", apk(rest));
            case "bindWithdrawWechat":
                return bindWithdrawWechat(c);
            default:
                Reply r = Reply.json(Api.fail(404, "接口不存在：" + first));
                r.status = 404;
                return r;
        }
    }

    private Reply notFound() {
        Reply r = html("页面不存在", "<p>你访问的页面不存在。</p>");
        r.status = 404;
        return r;
    }

    private Reply article(String uri) {
        JSONObject a = s.article(uri);
        if (a == null || a.containsKey("link")) {
            return notFound();
        }
        StringBuilder body = new StringBuilder();
        body.append("<p style='color:#999'>").append(esc(a.getString("source"))).append(" ")
                .append(esc(a.getString("pubTime"))).append("</p>");
        JSONArray content = a.getJSONArray("content");
        for (int i = 0; i < content.size(); i++) {
            body.append("<p>").append(esc(content.getString(i))).append("</p>");
            if (i < api.images(a).size()) {
                body.append("<img style='width:100%' src='").append(api.images(a).get(i)).append("'/>");
            }
        }
        return html(a.getString("title"), body.toString());
    }

    /** A reader opens a share link: the sharer is paid (once per reader), then the article shows. */
    private Reply shareOpened(String key, Call c) {
        Share share = s.shares.get(key);
        JSONObject a = share == null ? null : s.article(share.articleUri);
        if (a == null) {
            return notFound();
        }
        s.shareRead(share, c.reader());
        Reply r = Reply.of("text/html;charset=utf-8", new byte[0]);
        r.status = 302;
        r.location = a.containsKey("link") ? a.getString("link") : base + "article/" + share.articleUri;
        return r;
    }

    private Reply invite(String code) {
        User u = s.byCode(code);
        if (u == null) {
            return notFound();
        }
        return html("邀请你加入天天赚", "<p>你的好友<b>" + esc(u.nick) + "</b>邀请你一起看新闻赚零花钱。</p>"
                + "<p>注册时填写邀请码 <b>" + u.code + "</b>，新人立得" + s.config("user.reg.award", base) + "红包。</p>"
                + "<p><a href='" + base + "download/ttz-" + s.data.getJSONObject("version").getString("vString")
                + ".apk'>下载天天赚</a></p>");
    }

    private Reply page(String name, Call c) {
        User u = s.tokens.get(c.token());
        StringBuilder b = new StringBuilder();
        switch (name) {
            case "withdrawRecords":
                if (u == null) {
                    return html("提现记录", "<p>请先登录。</p>");
                }
                for (Withdraw w : u.withdraws) {
                    b.append("<p>").append(Store.time(w.time)).append(" 提现").append(Store.yuan(w.money))
                            .append("元 — ").append(esc(w.status)).append("</p>");
                }
                return html("提现记录", b.length() == 0 ? "<p>暂无提现记录。</p>" : b.toString());
            case "level":
                for (Object o : s.data.getJSONArray("levels")) {
                    JSONObject l = (JSONObject) o;
                    b.append("<p>").append(l.getString("name")).append("：有效徒弟").append(l.getIntValue("minValid"))
                            .append("人以上，每个有效徒弟奖励").append(Store.yuan(l.getIntValue("award"))).append("元</p>");
                }
                if (u != null) {
                    b.append("<p><b>你的等级：").append(s.level(u).getString("name")).append("（有效徒弟")
                            .append(s.validCount(u)).append("人）</b></p>");
                }
                return html("师傅等级", "<p>徒弟完成首次提现即成为有效徒弟。</p>" + b);
            case "shareLevel":
                for (Object o : s.data.getJSONArray("shareLevels")) {
                    JSONObject l = (JSONObject) o;
                    b.append("<p>").append(l.getString("name")).append("：分享被阅读").append(l.getIntValue("minClicks"))
                            .append("次以上</p>");
                }
                if (u != null) {
                    b.append("<p><b>你的等级：").append(s.shareLevel(u).getString("name")).append("（已被阅读")
                            .append(u.shareClicks).append("次）</b></p>");
                }
                return html("分享等级", b.toString());
            case "descContri":
                if (u == null) {
                    return html("徒弟贡献", "<p>请先登录。</p>");
                }
                for (Income in : u.incomes) {
                    if (in.fromUid != null && in.kind < Store.COIN) {
                        User from = s.users.get(in.fromUid);
                        b.append("<p>").append(Store.time(in.time)).append(" ").append(esc(from == null ? "" : from.nick))
                                .append("：").append(esc(in.title)).append(" +").append(Store.yuan(in.amount)).append("元</p>");
                    }
                }
                return html("徒弟贡献", b.length() == 0 ? "<p>徒弟还没有带来收益。</p>" : b.toString());
            case "cover":
                if (u == null) {
                    return html("收徒海报", "<p>请先登录。</p>");
                }
                return html("收徒海报", "<img style='width:100%' src='" + api.cover(u)
                        + "'/><p>邀请码：" + u.code + "，保存海报分享给好友。</p>");
            case "uploads":
                if (u == null) {
                    return html("上传记录", "<p>请先登录。</p>");
                }
                for (JSONObject a : s.uploads) {
                    if (u.uid.equals(a.getString("uid"))) {
                        b.append("<p>").append(a.getString("pubTime")).append(" ").append(esc(a.getString("title"))).append("</p>");
                    }
                }
                return html("上传记录", b.length() == 0 ? "<p>还没有上传过文章。</p>" : b.toString());
            case "redbag":
                return redBagPage(u, c);
            case "shareWeb":
                String[] info = c.get("shareInfo", "").split("\\|\\|", -1);
                if (info.length < 4) {
                    return notFound();
                }
                return html(info[1], "<p>" + esc(info[2]) + "</p><img style='width:40%' src='" + esc(info[3])
                        + "'/><p><a href='" + esc(info[0]) + "'>阅读全文</a></p>");
            default:
                JSONObject p = s.data.getJSONObject("pages").getJSONObject(name);
                return p == null ? notFound() : html(p.getString("title"), Store.url(p.getString("body"), base));
        }
    }

    /** A red bag earned by doing something: what it takes, and its claim link. */
    private Reply redBagPage(User u, Call c) {
        for (Object o : s.data.getJSONArray("redBags")) {
            JSONObject bag = (JSONObject) o;
            if (bag.getString("id").equals(c.get("id", ""))) {
                String state = u == null ? "请先登录。"
                        : u.claimedBags.contains(bag.getString("id")) ? "你已经领取过这个红包了。"
                        : "<a href='" + base + "redbag/award?id=" + bag.getString("id") + "&token=" + c.token() + "'>领取红包</a>"
                        + "（你的分享已被阅读" + u.shareClicks + "次）";
                return html(bag.getString("title"), "<p>" + bag.getString("content") + "</p><p>" + state + "</p>");
            }
        }
        return notFound();
    }

    /** The withdraw companion app reports the WeChat user who signed in for the rid. */
    private Reply bindWithdrawWechat(Call c) {
        User u = s.users.get(s.withdrawAppRids.get(c.get("rid", "")));
        if (u == null) {
            return Reply.json(Api.fail("绑定请求已失效"));
        }
        if (c.get("code", "").isEmpty()) {
            return Reply.json(Api.fail("微信授权失败，请重试"));
        }
        u.wechatOpenid = Api.openIdOf(c.get("code", ""));
        s.withdrawAppRids.remove(c.get("rid", ""));
        return Reply.json(Api.ok(null, "绑定成功"));
    }

    /** A download: a small zip archive standing in for the named APK. */
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Stand-in download of " + name + " from the stand-in server.\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset='utf-8'>"
                + "<meta name='viewport' content='width=device-width,initial-scale=1'><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;padding:12px;line-height:1.6}</style></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
        return Reply.of("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }
}
