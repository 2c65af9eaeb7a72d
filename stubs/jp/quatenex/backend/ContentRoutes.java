// Stand-in for the app's backend, which is not served here: content files of the stand-in server - a small
// EPUB built for each book, solid-colour PNG page images and thumbnails - served with GET (byte ranges)
// and HEAD. Nothing is encrypted: the licence key that a reserve gives for a DRM-protected volume opens nothing here.
package jp.quatenex.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class ContentRoutes {
    static final int PAGE_W = 600, PAGE_H = 900;
    private static final Map<String, byte[]> CACHE = new LinkedHashMap<String, byte[]>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> e) {
            return size() > 200;
        }
    };
    private final BackendServer srv;
    private final Store s;

    ContentRoutes(BackendServer srv) {
        this.srv = srv; this.s = srv.store;
    }

    void register() {
        srv.on("GET", "content/{file}", r -> {
            String f = r.p("file");
            Store.Book b = f.endsWith(".epub") ? s.book(f.substring(0, f.length() - 5)) : null;
            if (b == null) return BackendServer.notFound("content");
            if (!b.id.equals(s.grants.get(r.p("k", "")))) return BackendServer.fail(403, "040002", "no reading right for this link");
            return ranged(r, epub(s, b), "application/epub+zip");
        });
        srv.on("GET", "content/{book}/page/{file}", r -> {
            Store.Book b = s.book(r.p("book"));
            String f = r.p("file");
            int n;
            try {
                n = Integer.parseInt(f.replace(".png", ""));
            } catch (NumberFormatException e) {
                return BackendServer.notFound("page");
            }
            if (b == null || n < 1 || n > pages(b)) return BackendServer.notFound("page");
            if (!b.id.equals(s.grants.get(r.p("k", "")))) return BackendServer.fail(403, "040002", "no reading right for this link");
            return ranged(r, page(b, n), "image/png");
        });
        srv.on("GET", "img/{kind}/{file}", r -> {
            int w = Math.max(1, Math.min(1500, r.i("w", 100))), h = Math.max(1, Math.min(1500, r.i("h", 100)));
            Color c;
            try {
                c = Color.decode("#" + r.p("c", "9e9e9e"));
            } catch (NumberFormatException e) {
                c = Color.GRAY;
            }
            return ranged(r, png(w, h, c, null), "image/png");
        });
    }

    /** Whole body, or the asked byte range ("bytes=a-b", "bytes=a-", "bytes=-n") as 206; HEAD gets the length. */
    private static BackendServer.Reply ranged(BackendServer.Req r, byte[] data, String type) {
        String range = r.header("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String spec = range.substring(6).trim();
            int dash = spec.indexOf('-');
            long start, end;
            try {
                if (dash == 0) {
                    long n = Long.parseLong(spec.substring(1));
                    start = Math.max(0, data.length - n);
                    end = data.length - 1;
                } else {
                    start = Long.parseLong(spec.substring(0, dash));
                    end = dash == spec.length() - 1 ? data.length - 1 : Math.min(data.length - 1, Long.parseLong(spec.substring(dash + 1)));
                }
            } catch (NumberFormatException e) {
                start = -1;
                end = -1;
            }
            if (start < 0 || start >= data.length || end < start) {
                return new BackendServer.Reply(416, type, new byte[0]).header("Content-Range", "bytes */" + data.length);
            }
            byte[] part = java.util.Arrays.copyOfRange(data, (int) start, (int) end + 1);
            return new BackendServer.Reply(206, type, part).header("Accept-Ranges", "bytes")
                    .header("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        }
        return new BackendServer.Reply(200, type, data).header("Accept-Ranges", "bytes");
    }

    static int pages(Store.Book b) {
        return 4 + b.volume % 3;
    }

    static byte[] page(Store.Book b, int n) {
        synchronized (CACHE) {
            return CACHE.computeIfAbsent(b.id + "/" + n, k -> {
                Color base = Color.decode(b.product.color);
                float shade = 0.6f + 0.1f * (n % 4);
                Color c = new Color(Math.min(255, (int) (base.getRed() * shade) + 40), Math.min(255, (int) (base.getGreen() * shade) + 40),
                        Math.min(255, (int) (base.getBlue() * shade) + 40));
                return png(PAGE_W, PAGE_H, c, Color.WHITE);
            });
        }
    }

    /** A solid-colour PNG, optionally with a frame of a second colour. */
    static byte[] png(int w, int h, Color fill, Color frame) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(fill);
        g.fillRect(0, 0, w, h);
        if (frame != null) {
            g.setColor(frame);
            g.drawRect(w / 20, h / 20, w - w / 10, h - h / 10);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A minimal EPUB 3 of the book: mimetype (stored), container, package, nav and one text chapter. */
    static byte[] epub(Store s, Store.Book b) {
        synchronized (CACHE) {
            return CACHE.computeIfAbsent(b.id + ".epub", k -> buildEpub(s, b));
        }
    }

    private static byte[] buildEpub(Store s, Store.Book b) {
        String title = esc(b.product.name + " " + b.name()), author = esc(s.authorName(b.product));
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 3; i++)
            text.append("<p>").append(title).append(" - ").append(i).append("。").append(esc(s.genreName(b.product))).append("の物語が続く。</p>\n");
        Map<String, String> files = new LinkedHashMap<>();
        files.put("META-INF/container.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
                + "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>\n");
        files.put("OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"id\" xml:lang=\"ja\">"
                + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"id\">book-" + b.id + "</dc:identifier>"
                + "<dc:title>" + title + "</dc:title><dc:creator>" + author + "</dc:creator><dc:language>ja</dc:language>"
                + "<meta property=\"dcterms:modified\">2026-01-01T00:00:00Z</meta></metadata>"
                + "<manifest><item id=\"nav\" href=\"nav.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/>"
                + "<item id=\"c1\" href=\"chapter1.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                + "<spine page-progression-direction=\"rtl\"><itemref idref=\"c1\"/></spine></package>\n");
        files.put("OEBPS/nav.xhtml", xhtml(title, "<nav epub:type=\"toc\"><ol><li><a href=\"chapter1.xhtml\">" + title + "</a></li></ol></nav>"));
        files.put("OEBPS/chapter1.xhtml", xhtml(title, "<h1>" + title + "</h1>\n" + text));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            byte[] mime = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry m = new ZipEntry("mimetype");
            m.setMethod(ZipEntry.STORED);
            m.setSize(mime.length);
            CRC32 crc = new CRC32();
            crc.update(mime);
            m.setCrc(crc.getValue());
            zip.putNextEntry(m);
            zip.write(mime);
            zip.closeEntry();
            for (Map.Entry<String, String> e : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String xhtml(String title, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\" xml:lang=\"ja\">"
                + "<head><title>" + title + "</title></head><body>" + body + "</body></html>\n";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
