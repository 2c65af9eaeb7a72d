package jp.quatenex.linemanga.android.database.realmobject;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Groups three separately ordered lists of bookshelf entries under one indexId. Any list may be
 * null until assigned.
 */
public class BookShelfIndexData extends RealmObject {
    public int indexId;
    public RealmList<BookShelfData> primaryBooks;
    public RealmList<BookShelfData> secondaryBooks;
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
}
