/*
 * Opens the SQLite file bookshelf.db at schema version 1 and, the first time the file is created,
 * builds its book and series tables. The factory a(Context) hands back one shared helper, built
 * from the application context so the helper does not keep an Activity alive.
 */
package jp.quatenex.linemanga.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite database of the old (pre-Realm) bookshelf: the "book" table read and written by
 * BookDAO and the "series" table it clears. One helper per process.
 */
@Deprecated
public class BookShelfDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "bookshelf.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Set lazily by a(Context) and never cleared.
     */
    private static BookShelfDBHelper instance;

    private BookShelfDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /** The shared helper, created on first use with the application context. */
    public static synchronized BookShelfDBHelper a(Context context) {
        // The method is synchronized on the class, so two threads calling it first cannot build
        // two helpers.
        if (instance == null) {
            instance = new BookShelfDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; SQLiteOpenHelper calls it on the
        // first getReadableDatabase or getWritableDatabase. Most columns are TEXT, including
        // insert_date, and downloaded and target_book_size default to 0.
        db.execSQL("CREATE TABLE book ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "book_id TEXT, "
                + "book_unique_id TEXT, "
                + "series_id TEXT, "
                + "insert_date TEXT, "
                + "product_name TEXT, "
                + "author_name TEXT, "
                + "product_id TEXT, "
                + "genre_id TEXT, "
                + "explanation TEXT, "
                + "thumbnail_path TEXT, "
                + "thumbnail_url TEXT, "
                + "downloaded INTEGER DEFAULT 0, "
                + "filepath TEXT, "
                + "selling_price INTEGER, "
                + "bonus_coin INTEGER, "
                + "volume INTEGER, "
                + "fixed_term TEXT, "
                + "name TEXT, "
                + "next_book_json TEXT, "
                + "target_book_size INTEGER DEFAULT 0, "
                + "series_name TEXT, "
                + "series_row INTEGER, "
                + "content_id TEXT)");
        // series keeps only series_id and product_id pairs, each row with its own autoincrement
        // _id.
        db.execSQL("CREATE TABLE series ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "series_id TEXT, "
                + "product_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
