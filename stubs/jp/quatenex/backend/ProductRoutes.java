// Stand-in for the app's backend, which is not served here: product and book routes of the stand-in server -
// integrated product detail and personal state, serial/volume/indies/webtoon detail, episode and volume lists,
// book detail (which records reading history), series, share text and new-book status.
package jp.quatenex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static jp.quatenex.backend.BackendServer.notFound;
import static jp.quatenex.backend.BackendServer.ok;
import static jp.quatenex.backend.BackendServer.raw;

final class ProductRoutes {
    private final BackendServer srv;
    private final Store s;
    private final Views v;

    ProductRoutes(BackendServer srv) {
        this.srv = srv; this.s = srv.store; this.v = new Views(srv.store, srv.baseUrl());
    }

    void register() {
        srv.on("GET", "kt/v3/integrated_product/detail", r -> {
            Store.Product p = s.product(r.p("product_id"));
            return p == null ? notFound("product") : ok(integrated(p, r.member));
        });
        srv.on("GET", "kt/v2/integrated_product/personal", r -> {
            Store.Product p = s.product(r.p("product_id"));
            if (p == null) return notFound("product");
            List<Store.Product> visited = r.member.reads.keySet().stream().map(s::product).collect(Collectors.toList());
            Collections.reverse(visited);
            return ok(Json.o("push_notification_on", r.member.alarms.contains(p.id), "subscription_on", r.member.subscriptions.contains(p.id),
                    "visit_history", v.products(Store.first(visited, 10), r.member)));
        });
        srv.on("GET", "kt/integrated_product/notice", r -> {
            List<Store.TitleNotice> l = titleNotices(s.product(r.p("product_id")));
            return ok(Json.o("total_count", l.size(), "notices", Json.map(l, n -> Json.o("content", n.content, "start_date", n.date))));
        });
        srv.on("GET", "kt/book/list", r -> {
            Store.Product p = s.product(r.p("product_id"));
            if (p == null) return notFound("product");
            int page = r.i("page", 1), count = r.i("count", 30);
            List<Store.Book> l = s.books(p);
            if ("desc".equalsIgnoreCase(r.p("sort")) || "1".equals(r.p("sort"))) Collections.reverse(l);
            return ok(bookList(p, Store.page(l, page, count), r.member));
        });
        srv.on("GET", "kt/book/default_list", r -> {
            Store.Product p = s.product(r.p("product_id"));
            if (p == null) return notFound("product");
            Store.Book at = s.book(r.p("book_id"));
            int from = at != null && at.product == p ? Math.max(0, at.volume - 5) : 0;
            List<Store.Book> l = s.books(p);
            return ok(bookList(p, l.subList(from, Math.min(l.size(), from + 30)), r.member));
        });
        srv.on("GET", "kt/book/thumbnails_list", r -> {
            Store.Book b = s.book(r.p("book_id"));
            if (b == null) return notFound("book");
            return ok(Json.o("book_list", Json.map(s.books(b.product), x -> Json.o("id", x.id, "thumbnails", v.thumbs(x.product), "is_no_image", false))));
        });
        for (String path : new String[]{"api/v2/book/detail", "api/periodic2/book/detail", "kt/book/store/detail"}) {
            srv.on("GET", path, r -> {
                Store.Book b = s.book(r.p("id"));
                if (b == null && path.startsWith("kt/")) {
                    Store.Product p = s.product(r.p("id"));
                    if (p != null) b = new Store.Book(p, p.count);
                }
                if (b == null) return notFound("book");
                if (!"0".equals(r.p("record_history", "1"))) read(r.member, b);
                return ok(bookDetail(b, r.member));
            });
        }
        srv.on("GET", "api/product/detail", r -> {
            Store.Product p = s.product(r.p("id"));
            return p == null ? notFound("product") : ok(Json.o("product", v.product(p, r.member)));
        });
        srv.on("GET", "api/v3/product/periodic", r -> {
            Store.Product p = s.product(r.p("id"));
            if (p == null) return notFound("product");
            r.member.reads.remove(p.id);
            r.member.reads.put(p.id, System.currentTimeMillis());
            List<Store.Book> books = s.books(p);
            String last = r.member.lastBook.get(p.id);
            return ok(Json.o("product", v.product(p, r.member), "relateds", v.products(related(p, 6), r.member),
                    "recommends", v.products(related(p, 6), r.member), "same_genre_popular", v.products(related(p, 6), r.member),
                    "max_episode_volume", p.count, "permit_end_of_last_volume", 0, "permit_start_of_first_volume", 0, "show_permit_end", false,
                    "campaign_text", s.campaignOf(p.id) == null ? null : s.campaignOf(p.id).title,
                    "last_read_volume", last == null ? null : s.book(last).volume, "book_collecting_list", Json.a(),
                    "is_notification_enabled", r.member.alarms.contains(p.id), "gift_ticket", null,
                    "first_book", v.book(books.get(0), r.member), "books", Json.map(books, b -> v.book(b, r.member)),
                    "book_has_next", false, "distribution_region", true));
        });
        // books related to a serial: the volumes of its volume edition, then the first volumes of same-genre titles
        srv.on("GET", "api/v3/product/periodic/related_books", r -> {
            Store.Product p = s.product(r.p("id"));
            if (p == null) return notFound("product");
            Store.Product sto = s.storeOf(p);
            List<Store.Book> l = sto == null ? new ArrayList<>() : s.books(sto);
            for (Store.Product x : related(p, 20)) if (x != sto) l.add(new Store.Book(x, 1));
            int page = r.i("page", 1), rows = 20;
            return ok(BrowseRoutes.paged(Json.o("books", Json.map(Store.page(l, page, rows), b -> v.book(b, r.member))), page, rows, page * rows < l.size()));
        });
        srv.on("GET", "api/book/product_list", r -> {
            Store.Product p = s.product(r.p("product_id"));
            if (p == null) return notFound("product");
            int page = r.i("page", 1), rows = r.i("rows", 30);
            List<Store.Book> l = s.books(p);
            if ("desc".equalsIgnoreCase(r.p("sort"))) Collections.reverse(l);
            return ok(BrowseRoutes.paged(Json.o("is_unsupported_version", false, "distribution_region", true, "product", v.product(p, r.member),
                    "books", Json.map(Store.page(l, page, rows), b -> v.book(b, r.member))), page, rows, page * rows < l.size()));
        });
        srv.on("GET", "api/series/product_list", r -> {
            Store.Product p = s.product(r.p("id"));
            if (p == null) return notFound("series");
            List<Store.Product> l = new ArrayList<>();
            l.add(p);
            if (p.pair != null) l.add(s.product(p.pair));
            return ok(Json.o("hasNext", false, "page", 1, "row", l.size(), "series", Json.o("name", p.name), "items", v.products(l, r.member)));
        });
        srv.on("GET", "kt/share/v2/get_sns_share_string", r -> {
            Store.Product p = s.product(r.p("id"));
            if (p == null) return notFound("product");
            return ok(Json.o("message", "「" + p.name + "」を読んでいます", "url", srv.baseUrl() + "product/" + p.id));
        });
        srv.on("GET", "kt/product-status/hasNewBook", r -> {
            JsonArray a = new JsonArray();
            for (String id : r.list("productIds")) {
                Store.Product p = s.product(id);
                if (p == null) continue;
                String last = r.member.lastBook.get(id);
                a.add(Json.o("id", id, "has_new_book", last == null || s.book(last).volume < p.count));
            }
            return ok(a);
        });
        // the seed's serial/volume pairing never changes, so only a first sync (from=0) gets the mapping
        srv.on("GET", "kt/integrated-product/updated-ids", r -> {
            JsonArray a = new JsonArray();
            if (r.i("from", 0) <= 0)
                for (Store.Product p : s.seed.products) a.add(Json.o("id", Integer.parseInt(s.integratedId(p)), "product_id", p.id));
            return ok(Json.o("request_epoch", System.currentTimeMillis() / 1000, "integrated_product_ids", a));
        });

        srv.on("GET", "kt/recommend/popup/v1", r -> ok(Json.o("popups", Json.a())));
        // the end of a book recommends the titles of its genre (item to item) and reminds the title's next volume
        srv.on("GET", "kt/v2/recommend/dradedex", r -> {
            Store.Book b = s.book(r.p("book_id"));
            return b == null ? notFound("book") : ok(Json.o("sections", Json.a(Json.o("section_type", "i2i_recommend", "is_enabled", true, "ui_type", "grid",
                    "items", Json.map(related(b.product, 6), x -> Json.o("product_id", x.id, "product_name", x.name, "book_id", s.books(x).get(0).id,
                            "thumbnail", v.thumb(v.img("p", x.id, x.color, 240, 344), 240, 344), "benefit_badge", "NONE", "badge_type", 0,
                            "is_periodic", x.periodic(), "thumbnail_text_info", Json.o("text", s.genreName(x))))),
                    Json.o("section_type", "next_episode_remind", "is_enabled", true, "ui_type", "list", "title", "続きを読む",
                            "items", Json.map(s.books(b.product).subList(b.volume, Math.min(b.volume + 1, b.product.count)), x -> Json.o("product_id", x.product.id,
                                    "product_name", x.product.name, "book_id", x.id, "episode_volume", x.volume, "benefit_badge", "NONE", "badge_type", 0, "is_periodic", x.product.periodic(), "log_context", Json.o())))),
                    // the end pages place the sections in this order (vertical scroll; horizontal: the recommend page)
                    "section_order", Json.o("vertical", Json.a("i2i_recommend", "next_episode_remind"), "horizontal", Json.o("recommend", Json.a("i2i_recommend", "next_episode_remind"), "dradedex", Json.a()))));
        });
        srv.on("GET", "kt/recommend/dradedex/campaign", r -> ok(Json.o("tag", null)));
        srv.on("GET", "api/recommend/manual_popup", r -> ok(null));
        srv.on("GET", "api/auth/{authType}", r -> ok(Json.o("auth_status", 0, "account_name", null, "redirect_url", srv.baseUrl() + "auth/" + r.p("authType"))));
        srv.on("POST", "api/auth/{authType}/revoke", r -> raw(Json.o()));

        // ---- webtoons (the old vertical-scroll screens): a serial seen as a webtoon, its episodes as articles ----
        srv.on("GET", "api/webtoons/detail", r -> {
            Store.Product p = s.product(r.p("id"));
            return p == null || !p.periodic() ? notFound("webtoon") : ok(Json.o("webtoons", webtoon(p, r.member), "error_code", null));
        });
        srv.on("GET", "api/webtoons/periodic", r -> {
            Store.Product p = s.product(r.p("id"));
            if (p == null || !p.periodic()) return notFound("webtoon");
            return ok(Json.o("max_episode_volume", p.count, "webtoons", webtoon(p, r.member), "article_has_next", false,
                    "articles", Json.map(s.books(p), b -> article(b, r.member)), "recommends", v.products(related(p, 6), r.member),
                    "relateds", v.products(related(p, 6), r.member), "review_count", 0, "reviews", Json.a()));
        });
        srv.on("GET", "api/webtoons/article_list", r -> {
            Store.Product p = s.product(r.p("id"));
            if (p == null || !p.periodic()) return notFound("webtoon");
            return ok(Json.o("webtoons", Json.map(s.books(p), b -> article(b, r.member))));
        });
        srv.on("GET", "api/webtoons/article", r -> {
            Store.Book b = s.book(r.p("id", "") + String.format("%03d", r.i("no", 0)));
            if (b == null || !b.product.periodic()) return notFound("article");
            if (!s.owns(r.member, b)) return BackendServer.fail(400, "040002", "payment required to read");
            read(r.member, b);
            JsonObject a = article(b, r.member);
            String key = java.util.UUID.randomUUID().toString().replace("-", "");
            s.grants.put(key, b.id);
            JsonArray images = new JsonArray();
            for (int i = 1; i <= ContentRoutes.pages(b); i++) {
                String url = srv.baseUrl() + "content/" + b.id + "/page/" + i + ".png?k=" + key;
                images.add(Json.o("url", url, "cdn_url", url, "width", ContentRoutes.PAGE_W, "height", ContentRoutes.PAGE_H, "page_number", i, "page_index", i - 1));
            }
            a.add("images", images);
            return ok(Json.o("webtoons", a, "error_code", null));
        });

        // ---- indies ----
        srv.on("GET", "api/indies/product/detail", r -> {
            Store.Product p = s.product(r.p("id"));
            if (p == null || !p.indies()) return notFound("indies product");
            List<Store.Book> books = s.books(p);
            List<Integer> vols = books.stream().map(b -> b.volume).collect(Collectors.toList());
            String last = r.member.lastBook.get(p.id);
            return ok(Json.o("all_active_book_volumes", vols, "book_has_next", false, "indies_event_tags", Json.a(),
                    "is_notification_enabled", r.member.alarms.contains(p.id), "last_read_volume", last == null ? null : s.book(last).volume,
                    "max_episode_volume", p.count, "distribution_region", true, "product", v.product(p, r.member),
                    "books", Json.map(books, b -> v.book(b, r.member))));
        });
        srv.on("GET", "api/indies/book/product_list", r -> {
            Store.Product p = s.product(r.p("product_id"));
            if (p == null || !p.indies()) return notFound("indies product");
            int page = r.i("page", 1), rows = r.i("rows", 30);
            List<Store.Book> l = s.books(p);
            if ("1".equals(r.p("sort_type"))) Collections.reverse(l);
            return ok(BrowseRoutes.paged(Json.o("books", Json.map(Store.page(l, page, rows), b -> v.book(b, r.member))), page, rows, page * rows < l.size()));
        });
        srv.on("GET", "api/indies/book/detail", r -> {
            Store.Book b = s.book(r.p("id"));
            if (b == null || !b.product.indies()) return notFound("indies book");
            read(r.member, b);
            return ok(Json.o("book", v.book(b, r.member)));
        });
        List<Store.Product> indies = s.all("indies");
        // indies top banner: a seed banner of an indies title, else one for the best-ranked indies title
        srv.on("GET", "api/indies/top", r -> {
            Store.Banner b = s.seed.banners.stream().filter(x -> s.product(x.product) != null && s.product(x.product).indies()).findFirst().orElse(null);
            if (b == null && !indies.isEmpty()) {
                Store.Product top = s.ranked(indies).get(0);
                b = new Store.Banner();
                b.id = "indies" + top.id; b.title = top.name; b.product = top.id; b.color = top.color;
            }
            return ok(Json.o("banner", b == null ? null : v.banner(b)));
        });
        srv.on("GET", "api/indies/product/weekly_ranking", r -> indiesList(r, s.ranked(indies)));
        // events: the tags the indies titles carry; an event's list is the indies titles with that tag
        srv.on("GET", "api/indies/event/list", r -> ok(Json.o("events", Json.map(s.seed.tags.stream()
                .filter(t -> indies.stream().anyMatch(p -> p.tags.contains(t.id))).collect(Collectors.toList()),
                t -> Json.o("tag_id", t.id, "event_name", t.name)))));
        srv.on("GET", "api/indies/product/event_tag_list", r -> {
            Store.Tag t = s.tags.get(r.p("event_id"));
            if (t == null) return notFound("event");
            return indiesList(r, s.ranked(indies.stream().filter(p -> p.tags.contains(t.id)).collect(Collectors.toList())));
        });
        srv.on("GET", "api/indies/product/update_list", r -> indiesList(r, s.newest(indies)));
        srv.on("GET", "api/indies/product/recent_list", r -> indiesList(r, s.newest(indies)));
        srv.on("GET", "api/indies/product/heatingup_ranking", r -> indiesList(r, s.ranked(indies)));
        srv.on("GET", "api/indies/product/genre_ranking", r -> indiesList(r, s.ranked(indies.stream()
                .filter(p -> r.p("genre_id") == null || p.genre.equals(r.p("genre_id"))).collect(Collectors.toList()))));
    }

