// Stand-in for the app's backend, which is not served here: browsing routes of the stand-in server - home and
// its sections, weekly serials, store top, indies top, rankings computed from the data, search (components,
// suggest, keyword, tag and "see more" results), tag lists, genres, hidden recommendations, in-app notices and
// the notice board service.
package jp.quatenex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static jp.quatenex.backend.BackendServer.ok;

final class BrowseRoutes {
    private static final List<String> DAYS = Arrays.asList("MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY");
    private final BackendServer srv;
    private final Store s;
    private final Views v;

    BrowseRoutes(BackendServer srv) {
        this.srv = srv; this.s = srv.store; this.v = new Views(srv.store, srv.baseUrl());
    }

    /** Page fields in both spellings the app's classes use. */
    static JsonObject paged(JsonObject o, int page, int rows, boolean hasNext) {
        return Json.put(o, Json.o("page", page, "rows", rows, "hasNext", hasNext, "has_next", hasNext,
                "pagination", Json.o("page", page, "rows", rows, "has_next", hasNext)));
    }

    /** A page of products as the legacy list results carry them (items/products/books). */
    JsonObject productPage(List<Store.Product> all, int page, int rows, Store.Member m, boolean ranked) {
        List<Store.Product> l = Store.page(all, page, rows);
        JsonArray items = ranked ? v.rankedProducts(l, (Math.max(page, 1) - 1) * rows + 1, m) : v.products(l, m);
        for (int i = 0; i < items.size(); i++) items.get(i).getAsJsonObject().addProperty("product_id", l.get(i).id);
        return paged(Json.o("items", items, "products", items, "books", items), page, rows, page * rows < all.size());
    }

    /** A page of the titles' latest volumes (books, type 0), as the store ranking and new-book lists read them. */
    JsonObject bookPage(List<Store.Product> all, int page, int rows, Store.Member m) {
        JsonArray books = Json.map(Store.page(all, page, rows), p -> v.book(new Store.Book(p, p.count), m));
        return paged(Json.o("products", books, "books", books), page, rows, page * rows < all.size());
    }

