/*
 * Declares an empty interface; implementing it requires no members.
 */
package jp.quatenex.linemanga.android.feature_book_list.di

interface AppProviderToBookList
