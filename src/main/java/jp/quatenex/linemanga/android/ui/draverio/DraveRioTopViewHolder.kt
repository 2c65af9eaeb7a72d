/*
 * Holds the two kinds of row in the top list, a toon item row and a sort header row, plus the
 * function objects wired to their views. A toon click reports the toon and an index measured from
 * the first item row. The header's sort button goes straight to its listener. The options click
 * opens a popup listing either sort or gender choices, picked by the header's tab type. The chosen
 * row index returns through SortItemClickListener, which then closes the popup.
 */
package jp.quatenex.linemanga.android.ui.draverio

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.databinding.DraveRioTopItemBinding
import jp.quatenex.linemanga.android.databinding.DraveRioTopListHeaderBinding
import jp.quatenex.linemanga.android.ui.draverio.DraveRioItem.DraveRioToon
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.utils.ThumbnailTrace

@StabilityInferred(parameters = 0)
sealed class DraveRioTopViewHolder(view: View) : RecyclerView.ViewHolder(view) {

  /**
   * position is the offset that OnToonClick subtracts from the adapter position.
   */
  @StabilityInferred(parameters = 0)
  class DraveRioTopListItemViewHolder(
    val binding: DraveRioTopItemBinding,
    internal val position: Int,
    val onItemClick: (DraveRioToon, Int) -> Unit
  ) : DraveRioTopViewHolder(binding.root) {

    val aspectRatio = 1.42f
  }

  /**
   * weekType decides the popup's content: COMPLETE lists CompletionSorting and every other tab
   * lists DraveRioGender.
   */
  @StabilityInferred(parameters = 0)
  class DraveRioTopSortingViewHolder(
    val binding: DraveRioTopListHeaderBinding,
    val weekType: DraveRioTabType,
    val clickListener: SortClickListener
  ) : DraveRioTopViewHolder(binding.root) {

    /**
     * onSortClicked comes from the sort button and onSortSelected from a popup row, with the row's
     * index.
     */
    interface SortClickListener {
      fun onSortClicked()

      fun onSortSelected(sortIndex: Int)
    }
  }
}

/**
 * Stops the trace on every callback, whatever the load state is, success or not.
 */
private class InitThumbnailCallback(private val trace: ThumbnailTrace) : (ImageLoadState) -> Unit {
  override fun invoke(state: ImageLoadState) {
    trace.stop()
  }
}

/**
 * Worked example: an adapter position of 5 with a position of 2 passes index 3 to onItemClick.
 */
private class OnToonClick(
  private val holder: DraveRioTopViewHolder.DraveRioTopListItemViewHolder,
  private val toon: DraveRioToon
) : (View) -> Unit {
  // the index passed on is counted from the first list item, not from the adapter start
  override fun invoke(view: View) =
      holder.onItemClick.invoke(toon, holder.adapterPosition - holder.position)
}

private class SortOptionsClick(
  private val holder: DraveRioTopViewHolder.DraveRioTopSortingViewHolder
) : (View) -> Unit {

  override fun invoke(view: View) {
    // Options are listed in enum declaration order, so reordering CompletionSorting or
    // DraveRioGender changes which option each row index stands for.
    val options =
        if (holder.weekType == DraveRioTabType.COMPLETE) {
          val optionsTitles =
              CompletionSorting.values().map { holder.binding.root.context.getString(it.nameResource) }
          
          // The mapped list is reused when it already is an ArrayList, otherwise it is copied into
          // one.
          optionsTitles as? ArrayList<String> ?: ArrayList(optionsTitles)
        } else {
          val optionsTitles =
              DraveRioGender.values().map { holder.binding.root.context.getString(it.nameResource) }
          
          optionsTitles as? ArrayList<String> ?: ArrayList(optionsTitles)
        }
    val optionsListView = holder.binding.sortingContainer
    // The popup sits under the sorting container and takes its width and vertical offset from the
    // bookshelf filter dimensions.
    ListPopupWindow(optionsListView.context).apply {
      anchorView = optionsListView
      setAdapter(ArrayAdapter(optionsListView.context, R.layout.item_bookshelf_ordering, options))
      setContentWidth(
          optionsListView.resources.getDimensionPixelSize(R.dimen.bookshelf_filter_width))
      verticalOffset =
          optionsListView.resources.getDimensionPixelSize(R.dimen.bookshelf_filter_vertical_offset)
      isModal = true
      // The listener gets this popup so that it can close it after a choice.
      setOnItemClickListener(SortItemClickListener(this, holder))
      show()
    }
  }
}

/**
 * Unlike SortOptionsClick, this opens no popup and only notifies the listener.
 */
private class SortButtonClick(
  private val holder: DraveRioTopViewHolder.DraveRioTopSortingViewHolder
) : (View) -> Unit {
  override fun invoke(view: View) = holder.clickListener.onSortClicked()
}

/**
 * The picked row index goes to the holder's listener and the popup closes.
 */
private class SortItemClickListener(
  private val popup: ListPopupWindow,
  private val holder: DraveRioTopViewHolder.DraveRioTopSortingViewHolder
) : AdapterView.OnItemClickListener {

  /**
   * The index is not mapped back to an enum, so the receiver must read it against the same
   * values() list that the holder's weekType chose.
   */
  override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    holder.clickListener.onSortSelected(position)
    popup.dismiss()
  }
}
