/*
 * Bundles BookShelfData and BookShelfIndexData into a Realm library module that a configuration
 * can name as its schema.
 */
package jp.quatenex.linemanga.android.database.module;

import io.realm.annotations.RealmModule;

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData;

@RealmModule(classes = {BookShelfData.class, BookShelfIndexData.class}, library = true)
public class BookShelfDataModule {
}
