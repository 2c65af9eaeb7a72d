/*
 * Binds SearchResultTag items into SearchTagBinding rows. A tap on a tag's text goes to an
 * optional TagListener with that tag and its position.
 */
package jp.quatenex.linemanga.android.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.databinding.SearchTagBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter

class DradeDexTagListAdapter : DiffRecyclerViewAdapter<SearchResultTag, RecyclerView.ViewHolder>() {

    /**
     * When this is null, taps on a tag do nothing.
     */
    var tagListener: TagListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SearchTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val tag = getItem(position)
        viewHolder.binding.setText(tag.text)
        // The click lambda captures the tag and position as they were at bind time, and reports
        // the position as a Long.
        viewHolder.binding.tagText.setOnClickAction {
            tagListener?.actionOnClickTagInTagList(tag, position.toLong())
        }
    }

    inner class ViewHolder(val binding: SearchTagBinding) : RecyclerView.ViewHolder(binding.root)

    interface TagListener {
        /**
         * The default body is empty, so an implementer can ignore this callback.
         */
        fun actionOnClickTagInTagList(tag: SearchResultTag, position: Long) {}
    }
}
