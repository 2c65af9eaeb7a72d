package jp.quatenex.linemanga.android.ui.bookshelfrefresh

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.R

class BookshelfRefreshViewModelImpl : ViewModel(), BookshelfRefreshViewModel {
    private val isVisible = MutableLiveData(true)
    private val enabled = MutableLiveData(false)
    private val title = MutableLiveData<String>()
    /**
     * Holds a string resource id, not an index.
     */
    private val position = MutableLiveData(R.string.menu_bookshelf_refresh)
    private val isLoading = MutableLiveData(false)
    /**
     * title and badgeCount start with no value, so observers receive nothing until one is set.
     */
    private val badgeCount = MutableLiveData<Int>()
    /**
     * Starts false; startRefresh sets it true and nothing here sets it back.
     */
    private val refreshing = MutableLiveData(false)

    override fun startRefresh() {
        refreshing.value = true
    }

    override fun getRefreshing(): LiveData<Boolean> {
        return refreshing
    }

    override fun isLoading(): LiveData<Boolean> {
        return isVisible
    }

    override fun isEnabled(): LiveData<Boolean> {
        return enabled
    }

    override fun getTitle(): LiveData<String> {
        return title
    }

    override fun getPosition(): LiveData<Int> {
        return position
    }

    override fun isVisible(): LiveData<Boolean> {
        return isLoading
    }

    override fun getBadgeCount(): LiveData<Int> {
        return badgeCount
    }
}
