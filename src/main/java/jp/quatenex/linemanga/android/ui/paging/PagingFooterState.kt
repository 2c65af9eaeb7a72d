/*
 * Gives the paging footer binding a LiveData that controls whether it shows.
 */
package jp.quatenex.linemanga.android.ui.paging

import androidx.lifecycle.LiveData

interface PagingFooterState {
    val visibility: LiveData<Boolean>
}
