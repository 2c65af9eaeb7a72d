// Stand-in for the app's backend, which is not served here: coin, purchase, bookshelf and community routes of
// the stand-in server - coin list and balance, charge reserve, the billing gateway confirm (accepts only
// orders a test marked paid), book reserve (reading rights; a licence key for the seed's DRM-protected
// volumes) and buying with the coin balance (charges, confirms, reserves and purchases need a logged-in
// member: the device's guest is refused with 010001), presents, purchase and read history, subscriptions, wish list, backups, comments, reviews and likes.
package jp.quatenex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static jp.quatenex.backend.BackendServer.fail;
import static jp.quatenex.backend.BackendServer.notFound;
import static jp.quatenex.backend.BackendServer.ok;
import static jp.quatenex.backend.BackendServer.raw;

/**
 * Registers lambda handlers on the server through register(). Each handler reads the request's
 * member and parameters and answers with the server's ok, raw, fail or notFound helpers. The
 * handlers read and change one shared Store, which holds balances, orders, grants, comments and
 * reviews. They build reply objects through a Views made from that store and the base URL.
 * Multi-book purchases check their book_list with checkPurchase, which fills the caller's list or
 * returns a refusal. Single-book commits take an error code from Store.buy, and refuse maps it to
 * a status and message.
 */
final class ShopRoutes {
    private final BackendServer srv;
    private final Store s;
    private final Views v;

    ShopRoutes(BackendServer srv) {
        this.srv = srv; this.s = srv.store; this.v = new Views(srv.store, srv.baseUrl());
    }

    private static BackendServer.Reply refuse(String code) {
        switch (code) {
            case "010001": return fail(403, code, "login required");
            case "030003": return fail(400, code, "already purchased");
            case "030004": return fail(400, code, "selling price is different");
            case "030006": return fail(400, code, "short of coin");
            case "040002": return fail(400, code, "payment required to read");
            default: return fail(400, code, "refused");
        }
    }