    void register() {
        // ---- home ----
        srv.on("GET", "kt/v2/home", r -> ok(home(r, null)));
        srv.on("GET", "kt/v2/home/sections", r -> ok(home(r, r.list("sectionTypes"))));

        // ---- weekly serials ----
        srv.on("GET", "kt/periodic/home", r -> {
            JsonObject map = new JsonObject();
            for (String tab : tabs()) map.add(tab, weekly(tab, r.p("sort_type"), false, 1, 100, r.member));
            return ok(Json.o("weekly_periodic_list", map));
        });
        srv.on("GET", "kt/periodic/weekly_list", r -> ok(Json.o("weekly_periodic",
                weekly(r.p("weekly_type", "MONDAY"), r.p("sort_type"), "true".equals(r.p("subscription_first")), r.i("page", 1), 30, r.member))));
        srv.on("GET", "kt/periodic/weekly_banners", r -> ok(Json.map(s.seed.banners.stream()
                .filter(b -> s.product(b.product).periodic()).collect(Collectors.toList()), v::banner)));
        srv.on("GET", "api/periodic2/daily_ranking", r -> ok(productPage(byGenre(s.ranked(s.all("periodic")), r.p("genre_id")),
                r.i("page", 1), 20, r.member, true)));

        // ---- store top and store lists ----
        srv.on("GET", "api/v4/store", r -> ok(Json.o("sections", storeSections(r.member, r.p("category_gender")))));
        srv.on("GET", "api/v2/ranking/book_weekly_ranking", r -> ok(bookPage(byGenre(s.ranked(store()), r.p("genre_id")), r.i("page", 1), 20, r.member)));
        srv.on("GET", "api/v2/book/recent_list", r -> ok(bookPage(byGenre(s.newest(store()), r.p("genre_id")), r.i("page", 1), 20, r.member)));
        srv.on("GET", "api/v2/book/light_novel_recent_list", r -> ok(productPage(s.newest(s.all("novel")), r.i("page", 1), 20, r.member, false)));
        srv.on("GET", "api/product/campaign/list", r -> {
            List<Store.Product> l = byGenre(store().stream().filter(p -> s.campaignOf(p.id) != null).collect(Collectors.toList()), r.p("genre_id"));
            return ok(productPage("1".equals(r.p("sort_type")) ? s.newest(l) : s.ranked(l), r.i("page", 1), 20, r.member, true));
        });

        // ---- rankings ----
        srv.on("GET", "kt/ranking", r -> {
            JsonArray cats = new JsonArray();
            for (String[] c : CATEGORIES) cats.add(Json.o("name", c[1], "type", c[0], "genre_id", null, "gender_filter", true));
            for (Store.Genre g : s.seed.genres) cats.add(Json.o("name", g.name, "type", "genre", "genre_id", g.id, "gender_filter", false));
            return ok(Json.o("title", "ランキング", "categories", cats, "genres", genres(), "total_name", "総合", "free_name", "無料"));
        });
        srv.on("GET", "kt/ranking/genre/{genreId}", r -> ranking(r, "genre", byGenre(s.ranked(s.all(null)), r.p("genreId"))));
        srv.on("GET", "kt/ranking/{category}", r -> ranking(r, r.p("category"), s.ranked(category(r.p("category")))));

        // ---- genres, tags ----
        srv.on("GET", "api/v3/genre/list", r -> ok(Json.o("genres", genres(), "total_name", "総合", "free_name", "無料")));
        srv.on("GET", "kt/v2/tag_item/book_list", r -> {
            Store.Tag t = s.tags.get(r.p("tag_id"));
            if (t == null) return BackendServer.notFound("tag");
            List<Store.Product> l = tagged(t.id, store());
            int page = r.i("page", 1), rows = 20;
            JsonArray books = new JsonArray();
            for (Store.Product p : Store.page(l, page, rows)) {
                JsonObject b = v.book(new Store.Book(p, 1), r.member);
                b.addProperty("like_count", p.likes);
                books.add(b);
            }
            return ok(Json.o("tag", tag(t), "book_list", books, "pagination", Json.o("page", page, "rows", rows, "has_next", page * rows < l.size())));
        });
        for (String[] tl : new String[][]{{"api/tag_item/list", null}, {"api/tag_item/periodic_product_list", "periodic"}, {"api/tag_item/indies_product_list", "indies"}}) {
            srv.on("GET", tl[0], r -> {
                Store.Tag t = s.tags.get(r.p("tag_id"));
                if (t == null) return BackendServer.notFound("tag");
                JsonObject o = productPage(tagged(t.id, tl[1] == null ? store() : s.all(tl[1])), r.i("page", 1), 20, r.member, false);
                o.add("tag", tag(t));
                return ok(o);
            });
        }
        srv.on("GET", "api/recommend/book/list", r -> ok(productPage(s.ranked(store()), r.i("page", 1), 20, r.member, false)));
        // the campaigns' titles with free episodes or volumes (the free-book list shows each campaign's end)
        srv.on("GET", "api/recommend/product/free/list", r -> ok(productPage(s.ranked(s.seed.products.stream()
                .filter(p -> p.free > 0 && !p.indies() && s.campaignOf(p.id) != null).collect(Collectors.toList())), r.i("page", 1), 20, r.member, false)));
        srv.on("GET", "api/recommend/book/list_by_product", r -> {
            Store.Product p = s.product(r.p("id"));
            if (p == null) return BackendServer.notFound("product");
            return ok(productPage(related(p), r.i("page", 1), 20, r.member, false));
        });
        srv.on("GET", "api/recommend/periodic2/list", r -> ok(productPage(s.ranked(s.all("periodic")), r.i("page", 1), 20, r.member, false)));

        // ---- search ----
        srv.on("GET", "api/search_product/suggest", r -> {
            String w = r.p("word", "");
            List<String> names = s.search(w, true, false).stream().map(p -> p.name).distinct().limit(10).collect(Collectors.toList());
            List<String> authors = s.seed.authors.stream().map(a -> a.name).filter(n -> !w.isEmpty() && n.contains(w)).limit(5).collect(Collectors.toList());
            return ok(Json.o("products", names, "authors", authors, "page", 1, "rows", 15, "hasNext", false));
        });
        srv.on("GET", "api/search_product/product_or_author", r -> searchResult(r, s.search(r.p("name"), true, true)));
        srv.on("GET", "api/search_product/product", r -> searchResult(r, s.search(r.p("name"), true, false)));
        srv.on("GET", "api/search_product/author", r -> searchResult(r, s.search(r.p("name"), false, true)));
        srv.on("GET", "api/search_product/author_list", r -> authorList(r, false));
        srv.on("GET", "api/indies/search_product/author_list", r -> authorList(r, true));
        srv.on("GET", "api/search_product/magazine_list", r -> {
            String g = r.p("magazine_id", "").replace("mag", "");
            List<Store.Product> l = s.ranked(s.seed.products.stream().filter(p -> p.genre.equals(g)).collect(Collectors.toList()));
            int page = r.i("page", 1);
            JsonObject o = productPage(l, page, 20, r.member, false);
            return ok(Json.o("products", o.get("items"), "page", page, "rows", 20, "hasNext", o.get("hasNext"), "author", null));
        });
        // pickup words: the tags of the best-ranked titles; featured magazines: the magazines (one per genre) by their titles' ranking
        srv.on("GET", "api/search_product/pickup_keywords", r -> {
            java.util.Set<String> words = new java.util.LinkedHashSet<>();
            for (Store.Product p : s.ranked(s.all(null))) for (String t : p.tags) if (words.size() < 10) words.add(s.tags.get(t).name);
            return ok(Json.o("pickup_keywords", Json.map(new ArrayList<>(words), w -> Json.o("keyword", w))));
        });
        srv.on("GET", "api/search_product/featured_magazine_list", r -> {
            List<String> genreIds = s.ranked(s.all(null)).stream().map(p -> p.genre).distinct().collect(Collectors.toList());
            return ok(Json.o("magazines", Json.map(genreIds, g -> Json.o("id", "mag" + g, "name", "月刊" + s.genres.get(g).name))));
        });
        srv.on("GET", "kt/search/component/v1", r -> {
            List<Store.Product> l = Store.first(s.forGender(s.ranked(s.all(null)), r.p("category_gender")), 10);
            return ok(Json.o("component", Json.o("id", r.p("id", "most_searched_product_list"), "type", "PRODUCT_LIST", "title", "よく検索されている作品",
                    "product_list", Json.map(l, v::searchProduct), "log_context", Json.o()), "log_context", Json.o()));
        });
        srv.on("GET", "kt/search/component_list/{id}/v1", r -> ok(componentList(r)));
        srv.on("GET", "kt/search/search_tag_result_list/v1", r -> {
            Store.Tag base = s.tags.get(r.p("base_search_tag_id"));
            if (base == null) return BackendServer.notFound("search tag");
            List<String> sel = r.list("search_tag_id_list");
            List<Store.Product> l = tagged(base.id, s.all(null));
            for (String t : sel) l = tagged(t, l);
            l = "NEW".equalsIgnoreCase(r.p("sort")) ? s.newest(l) : s.ranked(l);
            JsonObject o = tagResult(l, sel, r.p("continuation_cursor"));
            o.add("base_search_tag", Json.o("id", base.id, "text", base.name, "log_context", Json.o()));
            return ok(o);
        });
        srv.on("GET", "kt/search/new_product_list/v1", r -> {
            List<String> sel = r.list("search_tag_id_list");
            List<Store.Product> l = s.newest(s.all(null));
            for (String t : sel) l = tagged(t, l);
            return ok(tagResult(l, sel, r.p("continuation_cursor")));
        });
        srv.on("GET", "kt/search/product/search_tag_list/v1", r -> {
            Store.Product p = s.product(r.p("integrated_product_id"));
            if (p == null) return BackendServer.notFound("product");
            return ok(Json.o("search_tag_list", Json.map(p.tags, t -> Json.o("id", t, "text", s.tags.get(t).name, "log_context", Json.o()))));
        });

        srv.on("GET", "kt/search/custom_tag_list/{custom_tag_id}/v1", r -> {
            Store.Tag t = s.tags.get(r.p("custom_tag_id"));
            if (t == null) return BackendServer.notFound("custom tag");
            List<String> sel = r.list("search_tag_id_list");
            List<Store.Product> l = tagged(t.id, s.all(null));
            for (String x : sel) l = tagged(x, l);
            JsonObject o = tagResult(s.ranked(l), sel, r.p("continuation_cursor"));
            o.getAsJsonObject("product_list_content").addProperty("ui_type", "GRID");
            o.add("custom_tag", Json.o("id", Integer.parseInt(t.id), "name", t.name, "tag_group", "search", "tag_status", "ACTIVE"));
            o.add("banner", Json.o("image_url", v.img("tag", t.id, "#90a4ae", 750, 200), "uri", null, "background_color", "#90a4ae"));
            return ok(o);
        });

        srv.on("GET", "kt/search/component/products/{uri_path}/v1", r -> moreList(r, r.p("uri_path")));
        // an item's "see more" list ("i2i_product/<id>"): the titles related to that item
        srv.on("GET", "kt/search/component/products/{kind}/{id}/v1", r -> moreList(r, r.p("kind") + "/" + r.p("id")));
        srv.on("GET", "kt/search/component/personal_recommend/{recommend_id}/v1", r -> moreList(r, "personal"));
        // ---- new arrivals ("see more" of the home's new arrivals): all, by genre, subscribed serials, favourite authors ----
        srv.on("GET", "kt/recommend/more/new_arrival/categories", r -> {
            JsonArray cats = Json.a(Json.o("name", "すべて", "type", "all", "genre_id", null), Json.o("name", "購読中", "type", "subscription", "genre_id", null),
                    Json.o("name", "お気に入り作家", "type", "favorite_author", "genre_id", null));
            for (Store.Genre g : s.seed.genres) cats.add(Json.o("name", g.name, "type", "genre", "genre_id", g.id));
            return ok(Json.o("title", "新着", "categories", cats));
        });
        srv.on("GET", "kt/recommend/more/new_arrival", r -> newArrivals(r, s.forGender(s.all(null), r.p("gender")), null, null));
        srv.on("GET", "kt/recommend/more/new_arrival/genre", r -> newArrivals(r, byGenre(s.all(null), r.p("genreId")), null, r.p("genreId")));
        srv.on("GET", "kt/recommend/more/new_arrival/subscription", r -> newArrivals(r,
                r.member.subscriptions.stream().map(s::product).collect(Collectors.toList()), r.member.subscriptions.isEmpty(), null));
        srv.on("GET", "kt/recommend/more/new_arrival/favorite_author", r -> {
            // favourite authors: the authors of the member's subscribed and read titles; the token is the next offset
            java.util.Set<String> authors = new java.util.LinkedHashSet<>();
            for (String id : r.member.subscriptions) authors.add(s.product(id).author);
            for (String id : r.member.reads.keySet()) authors.add(s.product(id).author);
            List<Store.Product> l = s.newest(s.all(null).stream().filter(p -> authors.contains(p.author)).collect(Collectors.toList()));
            int rows = 20, from = 0;
            try {
                from = Math.max(0, Integer.parseInt(r.p("token", "0")));
            } catch (NumberFormatException ignored) {
            }
            int to = Math.min(l.size(), from + rows);
            JsonArray items = new JsonArray();
            for (Store.Product p : from >= l.size() ? List.<Store.Product>of() : l.subList(from, to)) {
                JsonObject o = newArrival(p, r.member);
                o.addProperty("favorite_name", s.authorName(p));
                items.add(o);
            }
            return ok(Json.o("items", items, "token_pagination", Json.o("page", r.i("page", 1), "rows", rows, "has_next", to < l.size(),
                    "token", to < l.size() ? String.valueOf(to) : null), "no_subscription_data", authors.isEmpty(), "ts_log_type_code", null));
        });
        srv.on("GET", "kt/gmep/discover", r -> ok(Json.o("items", homeItems(Store.first(s.newest(s.forGender(s.all(null), r.p("gender"))), 10), r.member, false))));
        srv.on("GET", "kt/gmep/recommendations", r -> ok(Json.o("items", homeItems(Store.first(s.ranked(s.forGender(s.all(null), r.p("gender"))), 10), r.member, false))));

        // ---- recommendations the member can hide ----
        srv.on("POST", "api/recommend/hidden_item/create", r -> {
            Store.Product p = s.product(r.p("product_id"));
            if (p == null) return BackendServer.notFound("product");
            r.member.hidden.add(p.id);
            return ok(Json.o("success", true));
        });
        srv.on("POST", "api/recommend/hidden_item/delete", r -> {
            r.member.hidden.remove(r.p("product_id"));
            return ok(Json.o("success", true));
        });
        srv.on("GET", "api/recommend/hidden_item/store_product_list", r -> hiddenList(r, false));
        srv.on("GET", "api/recommend/hidden_item/periodic_product_list", r -> hiddenList(r, true));
        srv.on("GET", "api/v2/recommend/end_guide", r -> endGuide(r));
        srv.on("GET", "api/recommend/extra_end_guide", r -> endGuide(r));
        srv.on("GET", "kt/api/viewer_close/event_popup", r -> ok(Json.o("event_info", Json.o("popup_url_list", Json.a()))));

        // ---- indies top, adult store (the seed has no adult titles, so its lists come out empty) ----
        srv.on("GET", "api/v2/indies", r -> ok(Json.o("sections", indiesSections())));
        srv.on("GET", "api/restricted18/recent_list", r -> ok(productPage(adult(), r.i("page", 1), 20, r.member, false)));
        srv.on("GET", "api/restricted18/product_weekly_ranking", r -> ok(productPage(adult(), r.i("page", 1), 20, r.member, true)));
        srv.on("GET", "api/restricted18/product_genre_weekly_ranking", r -> ok(productPage(byGenre(adult(), r.p("genre_id")), r.i("page", 1), 20, r.member, true)));
        srv.on("GET", "api/restricted18/top", r -> ok(Json.o("sections", Json.a())));

        // ---- notices ----
        srv.on("GET", "api/v3/notice/list", r -> ok(Json.o("gender", 0, "notices", Json.map(s.seed.notices, n -> Json.o(
                "id", String.valueOf(n.id), "title", n.title, "description", n.body, "display_type", r.member.readNotices.contains(n.id) ? 0 : 1,
                "thumbnail", "", "uri", srv.baseUrl() + "web/notice/" + n.id, "version", 1, "campaign_id", null)))));
        srv.on("POST", "api/v3/notice/read", r -> {
            r.member.readNotices.add(r.i("id", -1));
            return ok(null);
        });
        // notice board service (its client prefixes every path with wnm-gw-consumer/wnm-api/v1)
        String nb = "wnm-gw-consumer/wnm-api/v1/";
        srv.on("GET", nb + "documents/notice", r -> {
            List<Store.Notice> l = new ArrayList<>(s.seed.notices);
            int from = Math.max(0, r.i("nextSeq", 0)), size = r.i("size", 20);
            boolean body = !"false".equals(r.p("includeBody"));
            List<Store.Notice> pg = from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + size));
            return ok(Json.o("nextSeq", from + pg.size() < l.size() ? from + pg.size() : 0, "count", l.size(), "documents", Json.map(pg, n -> {
                long t = java.time.LocalDate.parse(n.date).atStartOfDay(java.time.ZoneOffset.ofHours(9)).toInstant().toEpochMilli();
                return Json.o("id", n.id, "revision", 1, "registered", t, "updated", t, "newBadge", !r.member.readNotices.contains(n.id),
                        "title", n.title, "body", body ? n.body : "");
            })));
        });
        srv.on("GET", nb + "count/notice", r -> {
            long since = r.p("timestamp") == null ? 0 : Long.parseLong(r.p("timestamp"));
            return ok(Json.o("newCount", s.seed.notices.stream().filter(n -> java.time.LocalDate.parse(n.date)
                    .atStartOfDay(java.time.ZoneOffset.ofHours(9)).toInstant().toEpochMilli() > since).count()));
        });
        srv.on("GET", nb + "notification", r -> {
            // popups changed since the client's revision, with the newest revision the client now has
            long localRv = Math.max(0, r.i("localRv", 0));
            List<Store.Popup> l = s.seed.popups.stream().filter(p -> p.revision > localRv).collect(Collectors.toList());
            return ok(Json.o("notifications", Json.map(l, p -> Json.o("id", p.id, "revision", p.revision, "status", "OPENED",
                    "title", p.title, "body", p.body, "contentUrl", "", "linkUrl", "", "type", p.type, "timing", p.timing,
                    "interval", p.interval, "open", day(p.open), "close", day(p.close))),
                    "lastRv", l.stream().mapToLong(p -> p.revision).reduce(localRv, Math::max), "timestamp", System.currentTimeMillis()));
        });
        srv.on("GET", nb + "app/external", r -> ok(Json.o("version", null, "versionCode", null, "marketAppLink", null, "marketBrowserLink", null)));
        srv.on("GET", "api/in_app_notification/unread_latest", r -> ok(paged(Json.o("unread_latest", notifications(r.member, true)), 1, 20, false)));
        srv.on("GET", "api/in_app_notification/list", r -> ok(paged(Json.o("list", notifications(r.member, false)), 1, 20, false)));
    }

    // ---- helpers ----
    private static long day(String date) {
        return java.time.LocalDate.parse(date).atStartOfDay(java.time.ZoneOffset.ofHours(9)).toInstant().toEpochMilli();
    }

    /** "See more" lists: ranking, newest or the member's related titles, with sort choices and a tag filter. */
    private BackendServer.Reply moreList(BackendServer.Req r, String what) {
        List<Store.Product> l = s.all(null);
        Store.Product item = what.startsWith("i2i_product/") ? s.product(what.substring("i2i_product/".length())) : null;
        if (item != null) l = related(item);
        if ("personal".equals(what)) {
            List<Store.Product> read = r.member.reads.keySet().stream().map(s::product).collect(Collectors.toList());
            l = read.isEmpty() ? s.ranked(l) : read.stream().flatMap(p -> related(p).stream()).distinct()
                    .filter(p -> !r.member.reads.containsKey(p.id)).collect(Collectors.toList());
        }
        List<String> sel = r.list("search_tag_id_list");
        for (String t : sel) l = tagged(t, l);
        String sort = r.p("sort", "popular");
        l = "new".equals(sort) || (what != null && what.contains("new")) ? s.newest(l) : s.ranked(l);
        l = l.stream().filter(p -> !r.member.hidden.contains(p.id)).collect(Collectors.toList());
        JsonObject o = tagResult(l, sel, r.p("continuation_cursor"));
        JsonObject content = o.getAsJsonObject("product_list_content");
        content.addProperty("type", "BASIC");
        return ok(Json.o("title", "personal".equals(what) ? "あなたへのおすすめ" : "作品一覧", "sort_types", Json.a(
                Json.o("id", "popular", "title", "人気順", "is_selected", !"new".equals(sort), "log_context", Json.o()),
                Json.o("id", "new", "title", "新着順", "is_selected", "new".equals(sort), "log_context", Json.o())),
                "search_tag_state_list", o.get("search_tag_state_list"), "product_list_hit_count", o.get("product_list_hit_count"),
                "product_list_content", content, "log_context", Json.o()));
    }

    /** A page of new arrivals, newest first, without the member's hidden titles. */
    private BackendServer.Reply newArrivals(BackendServer.Req r, List<Store.Product> from, Boolean noSubscription, String logCode) {
        List<Store.Product> l = s.newest(from).stream().filter(p -> !r.member.hidden.contains(p.id)).collect(Collectors.toList());
        int page = r.i("page", 1), rows = 20;
        return ok(Json.o("items", Json.map(Store.page(l, page, rows), p -> newArrival(p, r.member)),
                "pagination", Json.o("page", page, "rows", rows, "has_next", page * rows < l.size()),
                "no_subscription_data", noSubscription, "ts_log_type_code", logCode));
    }

    private JsonObject newArrival(Store.Product p, Store.Member m) {
        JsonObject o = v.product(p, m);
        o.addProperty("posted_date", Json.date(day(p.created)));
        return o;
    }

    private List<Store.Product> adult() {
        return new ArrayList<>();
    }

    private BackendServer.Reply hiddenList(BackendServer.Req r, boolean periodic) {
        List<Store.Product> l = r.member.hidden.stream().map(s::product).filter(p -> p.periodic() == periodic).collect(Collectors.toList());
        int page = r.i("page", 1), rows = r.i("rows", 20);
        return ok(paged(Json.o("product_type", periodic ? 1 : 0, "items", v.products(Store.page(l, page, rows), r.member)), page, rows, page * rows < l.size()));
    }

    /** After the last page: the next title to read, the best-ranked related one not yet read or hidden. */
    private BackendServer.Reply endGuide(BackendServer.Req r) {
        Store.Book b = s.book(r.p("item_id"));
        Store.Product p = b != null ? b.product : s.product(r.p("item_id"));
        if (p == null) return BackendServer.notFound("item");
        Store.Product next = related(p).stream().filter(x -> !r.member.reads.containsKey(x.id) && !r.member.hidden.contains(x.id)).findFirst().orElse(null);
        if (next == null) return ok(Json.o("display_count", 0, "item", null));
        JsonObject item = v.product(next, r.member);
        item.add("guide_thumbnail", v.thumb(v.img("p", next.id, next.color, 240, 344), 240, 344));
        return ok(Json.o("display_count", 1, "item", item));
    }

    private JsonArray indiesSections() {
        List<Store.Product> indies = s.all("indies");
        JsonArray a = new JsonArray();
        a.add(Json.o("section_type", "big_banners", "components", Json.o("title", "", "items", Json.map(Store.first(s.seed.banners, 3), b -> Json.o(
                "background_color", b.color, "uri", "linemanga://product/" + b.product, "image_url", v.img("banner", b.id, b.color, 750, 300),
                "image_width", 750, "image_height", 300)))));
        a.add(indiesProducts("ranking", "インディーズランキング", s.ranked(indies)));
        a.add(indiesProducts("update_list", "更新された作品", s.newest(indies)));
        a.add(Json.o("section_type", "genres", "components", Json.o("title", "ジャンル", "items", Json.map(s.seed.genres, g -> Json.o("id", g.id, "name", g.name)))));
        a.add(indiesProducts("recent_list", "新着作品", s.newest(indies)));
        return a;
    }

    private JsonObject indiesProducts(String type, String title, List<Store.Product> l) {
        return Json.o("section_type", type, "components", Json.o("title", title, "items", Json.map(Store.first(l, 10), p -> Json.o(
                "product", Json.o("id", p.id, "name", p.name, "comment_count", v.commentCount(p), "like_count", p.likes,
                        "thumbnail", v.thumb(v.img("p", p.id, p.color, 240, 344), 240, 344), "explanation", p.name),
                "author", Json.o("id", p.author, "name", s.authorName(p)), "genre", Json.o("id", p.genre, "name", s.genreName(p))))));
    }
    private static final String[][] CATEGORIES = {{"total", "総合"}, {"periodic", "連載"}, {"store", "単行本"}, {"novel", "小説"}, {"indies", "インディーズ"}, {"new", "新作"}};

    private List<Store.Product> category(String c) {
        switch (c == null ? "" : c) {
            case "periodic": return s.all("periodic");
            case "store": return s.all("volume");
            case "novel": return s.all("novel");
            case "indies": return s.all("indies");
            case "new": return Store.first(s.newest(s.all(null)), 20);
            default: return s.all(null);
        }
    }

    private List<Store.Product> store() {
        return s.seed.products.stream().filter(p -> !p.periodic() && !p.indies()).collect(Collectors.toList());
    }

    private List<Store.Product> byGenre(List<Store.Product> l, String genre) {
        if (genre == null || genre.isEmpty() || "0".equals(genre) || "all".equals(genre)) return l;
        return l.stream().filter(p -> p.genre.equals(genre)).collect(Collectors.toList());
    }

    private List<Store.Product> tagged(String tag, List<Store.Product> l) {
        return l.stream().filter(p -> p.tags.contains(tag)).collect(Collectors.toList());
    }

    List<Store.Product> related(Store.Product p) {
        return s.ranked(s.seed.products.stream().filter(x -> x != p && (x.genre.equals(p.genre) || x.tags.stream().anyMatch(p.tags::contains)))
                .collect(Collectors.toList()));
    }

    private JsonArray genres() {
        return Json.map(s.seed.genres, g -> Json.o("id", g.id, "genre_id", g.id, "name", g.name, "genre_name", g.name, "word", g.name));
    }

    private JsonObject tag(Store.Tag t) {
        return Json.o("id", t.id, "name", t.name, "view_type", 0, "item_type", 1, "banner_image_url", null, "title_image_url", null,
                "uri", "linemanga://tag/book/" + t.id, "tag_status", "ACTIVE");
    }

    private List<String> tabs() {
        List<String> l = new ArrayList<>(DAYS);
        l.add("NEW");
        l.add("COMPLETE");
        return l;
    }

    /** One weekly tab: serials of that weekday (NEW: the newest, COMPLETE: finished ones), sorted as asked. */
    private JsonObject weekly(String tab, String sort, boolean subscriptionFirst, int page, int rows, Store.Member m) {
        List<Store.Product> l;
        if ("NEW".equals(tab)) l = Store.first(s.newest(s.all("periodic")), 8);
        else if ("COMPLETE".equals(tab)) l = s.all("periodic").stream().filter(p -> p.complete).collect(Collectors.toList());
        else l = s.all("periodic").stream().filter(p -> tab.equals(p.weekday) && !p.complete).collect(Collectors.toList());
        if ("RECENT_COMPLETE".equals(sort)) l = s.newest(l);
        else if (!"NEW".equals(tab)) l = s.ranked(s.forGender(l, sort == null ? null : sort.replace("POPULARITY_", "")));
        if (subscriptionFirst) {
            List<Store.Product> first = new ArrayList<>(), rest = new ArrayList<>();
            for (Store.Product p : l) (m.subscriptions.contains(p.id) ? first : rest).add(p);
            first.addAll(rest);
            l = first;
        }
        JsonArray items = new JsonArray();
        for (Store.Product p : Store.page(l, page, rows)) {
            JsonObject o = v.product(p, m);
            o.addProperty("update_type", "NEW".equals(tab) ? "NEW" : p.complete ? "REST" : "UP");
            items.add(o);
        }
        return Json.o("product_list", items, "has_next", page * rows < l.size());
    }

    private JsonArray homeItems(List<Store.Product> l, Store.Member m, boolean ranked) {
        JsonArray a = ranked ? v.rankedProducts(l, 1, m) : v.products(l, m);
        for (int i = 0; i < a.size(); i++) {
            JsonObject o = a.get(i).getAsJsonObject();
            o.addProperty("type", 1);
            if (ranked) o.getAsJsonObject("ranking").addProperty("hasRankingDiff", false);
        }
        return a;
    }

    /** The zero-pass serials' ids as a hash, which changes when the list does (the quick menu marks its entry then). */
    private String zeroPassHash() {
        return Integer.toHexString(s.seed.products.stream().filter(p -> p.zeroPass).map(p -> p.id).collect(Collectors.toList()).hashCode());
    }

    /** The home screen: banners, the quick menu, a ranking, trending titles, campaigns and tag shelves, for the member's gender filter. */
    private JsonObject home(BackendServer.Req r, List<String> only) {
        Store.Member m = r.member;
        String gender = r.p("gender");
        List<Store.Product> pool = s.forGender(s.all(null), gender).stream().filter(p -> !m.hidden.contains(p.id)).collect(Collectors.toList());
        List<JsonObject> sections = new ArrayList<>();
        sections.add(section("big_banners", Json.o("items", Json.map(s.seed.banners, v::banner), "log_context", Json.o())));
        sections.add(section("quick_menu", Json.o("quick_menu", Json.o("zero_pass", Json.o("product_ids_hash", zeroPassHash(), "zero_pass_count", s.zeroPasses(m)),
                "gift_ticket", Json.o("unreceived_gift_ticket_product_count", 0, "last_created_at", null)), "log_context", Json.o())));
        sections.add(section("ranking", Json.o("ranking", Json.o("type", "total"), "title", "総合ランキング",
                "items", homeItems(Store.first(s.ranked(pool), 10), m, true), "gender", gender == null ? "UNKNOWN" : gender, "log_context", Json.o())));
        sections.add(section("trending_now", Json.o("title", "いま話題の作品", "items", homeItems(Store.first(s.newest(pool), 10), m, false), "log_context", Json.o())));
        for (Store.Campaign c : s.seed.campaigns) {
            List<Store.Product> l = c.products.stream().map(s::product).collect(Collectors.toList());
            JsonArray items = homeItems(l, m, false);
            for (int i = 0; i < items.size(); i++) items.get(i).getAsJsonObject().add("feature", Json.o("campaignBookCount", l.get(i).count));
            sections.add(section("campaign_recommend", Json.o("title", c.title, "items", items, "log_context", Json.o())));
        }
        for (Store.Tag t : Store.first(s.seed.tags, 4)) {
            sections.add(section("custom_tag", Json.o("tag", Json.o("id", Long.parseLong(t.id), "name", t.name, "tag_group", "home",
                    "uri", "linemanga://tag/book/" + t.id, "tag_status", "ACTIVE", "activity_type", "", "gender", "", "os", "", "age_range", ""),
                    "title", t.name, "items", homeItems(s.ranked(tagged(t.id, pool)), m, false), "log_context", Json.o())));
        }
        if (only != null && !only.isEmpty()) {
            // Retrofit sends the enum constant names (BIG_BANNERS, CUSTOM_TAG_INFINITY); the sections carry json names
            List<String> want = only.stream().map(t -> "CUSTOM_TAG_INFINITY".equals(t) ? "custom_tag" : t.toLowerCase(java.util.Locale.ROOT))
                    .collect(Collectors.toList());
            sections.removeIf(x -> !want.contains(x.get("section_type").getAsString()));
        }
        return Json.o("activity_type", m.reads.isEmpty() ? "NEW" : "EXISTING", "ui_view_type", null, "sections", sections,
                "offer_wall", null, "log_context", Json.o());
    }

    private static JsonObject section(String type, JsonObject component) {
        return Json.o("section_type", type, "section_ui_type", "", "components", Json.a(component));
    }

    private JsonArray storeSections(Store.Member m, String gender) {
        List<Store.Product> pool = s.forGender(store(), gender);
        JsonArray a = new JsonArray();
        a.add(Json.o("section_id", "store_top_banners", "components", Json.a(Json.o("items", Json.map(s.seed.banners, v::banner)))));
        a.add(Json.o("section_id", "book_weekly_ranking", "components", Json.a(Json.o("items", productPage(s.ranked(pool), 1, 10, m, true).get("items")))));
        a.add(Json.o("section_id", "book_recent_list", "components", Json.a(Json.o("items", productPage(s.newest(pool), 1, 10, m, false).get("items")))));
        a.add(Json.o("section_id", "campaign_recommend", "components", Json.a(Json.o("items",
                productPage(pool.stream().filter(p -> s.campaignOf(p.id) != null).collect(Collectors.toList()), 1, 10, m, false).get("items")))));
        JsonArray tagComponents = new JsonArray();
        for (Store.Tag t : s.seed.tags) {
            JsonObject tg = tag(t);
            JsonArray items = productPage(s.ranked(tagged(t.id, pool)), 1, 10, m, false).getAsJsonArray("items");
            tg.add("items", items);
            tagComponents.add(Json.o("tag", tg, "items", items));
        }
        a.add(Json.o("section_id", "tags", "components", tagComponents));
        return a;
    }

    private BackendServer.Reply ranking(BackendServer.Req r, String category, List<Store.Product> all) {
        List<Store.Product> l = s.forGender(all, r.p("gender"));
        int page = r.i("page", 1), rows = r.i("rows", 30);
        JsonArray items = v.rankedProducts(Store.page(l, page, rows), (page - 1) * rows + 1, r.member);
        for (int i = 0; i < items.size(); i++) {
            JsonObject o = items.get(i).getAsJsonObject();
            o.addProperty("authors", o.get("author_name").getAsString());
        }
        String title = category;
        for (String[] c : CATEGORIES) if (c[0].equals(category)) title = c[1] + "ランキング";
        return ok(Json.o("items", items, "chart_updated_at", java.time.LocalDate.now().toString(), "title", title, "revision", "1",
                "ui_type", "LIST", "pagination", Json.o("page", page, "rows", rows, "has_next", page * rows < l.size())));
    }

    // the app's keyword search result list reads books and products (BookDTO.getProduct), not indies titles
    private BackendServer.Reply searchResult(BackendServer.Req r, List<Store.Product> found) {
        List<Store.Product> l = found.stream().filter(p -> !p.indies()).collect(Collectors.toList());
        int page = r.i("page", 1), rows = r.i("rows", 20);
        return ok(Json.o("products", v.products(Store.page(l, page, rows), r.member), "hasNext", page * rows < l.size()));
    }

    /** An author's titles; the indies list also carries the author's serials (its screen opens titles as well as indies titles). */
    private BackendServer.Reply authorList(BackendServer.Req r, boolean indies) {
        Store.Author a = s.authors.get(r.p("author_id"));
        if (a == null) return BackendServer.notFound("author");
        List<Store.Product> l = s.seed.products.stream().filter(p -> p.author.equals(a.id) && (p.indies() == indies || indies && p.periodic())).collect(Collectors.toList());
        int page = r.i("page", 1);
        JsonObject o = productPage(l, page, 20, r.member, false);
        return ok(Json.o("products", o.get("items"), "page", page, "rows", 20, "hasNext", o.get("hasNext"),
                "author", Json.o("id", a.id, "name", a.name, "profile_text", a.profile)));
    }

    /** Search top: a ranking grid, the newest titles and the tag list, paged by a cursor of one section. */
    private JsonObject componentList(BackendServer.Req r) {
        List<Store.Product> pool = s.forGender(s.all(null), r.p("category_gender"));
        List<JsonObject> l = new ArrayList<>();
        l.add(Json.o("id", "ranking", "type", "GRID_RANKING_PRODUCT_LIST", "header", Json.o("type", "PLAIN_HEADER", "title", "人気ランキング"),
                "product_list", Json.map(Store.first(s.ranked(pool), 9), v::searchProduct), "log_context", Json.o()));
        l.add(Json.o("id", "tags", "type", "SEARCH_TAG_FLOW_LIST", "header", Json.o("type", "ACTION_HEADER", "title", "タグから探す",
                "action", Json.o("type", "TO_SEARCH_TAG_LIST"), "action_text", "すべて見る", "log_context", Json.o()),
                "search_tag_list", Json.map(s.seed.tags, t -> Json.o("id", t.id, "base_search_tag_id", t.id, "text", t.name, "log_context", Json.o())),
                "log_context", Json.o()));
        l.add(Json.o("id", "new", "type", "GRID_PRODUCT_LIST", "header", Json.o("type", "PLAIN_HEADER", "title", "新着作品"),
                "product_list", Json.map(Store.first(s.newest(pool), 9), v::searchProduct), "log_context", Json.o()));
        for (Store.Genre g : s.seed.genres) {
            List<Store.Product> gl = s.ranked(pool.stream().filter(p -> p.genre.equals(g.id)).collect(Collectors.toList()));
            if (!gl.isEmpty()) l.add(Json.o("id", "genre_" + g.id, "type", "PRODUCT_LIST", "title", g.name, "header", Json.o("type", "PLAIN_HEADER", "title", g.name),
                    "product_list", Json.map(Store.first(gl, 6), v::searchProduct), "log_context", Json.o()));
        }
        // the main tag list asks with the first version's client, which knows only the list and tag-flow sections
        if ("main_search_tag_list".equals(r.p("id"))) l.removeIf(o -> o.get("type").getAsString().startsWith("GRID_"));
        int from = 0;
        try {
            from = Integer.parseInt(r.p("continuation_cursor", "0"));
        } catch (NumberFormatException ignored) {
        }
        int to = Math.min(l.size(), from + 5);
        return Json.o("component_list", from >= l.size() ? List.of() : l.subList(from, to), "log_context", Json.o(),
                "continuation_cursor", to < l.size() ? String.valueOf(to) : null);
    }

    private JsonObject tagResult(List<Store.Product> l, List<String> selected, String cursor) {
        int from = 0;
        try {
            from = cursor == null ? 0 : Integer.parseInt(cursor);
        } catch (NumberFormatException ignored) {
        }
        int to = Math.min(l.size(), from + 20);
        JsonArray states = Json.map(s.seed.tags, t -> Json.o("is_selected", selected.contains(t.id),
                "search_tag", Json.o("id", t.id, "text", t.name, "log_context", Json.o())));
        return Json.o("search_tag_state_list", states, "product_list_hit_count", l.size(),
                "product_list_content", Json.o("continuation_cursor", to < l.size() ? String.valueOf(to) : null,
                        "product_list", Json.map(from >= l.size() ? List.of() : l.subList(from, to), v::searchProduct)), "log_context", Json.o());
    }

    /** In-app notifications: new episodes of subscribed serials, newest first. */
    private JsonArray notifications(Store.Member m, boolean unreadOnly) {
        JsonArray a = new JsonArray();
        for (String id : m.subscriptions) {
            Store.Product p = s.product(id);
            if (p == null || !p.periodic()) continue;
            Store.Book last = new Store.Book(p, p.count);
            if (unreadOnly && last.id.equals(m.lastBook.get(p.id))) continue;
            a.add(Json.o("key", "ep" + last.id, "text", p.name + " " + last.name() + "が更新されました", "type", "new_episode",
                    "uri", "linemanga://product/" + p.id, "type_text", "更新", "icon_thumbnail", v.thumbs(p), "thumbnails", v.thumbs(p),
                    "timestamp", last.released().atStartOfDay(java.time.ZoneOffset.ofHours(9)).toEpochSecond(), "log_context", Json.o()));
        }
        return a;
    }
}
