/*
 * Bundles IndiesReadingData and PeriodicReadingData into one Realm library module, so a
 * configuration naming it gets both classes as its schema.
 */
package jp.quatenex.linemanga.android.database.module;

import io.realm.annotations.RealmModule;

import jp.quatenex.linemanga.android.database.realmobject.IndiesReadingData;
import jp.quatenex.linemanga.android.database.realmobject.PeriodicReadingData;

@RealmModule(classes = {IndiesReadingData.class, PeriodicReadingData.class}, library = true)
public class ProgressiveReadingModule {
}
