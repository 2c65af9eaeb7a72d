package jp.quatenex.linemanga.android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookSeriesInfo;
import jp.quatenex.linemanga.android.data.BookShelfData;
import jp.quatenex.linemanga.android.data.BookShelfSeriesData;
import jp.quatenex.linemanga.android.database.realmexecutor.EpubDRMRealmExecutor;
import jp.quatenex.linemanga.android.database.realmobject.EpubDRM;
import jp.quatenex.linemanga.android.db.BookShelfDBHelper;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.ImageDownloader;
import jp.quatenex.linemanga.android.viewer.util.DrmUtils;
import jp.quatenex.linemanga.android.viewer.util.ReadingInfoUtils;

/**
 * Book Shelf
 */
@Deprecated
public class BookShelf {

    /**
     * Shared by every BookShelf instance, so adds and deletes on different instances still run one
     * at a time. Only addBook and deleteBook take it.
     */
    private final static Object LOCK_EDIT_BOOK = new Object();

    /**
     * Key for the comma separated book ids, newest first, e.g. "b3,b2,b1".
     */
    private final static String BOOK_LIST_ORDER = "BookListOrder";
    /**
     * Key for the comma separated group ids: a series_id, or the product id of a book without a
     * series.
     */
    private final static String SERIES_LIST_ORDER = "BookSeriesListOrder";

    private Context mContext;
    private BookShelfDBHelper mMangaDB;

    public BookShelf(Context context) {
        this.mContext = context;
        this.mMangaDB = BookShelfDBHelper.a(context);
    }