    void register() {
        // ---- coins ----
        srv.on("GET", "api/coin/coin_list", r -> {
            JsonArray items = s.coinItems();
            JsonArray popular = new JsonArray();
            popular.add(items.get(items.size() / 2));
            boolean purchased = s.orders.values().stream().anyMatch(o -> o.memberId == r.member.id && o.confirmed);
            return raw(Json.o("items", items, "popularItems", popular, "isCoinPurchased", purchased, "coinBonus", null));
        });
        srv.on("GET", "api/coin/top", r -> ok(Json.o("banner", v.banner(s.seed.banners.get(0)))));
        srv.on("GET", "api/coin/charge_message", r -> ok(Json.o("message", "コインは購入から180日間有効です。")));
        srv.on("GET", "api/coin/balance", r -> {
            Store.Member m = r.member;
            return ok(Json.o("coin", Json.o("paid_coin", m.paid, "bonus_coin", m.bonus, "total_coin", m.total(),
                    "bonus_coin_limit", null, "is_expired_coin_soon", false), "error_code", null, "message", null));
        });
        srv.on("GET", "api/coin/balance_detail", r -> raw(Json.o("DETAILS", Json.o("1", coinInfo(r.member.paid, 1), "2", coinInfo(r.member.bonus, 2)),
                "LASTCHRGDTTM", null, "LASTUSEDTTM", null)));
        srv.on("GET", "api/coin/charge_history", r -> raw(history(r.member, "charge")));
        srv.on("GET", "api/coin/charge_bonus_history", r -> raw(history(r.member, "bonus")));
        srv.on("GET", "api/coin/use_history", r -> raw(history(r.member, "use")));
        // the app's billing SDK glue reserves with a GET (APIOkHttpClient.requestJson), the repositories with a form POST
        for (String method : new String[]{"POST", "GET"}) srv.on(method, "api/coin/charge", r -> {
            if (r.member == s.guest) return refuse("010001");
            if (!r.member.hash.equals(r.p("userHash", r.member.hash))) return fail(403, "010001", "user hash does not match");
            Store.CoinItem item = s.coinItem(r.p("productId"));
            if (item == null) return fail(400, "030203", "billing item not found");
            Store.Order o = s.reserve(r.member, item);
            return raw(Json.o("status", 0, "orderId", o.id, "confirmUrl", srv.baseUrl() + "purchase/" + o.id + "/confirm"));
        });
        // billing gateway: the store's receipt cannot be checked here, so only orders a test marked paid confirm (markPaid,
        // or markStorePaid: the receipt's store order id, for a purchase made outside the app)
        srv.on("POST", "purchase/{orderId}/confirm", r -> {
            String id = r.p("orderId");
            Store.Order o = s.orders.get(id);
            if (o == null) return raw(Json.o("status", "1", "errorCode", "ORDER_NOT_FOUND", "msg", "no such order", "returnParam", "", "level", "ERROR", "retriable", false));
            if (!s.sessions.containsValue(s.members.get(o.memberId))) return raw(Json.o("status", "1", "errorCode", "NOT_LOGGED_IN", "msg", "the order's member is not logged in", "returnParam", id, "level", "ERROR", "retriable", false));
            if (o.confirmed) return raw(Json.o("status", "1", "errorCode", "ALREADY_CONFIRMED", "msg", "order already confirmed", "returnParam", id, "level", "ERROR", "retriable", false));
            JsonElement receipt = com.google.gson.JsonParser.parseString(r.p("receipt", "{}"));
            if (receipt.isJsonObject() && receipt.getAsJsonObject().has("orderId") && s.paidReceipts.contains(receipt.getAsJsonObject().get("orderId").getAsString())) o.paid = true;
            if (!s.confirm(id)) return raw(Json.o("status", "1", "errorCode", "NOT_PAID", "msg", "payment not verified", "returnParam", id, "level", "ERROR", "retriable", false));
            return raw(Json.o("status", "0", "errorCode", "", "msg", "", "returnParam", id, "level", "", "retriable", false));
        });
        srv.on("POST", "subscription/{orderId}/confirm", r -> raw(Json.o("status", "1", "errorCode", "NOT_SUPPORTED",
                "msg", "subscriptions are not sold", "returnParam", r.p("orderId"), "level", "ERROR", "retriable", false)));
        srv.on("GET", "kt/coupon/new", r -> ok(Json.o("has_new_coupon", false, "unread_coupon_ids", Json.a())));
        srv.on("GET", "api/mission_event2/check_unread_updates", r -> ok(Json.o("has_unread_updates", false)));
        srv.on("GET", "kt/api/daily_bonus_gacha/status", r -> ok(srv.dailyBonusGacha ? Json.o("screenType", "MAIN", "dailyBonusGachaUrl", srv.baseUrl() + "web/daily_bonus_gacha")
                : Json.o("screenType", null, "dailyBonusGachaUrl", null)));
        srv.on("POST", "kt/api/daily_bonus_gacha/watched_video", r -> fail(400, "030301", "no daily bonus here"));
        srv.on("GET", "kt/gacha/list", r -> ok(Json.a()));

        // ---- presents: coin gifts from the seed, each received once ----
        srv.on("GET", "api/mymenu/present/check_new_items", r -> ok(Json.o("has_new_items",
                s.seed.presents.stream().anyMatch(x -> !r.member.receivedPresents.contains(x.id)))));
        srv.on("GET", "api/mymenu/present/list", r -> ok(Json.o("presents", Json.map(s.seed.presents, x -> {
            boolean got = r.member.receivedPresents.contains(x.id);
            return Json.o("id", x.id, "created_on", 1_765_000_000L, "title", x.title, "coin_amount", x.coin, "apply_form_uri", "",
                    "incentive_type", 1, "label", got ? "受け取り済み" : "", "sub_text", x.coin + "コイン", "received_on", got ? 1 : 0,
                    "receiving_expired_on", 0, "is_receiving_expired", false);
        }))));
        srv.on("POST", "api/mymenu/present/receive", r -> {
            Store.Present x = s.seed.presents.stream().filter(y -> y.id.equals(r.p("id"))).findFirst().orElse(null);
            if (x == null) return notFound("present");
            if (!r.member.receivedPresents.add(x.id)) return fail(400, "030302", "already received");
            r.member.bonus += x.coin;
            r.member.coinHistory.add(Json.o("type", "bonus", "title", x.title, "coin", x.coin, "date", Json.now()));
            return raw(Json.o());
        });

        // ---- gift tickets and the zero pass from the seed; benefits the seed has none of: charge boost items, stickers, rewards ----
        srv.on("GET", "api/gift_ticket/list", r -> ok(Json.o("gift_ticket_list", Json.map(s.seed.giftTickets, g -> {
            Store.Product p = s.product(g.product);
            return Json.o("id", g.id, "product_id", p.id, "product_name", p.name, "current_count", g.count - r.member.giftTicketsUsed.getOrDefault(g.id, 0), "received", g.received,
                    "thumbnail", v.img("p", p.id, p.color, 240, 344), "thumbnails", v.thumbs(p), "expire_at", null, "is_daily_free", s.allowChargeCount(p) > 0, "enable_zero_pass", p.zeroPass);
        }))));
        // a received gift ticket opens a paid episode of its serial, without coins
        srv.on("POST", "api/gift_ticket/use", r -> {
            Store.Book b = s.book(r.p("book_id"));
            Store.GiftTicket g = b == null || s.owns(r.member, b) ? null : giftTicket(r.member, b);
            if (g == null) return fail(400, "030302", "no gift ticket");
            int left = g.count - r.member.giftTicketsUsed.merge(g.id, 1, Integer::sum);
            r.member.bought.add(b.id);
            return ok(Json.o("success", true, "gift_ticket", Json.o("product_id", g.product, "current_count", left, "pending_count", 0, "current_count_changed", -1, "expire_at", null)));
        });
        srv.on("GET", "api/zero_pass/info", r -> ok(Json.o("zero_pass", zeroPass(r.member))));
        // a zero pass opens a paid episode of a serial that takes it, without coins
        srv.on("POST", "api/zero_pass/use", r -> {
            if (r.member == s.guest) return refuse("010001");
            Store.Book b = s.book(r.p("book_id"));
            if (b == null) return notFound("book");
            if (!b.product.zeroPass || s.owns(r.member, b)) return fail(400, "130001", "zero pass not allowed");
            int held = s.zeroPasses(r.member);
            if (held <= 0) return fail(400, "130002", "no zero pass");
            if (held >= s.seed.zeroPass.max) r.member.zeroPassSince = System.currentTimeMillis(); // one used while full: the next comes everyHours from now
            r.member.zeroPassesUsed++;
            r.member.bought.add(b.id);
            return ok(Json.o("success", true, "zero_pass", zeroPass(r.member)));
        });
        // the serials a zero pass opens (the home's zero-pass list: the seed's zeroPass serials), by popularity or newest first
        srv.on("GET", "kt/recommend/more/zero_pass", r -> {
            List<Store.Product> l = s.forGender(s.all(null), r.p("gender")).stream().filter(p -> p.zeroPass).collect(Collectors.toList());
            l = "LATEST".equals(r.p("sortType")) ? s.newest(l) : s.ranked(l);
            int page = r.i("page", 1), rows = r.i("rows", 20);
            return ok(Json.o("tag", null, "items", v.products(Store.page(l, page, rows), r.member), "pagination", Json.o("page", page, "rows", rows, "has_next", page * rows < l.size())));
        });
        srv.on("GET", "kt/charge_boost_items", r -> ok(Json.o("charge_boost_item_balance_details", Json.map(s.seed.chargeBoostItems,
                c -> Json.o("expires_at", c.expires + "T23:59:59+09:00", "count", c.count)), "pagination", Json.o("next_cursor", null, "rows", r.i("limit", 20)))));
        srv.on("GET", "kt/charge_boost_items/summary", r -> ok(Json.o("item_count", 0, "item_status", Json.a())));
        srv.on("POST", "kt/charge_boost_items/use", r -> {
            Store.Book b = "BOOK".equals(r.p("kind")) ? s.book(r.p("id")) : null;
            Store.Product p = b != null ? b.product : s.product(r.p("id"));
            if (p == null || s.periodicOf(p) != p) return fail(400, "170004", "not a target product");
            int count = r.i("item_count", 0), remaining = s.remainingChargeSeconds(r.member, p);
            if (remaining == 0) return fail(400, "170001", "the product is charged");
            if (count <= 0 || count > s.boostItemsHeld(r.member)) return fail(400, "170002", "not enough items");
            int hours = Math.min(count, (remaining + 3599) / 3600);
            r.member.boostItemsUsed += hours;
            r.member.boostedHours.merge(p.id, hours, Integer::sum);
            return ok(Json.o("boosted_time", hours, "remaining_charge_time", s.remainingChargeSeconds(r.member, p)));
        });
        srv.on("GET", "api/mission_sticker_log/list", r -> ok(Json.o("logs", Json.map(s.seed.stickers.stream()
                .filter(x -> stickerBooks(x).stream().anyMatch(b -> r.member.bought.contains(b.id))).collect(Collectors.toList()),
                x -> Json.o("created_on", 1_765_000_000L, "title", x.title, "line_shop_url", "", "publisher_name", "スタンドイン出版", "mission_sticker_id", x.id)),
                "page", 1, "rows", 20, "hasNext", false)));
        srv.on("GET", "api/mission_sticker/book_list2", r -> {
            Store.Sticker x = s.seed.stickers.stream().filter(y -> y.id.equals(r.p("mission_sticker_id"))).findFirst().orElse(null);
            if (x == null) return notFound("mission sticker");
            return ok(Json.o("mission_sticker", Json.o("id", Integer.parseInt(x.id), "title", x.title, "description", x.description, "copyright", "スタンドイン出版",
                    "key_visual_url", null, "books", Json.map(stickerBooks(x), b -> v.book(b, r.member)), "hasNext", false, "page", 1, "rows", 20)));
        });
        srv.on("POST", "api/video_reward/complete", r -> fail(400, "030302", "no video was shown"));
        srv.on("POST", "kt/video_reward/complete/v2", r -> fail(400, "030302", "no video was shown"));
        // the member's LINE friends: the other members who have logged in with LINE; a share takes an hour off the wait
        srv.on("GET", "api/v2/time_shortening/friend_share/list", r -> ok(Json.o("friends", Json.map(s.members.values().stream()
                .filter(x -> x.mid != null && x != r.member).collect(Collectors.toList()), x -> Json.o("mid", x.mid, "displayName", x.nickname,
                        "pictureUrl", "", "didShare", r.member.sharedTo.contains(r.p("product_id") + ":" + x.mid))), "page", 1, "rows", 20, "hasNext", false)));
        srv.on("POST", "api/v2/time_shortening/friend_share/send", r -> {
            Store.Product p = s.product(r.p("product_id"));
            if (p == null || s.periodicOf(p) != p) return fail(400, "070001", "product not found");
            if (s.members.values().stream().noneMatch(x -> x.mid != null && x.mid.equals(r.p("friend_mid")))) return fail(400, "070102", "cannot send message");
            if (s.remainingChargeSeconds(r.member, p) == 0) return fail(400, "070005", "cannot shorten the wait");
            if (!r.member.sharedTo.add(p.id + ":" + r.p("friend_mid"))) return fail(400, "070003", "already shared");
            r.member.boostedHours.merge(p.id, 1, Integer::sum);
            return ok(null);
        });
        srv.on("GET", "api/next_episode/free_list", r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, String> e : r.member.lastBook.entrySet()) {
                Store.Book last = s.book(e.getValue());
                if (last == null || last.volume >= last.product.count) continue;
                Store.Book next = new Store.Book(last.product, last.volume + 1);
                if (!s.owns(r.member, next)) continue;
                a.add(Json.o("product_id", next.product.id, "book_id", next.id, "thumbnail", v.img("p", next.product.id, next.product.color, 240, 344),
                        "episode_volume", next.volume, "is_indies", next.product.indies(), "product_name", next.product.name,
                        "thumbnails", v.thumbs(next.product), "charged_timestamp", null, "is_daily_free", s.allowChargeCount(next.product) > 0, "enable_zero_pass", next.product.zeroPass,
                        "show_original_badge", false));
            }
            return ok(Json.o("next_episode_list", a));
        });

        srv.on("GET", "kt/charge_boost_items/usage_info", r -> {
            Store.Product p = s.product(r.p("product_id"));
            if (p == null || s.periodicOf(p) != p) return fail(400, "170004", "not a target product");
            int held = s.boostItemsHeld(r.member);
            return ok(Json.o("maximum_usable_item_count", Math.min(held, 24), "remaining_charge_time", s.remainingChargeSeconds(r.member, p),
                    "daily_maximum_usable_item_count", 24, "in_possession_item_count", held, "usage_info", Json.a("CAN_BOOST_BY_FRIEND_RECOMMEND")));
        });
        srv.on("GET", "api/mission_sticker_campaign/detail2", r -> ok(Json.o("mission_sticker_campaign", Json.o("key_visual_url", null,
                "hasNext", false, "mission_stickers", Json.map(s.seed.stickers, x -> Json.o("id", x.id, "title", x.title, "description", x.description,
                        "line_shop_url", "", "thumbnail_url", null))))));
        srv.on("GET", "api/reward/ad_lead_info", r -> ok(Json.o("new_label_hash", "", "is_display", false)));
        srv.on("POST", "kt/promotion/calculation", r -> ok(Json.o("coinback_amount", 0, "is_paid_coin_promotion", false)));
        srv.on("POST", "kt/promotion/bulk_purchase/store/list", r -> ok(Json.o()));
        srv.on("POST", "kt/purchase/bulk/store", r -> {
            List<Store.Book> books = new ArrayList<>();
            BackendServer.Reply refused = checkPurchase(r, books);
            if (refused != null) return refused;
            String productId = r.jsonBody().has("product_id") ? r.jsonBody().get("product_id").getAsString() : null;
            if (books.stream().anyMatch(b -> !b.product.id.equals(productId))) return fail(400, "030002", "book is not of this title");
            int id = s.ids.incrementAndGet();
            JsonArray ids = new JsonArray();
            for (Store.Book b : books) {
                s.buy(r.member, b, -1);
                ids.add(b.id);
            }
            return ok(Json.o("bulk_purchase_id", id, "bulk_purchase_id_map", Json.o(String.valueOf(id), ids),
                    "has_promotion", false, "expired", false, "message", null));
        });

        // ---- the member's own comments and reports on comments ----
        srv.on("GET", "api/comment_user_report/comment_list", r -> {
            List<Store.Comment> mine = new ArrayList<>();
            for (Store.Comment c : s.comments) if (c.memberId == r.member.id) mine.add(c);
            for (Store.Comment c : s.reviews) if (c.memberId == r.member.id) mine.add(c);
            mine.sort((a, b) -> Long.compare(b.time, a.time));
            int page = r.i("page", 1);
            return ok(Json.o("page", page, "rows", 20, "hasNext", page * 20 < mine.size(), "comments", Json.map(Store.page(mine, page, 20), c -> {
                Store.Book b = s.book(c.bookId);
                boolean review = s.reviews.contains(c);
                return Json.o("iine_count", c.likes.size(), "is_read", c.report == null || c.reportRead, "valuation", s.reviewValuation.get(c.id),
                        "fixed_comment_user_report_id", c.report == null ? null : String.valueOf(c.id), "body", c.text, "comment_type", review ? 0 : 1, "created_on", c.time / 1000,
                        "book_comment_id", review || b.product.indies() ? null : String.valueOf(c.id),
                        "indies_book_comment_id", b.product.indies() ? String.valueOf(c.id) : null, "is_deleted", c.report != null,
                        "entity", Json.o("thumbnail", v.img("b", b.id, b.product.color, 240, 344), "type", b.product.indies() ? 4 : 0,
                                "is_periodic", b.product.periodic(), "product_id", b.product.id, "product_name", b.product.name, "name", b.name(),
                                "id", b.id, "title", b.name(), "episode_volume", b.volume, "volume", b.volume, "is_no_image", false));
            })));
        });
        srv.on("GET", "api/comment_user_report/has_unread", r -> ok(Json.o("has_unread",
                s.comments.stream().anyMatch(c -> c.memberId == r.member.id && c.report != null && !c.reportRead))));
        srv.on("GET", "api/comment_user_report/detail", r -> {
            Store.Comment c = post(r.p("fixed_comment_user_report_id"));
            if (c == null || c.report == null || c.memberId != r.member.id) return notFound("user report");
            c.reportRead = true;
            return ok(Json.o("user_report", Json.o("query_form", true, "report_reason", c.report)));
        });
        // the stand-in upholds a report at once: the post is hidden and its member gets the reporter's text as the reason
        srv.on("POST", "api/comment_user_report/create", r -> {
            srv.log("api/comment_user_report/create", r.text());
            Store.Comment c = post(r.p("book_comment_id", r.p("indies_book_comment_id", r.p("book_review_id"))));
            if (c != null) c.report = r.p("body", "");
            return ok(null);
        });
        srv.on("POST", "api/indies/user_report/create", r -> {
            srv.log("api/indies/user_report/create", r.text());
            return raw(Json.o("message", "reported", "error_code", null, "code", 200));
        });
        srv.on("POST", "api/comment_user_report/delete", r -> {
            String id = r.p("fixed_comment_user_report_id", r.p("book_comment_id", r.p("indies_book_comment_id", r.p("id"))));
            boolean removed = s.comments.removeIf(c -> String.valueOf(c.id).equals(id) && c.memberId == r.member.id)
                    | s.reviews.removeIf(c -> String.valueOf(c.id).equals(id) && c.memberId == r.member.id);
            return removed ? raw(Json.o()) : notFound("comment");
        });

        // ---- reviews (one per member and book; valuation 1-5) ----
        srv.on("GET", "api/book_review/list", r -> {
            List<Store.Comment> l = reviewsOf(r.p("book_id"));
            if (r.i("sort_type", 0) == 1) l.sort((a, b) -> b.likes.size() - a.likes.size());
            Store.Comment best = l.stream().max((a, b) -> a.likes.size() - b.likes.size()).orElse(null);
            List<Store.Comment> bestList = best == null || best.likes.isEmpty() ? List.of() : List.of(best);
            int page = r.i("page", 1);
            return ok(BrowseRoutes.paged(Json.o("reviews", Json.map(Store.page(l, page, 20), this::review), "best_reviews", Json.map(bestList, this::review),
                    "best_id", best == null ? 0 : best.id, "review_count", l.size()), page, 20, page * 20 < l.size()));
        });
        srv.on("GET", "api/book_review/top_list", r -> {
            List<Store.Comment> l = reviewsOf(r.p("book_id"));
            return ok(Json.o("reviews", Json.map(Store.first(l, 3), this::review), "review_count", l.size()));
        });
        srv.on("GET", "api/book_review/detail", r -> {
            for (Store.Comment c : s.reviews) if (c.bookId.equals(r.p("book_id")) && c.memberId == r.member.id) return ok(Json.o("review", review(c)));
            return ok(Json.o("review", Json.o())); // none yet: the input screen starts empty
        });
        srv.on("POST", "api/book_review/create_or_update", r -> {
            Store.Book b = s.book(r.p("book_id"));
            if (b == null) return notFound("book");
            String body = r.p("body", "").trim(), val = r.p("valuation", "");
            if (body.isEmpty() || !val.matches("[1-5]")) return fail(400, "000002", "invalid review");
            s.reviews.removeIf(c -> c.bookId.equals(b.id) && c.memberId == r.member.id);
            Store.Comment c = new Store.Comment(s.ids.incrementAndGet(), b.id, r.member.id, r.p("nickname", r.member.nickname), body, System.currentTimeMillis());
            s.reviews.add(c);
            s.reviewValuation.put(c.id, val);
            return raw(Json.o());
        });
        srv.on("POST", "api/book_review/delete", r -> s.reviews.removeIf(c -> c.bookId.equals(r.p("book_id")) && c.memberId == r.member.id)
                ? raw(Json.o()) : notFound("review"));

        // ---- reading rights and purchases ----
        srv.on("POST", "api/v5/buy/reserve/post", r -> reserve(r, false));
        srv.on("POST", "api/v5/periodic2/reserve", r -> reserve(r, true));
        srv.on("POST", "api/periodic2/private_reserve", r -> reserve(r, true));
        srv.on("POST", "api/v2/indies/reserve", r -> reserve(r, true));
        srv.on("POST", "kt/v6/commit", r -> {
            List<Store.Book> books = new ArrayList<>();
            BackendServer.Reply refused = checkPurchase(r, books);
            if (refused != null) return refused;
            boolean firstEver = r.member.bought.isEmpty();
            JsonArray purchased = new JsonArray();
            for (Store.Book b : books) {
                boolean firstOfProduct = r.member.bought.stream().noneMatch(id -> id.startsWith(b.product.id));
                s.buy(r.member, b, -1, s.coupon(couponId(r), b), rental(r, b));
                purchased.add(Json.o("book_id", b.id, "is_periodic", b.product.periodic(), "first_purchased_periodic", firstOfProduct && b.product.periodic(),
                        "first_purchased_book", firstOfProduct && !b.product.periodic(), "first_purchase", firstEver, "book_detail", v.book(b, r.member)));
            }
            Store.Product p = books.get(0).product;
            return ok(Json.o("product_id", p.id, "is_periodic", p.periodic(), "mission_stickers", Json.a(), "reward_promotion", s.rewardPromotion(r.member, books.get(0)), "purchased_books", purchased));
        });
        srv.on("POST", "api/v5/buy/commit/post", r -> {
            if (r.member == s.guest) return refuse("010001");
            Store.Book b = s.book(r.p("book_id"));
            if (b == null) return notFound("book");
            boolean first = r.member.bought.isEmpty();
            String err = s.buy(r.member, b, r.i("selling_price", -1));
            if (err != null) return refuse(err);
            return ok(Json.o("first_purchase", first, "first_purchased_book", first, "custom_genres", Json.a(), "drm_type", b.product.drm ? "2" : "-1",
                    "mission_stickers", Json.a(), "reward_promotion", s.rewardPromotion(r.member, b)));
        });
        srv.on("POST", "api/v5/periodic2/commit", r -> {
            if (r.member == s.guest) return refuse("010001");
            Store.Book b = s.book(r.p("book_id"));
            if (b == null) return notFound("book");
            boolean first = r.member.bought.stream().noneMatch(id -> id.startsWith(b.product.id));
            String err = s.buy(r.member, b, r.i("selling_buy_price", -1));
            if (err != null) return refuse(err);
            return ok(Json.o("first_purchase", first, "first_purchased_periodic", first, "error_code", null));
        });
        // keys of read_popup follow PeriodicPurchasePopupResponse; the other's response class is not in the app's tree yet: keys follow the callers' property names
        srv.on("GET", "api/v2/periodic2/book/read_popup", r -> {
            Store.Book b = s.book(r.p("id"));
            if (b == null) return notFound("book");
            if (!b.product.periodic()) return fail(404, "020001", "book is not periodic");
            boolean permitted = s.owns(r.member, b);
            // the popup body (PeriodicPurchasePopupBody): a paid episode is bought with coins
            JsonObject popup = permitted ? null : Json.o("book_id", b.id, "book", v.book(b, r.member), "selling_price", s.sellingPrice(b),
                    "coin_balance", r.member.total(), "is_short_of_coin", r.member.total() < s.sellingPrice(b),
                    "title", b.name(), "description", b.product.name, "show_coin_balance", true, "coin_balance_free", r.member.total(),
                    "coin_balance_paid", 0, "is_paid_coin_only_campaign", false, "coupons", Json.a(),
                    "buttons", Json.a(Json.o("type", "buy", "text", s.sellingPrice(b) + "コインで読む", "selling_price", s.sellingPrice(b), "regular_price", b.price())));
            // a serial's paid episode can also be rented, or opened with the member's zero pass
            if (popup != null && s.rentalPrice(b) > 0)
                popup.getAsJsonArray("buttons").add(Json.o("type", "rental", "text", s.rentalPrice(b) + "コインでレンタル", "selling_price", s.rentalPrice(b)));
            if (popup != null && giftTicket(r.member, b) != null)
                popup.getAsJsonArray("buttons").add(Json.o("type", "gift_ticket", "text", "ギフトチケットで読む"));
            if (popup != null && b.product.zeroPass && s.zeroPasses(r.member) > 0)
                popup.getAsJsonArray("buttons").add(Json.o("type", "zero_pass", "text", "0円パスで読む"));
            // the episode the wait frees next: read free once the wait is over; while it runs, items, a share to a LINE friend or a reward video shorten it
            Store.Book next = popup == null ? null : s.nextCharge(r.member, b.product);
            boolean isNext = next != null && next.id.equals(b.id), waits = isNext && s.remainingChargeSeconds(r.member, b.product) > 0;
            if (isNext && !waits) popup.getAsJsonArray("buttons").add(Json.o("type", "free_charge", "text", "待てば無料で読む"));
            if (waits && s.boostItemsHeld(r.member) > 0) popup.getAsJsonArray("buttons").add(Json.o("type", "charge_boost_item", "text", "時短アイテムを使う"));
            if (waits && r.member.mid != null) popup.getAsJsonArray("buttons").add(Json.o("type", "friend_share", "text", "友だちに教えて早く読む"));
            if (waits && s.videoReward(r.member, b.product))
                popup.getAsJsonArray("buttons").add(Json.o("type", "video_reward", "text", "動画を見て読む"));
            return ok(Json.o("read_permitted", permitted, "readPermitted", permitted, "read_popup", popup, "readPopup", popup));
        });
        srv.on("GET", "kt/promotion/bulk_purchase/store/{product_id}", r -> s.product(r.p("product_id")) == null ? notFound("product")
                : ok(Json.o("promotion_id", null, "title", "", "apply", false, "rewards", Json.a(), "failed_book_id_list", null,
                        "usable_coin_type", "1", "coupons", Json.a())));
        srv.on("GET", "api/book/is_bought", r -> {
            Store.Book b = s.book(r.p("book_id", r.p("id")));
            return b == null ? notFound("book") : ok(Json.o("fin_of_purchase", s.owns(r.member, b)));
        });
        srv.on("GET", "kt/book/periodic_bulk_purchase_list", r -> {
            Store.Product p = s.product(r.p("product_id"));
            if (p == null) return notFound("product");
            int page = r.i("page", 1), rows = r.i("rows", 50);
            List<Store.Book> l = s.books(p).stream().filter(b -> !s.owns(r.member, b)).collect(Collectors.toList());
            return ok(Json.o("book_list", Json.map(Store.page(l, page, rows), b -> v.book(b, r.member)), "book_total_count", l.size(),
                    "is_all_purchased", l.isEmpty(), "coupons", Json.map(s.seed.coupons.stream().filter(c -> c.products.contains(p.id)).collect(Collectors.toList()),
                            c -> Json.o("id", c.id, "name", c.name, "discount_info", Json.o("discount_type", "PERCENT", "discount_info", c.discount, "discount_info_text", c.discount + "%OFF"),
                                    "periodic_store_usable_flag", "ALL", "remain_use_count", null, "use_expiry", c.expires + "T23:59:59+09:00", "enable_bulk_purchase", true,
                                    "books", Json.map(l, b -> Json.o("book_id", b.id, "discount_price", s.sellingPrice(b, c))), "rental_books", Json.a(),
                                    "url", srv.baseUrl() + "web/coupon/detail?id=" + c.id)), "page", page, "rows", rows, "has_next", page * rows < l.size()));
        });

        // ---- purchase history (bookshelf rebuild) ----
        srv.on("GET", "api/bookshelf/purchase_history/list", r -> purchaseHistory(r, false));
        srv.on("GET", "api/periodic2/pay_history_list", r -> purchaseHistory(r, true));
        srv.on("GET", "api/buy/history/list", r -> purchaseHistory(r, false, true));
        srv.on("GET", "api/v3/periodic2/pay_history", r -> purchaseHistory(r, true, true));

        // ---- read history, subscriptions, wish list ----
        srv.on("GET", "kt/bookshelf/read/products", r -> raw(Json.o("results", shelfItems(readProducts(r.member), r.member, r))));
        srv.on("GET", "kt/bookshelf/read/products/count", r -> ok(count(readProducts(r.member))));
        srv.on("GET", "kt/bookshelf/read/products/v3", r -> ok(productList(readProducts(r.member), r, false)));
        srv.on("DELETE", "kt/bookshelf/read/products/{productIds}", r -> {
            int n = 0;
            for (String id : r.list("productIds")) if (r.member.reads.remove(id) != null) n++;
            return ok(n);
        });
        srv.on("GET", "kt/bookshelf/subscriptions", r -> raw(Json.o("results", shelfItems(subscribed(r.member), r.member, r))));
        srv.on("GET", "kt/bookshelf/subscriptions/count", r -> ok(count(subscribed(r.member))));
        srv.on("GET", "kt/bookshelf/subscriptions/v3", r -> ok(productList(subscribed(r.member), r, true)));
        srv.on("GET", "kt/bookshelf/subscriptions/unread_episodes", r -> ok(Json.o("new_episode_list", Json.map(subscribed(r.member).stream()
                .filter(p -> hasUnread(r.member, p)).collect(Collectors.toList()), p -> v.product(p, r.member)), "subscriptions", Json.a())));
        for (String path : new String[]{"kt/bookshelf/read/products/recommendations", "kt/bookshelf/subscriptions/recommendations"}) {
            srv.on("GET", path, r -> ok(recommendations(r.member)));
        }
        srv.on("GET", "kt/bookshelf/subscriptions/new_episode/list", r -> ok(newEpisodes(r.member)));
        srv.on("GET", "kt/bookshelf/read/products/new_episode/list", r -> ok(newEpisodes(r.member)));
        srv.on("GET", "kt/bookshelf/read/products/new_episode/list/v2", r -> ok(Json.map(subscribed(r.member).stream()
                .filter(p -> hasUnread(r.member, p)).collect(Collectors.toList()), p -> Json.o("product_id", p.id,
                "periodic_product_type", p.indies() ? "PERIODIC_INDIES_PRODUCT" : p.periodic() ? "PERIODIC_PRODUCT" : "PRODUCT", "title", p.name,
                "campaign", Json.o("text", "新しいエピソードがあります"), "type", "NEW_EPISODE",
                "badge_image", Json.o("url", v.img("badge", "new", "#ff5252", 48, 24), "width", 48, "height", 24), "thumbnails", v.thumbs(p)))));
        srv.on("GET", "kt/bookshelf/purchases/{productId}/new_episode_message", r -> ok(Json.o("new_episode_message", newEpisodeMessage(r.member, r.list("productId")))));
        srv.on("POST", "kt/bookshelf/purchases/new_episode_message", r -> ok(Json.o("new_episode_message", newEpisodeMessage(r.member, r.list("productIds")))));
        for (String[] sub : new String[][]{{"api/subscription/integrated_product/register", "product_id", "+"}, {"api/subscription/integrated_product/unregister", "product_id", "-"},
                {"api/subscription/create_or_update", "indies_product_id", "+"}, {"api/subscription/delete", "indies_product_id", "-"}}) {
            srv.on("POST", sub[0], r -> {
                Store.Product p = s.product(r.p(sub[1]));
                if (p == null) return notFound("product");
                for (Store.Product x : new Store.Product[]{p, s.periodicOf(p), s.storeOf(p)}) {
                    if (x == null) continue;
                    if ("+".equals(sub[2])) r.member.subscriptions.add(x.id);
                    else r.member.subscriptions.remove(x.id);
                }
                return ok(null);
            });
        }
        srv.on("DELETE", "api/v2/subscription/delete/{productIds}", r -> {
            for (String id : r.list("productIds")) { // a title's both sides, as its unregister does
                Store.Product p = s.product(id);
                r.member.subscriptions.remove(id);
                if (p != null) for (Store.Product x : new Store.Product[]{s.periodicOf(p), s.storeOf(p)}) if (x != null) r.member.subscriptions.remove(x.id);
            }
            return ok(null);
        });
        srv.on("POST", "api/wish_list2/create_or_update", r -> {
            Store.Product p = s.product(r.p("product_id"));
            if (p == null) return notFound("product");
            r.member.wishes.add(p.id);
            return raw(Json.o());
        });
        srv.on("POST", "api/wish_list2/delete", r -> {
            r.member.wishes.remove(r.p("product_id"));
            return raw(Json.o());
        });
        srv.on("GET", "api/wish_list2/list", r -> {
            List<Store.Product> l = r.member.wishes.stream().map(s::product).collect(Collectors.toList());
            int page = r.i("page", 1);
            return ok(BrowseRoutes.paged(Json.o("total_count", l.size(), "wish_lists", v.products(Store.page(l, page, 20), r.member)), page, 20, page * 20 < l.size()));
        });
        srv.on("GET", "api/book/visit_history", r -> ok(historyPage(r, null)));
        srv.on("GET", "api/v2/book/personal_recent_list", r -> ok(historyPage(r, null)));
        srv.on("GET", "api/periodic2/visit_history", r -> ok(historyPage(r, "periodic")));
        srv.on("PUT", "kt/read_complete", r -> {
            Store.Book b = s.book(r.p("book_id"));
            if (b == null) return notFound("book");
            ProductRoutes.read(r.member, b);
            // the title's read quest of the seed: a first read to the end counts, and every quest's step gives its items;
            // the seed has no lotteries, manga rewards or page actions
            JsonArray quests = new JsonArray();
            if (r.member.completedReads.add(b.id)) for (Store.ReadQuest q : s.seed.readQuests) if (q.product.equals(b.product.id)) {
                long read = r.member.completedReads.stream().filter(id -> s.book(id).product == b.product).count();
                if (read % q.episodes != 0 || read / q.episodes > q.times) continue;
                r.member.boostItemsEarned += q.items;
                boolean more = read / q.episodes < q.times; // the next step, or none when the quest is complete
                quests.add(Json.o("reward_type", "CHARGE_BOOST_ITEM", "details", Json.o("required_action_count", more ? q.episodes : null,
                        "reward_count", more ? q.items : null, "rewarded_count", q.items)));
            }
            return ok(Json.o("quests", quests, "api_complete_actions", Json.a(), "manga_reward_incentive_list", Json.a(), "daily_lottery", null));
        });
        srv.on("POST", "kt/push/notification/integrated_product/register", r -> alarm(r, true));
        srv.on("POST", "kt/push/notification/integrated_product/unregister", r -> alarm(r, false));
        srv.on("POST", "api/v1/push_notification/product/register", r -> alarm(r, true));
        srv.on("POST", "api/v1/push_notification/product/unregister", r -> alarm(r, false));

        // ---- bookshelf backups ----
        srv.on("POST", "api/bookshelf/backup/upload", r -> {
            JsonObject b = Json.o("time", System.currentTimeMillis() / 1000, "version", r.i("version", 2),
                    "book_ids", idsOf(r.p("data", "")), "backup_key", "bk" + s.ids.incrementAndGet(), "device_name", "device");
            r.member.backups.add(b);
            return ok(Json.o("backup", b));
        });
        // The app asks for each list version (2 and 1) and merges them: each backup is listed under its own version.
        srv.on("GET", "api/bookshelf/backup/list", r -> ok(Json.o("backup_list",
                r.member.backups.stream().filter(b -> b.get("version").getAsInt() == r.i("version", 2)).toList())));
        srv.on("GET", "api/bookshelf/backup/get", r -> {
            for (JsonObject b : r.member.backups) if (b.get("backup_key").getAsString().equals(r.p("backup_key"))) return ok(Json.o("backup", b));
            return notFound("backup");
        });
        srv.on("POST", "api/bookshelf/backup/delete", r -> {
            r.member.backups.removeIf(b -> b.get("backup_key").getAsString().equals(r.p("backup_key")));
            return ok(Json.o("backup_list", r.member.backups));
        });

        // ---- comments and likes ----
        srv.on("GET", "api/book_comment/list", r -> comments(r, r.p("book_id")));
        srv.on("GET", "api/indies/book_comment/list", r -> comments(r, r.p("indies_book_id", r.p("book_id"))));
        srv.on("POST", "api/book_comment/create_or_update", r -> postComment(r, r.p("book_id")));
        srv.on("POST", "api/indies/book_comment/create_or_update", r -> {
            srv.log("api/indies/book_comment/create_or_update", r.text());
            return postComment(r, r.p("indies_book_id", r.p("book_id")));
        });
        srv.on("POST", "api/book_comment/delete_by_book_comment_id", r -> deleteComment(r, r.p("book_comment_id")));
        srv.on("POST", "api/indies/book_comment/delete_by_indies_book_comment_id", r -> deleteComment(r, r.p("indies_book_comment_id")));
        srv.on("GET", "api/webtoons_comment/list", r -> comments(r, webtoonBook(r)));
        srv.on("GET", "api/webtoons_comment/detail", r -> {
            String id = webtoonBook(r);
            for (Store.Comment c : s.comments) if (c.bookId.equals(id) && c.memberId == r.member.id) return ok(Json.o("comment", Json.o("id", c.id,
                    "nickname", c.by, "body", c.text, "is_myself_post", true, "created_on", c.time / 1000, "iine_count", c.likes.size(),
                    "fin_of_iine", c.likes.contains(r.member.id), "thumbnail", null)));
            return notFound("comment");
        });
        srv.on("POST", "api/webtoons_comment/create_or_update", r -> postComment(r, webtoonBook(r)));
        srv.on("POST", "api/webtoons_comment/delete", r -> {
            String id = webtoonBook(r);
            return s.comments.removeIf(c -> c.bookId.equals(id) && c.memberId == r.member.id) ? raw(Json.o()) : notFound("comment");
        });
        srv.on("POST", "api/webtoons_comment/delete_by_webtoons_comment_id", r -> deleteComment(r, r.p("webtoons_comment_id")));
        srv.on("POST", "api/iine/create_or_update", r -> like(r, true));
        srv.on("POST", "api/iine/delete", r -> like(r, false));
        srv.on("POST", "api/iine/review_comment_create", r -> likeComment(r, true));
        srv.on("POST", "api/iine/review_comment_cancel", r -> likeComment(r, false));
    }

    // ---- helpers ----
    /** A member's book_list purchase checked (known books, not owned yet, at their selling price, coins enough) into books; a refusal, or null. */
    /** The coupon chosen for a purchase (its id in the JSON body), or null. */
    /** The member's received gift ticket for the book's serial with a ticket left, or null. */
    private Store.GiftTicket giftTicket(Store.Member m, Store.Book b) {
        for (Store.GiftTicket g : s.seed.giftTickets)
            if (g.product.equals(b.product.id) && g.received && g.count > m.giftTicketsUsed.getOrDefault(g.id, 0)) return g;
        return null;
    }

    private JsonObject zeroPass(Store.Member m) {
        int held = s.zeroPasses(m);
        return Json.o("current_count", held, "max_count", s.seed.zeroPass.max,
                // the time the next pass comes, as the app's Date fields read it; none while the passes are full
                "next_distribute_at", held >= s.seed.zeroPass.max ? null
                        : Json.date(m.zeroPassSince + s.seed.zeroPass.everyHours * 3_600_000L).replace("+09:00", "+0900"),
                "popup_title", null, "popup_body", null, "local_notification_list", Json.map(s.seed.zeroPass.notifications,
                        n -> Json.o("title", n.title, "body", n.body, "target_url", n.target, "image_url", null,
                                // a time of day that the app's Date fields read: the offset without a colon
                                "trigger_at", Json.date(System.currentTimeMillis() + n.inSeconds * 1000L).replace("+09:00", "+0900"))));
    }

    /** Whether the purchase's book list asks to rent this book. */
    private static boolean rental(BackendServer.Req r, Store.Book b) {
        JsonElement list = r.jsonBody().get("book_list");
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) {
            JsonObject it = e.getAsJsonObject();
            if (it.has("book_id") && b.id.equals(it.get("book_id").getAsString()) && it.has("purchase_type") && "RENTAL".equals(it.get("purchase_type").getAsString())) return true;
        }
        return false;
    }

    private static String couponId(BackendServer.Req r) {
        JsonElement id = r.jsonBody().get("coupon_id");
        return id == null || id.isJsonNull() ? null : id.getAsString();
    }

    private BackendServer.Reply checkPurchase(BackendServer.Req r, List<Store.Book> books) {
        if (r.member == s.guest) return refuse("010001");
        JsonObject body = r.jsonBody();
        JsonArray list = body.has("book_list") && body.get("book_list").isJsonArray() ? body.getAsJsonArray("book_list") : new JsonArray();
        int total = 0;
        for (JsonElement e : list) {
            JsonObject it = e.getAsJsonObject();
            Store.Book b = s.book(it.has("book_id") ? it.get("book_id").getAsString() : null);
            if (b == null) return notFound("book");
            if (r.member.bought.contains(b.id)) return refuse("030003");
            int price = rental(r, b) ? s.rentalPrice(b) : s.sellingPrice(b);
            if (it.has("selling_price") && !it.get("selling_price").isJsonNull() && it.get("selling_price").getAsInt() != price) return refuse("030004");
            books.add(b);
            total += rental(r, b) ? price : s.sellingPrice(b, s.coupon(couponId(r), b));
        }
        if (books.isEmpty()) return fail(400, "030001", "no purchasable book");
        if (r.member.total() < total) return refuse("030006");
        return null;
    }

    private BackendServer.Reply reserve(BackendServer.Req r, boolean periodicShape) {
        // a sample ("s" + the volume's id, a store volume's sample_book_id) is open to everyone and counts no read
        boolean sample = r.p("book_id", "").startsWith("s");
        if (r.member == s.guest && !sample) return refuse("010001");
        Store.Book b = s.book(sample ? r.p("book_id").substring(1) : r.p("book_id"));
        if (b == null) return notFound("book");
        // the serial's next wait-for-free episode, with no wait left, is read free (and the next wait starts)
        if (!sample && !s.owns(r.member, b) && !s.chargeFree(r.member, b)) return refuse("040002");
        // a volume whose term has ended: the error comes in an OK answer, as the app's download reads it
        if (!sample && srv.expiredBooks.contains(b.id)) return BackendServer.Reply.json(200, Json.error(200, "20002", "term expired"));
        // a reserve for a download (skip_read=1) gives the rights without counting a read
        if (!sample && r.i("skip_read", 0) != 1) ProductRoutes.read(r.member, b);
        String key = java.util.UUID.randomUUID().toString().replace("-", "");
        s.grants.put(key, b.id);
        String base = srv.baseUrl() + "content/" + b.id;
        if (b.product.novel()) {
            return ok(Json.o("dl_link", base + ".epub?k=" + key, "license_key", null, "viewer_drm_type", "-1", "enable_change_way_of_read", false,
                    "mission_stickers", Json.a(), "enable_ads", false, "has_video", false, "file_size", ContentRoutes.epub(s, b).length,
                    "distributor_type", 0, "image_data", null, "novel", null));
        }
        int pages = ContentRoutes.pages(b);
        JsonArray images = new JsonArray();
        List<Integer> index = new ArrayList<>();
        for (int i = 1; i <= pages; i++) {
            String url = base + "/page/" + i + ".png?k=" + key;
            images.add(Json.o("url", url, "cdn_url", url, "width", ContentRoutes.PAGE_W, "height", ContentRoutes.PAGE_H,
                    "size", ContentRoutes.page(b, i).length, "page_number", i, "page_index", i - 1));
            index.add(i - 1);
        }
        JsonObject imageData = Json.o("book_id", b.id, "file_version", 1, "drm_version", 0, "aes_key", null, "aes_metadata", null,
                "images", images, "image_count", pages, "index_list", index, "cdn_url", base + "/page/");
        // a DRM-protected volume comes with its licence key (the app's native licence library, a refusing stand-in here, takes it)
        String licence = b.product.drm ? java.util.UUID.nameUUIDFromBytes(("licence" + b.id).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString().replace("-", "") : null;
        return ok(Json.o("dl_link", periodicShape ? null : base + ".epub?k=" + key, "license_key", licence, "viewer_drm_type", b.product.drm ? "2" : "-1",
                "enable_change_way_of_read", !b.product.periodic() && !b.product.indies(), "mission_stickers", Json.a(), "enable_ads", false, "has_video", false,
                "image_data", imageData, "file_size", periodicShape ? null : (long) ContentRoutes.epub(s, b).length, "distributor_type", 0));
    }

    /** A mission sticker's volumes: the first paid volume of each of its titles. */
    private List<Store.Book> stickerBooks(Store.Sticker x) {
        return x.products.stream().map(id -> new Store.Book(s.product(id), s.product(id).free + 1)).collect(Collectors.toList());
    }

    private JsonArray coinInfo(int amount, int type) {
        return amount <= 0 ? new JsonArray() : Json.a(Json.o("SETTLEID", "S" + type, "AMT", amount, "CHRGTYPE", type, "EXPIRE_LIMIT", 0));
    }

    private JsonArray history(Store.Member m, String type) {
        JsonArray a = new JsonArray();
        List<JsonObject> l = new ArrayList<>(m.coinHistory);
        Collections.reverse(l);
        for (JsonObject h : l) {
            if (!type.equals(h.get("type").getAsString())) continue;
            int coin = Math.abs(h.get("coin").getAsInt());
            a.add(Json.o("TITLE", h.get("title").getAsString(), "CHRG1AMT", "charge".equals(type) ? coin : 0, "CHRG2AMT", "bonus".equals(type) ? coin : 0,
                    "CHRG3AMT", 0, "CHRG4AMT", 0, "PAYAMT", "use".equals(type) ? coin : 0, "CANCELFG", "N", "TRTYPE", type.toUpperCase(),
                    "PAYDTTM", h.get("date").getAsString(), "AMTINFOS", Json.a()));
        }
        return a;
    }

    private BackendServer.Reply purchaseHistory(BackendServer.Req r, boolean periodic) {
        return purchaseHistory(r, periodic, false);
    }

    /** flat: the my-menu purchase history's items (BuyHistory), the book's keys at the top. */
    private BackendServer.Reply purchaseHistory(BackendServer.Req r, boolean periodic, boolean flat) {
        List<Store.Book> all = new ArrayList<>();
        long since = r.i("last_buy_epoch", 0);
        for (String id : r.member.bought) {
            Store.Book b = s.book(id);
            if (b != null && b.product.periodic() == periodic && r.member.boughtAt.getOrDefault(id, 0L) >= since) all.add(b);
        }
        int page = r.i("page", 1), rows = 100;
        JsonArray items = new JsonArray();
        for (Store.Book b : Store.page(all, page, rows))
            if (flat) items.add(Json.o("buy_date", r.member.boughtAt.getOrDefault(b.id, 0L), "product_name", b.product.name, "book_name", b.name(),
                    "selling_price", s.sellingPrice(b), "book_id", b.id, "book_unique_id", b.id, "readable_until", 0, "type", b.product.indies() ? 4 : 0,
                    "episode_volume", b.volume, "regular_price", b.price(), "name", b.name(), "product_id", b.product.id, "did_full_purchase", true,
                    "distributor_type", 0));
            else items.add(Json.o("buy_epoch", r.member.boughtAt.getOrDefault(b.id, 0L), "regular_price", b.price(), "selling_price", s.sellingPrice(b), "item", v.book(b, r.member),
                    "product", v.product(b.product, r.member)));
        JsonObject o = BrowseRoutes.paged(Json.o("history", items, "refresh_required", false, "purchased_count", all.size()), page, rows, page * rows < all.size());
        return ok(o);
    }

    private List<Store.Product> readProducts(Store.Member m) {
        List<Store.Product> l = m.reads.keySet().stream().map(s::product).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    private List<Store.Product> subscribed(Store.Member m) {
        return m.subscriptions.stream().map(s::product).collect(Collectors.toList());
    }

    private boolean hasUnread(Store.Member m, Store.Product p) {
        String last = m.lastBook.get(p.id);
        return last == null || s.book(last).volume < p.count;
    }

    private JsonObject count(List<Store.Product> l) {
        long periodic = l.stream().filter(Store.Product::periodic).count();
        return Json.o("total_count", l.size(), "periodic_count", periodic, "book_count", l.size() - periodic);
    }

    private JsonArray shelfItems(List<Store.Product> l, Store.Member m, BackendServer.Req r) {
        int page = r.i("page", 1), rows = r.i("rows", 30);
        JsonArray a = new JsonArray();
        for (Store.Product p : Store.page(l, page, rows)) {
            JsonObject o = v.product(p, m);
            String last = m.lastBook.get(p.id);
            Json.put(o, Json.o("product_id", p.id, "product_name", p.name, "product_reading", p.name, "is_periodic_2", p.periodic(),
                    "periodic_product_type", p.indies() ? "PERIODIC_INDIES_PRODUCT" : p.periodic() ? "PERIODIC_PRODUCT" : "PRODUCT",
                    "has_free_readable_unread_book", hasUnread(m, p) && p.free > (last == null ? 0 : s.book(last).volume),
                    "has_charged_unread_episode", p.periodic() && s.remainingChargeSeconds(m, p) == 0 && s.nextCharge(m, p) != null,
                    "new_book_count", hasUnread(m, p) ? 1 : 0, "charged", p.periodic() && s.remainingChargeSeconds(m, p) == 0,
                    "series_id", p.id, "series_row", 1, "author", Json.a(v.author(p)), "next_unread_book", null, "possible_bms", null));
            a.add(o);
        }
        return a;
    }

    /** The v3 bookshelf lists: cursor paging, tag filter (the product's search tags) and sort. */
    private JsonObject productList(List<Store.Product> l, BackendServer.Req r, boolean subscriptions) {
        List<String> sel = r.list("search_tag_id_list");
        List<Store.Product> f = l.stream().filter(p -> p.tags.containsAll(sel)).collect(Collectors.toList());
        String sort = r.p("sort", "LAST_READ");
        if ("PRODUCT_UPDATED".equals(sort)) f = s.newest(f);
        else if ("LAST_READ_UNREAD".equals(sort)) f.sort((a, b) -> Boolean.compare(hasUnread(r.member, b), hasUnread(r.member, a)));
        int from = 0;
        try {
            from = Integer.parseInt(r.p("continuation_cursor", "0"));
        } catch (NumberFormatException ignored) {
        }
        int to = Math.min(f.size(), from + 30);
        JsonArray items = new JsonArray();
        for (Store.Product p : from >= f.size() ? List.<Store.Product>of() : f.subList(from, to)) {
            JsonObject o = v.searchProduct(p);
            int left = s.remainingChargeSeconds(r.member, p); // a serial's wait (type 2: wait for free), the ratio of it passed
            Json.put(o, Json.o("periodic_charge_type", p.periodic() ? 2 : 0, "waiting_time", p.periodic() ? left : null,
                    "waiting_time_progress_ratio", p.periodic() ? 1 - left / (s.seed.chargeWait.hours * 3600f) : null, "permit_end_of_last_volume", null,
                    "has_subscribed", r.member.subscriptions.contains(p.id), "has_free_readable_unread_book", hasUnread(r.member, p) && p.free > 0,
                    "how_to_read_list_by_next_book", Json.a(), "product_type", p.indies() ? "INDIES" : p.periodic() ? "PERIODIC" : "TANKOBON"));
            items.add(o);
        }
        Set<String> tagIds = l.stream().flatMap(p -> p.tags.stream()).collect(Collectors.toCollection(java.util.TreeSet::new));
        JsonArray states = new JsonArray();
        for (String t : tagIds) states.add(Json.o("is_selected", sel.contains(t), "search_tag", Json.o("id", t, "text", s.tags.get(t).name, "log_context", Json.o())));
        return Json.o("search_tag_state_list", states, "product_list_hit_count", f.size(),
                "product_list_content", Json.o("continuation_cursor", to < f.size() ? String.valueOf(to) : null, "product_list", items),
                "config", Json.o("delete_limit", 100), "sort", sort);
    }

    private JsonObject recommendations(Store.Member m) {
        List<Store.Product> ranked = s.ranked(s.all(null)).stream().filter(p -> !m.reads.containsKey(p.id) && !m.subscriptions.contains(p.id))
                .limit(10).collect(Collectors.toList());
        return Json.o("source_product_id", null, "source_product_name", null, "recommend_type", "RANKING", "component_title", "人気の作品",
                "recommendations", Json.map(ranked, p -> Json.o("additional_text", s.genreName(p), "campaign_text", null,
                        "landing_product_id", p.id, "landing_product_is_periodic", p.periodic(),
                        "product", Json.o("product_id", p.id, "product_name", p.name, "short_explanation", s.genreName(p),
                                "periodic_product_type", p.indies() ? "PERIODIC_INDIES_PRODUCT" : p.periodic() ? "PERIODIC_PRODUCT" : "PRODUCT",
                                "author_id", p.author, "author_name", s.authorName(p), "genre_name", s.genreName(p), "thumbnails", v.thumbs(p),
                                "badge_type", 0, "is_daily_free", s.allowChargeCount(p) > 0, "is_periodic_2", p.periodic(), "enable_zero_pass", p.zeroPass))));
    }

    /** "N new episodes" for bought titles with episodes after the last one bought; null when there are none. */
    private String newEpisodeMessage(Store.Member m, List<String> productIds) {
        int n = 0;
        for (String id : productIds) {
            Store.Product p = s.product(id);
            if (p == null) continue;
            int lastBought = m.bought.stream().filter(b -> b.startsWith(p.id)).mapToInt(b -> s.book(b).volume).max().orElse(0);
            if (lastBought > 0) n += p.count - lastBought;
        }
        return n > 0 ? "新しいエピソードが" + n + "話あります" : null;
    }

    private JsonArray newEpisodes(Store.Member m) {
        JsonArray a = new JsonArray();
        for (Store.Product p : subscribed(m)) {
            if (!hasUnread(m, p)) continue;
            Store.Book b = new Store.Book(p, p.count);
            a.add(Json.o("book_id", b.id, "product_id", p.id, "periodic_product_type", p.periodic() ? "PERIODIC_PRODUCT" : "PRODUCT",
                    "product_name", p.name, "book_name", b.name(), "episode_volume_unit_text", p.periodic() ? "話" : "巻", "campaign", null));
        }
        return a;
    }

    private JsonObject historyPage(BackendServer.Req r, String kind) {
        List<Store.Product> l = readProducts(r.member).stream().filter(p -> kind == null || kind.equals(p.kind)).collect(Collectors.toList());
        int page = r.i("page", 1);
        JsonArray items = v.products(Store.page(l, page, 20), r.member);
        return BrowseRoutes.paged(Json.o("items", items, "products", items, "books", items), page, 20, page * 20 < l.size());
    }

    private BackendServer.Reply alarm(BackendServer.Req r, boolean on) {
        Store.Product p = s.product(r.p("product_id", r.p("id")));
        if (p == null) return notFound("product");
        if (on) r.member.alarms.add(p.id);
        else r.member.alarms.remove(p.id);
        return ok(Json.o("push_notification_on", on, "is_enabled", on));
    }

    private static List<String> idsOf(String data) {
        List<String> out = new ArrayList<>();
        for (String t : data.split("[^0-9]+")) if (t.length() >= 6) out.add(t);
        return out;
    }

    private BackendServer.Reply comments(BackendServer.Req r, String bookId) {
        if (s.book(bookId) == null) return notFound("book");
        List<Store.Comment> l = s.comments.stream().filter(c -> c.bookId.equals(bookId) && c.report == null).collect(Collectors.toList());
        if (r.i("sort_type", 0) == 1) l.sort((a, b) -> b.likes.size() - a.likes.size());
        else l.sort((a, b) -> Long.compare(b.time, a.time));
        Store.Comment best = l.stream().max((a, b) -> a.likes.size() - b.likes.size()).orElse(null);
        int page = r.i("page", 1);
        JsonArray a = Json.map(Store.page(l, page, 20), c -> Json.o("id", c.id, "nickname", c.by, "body", c.text, "is_myself_post", c.memberId == r.member.id,
                "created_on", c.time / 1000, "iine_count", c.likes.size(), "fin_of_iine", c.likes.contains(r.member.id), "thumbnail", null));
        return ok(BrowseRoutes.paged(Json.o("comment_count", l.size(), "best_id", best == null || best.likes.isEmpty() ? 0 : best.id, "comments", a),
                page, 20, page * 20 < l.size()));
    }

    /** Webtoon comments hang on the episode: webtoons_id (the serial) and no (the episode number). */
    private static String webtoonBook(BackendServer.Req r) {
        return r.p("webtoons_id", "") + String.format("%03d", r.i("no", 0));
    }

    private BackendServer.Reply postComment(BackendServer.Req r, String bookId) {
        if (s.book(bookId) == null) return notFound("book");
        String body = r.p("body", "").trim();
        if (body.isEmpty() || body.length() > 500) return fail(400, "000002", "invalid comment");
        String nick = r.p("nickname", r.member.nickname);
        for (Store.Comment c : s.comments) {
            if (c.bookId.equals(bookId) && c.memberId == r.member.id) {
                c.text = body;
                return raw(Json.o());
            }
        }
        s.comments.add(new Store.Comment(s.ids.incrementAndGet(), bookId, r.member.id, nick, body, System.currentTimeMillis()));
        return raw(Json.o());
    }

    private BackendServer.Reply deleteComment(BackendServer.Req r, String id) {
        boolean removed = s.comments.removeIf(c -> String.valueOf(c.id).equals(id) && c.memberId == r.member.id);
        if (!removed) return notFound("comment");
        return ok(Json.o("is_comment", false, "page", 1, "rows", 20, "hasNext", false));
    }

    private BackendServer.Reply like(BackendServer.Req r, boolean on) {
        String id = r.p("book_id", r.p("indies_book_id"));
        if (s.book(id) == null) return notFound("book");
        Set<Integer> likes = s.productLikes.computeIfAbsent(id, k -> new java.util.LinkedHashSet<>());
        if (on) likes.add(r.member.id);
        else likes.remove(r.member.id);
        return ok(Json.o("error_code", 0, "message", null));
    }

    private List<Store.Comment> reviewsOf(String bookId) {
        List<Store.Comment> l = s.reviews.stream().filter(c -> c.bookId.equals(bookId)).collect(Collectors.toList());
        l.sort((a, b) -> Long.compare(b.time, a.time));
        return l;
    }

    private JsonObject review(Store.Comment c) {
        return Json.o("id", c.id, "valuation", s.reviewValuation.get(c.id), "nickname", c.by, "body", c.text, "thumbnail", null,
                "created_on", c.time / 1000, "iine_count", c.likes.size());
    }

    private BackendServer.Reply likeComment(BackendServer.Req r, boolean on) {
        Store.Comment c = post(r.p("book_comment_id", r.p("indies_book_comment_id", r.p("book_review_id"))));
        if (c == null) return notFound("comment");
        if (on) c.likes.add(r.member.id);
        else c.likes.remove(r.member.id);
        return raw(Json.o());
    }

    /** A comment or review by its id. */
    private Store.Comment post(String id) {
        List<Store.Comment> all = new ArrayList<>(s.comments);
        all.addAll(s.reviews);
        for (Store.Comment c : all) if (String.valueOf(c.id).equals(id)) return c;
        return null;
    }
}
