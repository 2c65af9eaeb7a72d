/*
 * Exposes a Debouncer and an openSearch call that takes a nullable activity and a trigger string.
 */
package jp.quatenex.linemanga.android.feature_search.di

import androidx.fragment.app.FragmentActivity

import jp.quatenex.linemanga.android.ui_core.util.Debouncer

interface AppProviderToSearch {
    fun getDebouncer(): Debouncer
    fun openSearch(activity: FragmentActivity?, trigger: String)
}
