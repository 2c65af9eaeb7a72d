/*
 * Empty Realm module, passed as the schema module for the history Realm file.
 */
package jp.quatenex.linemanga.android.realm.module;

import io.realm.annotations.RealmModule;

@RealmModule
public class HistoryModule {
}
