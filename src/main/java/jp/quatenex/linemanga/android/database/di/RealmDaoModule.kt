/*
 * Declares an empty class that has no members.
 */
package jp.quatenex.linemanga.android.database.di

class RealmDaoModule
