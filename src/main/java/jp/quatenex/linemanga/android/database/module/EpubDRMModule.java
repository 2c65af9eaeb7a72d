/*
 * Puts EpubDRM alone in a Realm library module for configurations to name.
 */
package jp.quatenex.linemanga.android.database.module;

import io.realm.annotations.RealmModule;

import jp.quatenex.linemanga.android.database.realmobject.EpubDRM;

@RealmModule(classes = EpubDRM.class, library = true)
public class EpubDRMModule {
}
