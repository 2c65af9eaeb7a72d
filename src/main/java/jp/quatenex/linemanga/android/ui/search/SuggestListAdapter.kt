/*
 * Feeds a suggestion list with two kinds of row. Highlighted items render as section titles
 * showing their keyword, and all others render as entries showing their highlighted title above a
 * divider. getItemViewType and getViewTypeCount define the two kinds. getView inflates a binding
 * for each kind, stores it in the root view's tag and casts it back when the view is reused.
 */
package jp.quatenex.linemanga.android.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import androidx.databinding.ViewDataBinding
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.SuggestListAdapterItem
import jp.quatenex.linemanga.android.databinding.SearchItemBinding
import jp.quatenex.linemanga.android.databinding.SearchItemTitleBinding
import timber.log.Timber

/**
 * The zero layout resource goes unused because getView inflates its own rows.
 */
class SuggestListAdapter(context: Context) : ArrayAdapter<SuggestListAdapterItem>(context, 0) {

    private val inflater = LayoutInflater.from(context)

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null item falls to the entry type 1.
        return if (item?.isHighlighted == true) 0 else 1
    }

    override fun getViewTypeCount(): Int {
        // This must equal the number of distinct values getItemViewType returns. The list keeps a
        // recycle pool per type and hands back only views of the matching type.
        return 2
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewType = getItemViewType(position)

        val binding: ViewDataBinding
        if (convertView == null) {
            if (viewType == 0) {
                val searchItemTitleBinding = SearchItemTitleBinding.inflate(inflater, null, false)
                // The first row gets the smaller top padding, and later titles get the larger one.
                // Padding is set here when the view is inflated, and again when it is reused.
                val paddingTop = if (position == 0)
                    parent.resources.getDimensionPixelSize(R.dimen.search_key_word_title_margin_top)
                else
                    parent.resources.getDimensionPixelSize(R.dimen.search_key_word_title_margin_top_large)

                searchItemTitleBinding.title.setPadding(
                    searchItemTitleBinding.title.paddingLeft,
                    paddingTop,
                    searchItemTitleBinding.title.paddingRight,
                    searchItemTitleBinding.title.paddingBottom
                )
                binding = searchItemTitleBinding
                // The binding is kept in the tag so a reused view can be cast back without
                // inflating again.
                searchItemTitleBinding.root.tag = binding
            } else {
                binding = SearchItemBinding.inflate(inflater, null, false)
                binding.root.tag = binding
            }
        } else {
            // A reused view always comes from the pool for this position's type, so the tag cast
            // matches viewType.
            binding = if (viewType == 0) {
                (convertView.tag as SearchItemTitleBinding).also {
                    val paddingTop = if (position == 0)
                        parent.resources.getDimensionPixelSize(R.dimen.search_key_word_title_margin_top)
                    else
                        parent.resources.getDimensionPixelSize(R.dimen.search_key_word_title_margin_top_large)
                    it.title.setPadding(it.title.paddingLeft, paddingTop, it.title.paddingRight, it.title.paddingBottom)
                }
            } else {
                convertView.tag as SearchItemBinding
            }
        }

        try {
            // A missing item returns the row without binding new data.
            val suggestListAdapterItem = getItem(position) ?: return binding.root
            if (viewType == 0) {
                (binding as? SearchItemTitleBinding)?.let {
                    // For type 0 this check always holds, since the type was chosen from the same
                    // flag.
                    if (suggestListAdapterItem.isHighlighted) {
                        it.title.text = suggestListAdapterItem.keyword
                    }
                }
            } else {
                (binding as? SearchItemBinding)?.let {
                    it.name.text = suggestListAdapterItem.highlightedTitle

                    (it.divider.layoutParams as? RelativeLayout.LayoutParams)?.let { layoutParams ->
                        if (suggestListAdapterItem.isEnabled) {
                            layoutParams.setMargins(0, 0, 0, 0)
                        } else {
                            val sideMargin = parent.resources.getDimension(R.dimen.default_side_margin).toInt()
                            layoutParams.setMargins(sideMargin, 0, sideMargin, 0)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A failed bind is logged, and the row is still returned so getView always yields a
            // view.
            Timber.e(e)
        }

        return binding.root
    }
}
