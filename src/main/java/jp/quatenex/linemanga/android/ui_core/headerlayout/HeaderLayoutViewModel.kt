/*
 * Header state as MutableLiveData: the visibility of the header, its two buttons and its divider,
 * plus its title and background color.
 */
package jp.quatenex.linemanga.android.ui_core.headerlayout

import androidx.lifecycle.MutableLiveData

interface HeaderLayoutViewModel {
    val isHeaderVisible: MutableLiveData<Boolean>
    val isFirstButtonVisible: MutableLiveData<Boolean>
    val headerBackgroundColor: MutableLiveData<Int>
    val headerTitle: MutableLiveData<String>
    val isSecondButtonVisible: MutableLiveData<Boolean>
    val isDividerVisible: MutableLiveData<Boolean>
}
