// Stand-in for the app's backend, which is not served here: the in-memory data of the stand-in server,
// seeded from /backend/seed.json, with members, sessions, coins, orders, purchases, comments and likes.
package jp.quatenex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/** Seed data plus everything the server changes while it runs. Callers synchronise on the store. */
final class Store {
    // ---- seed shapes (field names as in seed.json) ----
    static final class Genre { String id; String name; int gender; }
    static final class Tag { String id; String name; }
    static final class Author { String id; String name; String profile; }
    static final class Product {
        String id; String kind; String name; String author; String genre; List<String> tags; int views; int likes;
        String created; String color; int count; int free; int price; String weekday; boolean complete; String pair;
        boolean drm; // DRM-protected: its reserve gives a licence key
        int rental; boolean zeroPass; // a serial's rental price of its paid episodes (0: none); whether a zero pass opens them

        boolean periodic() { return "periodic".equals(kind); }
        boolean indies() { return "indies".equals(kind); }
        boolean novel() { return "novel".equals(kind); }
    }
    static final class Banner { String id; String title; String product; String color; }
    static final class Campaign { String id; String title; int discount; List<String> products; String start; String end; }
    /** A coupon that every member holds: a percentage off the books of its titles, usable in bulk purchase. */
    static final class Coupon { int id; String name; int discount; List<String> products; String expires; }
    static final class Notice { int id; String title; String body; String date; }
    /** A notice of one title (by its integrated id), on its detail page. */
    static final class TitleNotice { String product; String content; String date; }
    /** A popup notice of the notice SDK: type system/link/update/..., timing immediate/nextStartup/repeat, dates as yyyy-MM-dd. */
    static final class Popup { long id; long revision; String type; String timing; String title; String body; String open; String close; int interval; }
    static final class CoinItem { String id; int price; int coin; int bonus; }
    static final class SeedComment { String book; String text; String by; }
    /** Charge-boost items (each shortens the wait for a free episode) that every member holds, by expiry date. */
    static final class ChargeBoostGrant { int count; String expires; }
    /** The wait-for-free rule of every serial: its paid episodes but the latest {@code latestPaid} are freed one at a time, each after a wait of {@code hours}. */
    static final class ChargeWait { int hours; int latestPaid; }
    static final class Present { String id; String title; int coin; }
    /** A title's read quest: every {@code episodes} of its episodes read to the end give {@code items} charge-boost items, {@code times} times at most. */
    static final class ReadQuest { String product; int episodes; int items; int times; }
    /** A gift ticket (a title's volumes to read free) that every member holds; received once it has been taken. */
    static final class GiftTicket { String id; String product; int count; boolean received; }
    static final class Sticker { String id; String title; String description; List<String> products; }
    /** A coin-back promotion on its titles' paid volumes: the volume's purchase reply tells the app the coins it gives back. */
    static final class RewardPromotion { String title; int reward; List<String> products; }
    /** The zero pass (free episodes that recover over time: one every `everyHours`) and its local notices, each due the given seconds after the info request. */
    static final class ZeroPassGrant { int count; int max; int everyHours; List<ZeroPassNotice> notifications; }
    static final class ZeroPassNotice { String title; String body; String target; int inSeconds; }
    static final class Seed {
        List<Genre> genres; List<Tag> tags; List<Author> authors; List<Product> products; List<Banner> banners;
        List<Campaign> campaigns; List<Notice> notices; List<TitleNotice> titleNotices; List<Popup> popups; List<CoinItem> coins; List<SeedComment> comments; List<Present> presents; List<ReadQuest> readQuests; List<Sticker> stickers; List<ChargeBoostGrant> chargeBoostItems; ChargeWait chargeWait; List<GiftTicket> giftTickets; List<Coupon> coupons; ZeroPassGrant zeroPass; int welcomeCoins; boolean termsAgreed; List<RewardPromotion> rewardPromotions;
    }

    /** One episode or volume, derived from its product: id = product id + three-digit number. */
    static final class Book {
        final Product product; final int volume; final String id;

        Book(Product p, int v) {
            product = p; volume = v; id = p.id + String.format(Locale.US, "%03d", v);
        }

        int price() { return volume <= product.free ? 0 : product.price; }

