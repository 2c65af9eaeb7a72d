// Orientation hold while a dialog fragment is up: locked on large screens, given back by ui_core's restoreAfterDialog.
package jp.quatenex.linemanga.android.extensions

import androidx.fragment.app.FragmentActivity
import jp.quatenex.linemanga.android.ui_core.extensions.setUserOrientationIfLargeScreen

fun FragmentActivity.prepareForDialog() = setUserOrientationIfLargeScreen()
