/*
 * Fetches the latest unique book for a book id. Because the only constructor sets syncShelf, the
 * loader also stores that book's next book as JSON on the matching local bookshelf record in
 * Realm. Shelf-update errors are caught on their own, so the fetched book is still returned. A
 * fetch failure sets exception instead.
 */
package jp.quatenex.linemanga.android.loader;

import jp.quatenex.linemanga.android.task.AsyncResult;
import android.content.Context;
import android.text.TextUtils;

import io.realm.Realm;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.realm.object.BookShelfData;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class LatestUniqueBookDetailLoader extends SimpleAsyncTaskLoader<AsyncResult<Book>> {
    private String bookId;
    /**
     * The field defaults to false, but the shown constructor always sets it to true.
     */
    private boolean syncShelf = false;

    @Override
    public AsyncResult<Book> loadInBackground() {
        return loadLatestUniqueBook();
    }

    public LatestUniqueBookDetailLoader(Context context, String bookId) {
        super(context);
        this.bookId = bookId;
        syncShelf = true;
    }

    private AsyncResult<Book> loadLatestUniqueBook() {
        API api = new API(getContext());
        AsyncResult<Book> result = new AsyncResult<Book>();
        try {
            // The book is stored in the result before the shelf sync, so it is returned even if
            // the sync fails.
            Book b = api.getLatestUniqueBook(bookId);
            result.data = b;
            if (syncShelf) {
                // Store the next book on the matching bookshelf entry
                BookShelfManager manager = BookShelfManager.getInstance();
                Context context = getContext();
                // If the API returned null, reading b.id throws; the outer catch then sets
                // exception, and data stays null.
                String id = b.id;
                Book nextBook = b.nextBook;
                // With an empty id or no context there is nothing to match, so the shelf is left
                // unchanged.
                if (!TextUtils.isEmpty(id) && context != null) {
                    Realm realm = null;
                    try {
                        realm = Realm.getInstance(BookShelfRealmExecutor.INSTANCE.config());
                        // The first shelf record whose id field equals the book's id; when there
                        // is none, nothing is written.
                        BookShelfData data = realm.where(BookShelfData.class).equalTo("id", id).findFirst();
                        if (data != null) {
                            // Realm allows changes to managed objects only inside a write
                            // transaction, so the setter is wrapped in begin and commit.
                            realm.beginTransaction();
                            data.setNextBookJson(BookShelfData.nextBookToJson(nextBook));
                            realm.commitTransaction();
                        }
                    } catch (Exception e) {
                        if (AppConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    } finally {
                        // Closes the Realm instance opened above on every path, including after a
                        // failed update.
                        if (realm != null) {
                            realm.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            result.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
