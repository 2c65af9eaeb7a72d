/*
 * Bundles AccessReading and AccessGeneralSetting into a Realm library module that a configuration
 * can name as its schema.
 */
package jp.quatenex.linemanga.android.database.module;

import io.realm.annotations.RealmModule;

import jp.quatenex.linemanga.android.database.realmobject.AccessGeneralSetting;
import jp.quatenex.linemanga.android.database.realmobject.AccessReading;

@RealmModule(classes = {AccessReading.class, AccessGeneralSetting.class}, library = true)
public class AccessReadingModule {
}
