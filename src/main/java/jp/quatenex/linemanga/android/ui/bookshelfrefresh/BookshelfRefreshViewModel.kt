/*
 * Header-layout state, plus a way to start a refresh and observe the refreshing flag.
 */
package jp.quatenex.linemanga.android.ui.bookshelfrefresh

import androidx.lifecycle.LiveData
import jp.quatenex.linemanga.android.ui.headerlayout.HeaderLayoutViewModel

interface BookshelfRefreshViewModel: HeaderLayoutViewModel {
    fun startRefresh()
    fun getRefreshing(): LiveData<Boolean>
}
