/*
 * Reads and writes book rows in the SQLite table "book", taking Book objects in and handing
 * BookShelfData objects back. insert creates a row with downloaded set to 0 and no file path.
 * Later update methods fill in the download state, thumbnail path, content id, unique id,
 * next-book JSON and series fields. All of them match rows on book_id except updateNextBookJson,
 * which matches on book_unique_id. Every full-row query selects COLUMNS, maps each row through
 * fromCursor and closes its cursor before returning. The "series" table is touched only by
 * deleteAllSeriesData.
 */
package jp.quatenex.linemanga.android.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookShelfData;

@Deprecated
public class BookDAO {
	private static final String TABLE_NAME = "book";
	private static final String TABLE_NAME_SERIES = "series";

	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_BOOK_ID = "book_id";
	private static final String COLUMN_BOOK_UNIQUE_ID = "book_unique_id";
	private static final String COLUMN_SERIES_ID = "series_id";
	private static final String COLUMN_INSERT_DATE = "insert_date";

	private static final String COLUMN_PRODUCT_NAME = "product_name";
	private static final String COLUMN_AUTHOR_NAME = "author_name";
	private static final String COLUMN_PRODUCT_ID = "product_id";
	private static final String COLUMN_GENRE_ID = "genre_id";
	private static final String COLUMN_EXPLANATION = "explanation";
	private static final String COLUMN_THUMBNAIL_PATH = "thumbnail_path";
	private static final String COLUMN_THUMBNAIL_URL = "thumbnail_url";
	private static final String COLUMN_DOWNLOADED = "downloaded";
	private static final String COLUMN_FILEPATH = "filepath";
	private static final String COLUMN_SELLING_PRICE = "selling_price";
	private static final String COLUMN_BONUS_COIN = "bonus_coin";
	private static final String COLUMN_VOLUME = "volume";
	private static final String COLUMN_FIXED_TERM = "fixed_term";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_NEXT_BOOK_JSON = "next_book_json";
	private static final String COLUMN_TARGET_BOOK_SIZE = "target_book_size";
	private static final String COLUMN_SERIES_NAME = "series_name";
	private static final String COLUMN_SERIES_ROW = "series_row";
	private static final String COLUMN_CONTENT_ID = "content_id";

	/**
	 * Projection used by every full-row query; fromCursor looks each column up by name, so a
	 * column added to fromCursor must also be listed here or its index lookup gets -1.
	 */
	private static final String[] COLUMNS = new String[] {
			COLUMN_ID,
			COLUMN_BOOK_ID,
			COLUMN_INSERT_DATE,
			COLUMN_PRODUCT_NAME,
			COLUMN_AUTHOR_NAME,
			COLUMN_PRODUCT_ID,
			COLUMN_GENRE_ID,
			COLUMN_EXPLANATION,
			COLUMN_THUMBNAIL_PATH,
			COLUMN_THUMBNAIL_URL,
			COLUMN_DOWNLOADED,
			COLUMN_FILEPATH,
			COLUMN_SELLING_PRICE,
			COLUMN_BONUS_COIN,
			COLUMN_VOLUME,
			COLUMN_FIXED_TERM,
			COLUMN_NAME,
			COLUMN_NEXT_BOOK_JSON,
			COLUMN_BOOK_UNIQUE_ID,
			COLUMN_TARGET_BOOK_SIZE,
			COLUMN_SERIES_ID,
			COLUMN_SERIES_NAME,
			COLUMN_SERIES_ROW,
			COLUMN_CONTENT_ID,
	};

	/**
	 * Database handle supplied by the caller; this class never opens or closes it.
	 */
	private SQLiteDatabase mDB;

	public BookDAO(SQLiteDatabase db) {
		mDB = db;
	}