        String name() {
            if (product.periodic() || product.indies()) return "第" + volume + "話";
            return product.name + " " + volume + "巻";
        }

        /** Episodes come out weekly, volumes every two months, counted back from today. */
        LocalDate released() {
            int back = product.count - volume;
            return product.periodic() || product.indies() ? LocalDate.now().minusWeeks(back) : LocalDate.now().minusMonths(2L * back);
        }
    }

    // ---- running state ----
    static final class Member {
        final int id; final String hash; String mid; String nickname; int paid; int bonus;
        byte[] profileImage; // the uploaded profile image (JPEG), served at profile_image/{hash}.jpg
        final Set<String> bought = new LinkedHashSet<>();
        final Map<String, Long> boughtAt = new HashMap<>(); // book id -> epoch seconds
        final Set<String> subscriptions = new LinkedHashSet<>();
        final Set<String> wishes = new LinkedHashSet<>();
        final Set<String> alarms = new LinkedHashSet<>();
        final LinkedHashMap<String, Long> reads = new LinkedHashMap<>(); // product id -> last read ms
        final Map<String, String> lastBook = new HashMap<>();             // product id -> last read book id
        final List<JsonObject> coinHistory = new ArrayList<>();
        final Set<Integer> readNotices = new LinkedHashSet<>();
        final List<JsonObject> backups = new ArrayList<>();
        final Set<String> hidden = new LinkedHashSet<>();          // products hidden from recommendations
        final Set<String> receivedPresents = new LinkedHashSet<>();
        final Set<String> completedReads = new LinkedHashSet<>();    // book ids read to the end
        int boostItemsUsed;                                          // charge-boost items used of the seed's grants
        int boostItemsEarned;                                        // charge-boost items given by read quests
        int zeroPassesUsed;                                          // zero passes used of the seed's count, less those that came back
        long zeroPassSince = System.currentTimeMillis();             // the member's start, the last pass back, or a use while full (ms): the next pass comes everyHours after it
        final Map<String, Integer> giftTicketsUsed = new HashMap<>(); // gift ticket id -> tickets of it used
        final Map<String, Integer> boostedHours = new HashMap<>();  // product id -> hours its wait was shortened since its last free read by waiting
        final Map<String, Long> freedAt = new HashMap<>();          // product id -> its last free read by waiting (ms): the wait runs from it
        final Set<String> freed = new LinkedHashSet<>();             // book ids read free by waiting (the member's, not bought)
        final Set<String> sharedTo = new LinkedHashSet<>();          // "product id:friend mid" shared to shorten the wait
        final JsonObject notification = Json.o("notice_notification", true, "charge_notification", true,
                "new_publication_notification", true, "zero_pass_recovery_notification", true, "bonus_coin_expiration_notification", true,
                "charge_boost_item_expiration_notification", true, "coinback_notification", true, "coupon_notification", true);
        boolean termsAgreed;
        final long createdOn = System.currentTimeMillis() / 1000;   // when the member was made (epoch seconds): a new device's guest is made today

        Member(int id, int welcome) {
            this.id = id; this.hash = UUID.nameUUIDFromBytes(("member" + id).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            this.nickname = "ゲスト" + id; this.bonus = welcome;
        }

        int total() { return paid + bonus; }
    }

    static final class Order {
        final String id; final int memberId; final CoinItem item; boolean paid; boolean confirmed;

        Order(String id, int memberId, CoinItem item) {
            this.id = id; this.memberId = memberId; this.item = item;
        }
    }

    static final class Comment {
        final int id; final String bookId; final int memberId; final String by; String text; final long time;
        final Set<Integer> likes = new LinkedHashSet<>();
        String report; boolean reportRead; // an upheld report's reason (the post is then hidden), and whether its member read it

        Comment(int id, String bookId, int memberId, String by, String text, long time) {
            this.id = id; this.bookId = bookId; this.memberId = memberId; this.by = by; this.text = text; this.time = time;
        }
    }