    private JsonObject webtoon(Store.Product p, Store.Member m) {
        JsonObject o = v.product(p, m);
        Json.put(o, Json.o("title", p.name, "author", s.authorName(p), "brief", p.name, "rank", String.valueOf(s.ranked(s.all("periodic")).indexOf(p) + 1),
                "one_no", 1, "last_no", p.count, "update_week_day", p.weekday, "subtitle", Views.weekdayText(p), "is_read", m.reads.containsKey(p.id)));
        return o;
    }

    private JsonObject article(Store.Book b, Store.Member m) {
        Store.Product p = b.product;
        return Json.o("id", b.id, "title", b.name(), "author", s.authorName(p), "thumbnail", v.img("b", b.id, p.color, 240, 344),
                "is_read", b.id.equals(m.lastBook.get(p.id)), "is_new", b.volume == p.count, "has_next", b.volume < p.count, "has_prev", b.volume > 1,
                "is_comment", true, "no", b.volume, "webtoons_id", p.id, "background_color", p.color, "iine_count", s.likes(b.id),
                "is_iine", s.productLikes.getOrDefault(b.id, java.util.Set.of()).contains(m.id), "comment_count", v.commentsOf(b.id),
                "modify_date", b.released().toString());
    }

    private BackendServer.Reply indiesList(BackendServer.Req r, List<Store.Product> l) {
        int page = r.i("page", 1), rows = 20;
        return ok(Json.o("products", v.products(Store.page(l, page, rows), r.member), "page", page, "rows", rows, "hasNext", page * rows < l.size()));
    }

