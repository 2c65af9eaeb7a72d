package jp.quatenex.linemanga.android.ui_core.sharedviewmodel

import androidx.lifecycle.ViewModel

/**
 * ready starts false, and nothing in this class changes it.
 */
class MainSharedViewModel : ViewModel() {
    var ready = false

    /** True while a screen's confirmation popup is on display. */
    var isPopupConfirm = false
}
