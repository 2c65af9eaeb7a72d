/*
 * Feeds a horizontal pager of book, product and indies product cards from an ArrayAdapter that
 * holds only those three item types. getView inflates each row once, looks up its subviews,
 * adjusts their margins and stores them in a ViewHolder kept on the row's tag. On every bind it
 * reads the title, thumbnail, caption and flags from the payload that matches the item type. Those
 * values then decide which badges, free mark, caption, match percent and ranking are shown, so
 * flags such as showRanking, showMatchPercent and purchaseDetailStyle must be set before rows are
 * bound. Thumbnails load through ImageLoader with a ThumbnailTrace, and a row already loading the
 * same URL is not loaded again.
 */
package jp.quatenex.linemanga.android.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.utils.ThumbnailTrace
import jp.quatenex.linemanga.android.utils.Utils

/**
 * The resource id passed to ArrayAdapter is 0 because getView inflates its own layout and never
 * uses the superclass's view creation.
 */
open class SimplePagerItemAdapter(context: Context, contentsType: CustomItemContentsType?) : ArrayAdapter<BookDTO>(context, 0) {
    val adapterContext: Context = context
    /** 本のサムネイルのサイズタイプ  */
    var imageSizeType: ThumbnailsUtil.ImageSizeType = ThumbnailsUtil.ImageSizeType.MIDDLE
    /** トランジションの名前に使うID  */
    val transitionBaseId = -1
    /** オフセット  */
    val transitionOffset = -1

    /** 項目のレイアウトのリソースID  */
    val itemLayoutRes = R.layout.custom_horizon_pager_item
    /** 項目の表示種類  */
    val contentsType : CustomItemContentsType? = contentsType
    /** ランキングを表示するか。順位は、getView時のpositionから算出。  */
    var showRanking: Boolean = false
    /** ランキング加算値表示  */
    var rankingOffset: Int = 0
    /** ランキングの背景色を切り替える境界の順位  */
    var rankingThreshold: Int = 0
    /** 購入詳細ダイアログにおける表示スタイルか。 */
    var purchaseDetailStyle: Boolean = false
    /** Match%を表示するか */
    var showMatchPercent: Boolean = false

    init {
        val maxNumColumns : Int
        // 表示は2列。タブレットの場合は3列。
        if (Utils.isTabletDevice(context)) {
            maxNumColumns = 3
        } else {
            maxNumColumns = 2
        }
        Utils.getBannerItemWidth(context, maxNumColumns)
    }

    /**
     * Null items and every type other than BOOK, PRODUCT or INDIES_PRODUCT are dropped without
     * error. As a result, the count can be lower than the number of items offered.
     */
    override fun add(item: BookDTO?) {
        if (item?.type === ItemType.BOOK || item?.type === ItemType.PRODUCT || item?.type === ItemType.INDIES_PRODUCT) {
            super.add(item)
        }
    }

    /**
     * This delegates to the Collection overload, so every element passes the type filter in add.
     */
    override fun addAll(vararg items: BookDTO) {
        addAll(items.toList())
    }

    /**
     * Items are added one at a time instead of through the superclass bulk add, so the filter in
     * add applies to each element.
     */
    override fun addAll(collection: Collection<BookDTO>) {
        for (item in collection) {
            add(item)
        }
    }

