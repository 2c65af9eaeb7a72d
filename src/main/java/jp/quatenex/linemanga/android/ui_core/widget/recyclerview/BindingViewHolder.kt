// BindingViewHolder: base RecyclerView holder built from a view binding (or its root view); subclasses keep their typed binding.
package jp.quatenex.linemanga.android.ui_core.widget.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    constructor(binding: ViewBinding) : this(binding.root)
}