    private List<Store.Product> related(Store.Product p, int n) {
        List<Store.Product> l = s.ranked(s.seed.products.stream().filter(x -> x != p && x.genre.equals(p.genre)).collect(Collectors.toList()));
        return l.subList(0, Math.min(n, l.size()));
    }

    /** Reading a book records the product and the book in the member's history. */
    static void read(Store.Member m, Store.Book b) {
        m.reads.remove(b.product.id);
        m.reads.put(b.product.id, System.currentTimeMillis());
        m.lastBook.put(b.product.id, b.id);
    }

    JsonObject bookDetail(Store.Book b, Store.Member m) {
        Store.Product p = b.product;
        Store.Campaign c = s.campaignOf(p.id);
        JsonObject book = v.book(b, m);
        List<JsonObject> series = new ArrayList<>();
        series.add(Json.o("id", p.id, "name", p.name, "is_periodic", p.periodic()));
        return Json.o("book", book, "product", v.product(p, m), "integrated_product", Json.o("id", Integer.parseInt(s.integratedId(p))),
                "mission_sticker", null, "next_book", book.get("next_book"), "prev_book", book.get("prev_book"), "products", series,
                "campaign", c == null ? null : Json.o("title", c.title, "description", c.title + " " + c.discount + "%OFF", "started_on", c.start, "finished_on", c.end),
                "request_epoch", (int) (System.currentTimeMillis() / 1000), "periodic_coinback", null);
    }

