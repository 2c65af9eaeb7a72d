/*
 * Puts NotificationPopupData alone in a Realm library module that a configuration can name as
 * schema.
 */
package jp.quatenex.linemanga.android.database.module;

import io.realm.annotations.RealmModule;

import jp.quatenex.linemanga.android.database.realmobject.NotificationPopupData;

@RealmModule(classes = NotificationPopupData.class, library = true)
public class NotificationPopupModule {
}
