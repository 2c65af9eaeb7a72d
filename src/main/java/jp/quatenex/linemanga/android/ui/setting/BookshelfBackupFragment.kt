/*
 * Builds the bookshelf backup settings screen by inflating a data-bound layout tied to
 * BookshelfBackupViewModel and replacing the shared header with a left-aligned title. It then
 * reads the last backup time from preferences and passes the view model either a formatted date or
 * null.
 */
package jp.quatenex.linemanga.android.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.BookshelfBackupFragmentBinding
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment
import java.util.Date

class BookshelfBackupFragment : BaseInTabFragment() {
    val viewModel: BookshelfBackupViewModel by viewModels()
    override fun getScreenName(): String? = null

    override fun onCreateView(inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val binding = BookshelfBackupFragmentBinding.inflate(inflater).apply {
            // Binds LiveData to the view's lifecycle, not the fragment's, so updates stop when the
            // view is destroyed and resume when it is recreated.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@BookshelfBackupFragment.viewModel)

            headerLayout.apply {
                // ヘッダを置き換え
                headerBaseInsideCenter.visibility = View.GONE
                headerBaseInsideRight.visibility = View.GONE
                headerLeftText.visibility = View.VISIBLE
                headerLeftText.setText(R.string.menu_bookshelf_backup)
            }
        }

        val prefUtils = PrefUtils.getInstance(requireContext())
        val backupTime = prefUtils.bookshelfBackupTimestamp
        // The stored timestamp is in seconds, and zero or less means no backup is recorded. For
        // example, 1,700,000,000 becomes 1,700,000,000,000 ms for Date.
        if (backupTime > 0L) {
            viewModel.setBackupDateText(
                DateFormatUtils.formatYMDHM(requireContext(), Date(backupTime * 1000)))
        } else {
            viewModel.setBackupDateText(null)
        }

        return binding.root
    }
}
