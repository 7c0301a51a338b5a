// Stand-in for the app's server (天天赚's backend, which is not part of this project): answers every Retrofit method the app calls, and serves the pages, pictures and downloads its answers point to.
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A JDK HttpServer on 127.0.0.1, started in-process on a free port. Each Retrofit method of the
 * app has a handler at /methodName (see {@link Api}); parameters are read from the query, a
 * form body and the headers alike; the answer is {code, msg, data}, code 0 for success, computed
 * from the state in {@link Store} and the data file server-data.json. The web pages, pictures and
 * downloads are in {@link Web}.
 * <p>
 * Use: {@code StubServer server = StubServer.start();} then point Constant.Base_Url (and
 * Constant.USER_AGREEMENT) at {@link #baseUrl()}; {@link #stop()} at the end.
 */
public final class StubServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Api api;
    private final Web web;
    private final String base;

    private StubServer(HttpServer http) {
        this.http = http;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.api = new Api(store, base);
        this.web = new Web(store, api, base);
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0));
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT/", the value for Constant.Base_Url. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to the phone, as its owner reads it; null if none is waiting. */
    public String smsCode(String phone) {
        synchronized (store) {
            Object[] sms = store.smsCodes.get(phone);
            return sms == null ? null : (String) sms[0];
        }
    }

    /** The text of the last picture code handed out, as a person reads it off the picture. */
    public String pictureCode() {
        synchronized (store) {
            return store.lastPictureCode;
        }
    }

    /** The balance in fen of the user with this phone, or -1 when there is none. */
    public int balance(String phone) {
        synchronized (store) {
            Store.User u = store.byPhone(phone);
            return u == null ? -1 : u.balance;
        }
    }

    /** The reports kept for a method (reportClient, logVisit, ...), oldest first. */
    public List<Map<String, String>> reports(String method) {
        synchronized (store) {
            return new ArrayList<>(store.kept.getOrDefault(method, new ArrayList<>()));
        }
    }

    /** The data file as the server holds it; an edit is an operator changing the server's data. */
    public JSONObject data() {
        return store.data;
    }

    /** Replaces one config value (what getConfig answers for the key). */
    public void setConfig(String key, String value) {
        synchronized (store) {
            store.configOverrides.put(key, value);
        }
    }

    /** Makes article list answers (getArticle, getTopArticles) carry no data when the list is empty. */
    public void setOmitEmptyLists(boolean omit) {
        synchronized (store) {
            store.omitEmptyLists = omit;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Web.Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            String[] parts = path.substring(1).split("/", 2);
            Call call = new Call(store, params(ex), ex);
            synchronized (store) {
                if (api.has(parts[0])) {
                    reply = Web.Reply.json(api.call(parts[0], call));
                } else {
                    reply = web.serve(parts[0], parts.length > 1 ? parts[1] : "", call);
                }
            }
        } catch (Exception e) {
            reply = Web.Reply.json(Api.fail(500, "服务器错误：" + e));
            reply.status = 500;
        }
        Headers headers = ex.getResponseHeaders();
        headers.set("Content-Type", reply.type);
        if (reply.location != null) {
            headers.set("Location", reply.location);
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Headers (names in lower case), then the query, then a form body: a later one wins. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                params.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            }
        }
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** One request: its parameters and the user its token names. */
    static final class Call {
        final Store store;
        final Map<String, String> params;
        final HttpExchange exchange;

        Call(Store store, Map<String, String> params, HttpExchange exchange) {
            this.store = store;
            this.params = params;
            this.exchange = exchange;
        }

        /** A parameter, looked up as sent and then as a (lower-cased) header name. */
        String get(String key) {
            String value = params.get(key);
            return value != null ? value : params.get(key.toLowerCase(Locale.ROOT));
        }

        String get(String key, String def) {
            String value = get(key);
            return value == null || value.trim().isEmpty() ? def : value.trim();
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String token() {
            return get("token", "");
        }

        /** The logged-in user, null without a known token. */
        Store.User userOrNull() {
            Store.User u = store.tokens.get(token());
            if (u != null) {
                store.settle(u);
            }
            return u;
        }

        /** The logged-in user; without one the call answers "not logged in". */
        Store.User user() {
            Store.User u = userOrNull();
            if (u == null) {
                throw new NotLoggedIn();
            }
            return u;
        }

        /** Who opens a page: the same address and browser count as one reader. */
        String reader() {
            return exchange.getRemoteAddress().getAddress().getHostAddress() + "|" + get("user-agent", "");
        }
    }

    static final class NotLoggedIn extends RuntimeException {
    }
}
