/*
 * Declares an empty interface for the my-menu feature, with no members.
 */
package jp.quatenex.linemanga.android.feature_mymenu.di

interface AppProviderToMyMenu {}
