// Stand-in for the app's backend, which is not served here: one small HTTP server on 127.0.0.1 (free port)
// answering the app's API routes, the billing gateway, the log endpoints and the content files from
// in-memory data seeded from /backend/seed.json. Tests and the start command run it in-process and point
// the app's base URL setting at baseUrl().
package jp.quatenex.backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** Header carrying the session token (see the app's ApiRequestInterceptor). */
    static final String TOKEN_HEADER = "X-LINE-MANGA-TOKEN";

    /** What a route handler returns: a status, a content type and the bytes (or JSON). */
    static final class Reply {
        final int status; final String type; final byte[] body; final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status; this.type = type; this.body = body;
        }

        static Reply json(int status, JsonElement e) {
            return new Reply(status, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        Reply header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    /** A parsed request: query and form parameters (repeated keys kept), the raw body, path parameters, the member. */
    static final class Req {
        final String method; final String path; final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, String> pathParams = new LinkedHashMap<>(); final byte[] body; final HttpExchange ex;
        Store.Member member;

        Req(HttpExchange ex, byte[] body) {
            this.ex = ex; this.method = ex.getRequestMethod(); this.body = body;
            this.path = ex.getRequestURI().getRawPath();
            parse(ex.getRequestURI().getRawQuery());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) parse(text());
        }

        private void parse(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
                params.computeIfAbsent(k.endsWith("[]") ? k.substring(0, k.length() - 2) : k, x -> new ArrayList<>()).add(v);
            }
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        String p(String k) {
            String v = pathParams.get(k);
            if (v != null) return v;
            List<String> l = params.get(k);
            return l == null || l.isEmpty() ? null : l.get(0);
        }

        String p(String k, String def) {
            String v = p(k);
            return v == null || v.isEmpty() ? def : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Every value of a repeated or comma-separated parameter. */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            for (String v : params.getOrDefault(k, Collections.emptyList())) for (String s : v.split(",")) if (!s.isEmpty()) out.add(s.trim());
            String pv = pathParams.get(k);
            if (pv != null) for (String s : pv.split(",")) if (!s.isEmpty()) out.add(s.trim());
            return out;
        }

        String header(String k) {
            return ex.getRequestHeaders().getFirst(k);
        }

        com.google.gson.JsonObject jsonBody() {
            try {
                return com.google.gson.JsonParser.parseString(text()).getAsJsonObject();
            } catch (RuntimeException e) {
                return new com.google.gson.JsonObject();
            }
        }
    }

    interface Handler {
        Reply handle(Req r) throws IOException;
    }

    private static final class Route {
        final String method; final String[] parts; final Handler h;

        Route(String method, String pattern, Handler h) {
            this.method = method; this.parts = trim(pattern).split("/"); this.h = h;
        }

        boolean match(Req r, String[] path) {
            if (!method.equals(r.method) && !("GET".equals(method) && "HEAD".equals(r.method))) return false;
            if (path.length != parts.length) return false;
            Map<String, String> found = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) found.put(parts[i].substring(1, parts[i].length() - 1), URLDecoder.decode(path[i], StandardCharsets.UTF_8));
                else if (!parts[i].equals(path[i])) return false;
            }
            r.pathParams.putAll(found);
            return true;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, List<String>> logs = new LinkedHashMap<>();
    final Store store = new Store();

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        new StartRoutes(this).register();
        new BrowseRoutes(this).register();
        new ProductRoutes(this).register();
        new ShopRoutes(this).register();
        new ContentRoutes(this).register();
    }

    /** Starts a server with fresh seed data on a free loopback port. */
    public static BackendServer start() {
        try {
            BackendServer s = new BackendServer();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** "http://127.0.0.1:PORT/" - the app's base URL (API paths are host-absolute or relative to it). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Marks a coin purchase order (from api/coin/charge) as paid, so the billing gateway's confirm accepts it. */
    public void markPaid(String orderId) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderId);
            if (o == null) throw new IllegalArgumentException("no order " + orderId);
            o.paid = true;
        }
    }

    /** Marks a store order (a purchase made outside the app) as paid: the gateway confirms an order whose receipt carries its id. */
    public void markStorePaid(String storeOrderId) {
        synchronized (store) {
            store.paidReceipts.add(storeOrderId);
        }
    }

    /** Ids of the coin purchase orders reserved so far, oldest first. */
    public List<String> orderIds() {
        synchronized (store) {
            return new ArrayList<>(store.orders.keySet());
        }
    }

    /** Bodies posted to a log endpoint, oldest first; path as requested without the leading slash, e.g. "api/analytics/boot_performance". */
    public List<String> logs(String path) {
        synchronized (logs) {
            return new ArrayList<>(logs.getOrDefault(trim(path), Collections.emptyList()));
        }
    }

    /** The coin balance (paid + bonus) of the member a session token belongs to (null: the guest). */
    public int coins(String token) {
        synchronized (store) {
            return store.member(token).total();
        }
    }

    /** Offers a splash movie (MP4 bytes, served at splash/opening.mp4) in the dynamic config, running now (the seed has none). */
    public void splashMovie(byte[] mp4) {
        splashMovie = mp4;
    }

    volatile byte[] splashMovie;

    /** Maps a bookshelf item id of an older app version to a book, as the book data migration routes answer (the seed has none). */
    public void bookDataMapping(String oldId, String bookId) {
        mappings.put(oldId, bookId);
    }

    final Map<String, String> mappings = new java.util.concurrent.ConcurrentHashMap<>();

    /** The bootstrap asks the app to have the system WebView updated. */
    public void webViewOutdated() {
        webViewOutdated = true;
    }

    volatile boolean webViewOutdated;

    /** The daily bonus gacha is open: its status names the full-screen gacha page web/daily_bonus_gacha (the seed has none). */
    public void dailyBonusGacha() {
        dailyBonusGacha = true;
    }

    volatile boolean dailyBonusGacha;

    /** A volume's term of reading has ended: its reserve answers the term-expired error 20002 (the seed has none). */
    public void termExpired(String bookId) {
        expiredBooks.add(bookId);
    }

    final java.util.Set<String> expiredBooks = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Revised terms: the guest and every member must agree again (api/terms/agree). */
    public void reviseTerms() {
        synchronized (store) {
            store.guest.termsAgreed = false;
            store.members.values().forEach(m -> m.termsAgreed = false);
        }
    }

    // ---- used by the route classes ----
    void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    void log(String path, String body) {
        synchronized (logs) {
            logs.computeIfAbsent(trim(path), k -> new ArrayList<>()).add(body);
        }
    }

    static Reply ok(Object result) {
        return Reply.json(200, Json.result(result));
    }

    static Reply raw(JsonElement e) {
        return Reply.json(200, e);
    }

    static Reply fail(int status, String code, String message) {
        return Reply.json(status, Json.error(status, code, message));
    }

    static Reply notFound(String what) {
        return fail(404, "020001", what + " not found");
    }

    private static String trim(String p) {
        String s = p == null ? "" : p;
        while (s.startsWith("/")) s = s.substring(1);
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            Req r = new Req(ex, buf.toByteArray());
            String[] path = trim(r.path).split("/");
            Route route = null;
            for (Route x : routes) if (x.match(r, path)) { route = x; break; }
            synchronized (store) {
                r.member = store.member(r.header(TOKEN_HEADER));
                String token = r.header(TOKEN_HEADER);
                // a session that has ended (logged out on another device): the app logs its member out
                if (route != null && token != null && !token.isEmpty() && !store.sessions.containsKey(token))
                    reply = fail(401, "010105", "invalid access token");
                else if (route != null) reply = route.h.handle(r);
                else reply = fail(404, "020001", "no route " + r.method + " " + r.path);
            }
        } catch (RuntimeException e) {
            reply = fail(500, "999999", String.valueOf(e));
        }
        byte[] body = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
