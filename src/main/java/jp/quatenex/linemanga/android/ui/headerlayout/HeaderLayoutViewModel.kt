/*
 * Observable header state: title, badge count, position, and visible, enabled and loading flags.
 */
package jp.quatenex.linemanga.android.ui.headerlayout

import androidx.lifecycle.LiveData

interface HeaderLayoutViewModel {

    val title: LiveData<String>

    val badgeCount: LiveData<Int>

    val position: LiveData<Int>

    val isVisible: LiveData<Boolean>

    val isEnabled: LiveData<Boolean>

    val isLoading: LiveData<Boolean>
}
