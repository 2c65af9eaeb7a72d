// Stand-in for the app's backend, which is not served here: start-up routes of the stand-in server
// (bootstrap, dynamic config, terms, login/logout with session tokens, member and my-menu info) and the
// log endpoints, which store what they receive for tests to read.
package jp.quatenex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static jp.quatenex.backend.BackendServer.fail;
import static jp.quatenex.backend.BackendServer.ok;
import static jp.quatenex.backend.BackendServer.raw;

final class StartRoutes {
    private final BackendServer srv;
    private final Store s;
    private final Map<String, String> devices = new LinkedHashMap<>(); // token -> device name
    static final int MAX_DEVICES = 3; // the app's purge screen lets the login go on below 3 devices

    StartRoutes(BackendServer srv) {
        this.srv = srv; this.s = srv.store;
    }

    void register() {
        srv.on("GET", "api/bootstrap", r -> ok(bootstrap(r.member)));
        srv.on("GET", "kt/dynamic_config", r -> ok(Json.o("experiments", Json.a(),
                "web_view", Json.o("internal_domain_list", Json.a("127.0.0.1"), "iab_allowlist_domain_list", Json.a("127\\.0\\.0\\.1")),
                "scheme_iab_launch_pattern_list", Json.a(), "cached_data_expiry", Json.date(System.currentTimeMillis() + 3_600_000L),
                "reward", null, "splash", splash())));
        srv.on("GET", "splash/opening.mp4", r -> srv.splashMovie == null ? BackendServer.notFound("splash") : new BackendServer.Reply(200, "video/mp4", srv.splashMovie));
        srv.on("POST", "api/terms/agree", r -> {
            r.member.termsAgreed = true;
            return ok(Json.o("terms", Json.o("version", 1)));
        });
        srv.on("POST", "api/v2/login/post", r -> {
            String mid = r.p("mid");
            if (mid == null || mid.isEmpty()) return BackendServer.fail(401, "010105", "invalid access token");
            boolean isNew = s.members.values().stream().noneMatch(m -> mid.equals(m.mid));
            Store.Member m = s.login(mid);
            if (logins(m).size() >= MAX_DEVICES) { // the device limit: the app's purge screen lists the logins
                JsonObject e = Json.error(400, "010002", "too many devices");
                e.add("result", Json.o("logins", logins(m)));
                return BackendServer.Reply.json(400, e);
            }
            String token = s.newToken(m);
            devices.put(token, r.p("device_name", "device"));
            return ok(Json.o("line_manga_token", token, "member_hash", m.hash, "region_code", "JP", "region_language", "ja",
                    "is_new_user", isNew, "should_display_new_user_coin_bonus", false, "user_uuid", m.hash, "nelo_uuid_hash", m.hash,
                    "user_ids", Json.a(), "logins", logins(m)));
        });
        srv.on("GET", "api/login/login_list", r -> {
            Store.Member m = s.sessions.get(r.p("line_manga_token"));
            if (m == null) return BackendServer.fail(403, "010001", "invalid token");
            return ok(Json.o("logins", logins(m)));
        });
        srv.on("POST", "api/v2/logout/post", r -> {
            String token = r.header(BackendServer.TOKEN_HEADER);
            if (token == null || s.sessions.remove(token) == null) return BackendServer.fail(403, "010001", "invalid token");
            devices.remove(token);
            return ok(Json.o("message", "OK"));
        });
        srv.on("GET", "api/member/my_info", r -> ok(Json.o("nickname", r.member.nickname,
                "thumbnail", profileImageUrl(r.member), "is_post_denied", false)));
        srv.on("POST", "api/member/update_nickname", r -> {
            String n = r.p("nickname", "").trim();
            if (n.isEmpty() || n.length() > 20) return BackendServer.fail(400, "000002", "invalid nickname");
            r.member.nickname = n;
            return raw(Json.o());
        });
        srv.on("GET", "api/mymenu/info", r -> ok(Json.o("line_manga_twitter_id", "", "line_official_account_url", "")));
        srv.on("GET", "kt/mymenu", r -> ok(Json.o("event_menu_list", Json.a())));
        srv.on("GET", "api/line_official_account/status", r -> ok(Json.o("is_friend", false)));
        srv.on("POST", "api/notification/register", r -> {
            srv.log("api/notification/register", r.text());
            return raw(Json.o());
        });
        for (String p : new String[]{"api/notification/existing_user_coin_bonus", "api/notification/new_user_coin_bonus"})
            srv.on("POST", p, r -> raw(Json.o()));

        // the book data mappings a test has set (old delivery id -> book), one page under one key until confirmed
        srv.on("GET", "api/book_data_migration/mappings/status", r -> ok(Json.o("has_new_mappings", newMappings(), "total_count", srv.mappings.size(),
                "page_count", newMappings() ? 1 : 0, "key", MAPPING_KEY)));
        srv.on("GET", "api/book_data_migration/mappings/list", r -> {
            JsonArray a = new JsonArray();
            Views v = new Views(s, srv.baseUrl());
            srv.mappings.forEach((old, id) -> {
                Store.Book b = s.book(id);
                a.add(Json.o("old", Json.o("items", Json.a(Json.o("id", old, "book_unique_id", old, "product_id", b.product.id))),
                        "new", Json.o("buy_epoch", 0, "regular_price", b.price(), "selling_price", s.sellingPrice(b), "item", v.book(b, r.member),
                                "product", v.product(b.product, r.member))));
            });
            return ok(Json.o("confirm_key", MAPPING_KEY, "from", "", "mappings", a));
        });
        srv.on("POST", "api/book_data_migration/mappings/confirm", r -> {
            srv.log("api/book_data_migration/mappings/confirm", r.p("key"));
            return raw(Json.o());
        });
        srv.on("GET", "kt/quest/status", r -> ok(Json.o("quest_url", null)));
        srv.on("GET", "api/v1/push_notification/member/detail", r -> ok(Json.o("notifications_enable", r.member.notification)));
        srv.on("POST", "api/v1/push_notification/member/create_or_update", r -> {
            for (String k : r.member.notification.keySet().toArray(new String[0]))
                if (r.p(k) != null) r.member.notification.addProperty(k, "1".equals(r.p(k)) || "true".equals(r.p(k)));
            return raw(Json.o());
        });
        srv.on("GET", "api/v3/line/profile", r -> raw(Json.o("displayName", r.member.nickname, "statusMessage", "", "pictureUrl", "")));
        srv.on("GET", "api/invite_code/get_invite_code_url", r -> ok(Json.o("invite_code_url", srv.baseUrl() + "invite/" + r.member.hash)));
        srv.on("POST", "api/v2/line_official_account/add_contact", r -> fail(400, "010106", "the sign-in service is not available here"));
        // the image is the multipart body's one file part (field "media")
        srv.on("POST", "profile_image/upload", r -> {
            String ct = r.header("Content-Type"), text = new String(r.body, StandardCharsets.ISO_8859_1);
            int b = ct == null ? -1 : ct.indexOf("boundary="), start = text.indexOf("\r\n\r\n");
            if (b < 0 || start < 0) return fail(400, "000003", "no image");
            int end = text.indexOf("\r\n--" + ct.substring(b + 9).replace("\"", ""), start + 4);
            if (end < 0) return fail(400, "000003", "no image");
            r.member.profileImage = Arrays.copyOfRange(r.body, start + 4, end);
            return ok(Json.o("thumbnail", profileImageUrl(r.member)));
        });
        srv.on("GET", "profile_image/{file}", r -> {
            Store.Member m = s.members.values().stream().filter(x -> (x.hash + ".jpg").equals(r.p("file"))).findFirst().orElse(null);
            return m == null || m.profileImage == null ? BackendServer.notFound("profile image") : new BackendServer.Reply(200, "image/jpeg", m.profileImage);
        });
        // the in-app coupon pages (bootstrap's coupon urls): the member's coupons, each linking to its detail page
        srv.on("GET", "web/coupon", r -> html("<a href=\"" + srv.baseUrl() + "web/coupon/detail?id=c1\">クーポン c1</a>"));
        srv.on("GET", "web/coupon/detail", r -> html("クーポン " + r.p("id", "")));
        srv.on("GET", "web/daily_bonus_gacha", r -> html("デイリーボーナスガチャ"));
        srv.on("POST", "profile_image/remove", r -> {
            r.member.profileImage = null;
            return raw(Json.o());
        });

        // log endpoints: accept, store, answer empty success
        for (String p : new String[]{"api/analytics/boot_performance", "api/analytics/clientid", "api/analytics/bookshelf",
                "api/analytics/mat", "ldf/app/custom_event_log", "register/log"}) {
            srv.on("POST", p, r -> {
                srv.log(p, r.text());
                return "register/log".equals(p) ? raw(Json.o("status", "0")) : ok(null);
            });
        }
        srv.on("PUT", "ldf/app/custom_event_log", r -> {
            srv.log("ldf/app/custom_event_log", r.text());
            return ok(null);
        });
    }