    final Seed seed;
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Author> authors = new HashMap<>();
    final Map<String, Genre> genres = new LinkedHashMap<>();
    final Map<String, Tag> tags = new LinkedHashMap<>();
    final Map<Integer, Member> members = new HashMap<>();
    final Map<String, Member> sessions = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Set<String> paidReceipts = new LinkedHashSet<>(); // store order ids a test marked paid (purchases made outside the app)
    final List<Comment> comments = new ArrayList<>();
    final List<Comment> reviews = new ArrayList<>(); // text = body, by = nickname; valuation in reviewValuation
    final Map<Integer, String> reviewValuation = new HashMap<>();
    final Map<String, Set<Integer>> productLikes = new HashMap<>(); // product or book id -> member ids
    final Map<String, String> grants = new HashMap<>(); // download key -> book id, issued when a book is reserved
    final AtomicInteger ids = new AtomicInteger(1000);
    final Member guest;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("seed /backend/seed.json is not on the classpath");
            seed = Json.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (Product p : seed.products) products.put(p.id, p);
        for (Author a : seed.authors) authors.put(a.id, a);
        for (Genre g : seed.genres) genres.put(g.id, g);
        for (Tag t : seed.tags) tags.put(t.id, t);
        guest = newMember();
        long t = System.currentTimeMillis() - 86_400_000L;
        for (SeedComment c : seed.comments) comments.add(new Comment(ids.incrementAndGet(), c.book, 0, c.by, c.text, t += 60_000));
    }

    Member newMember() {
        Member m = new Member(members.size() + 1, seed.welcomeCoins);
        m.termsAgreed = seed.termsAgreed;
        members.put(m.id, m);
        return m;
    }

    /** The member of a session token; requests without one (or with an unknown one) act as the device's guest, who browses but buys nothing. */
    Member member(String token) {
        Member m = token == null ? null : sessions.get(token);
        return m != null ? m : guest;
    }

    Member login(String mid) {
        Member m = members.values().stream().filter(x -> mid.equals(x.mid)).findFirst().orElse(null);
        if (m == null) {
            m = newMember();
            m.mid = mid;
        }
        return m;
    }

