/*
 * Puts EpubReading alone in a Realm library module for configurations to name as schema.
 */
package jp.quatenex.linemanga.android.database.module;

import io.realm.annotations.RealmModule;

import jp.quatenex.linemanga.android.database.realmobject.EpubReading;

@RealmModule(classes = EpubReading.class, library = true)
public class EpubReadingModule {
}
