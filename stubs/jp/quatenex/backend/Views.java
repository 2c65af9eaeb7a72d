// Stand-in for the app's backend, which is not served here: how the stand-in's products, books, banners and
// members look in the answers. One wide object per thing carries the keys of the app's several model classes
// for it (the app's Gson skips keys a class lacks).
package jp.quatenex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class Views {
    private final Store s;
    private final String base;

    Views(Store s, String base) {
        this.s = s; this.base = base;
    }

    String img(String kind, String id, String color, int w, int h) {
        return base + "img/" + kind + "/" + id + ".png?w=" + w + "&h=" + h + "&c=" + color.replace("#", "");
    }

    JsonObject thumb(String url, int w, int h) {
        return Json.o("url", url, "width", w, "height", h);
    }

    JsonObject thumbs(Store.Product p) {
        return Json.o("square", thumb(img("p", p.id, p.color, 64, 64), 64, 64),
                "small", thumb(img("p", p.id, p.color, 60, 86), 60, 86),
                "middle", thumb(img("p", p.id, p.color, 120, 172), 120, 172),
                "large", thumb(img("p", p.id, p.color, 180, 258), 180, 258),
                "xlarge", thumb(img("p", p.id, p.color, 240, 344), 240, 344),
                "xxlarge", thumb(img("p", p.id, p.color, 360, 516), 360, 516),
                "background_color", p.color);
    }

    JsonObject author(Store.Product p) {
        Store.Author a = s.authors.get(p.author);
        return Json.o("id", a.id, "name", a.name, "profile_text", a.profile, "profile_image", img("a", a.id, "#cccccc", 64, 64),
                "twitter", "", "homepage", "", "facebook", "", "lineat", "");
    }

    static String weekdayText(Store.Product p) {
        if (p.weekday == null) return "";
        String[] en = {"MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY"};
        String[] ja = {"月", "火", "水", "木", "金", "土", "日"};
        for (int i = 0; i < en.length; i++) if (en[i].equals(p.weekday)) return "毎週" + ja[i] + "曜更新";
        return "";
    }

    /** Product: keys of Product, PeriodicProduct, StoreProduct, the home/ranking/tag items and PeriodicData. */
    JsonObject product(Store.Product p, Store.Member m) {
        Store.Product per = s.periodicOf(p), sto = s.storeOf(p);
        Store.Campaign c = s.campaignOf(p.id);
        String first = p.id + "001";
        boolean isNew = p.created.compareTo(java.time.LocalDate.now().minusMonths(1).toString()) >= 0;
        JsonObject o = Json.o(
                "id", p.id, "name", p.name, "reading", p.name, "type", p.indies() ? 5 : 1, "product_type", p.indies() ? 3 : p.novel() ? 2 : 1,
                "explanation", p.name + "。" + s.genreName(p) + "の人気作。", "caption", s.authorName(p),
                "authors", Json.a(author(p)), "author_id", p.author, "author_name", s.authorName(p),
                "publisher_id", "pub1", "publisher_name", "スタンドイン出版", "magazine_id", "mag" + p.genre, "magazine_name", "月刊" + s.genreName(p),
                "genre_id", p.genre, "genre_name", s.genreName(p), "series_name", p.name,
                "thumbnail", img("p", p.id, p.color, 240, 344), "thumbnails", thumbs(p), "square_thumbnail", img("p", p.id, p.color, 64, 64),
                "product_image", img("p", p.id, p.color, 240, 344), "product_image_w", img("p", p.id, p.color, 344, 240),
                "background_color", p.color, "theme_color_main", p.color, "theme_color_sub", "#ffffff",
                "is_periodic", p.periodic(), "is_no_image", false, "is_new", isNew, "has_new_episode", isNew, "has_new_book", isNew,
                "is_completed", p.complete, "conclusion", p.complete, "is_light_novel", p.novel(), "is_comic", !p.novel(),
                "is_private_brand", p.periodic(), "is_restricted18", false, "is_restricted_18", false, "is_daily_free", s.allowChargeCount(p) > 0, // daily free: episodes freed by waiting
                "is_line_manga_only", false, "line_manga_only_type", 0, "is_periodic_campaign", false, "is_campaign", c != null,
                "enable_zero_pass", p.zeroPass, "enable_buy", !p.indies(), "enable_ads", false, "enable_change_way_of_read", false,
                "enable_openchat", false, "openchat_link", "", "enable_time_shortening", false, "enable_friend_share", p.periodic(),
                "friend_share_shortened_time", 3600, "friend_share_max", s.seed.chargeWait.hours, // a share takes an hour off: the seed's hours of shares free an episode
                "enable_video_reward", s.videoReward(m, p), "can_video_reward", s.videoReward(m, p), "enable_gift_ticket", false, "has_mission_sticker", false,
                "way_of_read", p.periodic() ? 2 : 1, "distribution_status", 1, "distribution_count", p.count, "last_volume", p.count,
                "last_episode_volume", p.count, "free_count", Math.min(p.free, p.count), "allow_charge_count", s.allowChargeCount(p), "advance_release_count", 0,
                "end_of_waiting_time", s.endOfWaiting(m, p), "waiting_time", p.periodic() ? s.seed.chargeWait.hours * 3600 : 0, // the member's wait (0: none left), of the seed's hours
                "has_full_purchase_books", !p.periodic(), "has_rental_books", false, "valuation", 4.0 + (p.likes % 10) / 10.0,
                "valuation_count", p.likes / 10, "review_count", p.likes / 20, "iine_count", p.likes + s.likes(p.id),
                "comment_count", commentCount(p), "book_id_one_volume", first, "sample_book_id_one_volume", first,
                "periodic_description", weekdayText(p), "periodic_campaign_badge_text", "", "update_type", isNew ? 1 : 0,
                "update_badge", isNew ? 1 : 0, "badge_type", 0, "book_permit_start", p.created, "modify_date", p.created,
                "release_date", p.created, "permit_start_of_first_volume", 0, "permit_end_of_last_volume", 0,
                "is_subscribed", m != null && m.subscriptions.contains(p.id), "is_subscription", m != null && m.subscriptions.contains(p.id),
                "campaign_description", c == null ? null : c.title, "campaign_book_count", c == null ? 0 : p.count,
                "campaign_started_on", c == null ? null : c.start, "campaign_finished_on", c == null ? null : c.end,
                "representative_product_id", s.integratedId(p), "periodic_product_id", per == null ? null : per.id,
                "store_product_id", sto == null ? null : sto.id, "landing_product_id", p.id, "landing_product_is_periodic", p.periodic(),
                "integrated_product_id", s.integratedId(p), "is_first_read", m != null && !m.reads.containsKey(p.id),
                "read_count", String.valueOf(p.views), "log_context", Json.o());
        // a zero-pass serial's pass runs from its first episode's release to a week after its latest
        if (p.zeroPass) Json.put(o, Json.o("zero_pass_start_at", new Store.Book(p, 1).released().toString(), "zero_pass_end_at", new Store.Book(p, p.count).released().plusWeeks(1).toString()));
        return o;
    }

    int commentCount(Store.Product p) {
        int n = 0;
        for (Store.Comment c : s.comments) if (c.bookId.startsWith(p.id)) n++;
        return n;
    }

    /** Book: keys of Book (and BookDTO); prices after campaign, ownership of the member. */
    JsonObject book(Store.Book b, Store.Member m) {
        Store.Product p = b.product;
        int price = s.sellingPrice(b);
        boolean owned = m != null && m.bought.contains(b.id), freed = m != null && m.freed.contains(b.id); // freed: read free by waiting
        JsonObject o = Json.o(
                "id", b.id, "book_unique_id", b.id, "name", b.name(), "book_name", b.name(), "product_id", p.id, "product_name", p.name,
                "integrated_product_id", Integer.parseInt(s.integratedId(p)), "thumbnail", img("b", b.id, p.color, 240, 344),
                "integrated_thumbnail", img("p", p.id, p.color, 240, 344), "thumbnails", thumbs(p), "type", p.indies() ? 4 : 0,
                "is_periodic", p.periodic(), "is_no_image", false, "enable_buy", !p.indies(), "is_light_novel", p.novel(), "is_comic", !p.novel(),
                "format_id", p.novel() ? "epub" : "image", "product_type", String.valueOf(p.novel() ? 2 : 1),
                "explanation", b.name() + " / " + p.name, "authors", Json.a(author(p)), "author_id", p.author, "author_name", s.authorName(p),
                "publisher_id", "pub1", "publisher_name", "スタンドイン出版", "genre_id", p.genre, "genre_name", s.genreName(p),
                "magazine_id", "mag" + p.genre, "magazine_name", "月刊" + s.genreName(p), "conclusion", p.complete && b.volume == p.count,
                "volume", b.volume, "episode_volume", b.volume, "episode_volume_name", b.name(), "regular_price", b.price(),
                "regular_buy_price", b.price(), "selling_price", price, "selling_buy_price", price, "currency_code", "JPY",
                "permit_start", b.released().toString(), "public_release_date", b.released().toString(), "release_date", b.released().toString(),
                "is_advance_release", false, "is_passed_fixed_term", false, "is_release_date", true, "is_wish_list", m != null && m.wishes.contains(p.id),
                "valuation", 4.2, "valuation_count", p.likes / 10, "review_count", p.likes / 20, "series_id", p.id, "series_name", p.name,
                "series_row", b.volume, "reading", p.name, "product_reading", p.name, "comment_count", commentsOf(b.id),
                "iine_count", s.likes(b.id), "is_iine", m != null && s.productLikes.getOrDefault(b.id, java.util.Set.of()).contains(m.id),
                "allow_charge", s.allowCharge(b), "reading_restricted", price > 0 && !owned && !freed, "payment_required", price > 0 && !owned && !freed,
                "is_purchased", owned, "did_full_purchase", owned, "fin_of_purchase", owned, "enable_full_purchase", price > 0 && !owned,
                "enable_rental", false, "enable_bulk_purchase", !p.periodic() && !p.indies(), "enable_zero_pass", p.zeroPass,
                "allow_charge_by_zero_pass", p.zeroPass && b.price() > 0 && !owned && !freed, // the paid episodes a zero pass opens (as api/zero_pass/use permits)
                "is_read", m != null && b.id.equals(m.lastBook.get(p.id)), "is_new", b.volume == p.count,
                "way_of_read", p.periodic() ? 2 : 1, "start_point", 0, "distribution_region", true, "is_distribution_region", true,
                "distribution_status", p.indies() ? (Object) 1 : (Object) true, "permit_end", "2099-12-31", "is_private_brand", p.periodic(), "is_rejected_by_appstore", false, "distributor_type", 0, "has_video", false,
                "sample_book_id", p.periodic() || p.indies() ? null : "s" + b.id, "is_comment", true, "is_review", false, "buy_epoch", m == null ? 0L : m.boughtAt.getOrDefault(b.id, 0L), "expiration_sec", 0, "log_context", Json.o());
        if (b.volume < p.count) o.add("next_book", near(new Store.Book(p, b.volume + 1), m));
        if (b.volume > 1) o.add("prev_book", near(new Store.Book(p, b.volume - 1), m));
        return o;
    }

    /** A book's next or previous one, with whether the member must buy it before reading (the viewer asks before opening it). */
    private JsonObject near(Store.Book n, Store.Member m) {
        boolean locked = s.sellingPrice(n) > 0 && (m == null || !s.owns(m, n));
        return Json.o("id", n.id, "name", n.name(), "volume", n.volume, "product_id", n.product.id, "is_periodic", n.product.periodic(),
                "reading_restricted", locked, "payment_required", locked);
    }

    int commentsOf(String bookId) {
        int n = 0;
        for (Store.Comment c : s.comments) if (c.bookId.equals(bookId)) n++;
        return n;
    }

    /** A search result item (SearchProduct): its "thumbnail" is the Thumbnails object. */
    JsonObject searchProduct(Store.Product p) {
        return Json.o("id", p.id, "landing_product_id", p.id, "is_periodic", p.periodic(), "title_text", p.name,
                "status_icon", p.periodic() ? "PERIODIC_UP" : "NO_ICON", "subtitle_text", s.authorName(p), "subtitle_text_style", "NORMAL",
                "benefit_icon", "NO_ICON", "thumbnail_belt", "NO_BELT", "thumbnail", thumbs(p), "log_context", Json.o());
    }

    JsonObject ranking(int rank) {
        return Json.o("rank", rank, "rank_diff", 0, "is_new_entry", false);
    }

    JsonObject banner(Store.Banner b) {
        Store.Product p = s.product(b.product);
        String url = img("banner", b.id, b.color, 750, 300);
        return Json.o("id", b.id, "group_id", "g1", "productId", b.product, "title", b.title, "image_url", url,
                "uri", "linemanga://product/" + b.product, "background_color", b.color, "image_height", 300, "image_width", 750,
                "target_type", p != null && p.periodic() ? "periodic" : "product", "activity_type", "", "gender", "", "os", "", "age_range", "",
                "image_info", Json.o("url", url, "size", Json.o("width", 750, "height", 300), "mask", Json.o("ratio", 1.0, "alignment", "CENTER")),
                "log_context", Json.o());
    }

    JsonArray products(List<Store.Product> l, Store.Member m) {
        return Json.map(l, p -> product(p, m));
    }

    /** Products with their rank (1-based, counting from {@code first}). */
    JsonArray rankedProducts(List<Store.Product> l, int first, Store.Member m) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < l.size(); i++) {
            JsonObject o = product(l.get(i), m);
            o.add("ranking", ranking(first + i));
            a.add(o);
        }
        return a;
    }
}