    private JsonObject bookList(Store.Product p, List<Store.Book> page, Store.Member m) {
        Store.Product per = s.periodicOf(p), sto = s.storeOf(p);
        String last = m.lastBook.get(p.id);
        int lastIndex = -1;
        JsonArray books = new JsonArray();
        for (int i = 0; i < page.size(); i++) {
            JsonObject b = v.book(page.get(i), m);
            b.addProperty("distribution_status", true); // the integrated lists' books carry it as a flag
            books.add(b);
            if (page.get(i).id.equals(last)) lastIndex = i;
        }
        return Json.o("book_total_count", p.count, "display_book_total_count", p.count,
                "integrated_product", Json.o("periodic_product", per == null ? null : Json.o("id", per.id, "is_new", false),
                        "store_product", sto == null ? null : Json.o("id", sto.id, "is_new", false)),
                "last_read_index", lastIndex < 0 ? null : lastIndex, "last_read_book_id", last, "book_list", books,
                "product", Json.o("name", p.name, "is_daily_free", s.allowChargeCount(p) > 0, "is_periodic", p.periodic(), "is_private_brand", p.periodic(),
                        "is_bulk_purchase", !p.indies()));
    }

    /** The seed's notices of a title (either edition), newest first. */
    private List<Store.TitleNotice> titleNotices(Store.Product p) {
        return p == null ? List.of() : s.seed.titleNotices.stream().filter(n -> n.product.equals(s.integratedId(p))).collect(Collectors.toList());
    }

