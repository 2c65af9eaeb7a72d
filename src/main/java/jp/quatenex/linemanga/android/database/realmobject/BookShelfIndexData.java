/*
 * Realm row keyed by an integer id that holds three ordered lists of bookshelf entries. Many
 * getters are aliases that return one of these same three lists.
 */
package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;

public class BookShelfIndexData extends RealmObject {
    /**
     * Primary key, stored in the "id" column, so Realm keeps one row per value.
     */
    @PrimaryKey
    @RealmField("id")
    public int indexId;
    /**
     * Returned by fetchPrimaryBooks and by every getter from getBooks through getPrimaryList.
     */
    public RealmList<BookShelfData> primaryBooks;
    /**
     * Returned by fetchSecondaryBooks, getSecondaryList, getSeriesBooks and getSeriesList.
     */
    public RealmList<BookShelfData> secondaryBooks;
    /**
     * Returned by fetchTertiaryBooks, getPurchaseList, getIntegratedBooks and
     * getIntegratedProductList.
     */
    public RealmList<BookShelfData> tertiaryBooks;

    public final RealmList<BookShelfData> fetchPrimaryBooks() {
        return primaryBooks;
    }

    public final RealmList<BookShelfData> fetchSecondaryBooks() {
        return secondaryBooks;
    }

    public final RealmList<BookShelfData> fetchTertiaryBooks() {
        return tertiaryBooks;
    }

    // The same lists under the names the callers use.

    public final RealmList<BookShelfData> getBooks() {
        return primaryBooks;
    }

    public final RealmList<BookShelfData> getBookList() {
        return primaryBooks;
    }

    public final RealmList<BookShelfData> getBookShelfDataList() {
        return primaryBooks;
    }

    public final RealmList<BookShelfData> getShelfDataList() {
        return primaryBooks;
    }

    public final RealmList<BookShelfData> getAllBooks() {
        return primaryBooks;
    }

    public final RealmList<BookShelfData> getBookShelfList() {
        return primaryBooks;
    }

    public final RealmList<BookShelfData> getPrimaryList() {
        return primaryBooks;
    }

    public final RealmList<BookShelfData> getSecondaryList() {
        return secondaryBooks;
    }

    public final RealmList<BookShelfData> getPurchaseList() {
        return tertiaryBooks;
    }

    public final RealmList<BookShelfData> getSeriesBooks() {
        return secondaryBooks;
    }

    public final RealmList<BookShelfData> getSeriesList() {
        return secondaryBooks;
    }

    public final RealmList<BookShelfData> getIntegratedBooks() {
        return tertiaryBooks;
    }

    public final RealmList<BookShelfData> getIntegratedProductList() {
        return tertiaryBooks;
    }
}