    private static final String MAPPING_KEY = "mapping-1";

    private boolean newMappings() {
        return !srv.mappings.isEmpty() && srv.logs("api/book_data_migration/mappings/confirm").isEmpty();
    }

    private JsonArray splash() {
        if (srv.splashMovie == null) return Json.a();
        try {
            StringBuilder sum = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(srv.splashMovie)) sum.append(String.format("%02x", b));
            long now = System.currentTimeMillis();
            return Json.a(Json.o("type", "MP4", "url", srv.baseUrl() + "splash/opening.mp4", "start_inclusive", Json.date(now - 3_600_000L),
                    "end_exclusive", Json.date(now + 86_400_000L), "checksum", sum.toString()));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BackendServer.Reply html(String body) {
        return new BackendServer.Reply(200, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private String profileImageUrl(Store.Member m) {
        return m.profileImage == null ? "" : srv.baseUrl() + "profile_image/" + m.hash + ".jpg";
    }

    private JsonArray logins(Store.Member m) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Store.Member> e : s.sessions.entrySet())
            if (e.getValue() == m) a.add(Json.o("line_manga_token", e.getKey(), "device_name", devices.getOrDefault(e.getKey(), "device")));
        return a;
    }

    private JsonObject bootstrap(Store.Member m) {
        JsonArray backups = new JsonArray();
        m.backups.forEach(backups::add);
        return Json.o(
                "member", Json.o("id", m.id, "nickname", m.nickname, "region_code", "JP", "review_denied", false, "gender", 0,
                        "created_on", m.createdOn, "member_hash", m.hash, "activity_type", m.reads.isEmpty() ? 1 : 3, "age", "",
                        "nelo_uuid_hash", m.hash, "user_ids", Json.a()),
                "config", Json.o("iab_whitelist_domain", Json.a(), "schema_iab_launch_patterns", Json.a(), "internal_domain", Json.a("127.0.0.1"),
                        "lap", Json.o("enable", false), "enable_debug_log", false, "enable_tracking_flag", false, "should_update_web_view", srv.webViewOutdated,
                        "v6_commit", Json.o("enable", true, "store_book_max_purchase_limit", 100, "periodic_book_max_purchase_limit", 100),
                        "coupon", Json.o("my_coupon_url", srv.baseUrl() + "web/coupon", "coupon_detail_url", srv.baseUrl() + "web/coupon/detail")),
                "terms", Json.o("need_agreement", !m.termsAgreed, "version", 1),
                "reward", Json.o("iab_base_domain", "127.0.0.1"),
                "mission_event", Json.a(),
                "mission_event2", Json.o("url", "", "has_available_missions", false),
                "event_info", Json.o("popup_url_list", Json.a(), "mission_event2", Json.o("url", "", "has_available_missions", false)),
                "bookshelf_backup_list", backups, "bookshelf_refresh_required", false,
                "notification", Json.o("notice_notification", true, "charge_notification", true, "new_publication_notification", true,
                        "zero_pass_recovery_notification", true, "bonus_coin_expiration_notification", true,
                        "charge_boost_item_expiration_notification", true, "coinback_notification", true, "coupon_notification", true),
                "notification_rotate_day", 7, "notification_balloon_rotate_day", 7,
                "book_data_migration", Json.o("has_new_mappings", newMappings(), "last_confirmed_at", null));
    }
}
