/*
 * Holds fixed header-layout state for the bookshelf refresh screen in private MutableLiveData
 * fields exposed as read-only LiveData. It adds a refreshing flag that startRefresh raises.
 */
package jp.quatenex.linemanga.android.ui.bookshelfrefresh

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.quatenex.linemanga.android.R

class BookshelfRefreshViewModelImpl : ViewModel(), BookshelfRefreshViewModel {
    private val _isLoading = MutableLiveData(true)
    private val _enabled = MutableLiveData(false)
    /**
     * _title and _badgeCount start empty, so observers get no value until one is set.
     */
    private val _title = MutableLiveData<String>()
    /**
     * Starts as a string resource id.
     */
    private val _position = MutableLiveData(R.string.menu_bookshelf_refresh)
    private val _isVisible = MutableLiveData(false)
    private val _badgeCount = MutableLiveData<Int>()
    private val refreshing = MutableLiveData(false)

    override fun startRefresh() {
        // Nothing in this class sets it back to false.
        refreshing.value = true
    }

    override fun getRefreshing(): LiveData<Boolean> {
        return refreshing
    }

    override val isLoading: LiveData<Boolean>
        get() = _isLoading

    override val isEnabled: LiveData<Boolean>
        get() = _enabled

    override val title: LiveData<String>
        get() = _title

    override val position: LiveData<Int>
        get() = _position

    override val isVisible: LiveData<Boolean>
        get() = _isVisible

    override val badgeCount: LiveData<Int>
        get() = _badgeCount
}
