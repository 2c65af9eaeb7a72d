/*
 * Shows the bookshelf refresh menu screen by inflating its data-binding layout and binding it to a
 * BookshelfRefreshViewModelImpl built by a local factory. The binding exists only between
 * onCreateView and onDestroyView. onViewCreated wires the view model, the fragment and the view
 * lifecycle owner into it.
 */
package jp.quatenex.linemanga.android.ui.bookshelfrefresh

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.MenuBookshelfRefreshFragmentBinding
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.ui_core.extensions.invoke

/**
 * 書庫更新フラグメント
 */
class BookshelfRefreshFragment : BaseInTabFragment() {

    private var binding: MenuBookshelfRefreshFragmentBinding? = null
    /**
     * Ignores modelClass and always builds BookshelfRefreshViewModelImpl, so it serves only the
     * viewModels delegate below.
     */
    private val viewModelFactory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BookshelfRefreshViewModelImpl() as T
        }
    }

    override fun getScreenName(): String? {
        return null
    }

    private val viewModel: BookshelfRefreshViewModel by viewModels<BookshelfRefreshViewModelImpl> { viewModelFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<MenuBookshelfRefreshFragmentBinding>(inflater, R.layout.menu_bookshelf_refresh_fragment, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no destroyed view hierarchy, which is why the field is
        // nullable.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding {
            viewModel = this@BookshelfRefreshFragment.viewModel
            fragment = this@BookshelfRefreshFragment
            // Lets the layout observe LiveData only while the view exists.
            lifecycleOwner = viewLifecycleOwner
        }
    }
}
