/*
 * Binds one custom-tag item to a header row: its list goes to the tag RecyclerView, its title and
 * a title size go to the header text, and a welcome icon is shown for new or returning users.
 * setCustomTag sets bit 0x1 and requests a rebind, and invalidateAll sets 0x2; executeBindings
 * rebinds everything when either bit is set. Views come from a 9-slot array filled by mapBindings,
 * and init calls invalidateAll so the first pass runs without a setter.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.ui_core.binding.bindVisibility
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.bindDiffItems

class ItemHomeRecommendComponentActivityTypeCustomTagBindingImpl private constructor(root: View, component: DataBindingComponent?, bindings: Array<Any?>) : ItemHomeRecommendComponentActivityTypeCustomTagBinding(component, root, bindings[8] as View?, bindings[3] as RecyclerView?, bindings[2] as TextView?, bindings[1] as ImageView?) {
    @JvmField
    var mDirtyFlags: Long = -1

    /**
     * Fills 9 slots with no included layouts, using sViewsWithIds for slots 4 to 8.
     */
    constructor(root: View, component: DataBindingComponent?) : this(root, component, ViewDataBinding.mapBindings(component, root, 9, null, sViewsWithIds))

    init {
        // Type checks on the mapped views the binding does not keep
        bindings[7] as TextView?
        bindings[5] as Guideline?
        bindings[4] as Guideline?
        bindings[6] as AppCompatImageView?
        (bindings[0] as ConstraintLayout).setTag(null)
        tagRecyclerView.setTag(null)
        titleView.setTag(null)
        iconView.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // A null tag gives no icon, the default title size, a null title and a null list.
        val customTag: HomeRecommendComponentItem.CustomTag? = this.customTag
        var customTagList: List<*>? = null
        var iconRes: Int? = null
        var customTagForWelcomeUsers: Boolean = false
        var customTagTitle: String? = null
        var titleTextSize: Float = 0.0f
        if (dirtyFlags and 0x3 != 0L) {
            // New user takes priority over returning user when both are true; if neither holds,
            // iconRes stays null.
            if (customTag?.isNewUser == true) {
                iconRes = R.drawable.welcome_new_user
            } else if (customTag?.isReturnUser == true) {
                iconRes = R.drawable.welcome_back_return_user
            }
            customTagForWelcomeUsers = customTag?.isForWelcomeUsers == true
            customTagTitle = customTag?.title
            customTagList = customTag?.list
            if (dirtyFlags and 0x3 != 0L) {
                if (customTagForWelcomeUsers) {
                    dirtyFlags = dirtyFlags or 0x8
                } else {
                    dirtyFlags = dirtyFlags or 0x4
                }
            }
            // Welcome-user tags take the new-user title dimension and all others take the default
            // title dimension, both read in pixels.
            titleTextSize = titleView.getResources().getDimension(if (customTagForWelcomeUsers) R.dimen.home_recommend_component_activity_new_user_type_title_size else R.dimen.home_recommend_component_title_size)
        }
        if (dirtyFlags and 0x3 != 0L) {
            bindDiffItems(tagRecyclerView, customTagList)
            TextViewBindingAdapter.setText(titleView, customTagTitle)
            // TextViewBindingAdapter applies this value as a pixel size, matching the pixel value
            // from getDimension.
            TextViewBindingAdapter.setTextSize(titleView, titleTextSize)
            val iconImageView: ImageView = iconView
            // When iconRes is null, the view keeps whatever drawable it already had and only its
            // visibility is updated from customTagForWelcomeUsers.
            if (iconRes != null && iconRes != 0) {
                iconImageView.setImageDrawable(ContextCompat.getDrawable(iconImageView.getContext(), iconRes))
            }
            bindVisibility(iconView, customTagForWelcomeUsers)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2 }
        requestRebind()
    }

    /**
     * Only id 46 is accepted, and a value of another type makes the cast throw; other ids return
     * false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean = true
        if (46 == variableId) {
            setCustomTag(variable as HomeRecommendComponentItem.CustomTag?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Stores the tag, sets bit 0x1 under the lock, notifies with id 46 and requests a rebind.
     */
    override fun setCustomTag(CustomTag: HomeRecommendComponentItem.CustomTag?) {
        this.customTag = CustomTag
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1 }
        notifyPropertyChanged(46)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        /**
         * Maps the header guideline, button and debug view ids to slots 4 to 8 of the
         * constructor's array.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.guideline_header_start, 4)
            sViewsWithIds.put(R.id.guideline_header_end, 5)
            sViewsWithIds.put(R.id.more_button, 6)
            sViewsWithIds.put(R.id.debug_section_type, 7)
            sViewsWithIds.put(R.id.more_button_touch_area, 8)
        }
    }
}