    /**
     * Retrieve ordering of book Data. These data are stored in Shared
     * Preference. The order starts from the new book added to the book shelf.
     *
     * @return Returns the book order separated by "," which will be stored in
     * Shared Preference
     */
    private String getBookOrder() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        return settings.getString(BOOK_LIST_ORDER, "");
    }

    /**
     * Retrieve ordering of series Data. These data are stored in Shared
     * Preference.The order starts from the new book added to the book shelf
     *
     * @return Returns the Series order separated by "," which will be stored in
     * Shared Preference
     */
    public String getSeriesOrder() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        return settings.getString(SERIES_LIST_ORDER, "");
    }

    /**
     * Add a book data to the book shelf
     * <p/>
     * Add order and series data for newly added book
     *
     * @param entry
     *            the book data to be added to the book shelf
     * @return <code>true</code> if data added successfully or the book already
     *         exists, otherwise <code>false</code>
     */
    public boolean addBook(Book entry) {

        boolean ret = true;
        // The existence check and the insert sit under one lock, so two concurrent adds of the
        // same id cannot both insert. An id already stored returns true without touching the order
        // or the thumbnail.
        synchronized (LOCK_EDIT_BOOK) {
            // book id is used for checking
            if (!isBookExistByBookId(entry.id)) {
                // wake up database for writing
                SQLiteDatabase db = mMangaDB.getWritableDatabase();
                BookDAO mangaDAO = new BookDAO(db);

                db.beginTransaction();
                try {
                    // Add at first entry.
                    if (mangaDAO.insert(entry) < 0) {
                        ret = false;
                    }
                    // Reached even when insert returned a negative id. ret is already false then,
                    // so the follow-up steps below are skipped.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    if (AppConfig.DEBUG) {
                        e.printStackTrace();
                    }
                    ret = false;
                } finally {
                    // Rolls back when an exception skipped setTransactionSuccessful.
                    db.endTransaction();
                }

                // The order and series steps run only after a successful insert, so a failed
                // insert leaves both preference keys unchanged.
                if (ret) {
                    addOrder(entry);
                    // Read back from the DB so that the stored row's id and thumbnail_url are the
                    // values passed on below.
                    BookShelfData insertedBook = getBookByBookId(entry.id);

                    // Runs after the insert, so the new book itself is among the rows that may be
                    // given a series here.
                    updateSeriesInfoForOldProduct(entry.products);

                    ImageDownloader imageDownloader = ImageDownloader.getInstance(this.mContext);
                    imageDownloader.download(insertedBook.id, insertedBook.thumbnail_url);
                }
            }
        }
        return ret;
    }

    /**
     * Add the added book into the order of the Shared Preference
     *
     * @param book
     *            the book data to be added
     */
    private void addOrder(Book book) {
        // Book ids are prepended without a duplicate check. addBook calls this only for an id not
        // yet stored.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        String manga_orders = settings.getString(BOOK_LIST_ORDER, "");
        SharedPreferences.Editor settingsEditor = settings.edit();

        if (!manga_orders.equals("")) {
            // e.g. "b2,b1" with book b3 becomes "b3,b2,b1".
            manga_orders = book.id + "," + manga_orders;
        } else {
            manga_orders = book.id;
        }

        // series_id has to be added to series_order
        // series_idの方をseries_orderに追加する
        String series_orders = settings.getString(SERIES_LIST_ORDER, "");
        if (!series_orders.equals("")) {
            String[] orderArray = series_orders.split(",");
            // Move the entry to the front if it is already in the order
            LinkedList<String> newArray = new LinkedList<String>(Arrays.asList(orderArray));

            // A null or empty series_id falls back to productId, the same key changeSeriesOrder
            // uses for books without a series.
            if (TextUtils.isEmpty(book.series_id)) {
                // An existing occurrence is removed before addFirst, so the group moves to the
                // front instead of appearing twice: "s1,s2" plus s2 gives "s2,s1".
                if (newArray.contains(book.productId)) {
                    newArray.remove(book.productId);
                }
                newArray.addFirst(book.productId);
            } else {
                if (newArray.contains(book.series_id)) {
                    newArray.remove(book.series_id);
                }
                newArray.addFirst(book.series_id);
            }
            series_orders = TextUtils.join(",", newArray);
        } else {
            series_orders = TextUtils.isEmpty(book.series_id) ? book.productId : book.series_id;
        }

        settingsEditor.putString(BOOK_LIST_ORDER, manga_orders);
        settingsEditor.putString(SERIES_LIST_ORDER, series_orders);
        // Both keys go in one edit, so they are written together. commit writes synchronously.
        settingsEditor.commit();
    }

    /**
     * Check if the book data exists in DB or not.
     *
     * @param bookId
     *            ID of book data
     * @return <code>true</code> when exists
     */
    public boolean isBookExistByBookId(String bookId) {
        SQLiteDatabase db = mMangaDB.getReadableDatabase();
        BookDAO manga_dao = new BookDAO(db);

        return manga_dao.isExistByBookId(bookId);
    }

    /**
     * Check if the book data exists in DB or not.
     *
     * @param bookUniqueId
     *            Unique ID of book data
     * @return <code>true</code> when exists
     */
    public boolean isBookExistByUniqueId(String bookUniqueId) {
        SQLiteDatabase db = mMangaDB.getReadableDatabase();
        BookDAO manga_dao = new BookDAO(db);

        return manga_dao.isExistByUniqueId(bookUniqueId);
    }

    /**
     * Check if the series exists or not
     *
     * @param seriesId
     *            Series ID
     * @param productId
     *            Product ID
     * @return true: When it is existed, false: When not
     */
    public boolean isSeriesExist(String seriesId, String productId) {
        SQLiteDatabase db = mMangaDB.getReadableDatabase();
        BookDAO manga_dao = new BookDAO(db);

        return manga_dao.isSeriesExist(seriesId, productId);
    }

    /**
     * Retrieve the information of the book from DB by book ID.
     *
     * @param book_id
     *            Book ID
     * @return book data
     */
    public BookShelfData getBookByBookId(String book_id) {
        SQLiteDatabase db = mMangaDB.getReadableDatabase();
        BookDAO manga_dao = new BookDAO(db);

        return manga_dao.getBookByBookId(book_id);
    }

    /**
     * Retrieve information of the book by using the unique ID of book data
     *
     * @param book_unique_id
     *            book unique ID
     * @return book data
     */
    public BookShelfData getBookByUniqueId(String book_unique_id) {
        SQLiteDatabase db = mMangaDB.getReadableDatabase();
        BookDAO manga_dao = new BookDAO(db);

        return manga_dao.getBookByUniqueId(book_unique_id);
    }

    /**
     * retrieve the book data from DB specific to product ID in descending
     * order
     *
     * @param product_id
     *            Product ID which the book belongs to
     * @return book list, or null when empty
     */
    public ArrayList<BookShelfData> getBooksOrderByVolume(String product_id) {
        SQLiteDatabase db = mMangaDB.getReadableDatabase();
        BookDAO manga_dao = new BookDAO(db);
        ArrayList<BookShelfData> mangas = manga_dao.getBooksByProductIdDescOrder(product_id);
        // Returns null rather than an empty list, so callers must check for null.
        if (mangas.size() == 0) {
            return null;
        }

        return mangas;
    }

    /**
     * Retrieve book list which has same series ID
     *
     * @param series_id
     *            Series ID
     * @return book list, or null when empty
     */
    public ArrayList<BookShelfData> getBooksBySeriesId(String series_id) {
        SQLiteDatabase db = mMangaDB.getReadableDatabase();
        BookDAO manga_dao = new BookDAO(db);
        ArrayList<BookShelfData> mangas = manga_dao.getBooksBySeriesIdDescOrder(series_id);
        // Null, not an empty list, when nothing matches.
        if (mangas.size() == 0) {
            return null;
        }

        return mangas;
    }

    /**
     * Retrieve book list which has same Product ID
     *
     * @param product_id
     *            Product ID
     * @return book list, or null when empty
     */
    public ArrayList<BookShelfData> getBooksByProductId(String product_id) {
        SQLiteDatabase db = mMangaDB.getReadableDatabase();
        BookDAO manga_dao = new BookDAO(db);
        ArrayList<BookShelfData> mangas = manga_dao.getBooksByProductId(product_id);
        // Null, not an empty list, when nothing matches.
        if (mangas.size() == 0) {
            return null;
        }

        return mangas;
    }

    /**
     * Retrieve all books which added to the book shelf.
     *
     * @return return the book details if exists, otherwise nothing(null).
     */
    public ArrayList<BookShelfData> getAllBooks() {
        SQLiteDatabase db = mMangaDB.getReadableDatabase();
        BookDAO book_dao = new BookDAO(db);
        ArrayList<BookShelfData> mangas = book_dao.getAllBooks();
        // Null, not an empty list, when the shelf is empty.
        if (mangas.size() == 0) {
            return null;
        }

        return mangas;
    }

    /**
     * Retrieve latest book from the book list which exists in the same product
     *
     * @param productId
     *            Product ID which needs to find the latest book
     * @return latest book data
     */
    public BookShelfData getLatestBook(String productId) {
        SQLiteDatabase db = mMangaDB.getReadableDatabase();
        BookDAO book_dao = new BookDAO(db);

        return book_dao.getLatestBookByProductId(productId);
    }

    /**
     * Retrieve all the book lists which exist in the same series Id and get the
     * latest book of it, hence, all the books are grouped and the latest book
     * data only shows.
     *
     * @return book list data in the series where series number together with
     * it.
     */
    private ArrayList<BookShelfSeriesData> getAllSeriesesGroupBySeriesId() {
        SQLiteDatabase db = mMangaDB.getReadableDatabase();
        BookDAO book_dao = new BookDAO(db);

        // Null when the shelf has no books, which makes this method return null too.
        ArrayList<BookShelfData> bookShelfs = getAllBooks();
        if (bookShelfs == null) {
            return null;
        } else {

            // All series ID is set but latest book
            HashMap<String, BookShelfSeriesData> map = new HashMap<String, BookShelfSeriesData>();
            for (BookShelfData shelf : bookShelfs) {

                BookShelfSeriesData data = BookShelfSeriesData.fromBookShelfData(shelf);
                if (data.series_id != null) {

                    if (map.containsKey(data.series_id)) {
                        BookShelfSeriesData olddata = map.get(data.series_id);
                        // Keeps the book with the highest series_row for each series. On a tie the
                        // first one seen stays.
                        if (data.series_row > olddata.series_row) {
                            map.put(data.series_id, data);
                        }
                    } else {
                        map.put(data.series_id, data);
                    }
                }
            }

            ArrayList<BookShelfSeriesData> ret = new ArrayList<BookShelfSeriesData>();

            // All books without series ID should be registered first
            for (BookShelfData shelf : bookShelfs) {
                // Books without a series_id are not grouped. Each one becomes its own entry, and
                // all of them come before the series entries.
                BookShelfSeriesData data = BookShelfSeriesData.fromBookShelfData(shelf);
                if (data.series_id == null) {
                    ret.add(data);
                }
            }

            // After registering all series data
            Collection<BookShelfSeriesData> coll = map.values();
            for (BookShelfSeriesData shelf : coll) {
                ret.add(shelf);
            }

            for (int i = 0; i < ret.size(); i++) {
                // Set per entry from its series_id and product_id. series_id is null for the
                // ungrouped books.
                ret.get(i).hasdownloadBook = book_dao.hasDownloadingBooks(ret.get(i).series_id, ret.get(i).product_id);
            }
            if (ret.size() == 0) {
                return null;
            }

            return ret;
        }
    }

    /**
     * Delete all book data and thumbnail data. As well as, the associated
     * orders in Shared Preference are removed. This deletes all the downloaded
     * data.
     */
    public void deleteALLBook() {
        // When the DB holds no books, nothing is deleted, not even the order keys.
        ArrayList<BookShelfData> books = getAllBooks();

        if (books != null) {

            for (int i = 0; i < books.size(); i++) {
                if (!TextUtils.isEmpty(books.get(i).filepath)) {
                    File file = new File(books.get(i).filepath);
                    if (file.exists()) {
                        // The result of delete is ignored. A file that cannot be deleted stays on
                        // disk while its row is removed.
                        file.delete();
                    }
                }

                if (!TextUtils.isEmpty(books.get(i).thumbnail_path)) {
                    File file = new File(books.get(i).thumbnail_path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

            // Only the book table is cleared here. deleteAllDBDataAndOrder clears the series table
            // as well.
            this.deleteALLMangaTable();

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.mContext);
            SharedPreferences.Editor settingsEditor = settings.edit();
            // Set to "" rather than removed. Both forms read back as "" through getString's
            // default.
            settingsEditor.putString(BOOK_LIST_ORDER, "");
            settingsEditor.putString(SERIES_LIST_ORDER, "");
            settingsEditor.commit();
        }
    }

    /**
     * Delete all the book and series data from DB and remove the ordering
     * data from Shared Preference. Downloaded files are kept.
     */
    public void deleteAllDBDataAndOrder() {
        deleteALLMangaTable();
        deleteSeriesTable();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        SharedPreferences.Editor settingsEditor = settings.edit();
        // Removed keys read back as "" through the default given to getString.
        settingsEditor.remove(BOOK_LIST_ORDER);
        settingsEditor.remove(SERIES_LIST_ORDER);
        settingsEditor.commit();
    }

    /**
     * Delete book together with the initialisation of the reading data
     *
     * @param entry
     *            Book information that need to perform delete
     */
    public void deleteBook(BookShelfData entry) {
        if (entry == null) {
            return;
        }

        synchronized (LOCK_EDIT_BOOK) {

            // Re-read by id, so the fields used below come from the stored row and not from the
            // caller's copy.
            BookShelfData book = getBookByBookId(entry.id);

            if (book != null) {

                deleteOrder(book.id);

                if (!TextUtils.isEmpty(book.filepath)) {
                    File file = new File(book.filepath);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                if (!TextUtils.isEmpty(book.thumbnail_path)) {
                    File file = new File(book.thumbnail_path);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                // ・Delete the ordering data of the group item when there is no
                // single item left.
                // ・If two items are grouped as a single one, then when there
                // is book data of another series within the group,
                // the ordering data of the group item will also be removed. Note
                // series_id
                ArrayList<BookShelfData> allData = getBooksByProductId(book.product_id);
                // Counted before deleteBookFromDbById, so the book being deleted is still
                // included. A size of 1 means it is the last book of its product. Moving the DB
                // delete above this would put the counts off by one.
                if (allData != null && allData.size() == 1) {
                    if (book.series_id == null) {
                        // Books without a series are kept in the series order under their product
                        // id.
                        deleteSeriesOrder(book.product_id);
                    } else {
                        ArrayList<BookShelfData> seriesDatas = getBooksBySeriesId(book.series_id);
                        // The book is also the last of its series, so both the series id and the
                        // product id leave the series order.
                        if (seriesDatas != null && seriesDatas.size() == 1) {
                            deleteSeriesOrder(book.series_id);
                            deleteSeriesOrder(book.product_id);
                        } else if (!book.series_id.equals(book.product_id)) {
                            // Other books keep the series alive, so only the product id entry
                            // goes. It stays when it equals the series id, because that entry
                            // still stands for those books.
                            deleteSeriesOrder(book.product_id);
                        }
                    }
                }

                // Must stay after the counts above.
                deleteBookFromDbById(book.id);
                final String drmBookId = book.id;
                EpubDRMRealmExecutor.INSTANCE.executeTransaction(realm -> {
                    realm.where(EpubDRM.class).equalTo("id", drmBookId).findAll().deleteAllFromRealm();
                    return null;
                });
                ReadingInfoUtils.deleteReadingInfo(book.id);
            }
        }
    }

    /**
     * Delete series data
     *
     * @param entry
     *            series data whose books are deleted
     */
    public void deleteSeries(BookShelfSeriesData entry) {
        // Groups with a series_id are deleted by series and the others by product, matching how
        // getAllSeriesesGroupBySeriesId builds them.
        ArrayList<BookShelfData> allData;
        if (entry.series_id != null) {
            allData = getBooksBySeriesId(entry.series_id);
        } else {
            allData = getBooksByProductId(entry.product_id);
        }

        if (allData == null || allData.isEmpty()) {
            return;
        }

        for (int i = 0; i < allData.size(); i++) {
            // Each deleteBook takes the lock on its own, so other edits can run between the books
            // of one group.
            deleteBook(allData.get(i));
        }
    }

    /**
     * Delete all data from DB
     */
    private void deleteALLMangaTable() {
        SQLiteDatabase db = mMangaDB.getWritableDatabase();
        BookDAO book_dao = new BookDAO(db);
        book_dao.deleteAll();
    }

    /**
     * Delete all series data from DB
     */
    private void deleteSeriesTable() {
        SQLiteDatabase db = mMangaDB.getWritableDatabase();
        BookDAO series_dao = new BookDAO(db);
        series_dao.deleteAllSeriesData();
    }

    /**
     * Delete data from the book shelf DB
     *
     * @param book_id
     *            is the data that needs to be deleted
     */
    private void deleteBookFromDbById(String book_id) {
        SQLiteDatabase db = mMangaDB.getWritableDatabase();
        BookDAO book_dao = new BookDAO(db);
        book_dao.deleteByBookId(book_id);
    }

    /**
     * Delete the book ID from the ordering list.
     *
     * @param book_id
     *            Book ID that need to delete from ordering data
     */
    private void deleteOrder(String book_id) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        String manga_orders = settings.getString(BOOK_LIST_ORDER, "");
        if (!manga_orders.equals("")) {
            // Drops every occurrence of book_id, e.g. "b3,b2,b1" without b2 gives "b3,b1".
            String[] orderArray = manga_orders.split(",");
            String new_manga_orders = "";
            for (int i = 0; i < orderArray.length; i++) {
                if (!orderArray[i].equals(book_id)) {
                    new_manga_orders += orderArray[i];
                    if (i != orderArray.length - 1) {
                        new_manga_orders += ",";
                    }
                }
            }
            manga_orders = new_manga_orders;
        }
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putString(BOOK_LIST_ORDER, manga_orders);
        settingsEditor.commit();
    }

    /**
     * Delete series from order data
     *
     * @param series_id
     *            Series ID which needs to delete from order data
     */
    private void deleteSeriesOrder(String series_id) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.mContext);
        String series_orders = settings.getString(SERIES_LIST_ORDER, "");
        if (!series_orders.equals("")) {
            // Drops every occurrence of the id, e.g. "s1,p2,s3" without p2 gives "s1,s3".
            String[] orderArray = series_orders.split(",");
            String new_series_orders = "";
            for (int i = 0; i < orderArray.length; i++) {
                if (!orderArray[i].equals(series_id)) {
                    new_series_orders += orderArray[i];
                    if (i != orderArray.length - 1) {
                        new_series_orders += ",";
                    }
                }
            }
            series_orders = new_series_orders;
        }
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putString(SERIES_LIST_ORDER, series_orders);
        settingsEditor.commit();
    }

    /**
     * Update the thumbnail path of the book shelf data
     *
     * @param entry
     * @param file_path
     */
    public void imageUpdate(Book entry, String file_path) {
        SQLiteDatabase db = mMangaDB.getWritableDatabase();
        BookDAO mangaDAO = new BookDAO(db);
        db.beginTransaction();
        try {
            mangaDAO.thumbnailFileDownloaded(entry.id, file_path);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
            // finally still runs, and because setTransactionSuccessful was skipped the update is
            // rolled back. The caller is not told.
            return;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Update book shelf data
     *
     * @param entry
     * @param file_path
     * @param file_size
     * @param is_full
     */
    public void fileUpdate(Book entry, String file_path, long file_size, boolean is_full) {
        SQLiteDatabase db = mMangaDB.getWritableDatabase();
        BookDAO mangaDAO = new BookDAO(db);
        db.beginTransaction();
        try {
            mangaDAO.bookDataDownloaded(entry.id, file_path, file_size, is_full);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
            // finally still runs, and because setTransactionSuccessful was skipped the update is
            // rolled back. The caller is not told.
            return;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Update JSON information of Next book
     *
     * @param entry
     *            book data
     */
    public void updateNextBook(Book entry) {

        // Without book_unique_id nothing is written.
        if (entry == null || TextUtils.isEmpty(entry.book_unique_id)) {
            return;
        }

        SQLiteDatabase db = mMangaDB.getWritableDatabase();
        BookDAO mangaDAO = new BookDAO(db);
        db.beginTransaction();
        try {
            mangaDAO.updateNextBookJson(entry);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
            return;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Update unique ID of book and the JSON information of the next book
     *
     * @param entries
     */
    public void updateBookUniqueIdAndNextBook(List<Book> entries) {
        SQLiteDatabase db = mMangaDB.getWritableDatabase();
        BookDAO mangaDAO = new BookDAO(db);
        // One transaction for the whole list. An exception rolls back every entry and propagates
        // to the caller.
        db.beginTransaction();
        try {
            for (Book entry : entries) {
                mangaDAO.updateBookUniqueIdAndNextBookJson(entry);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Update JSON information of series
     *
     * @param entries
     *            book data list
     */
    public void updateSeriesInfo(List<Book> entries) {
        SQLiteDatabase db = mMangaDB.getWritableDatabase();
        BookDAO mangaDAO = new BookDAO(db);
        // One transaction for all entries. An exception rolls all of them back and propagates.
        db.beginTransaction();
        try {
            for (Book entry : entries) {
                mangaDAO.updateSeriesInfoJson(entry);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * An exception rolls the update back and propagates to the caller.
     */
    public void updateBookContentId(String bookId, String contentId) {
        SQLiteDatabase db = mMangaDB.getWritableDatabase();
        BookDAO dao = new BookDAO(db);
        db.beginTransaction();
        try {
            dao.updateContentId(bookId, contentId);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * All pairs are written in one transaction, so one failure rolls back every pair.
     */
    public void updateBookContentIds(List<BookContentIdInfo> infos) {
        SQLiteDatabase db = mMangaDB.getWritableDatabase();
        BookDAO dao = new BookDAO(db);
        db.beginTransaction();
        try {
            for (BookContentIdInfo info : infos) {
                dao.updateContentId(info.bookId, info.contentId);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Retrieve all the book data based on the book order
     *
     * @return Array of book data based on the order
     */
    public ArrayList<BookShelfData> getBookShelfDataByOrder() {

        ArrayList<BookShelfData> bookShelfs = getAllBooks();
        ArrayList<BookShelfData> ret = new ArrayList<BookShelfData>();

        String bookOrder = getBookOrder();
        // "".split(",") gives one empty element, so the equals("") check below is what keeps an
        // empty order from matching a shelf of one book.
        String[] bookOrderArray = bookOrder.split(",");

        if (bookShelfs != null) {
            int bookShelfsSize = bookShelfs.size();
            // 本棚に並ぶデータ件数分リストに追加する
            for (int i = 0; i < bookShelfsSize; i++) {

                // ordering is set
                if (!bookOrder.equals("") && bookOrderArray.length == bookShelfsSize) {
                    BookShelfData data = getBookShelfData(bookOrderArray[i], bookShelfs);
                    ret.add(data != null ? data : bookShelfs.get(i));
                } else {
                    ret.add(bookShelfs.get(i));
                }
            }
        } else {
            // Null, not an empty list, when the shelf has no books.
            ret = null;
        }

        return ret;
    }

    /**
     * Retrieve all the book data based on the book order
     *
     * @return Hash map where book ID as key and list order as value(Ordered
     * list)
     */
    public HashMap<String, Integer> getBookOrderHash() {

        ArrayList<BookShelfData> bookShelfs = getAllBooks();
        // Filled only to read back ids for the map.
        ArrayList<BookShelfData> ret = new ArrayList<BookShelfData>();
        HashMap<String, Integer> map = null;

        String bookOrder = getBookOrder();
        String[] bookOrderArray = bookOrder.split(",");

        if (bookShelfs != null) {
            map = new HashMap<String, Integer>();
            // 本棚に並ぶデータ件数分リストに追加する
            for (int i = 0; i < bookShelfs.size(); i++) {

                // When order is not decided
                if (bookOrder.equals("") || bookOrderArray.length != bookShelfs.size()) {
                    ret.add(bookShelfs.get(i));
                    map.put(bookShelfs.get(i).id, i);

                } else {
                    BookShelfData data = getBookShelfData(bookOrderArray[i], bookShelfs);
                    ret.add(data != null ? data : bookShelfs.get(i));
                    map.put(ret.get(i).id, i);
                }

            }
        }
        // Null when there are no books.
        return map;
    }

    /**
     * Retrieve the series data based on order (non-series top, series stored
     * with the latest row data)
     *
     * @return ArrayList of BookShelfSeriesData. If there is no series data, null will be
     * returned
     */
    public ArrayList<BookShelfSeriesData> getSeriesGroupedSeriesShelfDataByOrder() {

        ArrayList<BookShelfSeriesData> mangaShelfs = getAllSeriesesGroupBySeriesId();
        ArrayList<BookShelfSeriesData> ret = null;
        if (mangaShelfs == null) {
            return null;
        } else {
            String seriesOrder = getSeriesOrder();

            // Without a stored order the grouped data is returned as is
            if (!seriesOrder.equals("")) {
                ret = new ArrayList<BookShelfSeriesData>();
                String[] seriesOrderArray = seriesOrder.split(",");
                // Only groups named in the stored order are returned, in that order. Groups
                // missing from it are left out, and ids with no group are skipped.
                for (int i = 0; i < seriesOrderArray.length; i++) {
                    BookShelfSeriesData data = getBookShelfSeriesData(seriesOrderArray[i], mangaShelfs);

                    // One group can match twice, by series_id and by product_id, so contains keeps
                    // it single.
                    if (data != null && !ret.contains(data)) {
                        ret.add(data);
                    }
                }
                mangaShelfs = ret;
            }
        }
        return mangaShelfs;
    }

    /**
     * Change the story data order
     *
     * @param seriesLists
     *            list data that needs to change order
     * @return Order of the book data (the list where book ID as key)
     */
    public HashMap<String, Integer> changeBookOrder(ArrayList<BookShelfData> seriesLists) {
        // Save the order of the book shelf into the setting
        String settingBookOrders = "";
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        // e.g. books b3, b1 store "b3,b1" and return {b3=0, b1=1}. An empty list stores "".
        for (int i = 0; i < seriesLists.size(); i++) {
            settingBookOrders += seriesLists.get(i).id;
            map.put(seriesLists.get(i).id, i);
            // separate with comma for each data
            if (i != seriesLists.size() - 1) {
                settingBookOrders += ",";
            }
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putString(BOOK_LIST_ORDER, settingBookOrders);
        settingsEditor.commit();

        return map;
    }

    /**
     * Change the order of series
     *
     * @param entries
     *            list of series data
     * @return a list which has series order
     */
    public HashMap<String, Integer> changeSeriesOrder(ArrayList<BookShelfSeriesData> entries) {
        // 本棚の順番を設定に保存しておく
        String settingSeriesOrders = "";
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < entries.size(); i++) {
            // Same key rule as addOrder: series_id when present, else product_id.
            if (entries.get(i).series_id != null) {
                settingSeriesOrders += entries.get(i).series_id;
                map.put(entries.get(i).series_id, i);
            } else {
                settingSeriesOrders += entries.get(i).product_id;
                map.put(entries.get(i).product_id, i);
            }
            // separate with comma for each data
            if (i != entries.size() - 1) {
                settingSeriesOrders += ",";
            }

        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putString(SERIES_LIST_ORDER, settingSeriesOrders);
        settingsEditor.commit();

        return map;
    }

    /**
     * Retrieve the series data based on the series id or product id
     *
     * @param id
     *            Series ID or Product ID
     * @param seriesList
     *            Series data of array list format
     * @return Returned series data
     */
    private BookShelfSeriesData getBookShelfSeriesData(String id, ArrayList<BookShelfSeriesData> seriesList) {
        for (int i = 0; i < seriesList.size(); i++) {
            // Either field can match, since the series order holds product ids for ungrouped
            // books. The first match wins. id is on the left, so a null series_id compares false.
            if (id.equals(seriesList.get(i).series_id) || id.equals(seriesList.get(i).product_id)) {
                return seriesList.get(i);
            }
        }
        return null;
    }

    /**
     * return the book details (book ID - > Book data)
     *
     * @param id
     *            the book data that needs to be retrieved
     * @param mangaShelfs
     *            list of book data
     * @return return the book details
     */
    private BookShelfData getBookShelfData(String id, ArrayList<BookShelfData> mangaShelfs) {
        for (int i = 0; i < mangaShelfs.size(); i++) {
            // Returns null when no book has this id.
            if (mangaShelfs.get(i).id.equals(id)) {
                return mangaShelfs.get(i);
            }
        }
        return null;
    }

    /**
     * Set series information on stored books of the given products which have
     * no series yet
     *
     * @param infos
     *            List of the series information
     */
    private void updateSeriesInfoForOldProduct(List<BookSeriesInfo> infos) {

        // SeriesInfo情報が存在しない場合は、対象外
        if (infos == null || infos.size() == 0) {
            // Nothing to update without series infos.
            return;
        }

        List<Book> entries = new ArrayList<Book>();
        for (BookSeriesInfo info : infos) {
            // info.id is looked up as a product id.
            ArrayList<BookShelfData> datas = getBooksByProductId(info.id);

            if (datas != null && !datas.isEmpty()) {

                for (BookShelfData data : datas) {

                    Book entry = new Book();
                    entry.setFromBookShelfData(data);
                    // Books that already have a series_id keep it. Only those without one take
                    // info's series_id and series_row.
                    if (data.series_id == null) {
                        entry.series_id = info.series_id;
                        entry.series_row = info.series_row;
                        entries.add(entry);
                    }
                }
            }
        }

        if (entries.size() != 0) {
            // All collected books are updated in one transaction.
            updateSeriesInfo(entries);
        }
    }

    /**
     * Class to hold the Book ID and Content ID together
     */
    @Deprecated
    public static class BookContentIdInfo {
        /**
         * bookId selects the row and contentId is the value written by updateBookContentIds.
         */
        public String bookId;
        public String contentId;
    }
}
