// LiveData.asMutable(): the MutableLiveData behind a LiveData exposed read-only by a view model.
package jp.quatenex.linemanga.android.ui_core.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> LiveData<T>.asMutable(): MutableLiveData<T> = this as MutableLiveData<T>