	/**
	 * Returns the new row id, or -1 if SQLiteDatabase.insert fails; file path, thumbnail path,
	 * book size and content id are left unset until the matching update methods run.
	 */
	public long insert(Book book) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_BOOK_ID, book.id);
		// Insert time is stored as the string form of epoch milliseconds; getAllBooks orders on
		// this column to list the newest inserts first.
		values.put(COLUMN_INSERT_DATE, String.valueOf(new Date().getTime()));

		values.put(COLUMN_PRODUCT_NAME, book.productName);
		values.put(COLUMN_AUTHOR_NAME, book.getAllAuthorNames());
		values.put(COLUMN_PRODUCT_ID, book.productId);
		values.put(COLUMN_GENRE_ID, book.genreId);
		values.put(COLUMN_EXPLANATION, book.explanation);
		values.put(COLUMN_THUMBNAIL_URL, book.thumbnail);
		// Every new row starts as not downloaded, so hasDownloadingBooks counts it until
		// bookDataDownloaded marks it.
		values.put(COLUMN_DOWNLOADED, 0);
		values.put(COLUMN_SELLING_PRICE, book.sellingPrice);
		values.put(COLUMN_BONUS_COIN, book.bonusCoin);
		values.put(COLUMN_VOLUME, book.volume);
		values.put(COLUMN_FIXED_TERM, book.fixed_term);
		values.put(COLUMN_NAME, book.name);
		// The next-book object is stored as a JSON string; fromCursor reads it back raw into
		// next_book_json without parsing it.
		values.put(COLUMN_NEXT_BOOK_JSON, BookShelfData.getNextBookJsonString(book.nextBook));
		values.put(COLUMN_BOOK_UNIQUE_ID, book.book_unique_id);
		values.put(COLUMN_SERIES_ID, book.series_id);
		values.put(COLUMN_SERIES_NAME, book.series_name);
		values.put(COLUMN_SERIES_ROW, book.series_row);

		return mDB.insert(TABLE_NAME, null, values);
	}

	/**
	 * Returns how many rows were removed, 0 when nothing matched the book id.
	 */
	public int deleteByBookId(String id) {
		return mDB.delete(TABLE_NAME, COLUMN_BOOK_ID + " = ?",
				new String[] { id });
	}

	/**
	 * A null where clause deletes every row of the book table; the return value is the number of
	 * rows deleted.
	 */
	public int deleteAll(){
        return mDB.delete(TABLE_NAME,null, null);
	}

	/**
	 * Clears the series table, the only place this class uses it.
	 */
	public int deleteAllSeriesData(){
        return mDB.delete(TABLE_NAME_SERIES,null, null);
	}

	public int deleteByProductId(String id) {
		return mDB.delete(TABLE_NAME, COLUMN_PRODUCT_ID + " = ?",
				new String[] { id });
	}

	/**
	 * Only the _id column is fetched because just the presence of a match matters.
	 */
	public boolean isExistByBookId(String book_id){
		Cursor cursor = mDB.query(
				TABLE_NAME,
				new String[] { BookDAO.COLUMN_ID },
				BookDAO.COLUMN_BOOK_ID + " = ?",
                new String[] { book_id },
				null,
				null,
				null
		);

		boolean isExist = false;

        // Any matching row sets the flag, so duplicates of the same book_id still give true.
        while (cursor.moveToNext()) {
			isExist = true;
		}

        cursor.close();

		return isExist;
	}

	public boolean isExistByUniqueId(String unique_id){
		boolean isExist = false;
		// A null or empty unique id skips the query and yields false.
		if (!TextUtils.isEmpty(unique_id)) {
			Cursor cursor = mDB.query(
					TABLE_NAME,
					new String[]{BookDAO.COLUMN_ID},
					BookDAO.COLUMN_BOOK_UNIQUE_ID + " = ?",
					new String[]{unique_id},
					null,
					null,
					null
			);
            while (cursor.moveToNext()) {
                isExist = true;
            }
            cursor.close();
		}
		return isExist;
	}

	/**
	 * Returns the number of rows updated, 0 if the book id has no row.
	 */
	public int bookDataDownloaded(String bookId, String path, long bookSize, boolean downloaded) {
		ContentValues values = new ContentValues();
		// The boolean is bound as 1 or 0, which booleanForInt turns back into true or false.
		values.put(COLUMN_DOWNLOADED, downloaded);
		values.put(COLUMN_FILEPATH, path);
        values.put(COLUMN_TARGET_BOOK_SIZE, bookSize);
		return mDB.update(TABLE_NAME, values, "book_id = ?", new String[] { bookId });
	}

	public int thumbnailFileDownloaded(String bookId, String path) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_THUMBNAIL_PATH, path);
		return mDB.update(TABLE_NAME, values, "book_id = ?", new String[] { bookId });
	}

	/**
	 * Matches on book_unique_id rather than book_id, so rows inserted without a unique id cannot
	 * be reached here.
	 */
	public int updateNextBookJson(Book book) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NEXT_BOOK_JSON, BookShelfData.getNextBookJsonString(book.nextBook));
		if(!TextUtils.isEmpty(book.book_unique_id)) {
			return mDB.update(TABLE_NAME, values, "book_unique_id = ?", new String[]{book.book_unique_id});
		} else {
			//unique_idが空の本は対象外
			return 0;
		}
	}

	/**
	 * book_unique_id is always written, even when null, which overwrites the stored value.
	 */
	public int updateBookUniqueIdAndNextBookJson(Book book) {
		if (book == null) return 0;

		ContentValues values = new ContentValues();
		values.put(COLUMN_BOOK_UNIQUE_ID, book.book_unique_id);
		// With no next book the stored JSON is kept instead of being replaced.
		if (book.nextBook != null) {
			values.put(COLUMN_NEXT_BOOK_JSON, BookShelfData.getNextBookJsonString(book.nextBook));
		}
		return mDB.update(TABLE_NAME, values, "book_id = ?", new String[]{book.id});
	}

	/**
	 * Writes series id, name and row together for every row with this book_id; a null book updates
	 * nothing and returns 0.
	 */
	public int updateSeriesInfoJson(Book book) {
		if (book == null) return 0;

		ContentValues values = new ContentValues();
		values.put(COLUMN_SERIES_ID, book.series_id);
		values.put(COLUMN_SERIES_NAME, book.series_name);
		values.put(COLUMN_SERIES_ROW, book.series_row);
		return mDB.update(TABLE_NAME, values, "book_id = ?", new String[]{book.id});
	}

	/**
	 * Either id being null or empty returns 0 without touching the table.
	 */
	public int updateContentId(String bookId, String contentId) {
		// 引数のバリデーション
		if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(contentId) ) return 0;

		ContentValues values = new ContentValues();
		values.put(COLUMN_CONTENT_ID, contentId);
		return mDB.update(TABLE_NAME, values, "book_id = ?", new String[]{bookId});
	}

	/**
	 * Returns every row with the book id, in no particular order, and an empty list when none
	 * match.
	 */
	public ArrayList<BookShelfData> getBooksByBookId(String bookId) {
		// bookIdからBook情報を検索する
		Cursor cursor = mDB.query(TABLE_NAME, COLUMNS, "book_id = ?", new String[] { bookId }, null, null, null);

		ArrayList<BookShelfData> datas = new ArrayList<BookShelfData>();
		while (cursor.moveToNext()) {
			BookShelfData bsd = fromCursor(cursor);
			datas.add(bsd);
		}
		cursor.close();
		return datas;
	}

	public BookShelfData getBookByBookId(String book_id) {
		// book_idからBook情報を検索する
		Cursor cursor = mDB.query(TABLE_NAME, COLUMNS, "book_id = ?", new String[] { book_id }, null, null, null);

		BookShelfData book = null;
		// When several rows share the book id, the last one read replaces the earlier ones; null
		// is returned when none match.
		while (cursor.moveToNext()) {
			book = fromCursor(cursor);
		}
		cursor.close();

		return book;
	}

	/**
	 * Same last-row-wins rule as getBookByBookId; an empty or null unique id returns null without
	 * querying.
	 */
	public BookShelfData getBookByUniqueId(String unique_id) {
		// unique_idからBook情報を検索する
		BookShelfData book = null;
		if (!TextUtils.isEmpty(unique_id)) {
			Cursor cursor = mDB.query(TABLE_NAME, COLUMNS, "book_unique_id = ?", new String[]{unique_id}, null, null, null);

			while (cursor.moveToNext()) {
				book = fromCursor(cursor);
			}
			cursor.close();
		}

		return book;
	}

	/**
	 * Returns all rows of the product whatever their downloaded flag, highest volume first.
	 */
	public ArrayList<BookShelfData> getNoDownloadBooksByProductId(String productId) {
		Cursor cursor = mDB.query(
				TABLE_NAME,
				COLUMNS,
				BookDAO.COLUMN_PRODUCT_ID + " = ?",
				new String[] { productId },
				null,
				null,
				BookDAO.COLUMN_VOLUME + " DESC"
		);

		ArrayList<BookShelfData> books = new ArrayList<BookShelfData>();
		while (cursor.moveToNext()) {
			BookShelfData bsd = fromCursor(cursor);
			books.add(bsd);
		}
		cursor.close();

		return books;
	}

	/**
	 * Returns every row of the table, highest volume first, with no filter on the downloaded flag.
	 */
	public ArrayList<BookShelfData> getNoDownloadBooks() {

		Cursor cursor = mDB.query(
				TABLE_NAME,
				COLUMNS,
				null,
				null,
				null,
				null,
				BookDAO.COLUMN_VOLUME + " DESC"
		);

		ArrayList<BookShelfData> books = new ArrayList<BookShelfData>();
		while (cursor.moveToNext()) {
			BookShelfData bsd = fromCursor(cursor);
			books.add(bsd);
		}
		cursor.close();

		return books;
	}

	/**
	 * Newest inserts come first because insert_date holds the insert time in milliseconds.
	 */
	public ArrayList<BookShelfData> getAllBooks() {

		Cursor cursor = mDB.query(
				TABLE_NAME,
				COLUMNS,
				null,
				null,
				null,
				null,
				BookDAO.COLUMN_INSERT_DATE + " DESC"
		);

		ArrayList<BookShelfData> books = new ArrayList<BookShelfData>();
		while (cursor.moveToNext()) {
			BookShelfData bsd = fromCursor(cursor);
			books.add(bsd);
		}
		cursor.close();

		return books;
	}

	/**
	 * Ascending by volume, the reverse of getBooksByProductIdDescOrder.
	 */
	public ArrayList<BookShelfData> getBooksByProductId(String product_id) {
		Cursor cursor = null;

		// A null product id widens the query to every row in the table.
		if(product_id == null) {		
			cursor = mDB.query(
				TABLE_NAME,
				COLUMNS,
				null,
				null,
				null,
				null,
				BookDAO.COLUMN_VOLUME
			);
		} else {	
			cursor = mDB.query(
				TABLE_NAME,
				COLUMNS,
				BookDAO.COLUMN_PRODUCT_ID + " = ?",
				new String[] { product_id },
				null,
				null,
				BookDAO.COLUMN_VOLUME
			);
		}

		ArrayList<BookShelfData> books = new ArrayList<BookShelfData>();
		while (cursor.moveToNext()) {
			BookShelfData bsd = fromCursor(cursor);
			books.add(bsd);
		}
		cursor.close();

		return books;
	}

	/**
	 * series_id takes precedence; product_id is used only when series_id is null, so callers pass
	 * at least one non-null id.
	 */
	public boolean hasDownloadingBooks(String series_id, String product_id) {
		Cursor cursor = null;
		if (series_id != null) {
			// The limit of 1 caps the count at 0 or 1, so the result only says whether any
			// undownloaded book exists.
			cursor = mDB.query(
					TABLE_NAME,
					COLUMNS,
					BookDAO.COLUMN_SERIES_ID + " = ? AND " + BookDAO.COLUMN_DOWNLOADED + "= 0",
					new String[]{series_id},
					null,
					null,
					BookDAO.COLUMN_VOLUME + " DESC",
					"1"
			);
		} else if (product_id != null) {
			cursor = mDB.query(
					TABLE_NAME,
					COLUMNS,
					BookDAO.COLUMN_PRODUCT_ID + " = ? AND " + BookDAO.COLUMN_DOWNLOADED + "= 0",
					new String[]{product_id},
					null,
					null,
					BookDAO.COLUMN_VOLUME + " DESC",
					"1"
			);
		}
		cursor.moveToFirst();
		// For example, a series whose volumes all have downloaded = 1 returns no row, so the count
		// is 0 and the result is false.
		boolean result = cursor.getCount() == 1 ;
		cursor.close();

		return result;
	}

	/**
	 * The LIMIT of 1 with descending volume picks the highest-numbered volume, or null when the
	 * product has no rows.
	 */
	public BookShelfData getLatestBookByProductId(String product_id) {
		Cursor cursor = mDB.query(
				TABLE_NAME,
				COLUMNS,
				BookDAO.COLUMN_PRODUCT_ID + " = ?",
				new String[] { product_id },
				null,
				null,
				BookDAO.COLUMN_VOLUME + " DESC",
				"1"
		);

		BookShelfData bsd = null;
		cursor.moveToFirst();
		if (cursor.getCount() == 1) {
			bsd = fromCursor(cursor);
		}

		cursor.close();

		return bsd;
	}

	/**
	 * A null product id returns all rows; otherwise only that product's, highest volume first.
	 */
	public ArrayList<BookShelfData> getBooksByProductIdDescOrder(String product_id) {
		Cursor cursor = null;

		if(product_id == null) {		
			cursor = mDB.query(
				TABLE_NAME,
				COLUMNS,
				null,
				null,
				null,
				null,
				BookDAO.COLUMN_VOLUME + " DESC"
			);
		} else {	
			cursor = mDB.query(
				TABLE_NAME,
				COLUMNS,
				BookDAO.COLUMN_PRODUCT_ID + " = ?",
				new String[] { product_id },
				null,
				null,
				BookDAO.COLUMN_VOLUME + " DESC"
			);
		}

		ArrayList<BookShelfData> books = new ArrayList<BookShelfData>();
		while (cursor.moveToNext()) {
			BookShelfData bsd = fromCursor(cursor);
			books.add(bsd);
		}
		cursor.close();

		return books;
	}

	/**
	 * A null series id returns all rows ordered by volume alone, without the series_row ordering.
	 */
	public ArrayList<BookShelfData> getBooksBySeriesIdDescOrder(String series_id) {
		Cursor cursor = null;

		if(series_id == null) {
			cursor = mDB.query(
					TABLE_NAME,
					COLUMNS,
					null,
					null,
					null,
					null,
					BookDAO.COLUMN_VOLUME + " DESC"
			);
		} else {
			// Orders by series_row first and volume second, so a row with series_row 2 and volume
			// 1 comes before one with series_row 1 and volume 5.
			cursor = mDB.query(
					TABLE_NAME,
					COLUMNS,
					BookDAO.COLUMN_SERIES_ID + " = ?",
					new String[] { series_id },
					null,
					null,
					BookDAO.COLUMN_SERIES_ROW + " DESC, " + BookDAO.COLUMN_VOLUME + " DESC"
			);
		}

		ArrayList<BookShelfData> books = new ArrayList<BookShelfData>();
		while (cursor.moveToNext()) {
			BookShelfData bsd = fromCursor(cursor);
			books.add(bsd);
		}
		cursor.close();

		return books;
	}

	/**
	 * Checks by series_id when it is given, otherwise by product_id; true as soon as any row
	 * matches.
	 */
	public boolean isSeriesExist(String series_id, String product_id) {
		Cursor cursor = null;
		if (series_id != null) {
			cursor = mDB.query(
					TABLE_NAME,
					new String[] { BookDAO.COLUMN_ID },
					BookDAO.COLUMN_SERIES_ID + " = ?",
					new String[] { series_id },
					null,
					null,
					null
			);
		} else {
			cursor = mDB.query(
					TABLE_NAME,
					new String[] { BookDAO.COLUMN_ID },
					BookDAO.COLUMN_PRODUCT_ID + " = ?",
					new String[] { product_id },
					null,
					null,
					null
			);
		}

		boolean isExist = false;
		while (cursor.moveToNext()) {
			isExist = true;
		}
		cursor.close();

		return isExist;
	}

	/**
	 * Maps the cursor's current row; the cursor must come from a query that selected COLUMNS so
	 * every name lookup resolves.
	 */
	private BookShelfData fromCursor(Cursor cursor) {
		BookShelfData book = new BookShelfData();
		// The book_id column fills the id field, the same value the update methods match on.
		book.id = cursor.getString(cursor.getColumnIndex(COLUMN_BOOK_ID));
		book.author_name = cursor.getString(cursor.getColumnIndex(COLUMN_AUTHOR_NAME));
		book.bonus_coin = cursor.getInt(cursor.getColumnIndex(COLUMN_BONUS_COIN));
		book.downloaded = booleanForInt(cursor.getInt(cursor.getColumnIndex(COLUMN_DOWNLOADED)));
		book.explanation = cursor.getString(cursor.getColumnIndex(COLUMN_EXPLANATION));
		book.filepath = cursor.getString(cursor.getColumnIndex(COLUMN_FILEPATH));
		book.genre_id = cursor.getString(cursor.getColumnIndex(COLUMN_GENRE_ID));
		book.product_id = cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCT_ID));
		book.product_name = cursor.getString(cursor.getColumnIndex(COLUMN_PRODUCT_NAME));
		book.selling_price = cursor.getInt(cursor.getColumnIndex(COLUMN_SELLING_PRICE));
		book.thumbnail_path = cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL_PATH));
		book.thumbnail_url = cursor.getString(cursor.getColumnIndex(COLUMN_THUMBNAIL_URL));
		book.volume = cursor.getInt(cursor.getColumnIndex(COLUMN_VOLUME));
		book.fixed_term = cursor.getString(cursor.getColumnIndex(COLUMN_FIXED_TERM));
		book.name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
		book.next_book_json = cursor.getString(cursor.getColumnIndex(COLUMN_NEXT_BOOK_JSON));
		book.book_unique_id = cursor.getString(cursor.getColumnIndex(COLUMN_BOOK_UNIQUE_ID));
		book.target_book_size = cursor.getLong(cursor.getColumnIndex(COLUMN_TARGET_BOOK_SIZE));
		book.series_id = cursor.getString(cursor.getColumnIndex(COLUMN_SERIES_ID));
		book.series_name = cursor.getString(cursor.getColumnIndex(COLUMN_SERIES_NAME));
		book.series_row = cursor.getInt(cursor.getColumnIndex(COLUMN_SERIES_ROW));
		book.contentId = cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT_ID));
		return book;
	}

	/**
	 * Only 1 counts as true; 0 or any other stored value gives false.
	 */
	private boolean booleanForInt(int i) {
		return (i == 1) ? true : false;
	}
}
