/*
 * Maintains the local bookshelf: refreshes series details from the API, moves the old shelf
 * database into Realm, and clears shelf data, files, history and license preferences.
 * refreshSeriesInfo converts shelf rows to Book objects, sends their ids in comma-joined batches
 * of 100, and writes the returned series fields back. It then re-applies the shelf order.
 * migrateBookShelfToRealm copies only downloaded books into Realm and then reorders the Realm list
 * to match the stored series order. migrateInfocityBooks later walks those migrated books,
 * updating EPUB ones and removing the rest.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookShelfData;
import jp.quatenex.linemanga.android.data.BookShelfSeriesData;
import jp.quatenex.linemanga.android.epub.EpubManager;
import jp.quatenex.linemanga.android.exception.AuthException;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.model.BookShelf;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.realm.HistoryManager;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.viewer.data.ViewerDrmType;
import jp.quatenex.linemanga.android.viewer.util.DrmUtils;
import jp.quatenex.linemanga.android.viewer.util.LegacyViewerUtil;

import org.json.JSONException;

public class BookShelfDataUpdateUtil {

    /**
     * Network and parse errors propagate; a failure in any batch stops before updateSeriesInfo, so
     * nothing is written.
     */
    public static void refreshSeriesInfo(Context context) throws IOException, JSONException, AuthException {
        BookShelf bookShelf = new BookShelf(context);
        ArrayList<BookShelfData> bookShelfBooks = bookShelf.getAllBooks();

        if (bookShelfBooks == null || bookShelfBooks.size() == 0) {
            return;
        }

        // BookShelfData -> Book
        ArrayList<Book> books = toBookList(bookShelfBooks);

        // 100件単位に分割する。
        ArrayList<String> seriesList = collectSeriesIds(books);
        ArrayList<String> seriesIdStrList = joinIdsInBatches(seriesList);
        Map<String, API.SeriesInfo> seriesInfoMap = new HashMap<String, API.SeriesInfo>();

        for (String s : seriesIdStrList) {
            // One request per batch; results from all batches are merged into a single map keyed
            // by book id.
            Map<String, API.SeriesInfo> temp = new API(context).getSeriesInfoMap(s);
            seriesInfoMap.putAll(temp);
        }

        for (Book book : books) {
            API.SeriesInfo seriesInfo = seriesInfoMap.get(book.id);
            // Books with no returned entry keep their current series fields.
            if (seriesInfo == null) { continue; }
            book.series_id = seriesInfo.seriesId;
            book.series_name = seriesInfo.seriesName;
            book.series_row = seriesInfo.seriesRow;
        }

        bookShelf.updateSeriesInfo(books);

        // 本棚順再適用
        ArrayList<BookShelfSeriesData> seriesShelfData = bookShelf.getSeriesGroupedSeriesShelfDataByOrder();
        if (seriesShelfData != null) {
            bookShelf.changeSeriesOrder(seriesShelfData);
        }
    }

    public static ArrayList<Book> toBookList(List<BookShelfData> bookShelfDataList) {
        ArrayList<Book> ret = new ArrayList<Book>();
        for (BookShelfData bookShelfData : bookShelfDataList) {
            Book book = new Book();
            book.setFromBookShelfData(bookShelfData);
            ret.add(book);
        }
        return ret;
    }

    /**
     * Collects the id of each book and of its next book, skipping null books and empty ids. The
     * HashSet removes duplicates, so the order of the returned list is not defined.
     */
    public static ArrayList<String> collectSeriesIds(List<Book> books) {
        Set<String> seriesIdSet = new HashSet<String>();

        for (Book book : books) {
            if (book == null) { continue; }

            if (!TextUtils.isEmpty(book.id)) {
                seriesIdSet.add(book.id);
            }
            if (book.nextBook != null
                    && !TextUtils.isEmpty(book.nextBook.id)) {
                seriesIdSet.add(book.nextBook.id);
            }
        }

        return new ArrayList<String>(seriesIdSet);
    }

    /**
     * Splits ids into comma-joined strings of at most 100. Example: 250 ids give three strings of
     * 100, 100 and 50. Exactly 100 ids give one string, and an empty list gives an empty result.
     */
    public static ArrayList<String> joinIdsInBatches(List<String> idList) {
        int BATCH = 100;
        String SEPARATOR = ",";
        ArrayList<String> ret = new ArrayList<String>();
        ArrayList<String> temp = new ArrayList<String>();

        for (int i = 0; i < idList.size(); i++) {
            temp.add(idList.get(i));
            if (i == idList.size() - 1 || temp.size() == BATCH) {
                ret.add(TextUtils.join(SEPARATOR, temp));
                // The buffer is cleared only when more ids follow; after the last id it is simply
                // left unused.
                if (i != idList.size() - 1 ) {
                    temp.clear();
                }
            }
        }
        return ret;
    }

    /**
     * Removes the old SQLite shelf database if it exists; any error and the result of delete are
     * ignored.
     */
    public static void deleteDatabaseFile(Context context) {
        try {
            File f = context.getDatabasePath("ToonDatabase.db");
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
            // do nothing;
        }
    }

    /**
     * Both the early return and the reorder step rely on finally to close the Realm instance,
     * which is only opened for the reorder.
     */
    public static void migrateBookShelfToRealm(Context context) {
        // 本棚データを全部Realmに移行
        // 旧ビューアー設定保存
        boolean isSaveLegacyViewerSetting = false;

        Realm realm = null;
        try {
            BookShelf bookShelf = new BookShelf(context);
            ArrayList<BookShelfData> bookShelfData = bookShelf.getBookShelfDataByOrder();

            if (CollectionUtils.isEmpty(bookShelfData)) {
                return;
            }

            // The shelf is walked from last to first; the final order is set by the series-order
            // pass below.
            for (int i = bookShelfData.size() - 1; i >=0; i--) {
                BookShelfData item = bookShelfData.get(i);
                jp.quatenex.linemanga.android.realm.object.BookShelfData rItem = new jp.quatenex.linemanga.android.realm.object.BookShelfData();

                rItem.setBookId(item.id);

                String pk = jp.quatenex.linemanga.android.realm.object.BookShelfData.buildSeriesKey(item.series_id, item.product_id);
                rItem.setProductKey(pk);

                // copy
                rItem.setAuthorName(item.author_name);
                rItem.setBonusCoin(item.bonus_coin);
                rItem.setExplanation(item.explanation);
                rItem.setGenreId(item.genre_id);
                rItem.setProductName(item.product_name);
                rItem.setProductId(item.product_id);
                rItem.setSellingPrice(item.selling_price);
                rItem.setThumbnailPath(item.thumbnail_path);
                rItem.setThumbnail(item.thumbnail_url);
                rItem.setVolume(item.volume);
                rItem.setFixedTerm(item.fixed_term);

                rItem.setName(item.name);
                rItem.setNextBookJson(item.next_book_json);
                rItem.setBookUniqueId(item.book_unique_id);
                rItem.setSeriesId(item.series_id);
                rItem.setSeriesName(item.series_name);
                rItem.setSeriesRow(item.series_row);

                rItem.setSelected(item.downloaded);
                // 未ダウンロードのはファイル削除のみ
                if (item.downloaded == false) {
                    AppConfig.isInfocitySupported();
                    try {
                        if (!TextUtils.isEmpty(item.filepath)) {
                            File targetFile = new File(item.filepath);
                            if (targetFile.exists() && targetFile.isFile()) {
                                FileUtils.delete(targetFile);
                                DebugLog.log("Delete Temp File| title:%s %s file:%s", rItem.getProductName(), rItem.getName(), item.filepath);
                            }
                        }
                    } catch (Exception e) {
                        if (AppConfig.DEBUG) { e.printStackTrace(); }
                    }
                    continue;
                }

                // ダウンロード済みのみここに入ってくる
                rItem.setSubtitle(item.filepath);
                rItem.setLegacyTag(item.contentId);
                rItem.setUpdatedAt(item.target_book_size);
                AppConfig.isInfocitySupported();
                rItem.setDrmType(ViewerDrmType.INFOCITY.code);
                DebugLog.log("save as infocity book | title:%s %s file:%s", rItem.getProductName(), rItem.getName(), rItem.getSubtitle());

                // The legacy viewer setting is saved once, on the first downloaded book.
                if (!isSaveLegacyViewerSetting) {
                    LegacyViewerUtil.saveSetting(context);
                    isSaveLegacyViewerSetting = true;
                }

                rItem.setArchived(true);
                BookShelfManager.getInstance().addBook(context, rItem, null);
            }

            // 本棚順をseriesList単位に変換して書籍順番も変更
            String orderText = bookShelf.getSeriesOrder();
            // Splitting an empty order string yields one empty entry, so the Realm is still opened
            // but the loop skips it.
            String[] orderedList = orderText.split(",");
            if (orderedList.length > 0) {
                realm = BookShelfManager.getInstance().getRealm(context);
                BookShelfManager bookShelfManager = BookShelfManager.getInstance();
                RealmList<jp.quatenex.linemanga.android.realm.object.BookShelfData>
                        realmShelfData = bookShelfManager.getShelf(realm).getBookList();
                realm.beginTransaction();
                for (int i = 0; i < orderedList.length; i++) {
                    String target = orderedList[i];
                    if (TextUtils.isEmpty(target)) { continue; }
                    // For each position i, the first book at or after i whose series id or product
                    // id matches is moved to i. Example: order "B,A" on [A,B] moves B to index 0,
                    // then A is already at index 1.
                    for (int j = i; j < realmShelfData.size(); j++) {
                        if (target.equals(realmShelfData.get(j).getSeriesId())
                                || target.equals(realmShelfData.get(j).getProductId())) {
                            // ローテーション
                            realmShelfData.move(j, i);
                            break;
                        }
                    }
                }
                realm.commitTransaction();
            }

        } finally {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
    }

    // 消す
    public static void clearBookShelfData(Context context) {

        if (context == null) { return; }

        // 既存の本棚消す
        try {
            BookShelf bookShelf = new BookShelf(context);
            bookShelf.deleteAllDBDataAndOrder();
        } catch (Exception e) {
            if (AppConfig.DEBUG) { e.printStackTrace(); }
        }

        // 関連したりファイル物を消す
        try {
            // ダウンロード途中のを消す
            PrefUtils pref = PrefUtils.getInstance(context);
            BookShelf.BookContentIdInfo bookContentIdInfo = pref.getLastProgressiveBookInfo();
            if (bookContentIdInfo != null
                    && !TextUtils.isEmpty(bookContentIdInfo.bookId)) {
                // Removes the data of a book whose download was interrupted, before its progress
                // record is cleared.
                DrmUtils.removeBookData(bookContentIdInfo.bookId);
            }
            // commit writes synchronously, so both keys are gone before the book directory is
            // deleted.
            SharedPreferences.Editor e = PrefUtils.getInstance(context).getPreferences().edit();
            e.remove("last_progressive_book_info");
            e.commit();

            pref = PrefUtils.getInstance(context);
            e = pref.getPreferences().edit();
            e.remove("PROGRESSIVE_DOWNLOAD_BOOK_INFO");
            e.commit();

            File bookDirFile = FileUtils.getBookDir(context);
            FileUtils.delete(bookDirFile);
        } catch (Exception e1) {
            if (AppConfig.DEBUG) { e1.printStackTrace(); }
        }

        try {
            File legacyDirFile = FileUtils.getLegacyBookDir(context);
            FileUtils.delete(legacyDirFile);
        } catch (Exception e2) {
            if (AppConfig.DEBUG) { e2.printStackTrace(); }
        }
    }

    /**
     * Copies the access history from preferences into the Realm history, then clears it from
     * preferences.
     */
    public static void clearHistory(Context context) {
        try {
            PrefUtils prefUtils = PrefUtils.getInstance(context);
            List<String> historyBookIds = prefUtils.getBookAccessHistory();

            // 古い順に追加
            if (CollectionUtils.isNotEmpty(historyBookIds)) {
                // Entries are added from the end of the stored list to its start. If addBook
                // throws, the clear is skipped and the stored history remains.
                for (int i = historyBookIds.size() - 1; i >=0; i--) {
                    String bookId = historyBookIds.get(i);
                    HistoryManager.getInstance().addBook(context, bookId);
                }
            }
            PrefUtils.getInstance(context).clearBookAccessHistory();
        } catch (Exception e) {
            if (AppConfig.DEBUG) { e.printStackTrace(); }
        }
    }

    /**
     * Handles INFOCITY books in Realm: EPUB files are updated and others removed. Any such book
     * turns on the deletion notice, and the license_key preferences are then cleared. Returns the
     * number removed.
     */
    public static int migrateInfocityBooks(Context context) {
        int count = 0;
        AppConfig.isInfocitySupported();
        boolean isShowInfocityAlert = false;

        try {
            BookShelfManager manager = BookShelfManager.getInstance();
            List<jp.quatenex.linemanga.android.realm.object.BookShelfData> books = manager.getBooks(context, false, null);
            if (CollectionUtils.isEmpty(books)) {
                return count;
            }
            for (jp.quatenex.linemanga.android.realm.object.BookShelfData book : books) {
                if (ViewerDrmType.INFOCITY.code == book.getDrmType()) {
                    // subtitle holds the file path set during the Realm migration.
                    if (EpubManager.isEpubFile(book.getSubtitle())) {
                        manager.updateBook(context, book.getBookId());
                    } else {
                        manager.removeBook(context, book.getBookId());
                        count++;
                    }
                    isShowInfocityAlert = true;
                }
            }
        } catch (Exception e) {
            if (AppConfig.DEBUG) { e.printStackTrace(); }
        }

        if (isShowInfocityAlert) {
            PrefUtils.getInstance(context).setShowInfoDeleteNotification(true);
        }

        SharedPreferences prefs = context.getSharedPreferences("license_key", Context.MODE_MULTI_PROCESS);

        prefs.edit().clear().apply();
        return count;
    }
}
