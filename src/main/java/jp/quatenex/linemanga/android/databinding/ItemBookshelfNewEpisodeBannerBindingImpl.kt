/*
 * Binds the bookshelf's new-episode banner from a single BookWithCampaign. The campaign text
 * becomes the title, and the periodic product type picks the banner icon, the subtitle source and
 * the ellipsis side. The episode/volume unit text fills a badge that is shown only for periodic
 * products. setBannerItem stores the item, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2. executeBindings snapshots and clears the flags and rebinds every view
 * when either bit is set.
 */
package jp.quatenex.linemanga.android.databinding

import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.api.response.bookshelf.Campaign
import jp.quatenex.linemanga.android.data.PeriodicProductType

/**
 * Slot 0 is the root ConstraintLayout. Slot 5 holds the id-only view from sViewsWithIds and has no
 * binding.
 */
class ItemBookshelfNewEpisodeBannerBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>)
    : ItemBookshelfNewEpisodeBannerBinding(
    bindingComponent,
    root,
    bindings[4] as TextView?,
            bindings[1] as ImageView?,
            bindings[2] as TextView?,
            bindings[3] as TextView?
) {
    // 0x1: bannerItem, 0x2: invalidateAll
    var mDirtyFlags: Long = -1

    /**
     * mapBindings collects 6 slots from root, placing id-only views through sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds)
    )

    init {

        this.textTitle.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.imageBanner.setTag(null)
        this.textSubtitle.setTag(null)
        this.textBadge.setTag(null)
        setRootTag(root)
        // Schedules the first full bind. Until executeBindings runs, hasPendingBindings reports
        // true.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 2 replaces any pending bits. It is inside the 0x3 mask, so the next pass rebinds all
            // views even when no item has been set.
            mDirtyFlags = 2
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Only variable id 2 is accepted, and it is cast to BookWithCampaign. Other ids report false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (2 == variableId) {
            setBannerItem(variable as BookWithCampaign?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setBannerItem(BannerItem: BookWithCampaign?) {
        // The item is stored before the bit is set, so the rebind triggered below sees it.
        this.mBannerItem = BannerItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var episodeVolumeUnitVisibility = 0
        var campaignVisibility = 0
        var campaignText: String? = null
        var episodeVolumeUnitText: String? = null

        var dirtyFlags = 0L
        // Clearing under the lock means a setBannerItem call made during this pass schedules a new
        // pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val BannerItem = mBannerItem

        val bindFlags = dirtyFlags and 0x3L
        if (bindFlags != 0L) {
            var campaign: Campaign? = null
            var periodicProductType: PeriodicProductType? = null
            if (BannerItem != null) {
                episodeVolumeUnitText = BannerItem.episodeVolumeUnitText
                campaign = BannerItem.campaign
                periodicProductType = BannerItem.periodicProductType
            }
            if (campaign != null) {
                campaignText = campaign.text
            }
            // A null item also counts as no campaign, so the title text becomes null.
            val campaignIsNull = campaign == null
            // Any type other than PERIODIC_PRODUCT, including null, counts as non-periodic.
            val isPeriodicProduct = periodicProductType == PeriodicProductType.PERIODIC_PRODUCT
            if (bindFlags != 0L) {
                if (campaignIsNull) {
                    dirtyFlags = dirtyFlags or 0x20L
                } else {
                    dirtyFlags = dirtyFlags or 0x10L
                }
            }
            if (dirtyFlags and 0x3L != 0L) {
                if (isPeriodicProduct) {
                    dirtyFlags = dirtyFlags or 0x8L
                } else {
                    dirtyFlags = dirtyFlags or 0x4L
                }
            }
            // 8 and 0 are View.GONE and View.VISIBLE. Example: a campaign with PRODUCT type gives
            // a visible title and a gone badge; no campaign with PERIODIC_PRODUCT gives a gone
            // title and a visible badge.
            campaignVisibility = (if (campaignIsNull) 8 else 0)
            episodeVolumeUnitVisibility = (if (isPeriodicProduct) 0 else 8)
        }

        if (dirtyFlags and 0x3L != 0L) {
            TextViewBindingAdapter.setText(textTitle, campaignText)
            textTitle.setVisibility(campaignVisibility)
            // Only PRODUCT and PERIODIC_PRODUCT set an icon. A null item, a null type or any other
            // value leaves imageBanner's current image as it is.
            if (BannerItem != null) {
                val periodicProductType = BannerItem.periodicProductType
                if (periodicProductType != null) {
                    when (periodicProductType) {
                        PeriodicProductType.PRODUCT ->
                            imageBanner.setImageResource(R.drawable.icon_bookshelf_new_book_badge)
                        PeriodicProductType.PERIODIC_PRODUCT ->
                            imageBanner.setImageResource(R.drawable.icon_bookshelf_new_periodic_book_badge)
                        else -> {}
                    }
                }
            }
            // PRODUCT shows the book name, trimmed in the middle. PERIODIC_PRODUCT shows the
            // product name, trimmed at the end. Other cases leave the subtitle unchanged.
            if (BannerItem != null) {
                val periodicProductType = BannerItem.periodicProductType
                if (periodicProductType != null) {
                    when (periodicProductType) {
                        PeriodicProductType.PRODUCT -> {
                            textSubtitle.setText(BannerItem.bookName)
                            textSubtitle.setEllipsize(TextUtils.TruncateAt.MIDDLE)
                        }
                        PeriodicProductType.PERIODIC_PRODUCT -> {
                            textSubtitle.setText(BannerItem.productName)
                            textSubtitle.setEllipsize(TextUtils.TruncateAt.END)
                        }
                        else -> {}
                    }
                }
            }
            // The badge text is set even when the badge is hidden, so it is cleared to null for a
            // null item.
            TextViewBindingAdapter.setText(textBadge, episodeVolumeUnitText)
            textBadge.setVisibility(episodeVolumeUnitVisibility)
        }
    }

    /**
     * Holds the single id-only view, icon_goto, placed at slot 5.
     */
    companion object {

        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.icon_goto, 5)
        }
    }

}