    /**
     * This method rebinds every view that can differ between items. A recycled convertView keeps
     * the visibility, text and colors left by the item it showed before.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val contentsType = this.contentsType
        var rowView: View
        val holder: ViewHolder
        val context = this.adapterContext
        // Everything in this branch runs once per inflated row: the view lookups, the margin
        // changes and the capture of the default caption colors.
        if (convertView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(itemLayoutRes, null)
            holder = ViewHolder()
            holder.thumbnailView = rowView.findViewById(R.id.image)
            if (transitionBaseId != -1 && transitionOffset != -1) {
                val transitionNamePrefix: String
                if (contentsType == null) {
                    transitionNamePrefix = ""
                } else {
                    transitionNamePrefix = "${contentsType}_"
                }
                ViewCompat.setTransitionName(holder.thumbnailView!!, transitionNamePrefix + transitionBaseId + "_" + (position + transitionOffset))
                holder.thumbnailView!!.post { ViewCompat.setTransitionName(holder.thumbnailView!!, "$transitionNamePrefix${transitionBaseId}_${position + transitionOffset}") }
            }
            holder.titleView = rowView.findViewById(R.id.title)
            // On API 33 (TIRAMISU) and above, the title's top margin comes from the margin_top33
            // dimension; below that, from margin_top. The left, right and bottom margins are kept
            // as set by the layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val titleLayoutParams = holder.titleView!!.layoutParams as RelativeLayout.LayoutParams
                titleLayoutParams.setMargins(
                    titleLayoutParams.leftMargin,
                    context.resources.getDimensionPixelSize(R.dimen.common_item_text_1_margin_top33),
                    titleLayoutParams.rightMargin,
                    titleLayoutParams.bottomMargin
                )
                holder.titleView?.layoutParams = titleLayoutParams
            } else {
                val titleLayoutParams = holder.titleView!!.layoutParams as RelativeLayout.LayoutParams
                titleLayoutParams.setMargins(
                    titleLayoutParams.leftMargin,
                    context.resources.getDimensionPixelSize(R.dimen.common_item_text_1_margin_top),
                    titleLayoutParams.rightMargin,
                    titleLayoutParams.bottomMargin
                )
                holder.titleView?.layoutParams = titleLayoutParams
            }
            holder.captionsLayout = rowView.findViewById(R.id.captions)
            // The same API split applies to the captions layout, but here both the top margin and
            // the bottom margin are replaced.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val layoutParams = holder.captionsLayout!!.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    context.resources.getDimensionPixelSize(R.dimen.common_item_tag_margin_top33),
                    layoutParams.rightMargin,
                    context.resources.getDimensionPixelSize(R.dimen.common_item_tag_padding_bottom33)
                )
                holder.captionsLayout?.layoutParams = layoutParams
            } else {
                val layoutParams = holder.captionsLayout!!.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    context.resources.getDimensionPixelSize(R.dimen.common_item_tag_margin_top),
                    layoutParams.rightMargin,
                    context.resources.getDimensionPixelSize(R.dimen.common_item_tag_padding_bottom)
                )
                holder.captionsLayout?.layoutParams = layoutParams
            }
            holder.captionView = rowView.findViewById(R.id.caption)
            // These colors are read before any bind calls setTextColor, so they are the layout's
            // own colors. They are used to restore the caption color when a later item has no gift
            // flag.
            holder.defaultCaptionColors = holder.captionView?.textColors
            holder.campaignTagView = rowView.findViewById(R.id.tag_campaign)
            holder.tagView = rowView.findViewById(R.id.tag)
            holder.upMark = rowView.findViewById(R.id.up)
            holder.rankingText = rowView.findViewById(R.id.ranking_text)
            holder.deleteButton = rowView.findViewById(R.id.delete_button)
            holder.deleteButtonSpace = rowView.findViewById(R.id.delete_button_space)
            holder.matchView = rowView.findViewById(R.id.match)
            holder.matchLayout = rowView.findViewById(R.id.match_layout)
            holder.freeMarkView = rowView.findViewById(R.id.free_mark)
            holder.borderView = rowView.findViewById(R.id.border)
            // The reuse branch below casts the tag, so it depends on every convertView having been
            // created by this branch.
            rowView.tag = holder
        } else {
            rowView = convertView
            holder = rowView.tag as ViewHolder
        }

        // Populate the data from the data object via the viewHolder object
        // into the template view.
        val item = getItem(position) as BookDTO

        // These defaults are what an item keeps for any field its branch does not set. For
        // example, a BOOK ends up with no caption, campaign tag, match string, free mark or today
        // flag.
        val name: String?
        var thumbnailUrl: String? = null
        val backgroundColor: String?
        var caption: String? = null
        var freeText = ""
        var genreName: String? = ""
        var tag: String? = null
        var giftColor: Boolean? = null
        var lineMangaOnlyTag = 0
        var isNoImage = false
        var todayUpFlag = 0
        var zeroPassFlag = false
        val freeFlag: Boolean
        var matchString: String? = null

        // 本のタイトル
        // サムネイル
        // 表示フラグ
        when (item.type) {
            // The thumbnail is the variant chosen by imageSizeType. When that is empty, the single
            // book.thumbnail URL is used instead.
            ItemType.BOOK -> {
                val book = item.book
                name = book.name
                thumbnailUrl = ThumbnailsUtil.getThumbnail(book.thumbnails, imageSizeType)
                if (TextUtils.isEmpty(thumbnailUrl)) {
                    thumbnailUrl = book.thumbnail
                }
                backgroundColor = book.thumbnails?.backgroundColor
                freeFlag = false
                // Both delete views must exist before either one is hidden. INDIES_PRODUCT rows
                // never touch them.
                if (holder.deleteButton != null && holder.deleteButtonSpace != null) {
                    holder.deleteButton?.visibility = View.GONE
                    holder.deleteButtonSpace?.visibility = View.GONE
                }
                isNoImage = book.isNoImage
                genreName = book.genreName
            }
            ItemType.PRODUCT -> {
                val product = item.product
                name = product.name
                // Periodic products use the landscape thumbnail, and other products use the
                // imageSizeType variant. Both fall back to product.thumbnail when the result is
                // empty. The background color is always the periodic landscape one.
                if (product.is_periodic) {
                    thumbnailUrl = product.thumbnailPeriodicLandscape1
                } else {
                    thumbnailUrl = ThumbnailsUtil.getThumbnail(product.thumbnails, imageSizeType)
                }
                if (TextUtils.isEmpty(thumbnailUrl)) {
                    thumbnailUrl = product.thumbnail
                }
                val score = product.matchingScore
                if (score != null) {
                    // A score whose toInt() is -1 becomes --%, and any other score becomes its
                    // string form followed by %. A null score leaves matchString null, which hides
                    // the match row later.
                    matchString = if (score.toInt() == -1) {
                        "--%"
                    } else {
                        "$score%"
                    }
                }
                if (holder.deleteButton != null && holder.deleteButtonSpace != null) {
                    holder.deleteButton?.visibility = View.GONE
                    holder.deleteButtonSpace?.visibility = View.GONE
                }
                backgroundColor = product.thumbnailPeriodicLandscape1BackgroundColor

                isNoImage = product.isNoImage
                caption = product.caption
                freeFlag = product.isDailyFree
                zeroPassFlag = product.enableZeroPass
                // Badge text is shown only for periodic campaigns; otherwise tag stays null and
                // the campaign badge is hidden.
                tag = if (product.isPeriodicCampaign) product.campaignBadgeText else null
                // freeText is shown only for the free ranking and free recommend content types in
                // the caption step below.
                freeText = context.getString(R.string.free_now, "${product.campaignBookCount}")
                // todayUpFlag is set when DateUtils.isToday says the permit start time falls on
                // the current day.
                if (product.bookPermitStart != null && DateUtils.isToday(product.bookPermitStart!!.time)) {
                    todayUpFlag = 1
                }
                // A value of 0 means there is no LINE-only tag. Otherwise the value is a string
                // resource id, which is later passed to setText.
                lineMangaOnlyTag = if(product.isLineMangaOnly) product.getTagStringRes() else 0
                // Stays null for non-product items, which restores the layout's caption text color.
                giftColor = product.isGiftTicketReceived
                genreName = product.genre_name
            }
            ItemType.INDIES_PRODUCT -> {
                val irregularProduct = item.indiesProduct
                name = irregularProduct.name
                thumbnailUrl = irregularProduct.thumbnail
                backgroundColor = null
                freeFlag = false
                // The genre and author are joined with the space string. genreName gets the same
                // text, so genre-based content types also show it.
                caption = (irregularProduct.genreName + context.getString(R.string.space_for_spannable)
                        + irregularProduct.authorName)
                genreName = caption
            }
            else -> {
                // Any other type binds only a null title. Its thumbnail URL stays null, so the
                // thumbnail is hidden below.
                backgroundColor = null
                freeFlag = false
                name = null
            }
        }

        holder.titleView?.text = name

        // Counts the badges made visible (campaign tag, today's up mark, LINE-only tag), which
        // later decides whether the caption is shown.
        var displayedTagCount = 0
        if (holder.campaignTagView != null) {
            if (!TextUtils.isEmpty(tag)) {
                holder.campaignTagView?.visibility = View.VISIBLE
                displayedTagCount++
                holder.campaignTagView?.text = tag
            } else {
                holder.campaignTagView?.visibility = View.GONE
            }
        }
        if (holder.upMark != null) {
            if (todayUpFlag != 0) {
                holder.upMark?.visibility = View.VISIBLE
                displayedTagCount++
            } else {
                holder.upMark?.visibility = View.GONE
            }
        }
        if (holder.tagView != null) {
            if (lineMangaOnlyTag != 0) {
                holder.tagView?.visibility = View.VISIBLE
                holder.tagView?.setText(lineMangaOnlyTag)
                displayedTagCount++
            } else {
                holder.tagView?.visibility = View.GONE
            }
        }

        if (holder.freeMarkView != null) {
            // When both flags are set, zero pass wins and the zero pass mark is shown instead of
            // the free mark.
            if (freeFlag || zeroPassFlag) {
                holder.freeMarkView?.visibility = View.VISIBLE
                holder.freeMarkView?.setImageResource(if (zeroPassFlag) R.drawable.zero_pass_mark_periodic else R.drawable.free_mark_periodic)
            } else {
                holder.freeMarkView?.visibility = View.GONE
            }
        }

        // キャプション
        if (holder.captionView != null) {
            // The contents type picks the caption text. Free lists show freeText, periodic and
            // home item lists show caption, and indies and book lists show genreName. For any
            // other type, the caption text is not set here.
            if (contentsType === CustomItemContentsType.STORE_FREE_BOOK_RANKING || contentsType === CustomItemContentsType.STORE_BOOK_NEW_FREE || contentsType === CustomItemContentsType.HOME_FREE_BOOK_RECOMMEND) {
                holder.captionView?.text = freeText
            } else if (contentsType === CustomItemContentsType.HOME_CUSTOM_TAG || contentsType === CustomItemContentsType.PERIODIC_TAG_NORMAL
                || contentsType === CustomItemContentsType.HOME_ITEM_PERIODIC_RECOMMEND || contentsType === CustomItemContentsType.PERIODIC_LATEST_CHECKED_PERIODIC
                || contentsType == CustomItemContentsType.PERIODIC_TAG_CARD || contentsType === CustomItemContentsType.HOME_PERIODIC_RECOMMEND
                || contentsType === CustomItemContentsType.HOME_PERIODIC2_DAILY_RANKING || contentsType === CustomItemContentsType.HOME_ITEM_ZERO_PASS
                || contentsType === CustomItemContentsType.HOME_ITEM_GIFT_ITEM || CustomItemContentsType.PERIODIC_NEW == contentsType) {
                holder.captionView?.text = caption
            } else if (contentsType === CustomItemContentsType.INDIES_HEATING_UP || contentsType === CustomItemContentsType.INDIES_RECENT
                || contentsType === CustomItemContentsType.INDIES_UPDATE || contentsType === CustomItemContentsType.INDIES_RANKING
                || contentsType === CustomItemContentsType.INDIES_TAG_NORMAL || contentsType === CustomItemContentsType.HOME_BOOK_RECOMMEND
                || contentsType === CustomItemContentsType.STORE_BOOK_NEW || contentsType === CustomItemContentsType.STORE_CUSTOM_TAG
                || contentsType === CustomItemContentsType.STORE_BOOK_RANKING || contentsType === CustomItemContentsType.PERIODIC_RANKING
                || contentsType === CustomItemContentsType.HOME_BOOK_WEEKLY_RANKING || contentsType === CustomItemContentsType.HOME_LATEST_CHECKED_BOOK
                || contentsType === CustomItemContentsType.HOME_ITEM_BOOK_RECOMMEND) {
                holder.captionView?.text = genreName
            }
            // The caption is hidden once three badges are showing. For example, a campaign tag, up
            // mark and LINE-only tag together count 3 and hide it, while two or fewer keep it
            // visible.
            holder.captionView?.visibility = if (displayedTagCount <= 2) View.VISIBLE else View.GONE
            // Gift-received products use manga_text_04 and other products use manga_text_14.
            // Non-products go back to the colors saved at inflate time.
            if (giftColor != null) {
                val color = if (giftColor) R.color.manga_text_04 else R.color.manga_text_14
                holder.captionView?.setTextColor(ContextCompat.getColor(context, color))
            } else {
                holder.defaultCaptionColors?.let { holder.captionView?.setTextColor(it) }
            }
        }

        // This runs after the badge and caption steps, so in match mode it overrides them: the
        // badges and caption are hidden, and the match row shows only when both matchString and
        // matchView exist.
        if (showMatchPercent) {
            if (matchString != null && holder.matchView != null) {
                holder.matchLayout!!.visibility = View.VISIBLE
                holder.matchView?.text = context.getString(R.string.match_percent, matchString)
            } else {
                holder.matchLayout?.visibility = View.GONE
            }
            holder.tagView?.visibility = View.GONE
            holder.campaignTagView?.visibility = View.GONE
            holder.upMark?.visibility = View.GONE
            holder.captionView?.visibility = View.GONE
        } else {
            holder.matchLayout?.visibility = View.GONE
        }
        // サムネイルのロードとセット
        if (isNoImage) {
            holder.thumbnailView?.visibility = View.VISIBLE
            if (purchaseDetailStyle) {
                ImageLoader.loadResourceImageFade(holder.thumbnailView!!, R.drawable.purchase_detail_horizontal_default_thumbnail)
            } else {
                ImageLoader.loadResourceImageFade(holder.thumbnailView!!, R.drawable.home_store_default_thumbnail)
            }
        } else if (!TextUtils.isEmpty(thumbnailUrl)) {
            holder.thumbnailView?.visibility = View.VISIBLE
            // forceReload is true only when no load is marked in progress and at least 1000 ms
            // have passed since loadStartTime. A fresh holder, with thumbnailLoading false and
            // loadStartTime 0, passes both checks. Otherwise, a rebind with the URL already
            // recorded in loadedThumbnail skips the load.
            val forceReload = !holder.thumbnailLoading && System.currentTimeMillis() - holder.loadStartTime >= 1000L
            if (holder.loadedThumbnail != thumbnailUrl || forceReload) {
                // The flag and URL are recorded before the request starts. A rebind with the same
                // URL while this flag is set therefore does not start a second load.
                holder.thumbnailLoading = true
                holder.loadedThumbnail = thumbnailUrl
                // TRANSPARENT is the fallback color that parseColorOrDefault uses for the
                // thumbnail's background.
                val backgroundColorInt = ThumbnailUtils.parseColorOrDefault(Color.TRANSPARENT, backgroundColor)
                val app = LineManga.getInstance()
                val thumbnailTrace = ThumbnailTrace()
                // Each load gets its own trace tagged store_tab. The trace is started just before
                // the request and handed to the callback together with the holder.
                ThumbnailTrace.initTrace(thumbnailTrace, "store_tab", thumbnailUrl!!, app)
                thumbnailTrace.start()
                if (purchaseDetailStyle) {
                    ImageLoader.loadImageWithTransition(holder.thumbnailView!!, thumbnailUrl, backgroundColorInt, R.drawable.purchase_detail_horizontal_default_thumbnail, null, ImageLoadTransition.FADE, ThumbnailLoadCallback(holder, thumbnailTrace, 0))
                } else {
                    ImageLoader.loadImageWithTransition(holder.thumbnailView!!, thumbnailUrl, backgroundColorInt, R.drawable.home_store_default_thumbnail, null, ImageLoadTransition.FADE, ThumbnailLoadCallback(holder, thumbnailTrace, 0))
                }
            }
        } else {
            // With no URL and no no-image flag, the thumbnail is made INVISIBLE rather than GONE,
            // so it keeps its space in the layout.
            holder.thumbnailView?.visibility = View.INVISIBLE
        }

        if (holder.rankingText != null) {
            if (showRanking) {
                // The rank is 1-based and shifted by rankingOffset. For example, position 2 with
                // offset 0 gives rank 3; with rankingThreshold 3 it gets ranking_before_4, because
                // only ranks above the threshold switch to ranking_after_4.
                val rank = position + 1 + rankingOffset
                holder.rankingText?.visibility = View.VISIBLE
                holder.rankingText?.text = "$rank"
                if (rank > rankingThreshold) {
                    holder.rankingText?.setBackgroundColor(context.resources.getColor(R.color.ranking_after_4))
                } else {
                    holder.rankingText?.setBackgroundColor(context.resources.getColor(R.color.ranking_before_4))
                }
            } else {
                holder.rankingText?.visibility = View.GONE
            }
        }

        return rowView
    }


    /**
     * Every view field is nullable and is looked up once at inflate time, and binding checks for
     * null, so a layout without some of these views can still bind.
     */
    open class ViewHolder {
        var thumbnailView: ImageView? = null
        var rankingText: TextView? = null
        var titleView: TextView? = null
        var captionsLayout: LinearLayout? = null
        var captionView: TextView? = null
        var upMark: View? = null
        var campaignTagView: TextView? = null
        var tagView: TextView? = null
        var deleteButton: ImageView? = null
        var deleteButtonSpace: View? = null
        var matchView: TextView? = null
        var matchLayout: LinearLayout? = null
        var freeMarkView: ImageView? = null
        var borderView: View? = null
        /** The caption text colors from the inflated layout. */
        var defaultCaptionColors: ColorStateList? = null
        /**
         * The last URL handed to ImageLoader for this row, compared on each bind to skip repeat
         * loads.
         */
        var loadedThumbnail: String? = null

        var thumbnailLoading = false
        /**
         * The load start time in milliseconds, compared with System.currentTimeMillis() in
         * getView. It starts at 0, so on a fresh holder the 1000 ms check always passes.
         */
        var loadStartTime = 0L
    }
}
