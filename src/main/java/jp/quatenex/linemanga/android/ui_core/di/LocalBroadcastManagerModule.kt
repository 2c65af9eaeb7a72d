/*
 * Declares a class with no members, which the injection factory takes as its module.
 */
package jp.quatenex.linemanga.android.ui_core.di

class LocalBroadcastManagerModule
