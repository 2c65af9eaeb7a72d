/*
 * Declares ProgressiveRealmDao, an empty class with no members.
 */
package jp.quatenex.linemanga.android.database.realmdao

class ProgressiveRealmDao