    String newToken(Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, m);
        return token;
    }

    // ---- catalogue queries ----
    /** Products for a gender filter (MALE/FEMALE or 1/2; anything else: all), from the genre's audience. */
    List<Product> forGender(List<Product> from, String gender) {
        int g = "MALE".equalsIgnoreCase(gender) || "1".equals(gender) ? 1 : "FEMALE".equalsIgnoreCase(gender) || "2".equals(gender) ? 2 : 0;
        if (g == 0) return from;
        return from.stream().filter(p -> genres.get(p.genre).gender != 3 - g).collect(Collectors.toList());
    }

    Product product(String id) {
        return id == null ? null : products.get(id);
    }

    Book book(String id) {
        if (id == null || id.length() < 4) return null;
        Product p = products.get(id.substring(0, id.length() - 3));
        if (p == null) return null;
        try {
            int v = Integer.parseInt(id.substring(id.length() - 3));
            return v >= 1 && v <= p.count ? new Book(p, v) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    List<Book> books(Product p) {
        List<Book> l = new ArrayList<>();
        for (int v = 1; v <= p.count; v++) l.add(new Book(p, v));
        return l;
    }

    List<Product> all(String kind) {
        return seed.products.stream().filter(p -> kind == null || kind.equals(p.kind)).collect(Collectors.toList());
    }

    /** Ranking computed from the data: views plus ten per like, highest first. */
    List<Product> ranked(List<Product> from) {
        List<Product> l = new ArrayList<>(from);
        l.sort(Comparator.comparingInt((Product p) -> -(p.views + 10 * (p.likes + likes(p.id)))).thenComparing(p -> p.id));
        return l;
    }

    List<Product> newest(List<Product> from) {
        List<Product> l = new ArrayList<>(from);
        l.sort(Comparator.comparing((Product p) -> p.created).reversed().thenComparing(p -> p.id));
        return l;
    }

    int likes(String id) {
        Set<Integer> s = productLikes.get(id);
        return s == null ? 0 : s.size();
    }

    /** Keyword search over title, author name, genre and tag names. */
    List<Product> search(String word, boolean byTitle, boolean byAuthor) {
        String w = word == null ? "" : word.trim().toLowerCase(Locale.ROOT);
        List<Product> out = new ArrayList<>();
        for (Product p : seed.products) {
            boolean hit = w.isEmpty()
                    || byTitle && p.name.toLowerCase(Locale.ROOT).contains(w)
                    || byAuthor && authorName(p).toLowerCase(Locale.ROOT).contains(w)
                    || byTitle && byAuthor && (genreName(p).contains(w) || p.tags.stream().anyMatch(t -> tags.get(t).name.contains(w)));
            if (hit) out.add(p);
        }
        return ranked(out);
    }

    String authorName(Product p) {
        Author a = authors.get(p.author);
        return a == null ? "" : a.name;
    }

    String genreName(Product p) {
        Genre g = genres.get(p.genre);
        return g == null ? "" : g.name;
    }

    /** The integrated product id: the lower of a serial/volume pair, else the product's own id. */
    String integratedId(Product p) {
        return p.pair != null && p.pair.compareTo(p.id) < 0 ? p.pair : p.id;
    }

    int boostItemsHeld(Member m) {
        return seed.chargeBoostItems.stream().mapToInt(c -> c.count).sum() + m.boostItemsEarned - m.boostItemsUsed;
    }

    /** The wait for a serial's next free episode: the seed's hours from the member's last free read of it by waiting, less the hours
     *  charge-boost items and friend shares took off since; none before the first such read. */
    int remainingChargeSeconds(Member m, Product p) {
        Long at = m.freedAt.get(p.id);
        return at == null ? 0 : (int) Math.max(0, seed.chargeWait.hours * 3600L - (System.currentTimeMillis() - at) / 1000 - 3600L * m.boostedHours.getOrDefault(p.id, 0));
    }

    /** The end of the wait in epoch seconds, 0 when none is left. */
    long endOfWaiting(Member m, Product p) {
        int left = m == null ? 0 : remainingChargeSeconds(m, p);
        return left == 0 ? 0 : System.currentTimeMillis() / 1000 + left;
    }

    /** A serial's paid episode that a wait frees (all but its latest latestPaid). */
    boolean allowCharge(Book b) {
        return b.product.periodic() && b.price() > 0 && b.volume <= b.product.count - seed.chargeWait.latestPaid;
    }

    int allowChargeCount(Product p) {
        return (int) books(p).stream().filter(this::allowCharge).count();
    }

    /** The member's next episode of a serial that a wait frees: its first wait-for-free episode the member does not own; null when none. */
    Book nextCharge(Member m, Product p) {
        return books(p).stream().filter(b -> allowCharge(b) && !owns(m, b)).findFirst().orElse(null);
    }

    /** A free read by waiting: the next wait-for-free episode, with no wait left, becomes the member's and the next wait starts. */
    boolean chargeFree(Member m, Book b) {
        Book next = nextCharge(m, b.product);
        if (next == null || !next.id.equals(b.id) || remainingChargeSeconds(m, b.product) > 0) return false;
        m.freed.add(b.id);
        m.freedAt.put(b.product.id, System.currentTimeMillis());
        m.boostedHours.remove(b.product.id);
        m.sharedTo.removeIf(x -> x.startsWith(b.product.id + ":")); // each wait may be shortened by a share to the same friend again
        return true;
    }

    /** A LINE member's serial with a wait left offers the reward video (the ad stand-ins then answer no fill). */
    boolean videoReward(Member m, Product p) {
        return p.periodic() && m != null && m.mid != null && remainingChargeSeconds(m, p) > 0;
    }

    Product periodicOf(Product p) {
        return p.periodic() || p.indies() ? p : p.pair != null ? products.get(p.pair) : null;
    }

    Product storeOf(Product p) {
        return !p.periodic() && !p.indies() ? p : p.pair != null ? products.get(p.pair) : null;
    }

    /** The coin back of a bought paid volume's title, credited to the member as bonus coins; null when none. */
    JsonObject rewardPromotion(Member m, Book b) {
        if (seed.rewardPromotions != null && b.price() > 0)
            for (RewardPromotion r : seed.rewardPromotions) if (r.products.contains(b.product.id)) {
                m.bonus += r.reward;
                return Json.o("title", r.title, "reward", r.reward);
            }
        return null;
    }

    Campaign campaignOf(String productId) {
        for (Campaign c : seed.campaigns) if (c.products.contains(productId)) return c;
        return null;
    }

    /** Price after a running campaign's discount. */
    int sellingPrice(Book b) {
        Campaign c = campaignOf(b.product.id);
        int price = b.price();
        return c == null ? price : price * (100 - c.discount) / 100;
    }

    /** The coupon of this id that applies to the book's title, or null. */
    Coupon coupon(String id, Book b) {
        for (Coupon c : seed.coupons) if (String.valueOf(c.id).equals(id) && c.products.contains(b.product.id)) return c;
        return null;
    }

    /** Price after a running campaign's discount and then the coupon's (null: none). */
    int sellingPrice(Book b, Coupon c) {
        return c == null ? sellingPrice(b) : sellingPrice(b) * (100 - c.discount) / 100;
    }

    boolean owns(Member m, Book b) {
        return b.price() == 0 || m.bought.contains(b.id) || m.freed.contains(b.id);
    }

    /** Takes the coins for a book, bonus coins first; null when done, else the error code the app expects. */
    String buy(Member m, Book b, int expectedPrice) {
        return buy(m, b, expectedPrice, null);
    }

    String buy(Member m, Book b, int expectedPrice, Coupon coupon) {
        return buy(m, b, expectedPrice, coupon, false);
    }

    /** The member's zero passes now: one back for each everyHours since zeroPassSince, up to the seed's max; the next counts from the last one back. */
    int zeroPasses(Member m) {
        long every = seed.zeroPass.everyHours * 3_600_000L;
        int held = seed.zeroPass.count - m.zeroPassesUsed, back = (int) Math.min(Math.max(0, seed.zeroPass.max - held), (System.currentTimeMillis() - m.zeroPassSince) / every);
        m.zeroPassesUsed -= back;
        m.zeroPassSince += back * every;
        return held + back;
    }

    /** A paid episode's rental price (the serial's), or 0. */
    int rentalPrice(Book b) {
        return b.price() == 0 ? 0 : b.product.rental;
    }

    String buy(Member m, Book b, int expectedPrice, Coupon coupon, boolean rental) {
        if (m.bought.contains(b.id)) return "030003";
        int price = rental ? rentalPrice(b) : sellingPrice(b, coupon);
        if (expectedPrice >= 0 && expectedPrice != price) return "030004";
        if (m.total() < price) return "030006";
        int fromBonus = Math.min(m.bonus, price);
        m.bonus -= fromBonus;
        m.paid -= price - fromBonus;
        m.bought.add(b.id);
        m.boughtAt.put(b.id, System.currentTimeMillis() / 1000);
        m.coinHistory.add(Json.o("type", "use", "title", b.product.periodic() || b.product.indies() ? b.product.name + " " + b.name() : b.name(), "coin", -price,
                "date", Json.now(), "book_id", b.id));
        return null;
    }

    JsonArray coinItems() {
        JsonArray a = new JsonArray();
        for (CoinItem c : seed.coins) a.add(Json.o("name", c.coin + "コイン", "displayPrice", "¥" + c.price, "itemId", c.id,
                "price", (double) c.price, "currency", "JPY", "coin", c.coin, "freeCoin", c.bonus, "freeCoinBefore", c.bonus));
        return a;
    }

    CoinItem coinItem(String id) {
        for (CoinItem c : seed.coins) if (c.id.equals(id)) return c;
        return null;
    }

    Order reserve(Member m, CoinItem item) {
        Order o = new Order("ORD" + ids.incrementAndGet(), m.id, item);
        orders.put(o.id, o);
        return o;
    }

    /** Credits an order that a test marked paid; false for unknown, unpaid or already confirmed orders. */
    boolean confirm(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || !o.paid || o.confirmed) return false;
        o.confirmed = true;
        Member m = members.get(o.memberId);
        m.paid += o.item.coin;
        m.bonus += o.item.bonus;
        m.coinHistory.add(Json.o("type", "charge", "title", o.item.coin + "コイン", "coin", o.item.coin, "date", Json.now(), "order_id", o.id));
        if (o.item.bonus > 0) m.coinHistory.add(Json.o("type", "bonus", "title", "ボーナスコイン", "coin", o.item.bonus, "date", Json.now()));
        return true;
    }

    static <T> List<T> first(List<T> l, int n) {
        return new ArrayList<>(l.subList(0, Math.min(n, l.size())));
    }

    static <T> List<T> page(List<T> all, int page, int rows) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * rows);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }
}