    /** The title page: serial and volume editions, campaign, same-author, same-genre and tag shelves, ranking position. */
    private JsonObject integrated(Store.Product p, Store.Member m) {
        Store.Product per = s.periodicOf(p), sto = s.storeOf(p);
        Store.Campaign c = s.campaignOf(p.id);
        List<Store.Product> sameAuthor = s.seed.products.stream().filter(x -> x.author.equals(p.author) && x != p && x != per && x != sto)
                .collect(Collectors.toList());
        List<Store.Product> ranked = s.ranked(s.all(null));
        int rank = ranked.indexOf(p) + 1;
        Store.Tag tag = s.tags.get(p.tags.get(0));
        List<Store.Product> tagged = s.ranked(s.seed.products.stream().filter(x -> x != p && x.tags.contains(tag.id)).collect(Collectors.toList()));
        return Json.o("id", s.integratedId(p), "periodic_product", per == null ? null : v.product(per, m),
                "store_product", sto == null ? null : v.product(sto, m),
                "representative_product_type", p.periodic() || p.indies() ? 0 : 1, "representative_thumbnail_type", 0, "thumbnail_type", 0, "badge_type", 0,
                "read_count", (long) p.views, "notice", titleNotices(p).stream().findFirst().map(n -> n.content).orElse(null), "coupon_banner", null,
                "campaign", c == null ? null : Json.o("text_banners", Json.a(Json.o("id", c.id, "type", "campaign", "text", c.title)), "image_banner", null),
                "image_banner", null,
                "series", Json.o("has_more", false, "products", v.products(per != null && sto != null ? List.of(per, sto) : List.of(p), m)),
                "custom_tag_component", Json.o("has_more", tagged.size() > 6, "tag", Json.o("id", Integer.parseInt(tag.id), "name", tag.name),
                        "products", v.products(Store.first(tagged, 6), m)),
                "same_genre_popular", v.products(related(p, 6), m), "recommends", v.products(related(p, 6), m),
                "same_author_other_product", Json.o("has_more", false, "products", v.products(sameAuthor, m)),
                "gift_ticket", null,
                "ranking", rank > 0 && rank <= 50 ? Json.o("text", "総合ランキング " + rank + "位", "category_type", "total", "gender", 0, "genre_id", null) : null,
                "charge_boost_item", Json.o("is_enabled", per != null && m != null && m.mid != null && s.boostItemsHeld(m) > 0), "manga_reward_list", Json.a(), "genkaitoppa_banner", null);
    }
}
