/*
 * Puts OriginalDeliveryMetaData alone in a Realm library module that a configuration can name as
 * its schema.
 */
package jp.quatenex.linemanga.android.database.module;

import io.realm.annotations.RealmModule;

import jp.quatenex.linemanga.android.database.realmobject.OriginalDeliveryMetaData;

@RealmModule(classes = OriginalDeliveryMetaData.class, library = true)
public class OriginalDeliveryMetaDataModule {
}
