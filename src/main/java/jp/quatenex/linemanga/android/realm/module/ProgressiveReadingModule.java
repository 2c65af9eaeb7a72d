/*
 * Empty Realm module annotation holder; it declares no classes or options itself.
 */
package jp.quatenex.linemanga.android.realm.module;

import io.realm.annotations.RealmModule;

@RealmModule
public class ProgressiveReadingModule {
}
