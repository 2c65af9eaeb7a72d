/*
 * Implements one three-argument callback whose behaviour is fixed by an integer kind. Kind 0
 * re-renders purchase dialog buttons for a coupon choice. Kinds 1 to 3 close the daily bonus gacha
 * through a screen's view model. Kind 5 and every other value open a tag search result screen.
 * Arguments and target are untyped and cast per kind, so callers must pass exactly the types that
 * kind expects, or a cast exception is thrown at call time.
 */
package app.analytics

import androidx.compose.runtime.State
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailUiState
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListenerImp
import jp.quatenex.linemanga.android.feature_search.SearchHomeFragment
import jp.quatenex.linemanga.android.feature_search.SearchMainTagListFragment
import jp.quatenex.linemanga.android.feature_search.SearchTagResultFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper
import jp.quatenex.linemanga.android.ui.purchase.PurchasePopupButtonBehavior
import jp.quatenex.linemanga.android.ui.purchase.PurchasePopupButtonBehavior.PurchasePopupButtonType
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendFragment
import jp.quatenex.linemanga.android.ui.setting.mymenu.MyMenuFragment
import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector.CouponSelectorItem
import jp.quatenex.linemanga.android.utils.Utils

/**
 * Three-argument callback shared by several screens; [kind] selects the behaviour
 * and [target] is the object it acts on.
 */
class PurchaseDialogActionHandler(
    private val target: Any?,
    private val kind: Int
) : (Any?, Any?, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?) {
        when (kind) {
            0 -> {
                // For kind 0, first is the list of button containers, second the selected coupon
                // item or null, and third whether no coupon is used.
                val buttonContainers = first as List<PurchaseConfirmDialogHelper.PurchasePopupButtonContainer>
                val selectedCouponItem = second as CouponSelectorItem?
                val isNoUseCoupon = third as Boolean
                buttonContainers.forEach { container ->
                    if (isNoUseCoupon) {
                        // Without a coupon, each button goes through the container's own bind()
                        // and no coupon price is computed.
                        container.bind()
                    } else {
                        // target is cast only on the coupon path, so it must then be a periodic
                        // confirm dialog UI model.
                        val purchaseBook = (target as PurchaseConfirmDialogHelper.PurchasePeriodicConfirmDialogUiModel).book
                        val model = container.buttonData
                        val type = PurchasePopupButtonBehavior.fromTypeKey(model.type)

                        // Only Buy and Rental buttons show a coupon price; other button types keep
                        // their usual binding.
                        if (type != PurchasePopupButtonType.Buy && type != PurchasePopupButtonType.Rental) {
                            container.bind()
                        } else {
                            // An empty value means no struck-through regular price is shown.
                            var displayDiscountPrice = ""
                            val (displayPrice, buttonText) = if (selectedCouponItem is CouponSelectorItem.CouponPercentItem) {
                                val percentCouponInfo = selectedCouponItem.couponInfo
                                // Buy and Rental use different discount calculations for the same
                                // book.
                                val couponDiscountPrice = when (PurchasePopupButtonBehavior.fromTypeKey(model.type)) {
                                    PurchasePopupButtonType.Buy -> percentCouponInfo.getCouponDiscountPrice(purchaseBook)
                                    PurchasePopupButtonType.Rental -> percentCouponInfo.getCouponDiscountRentalPrice(purchaseBook)
                                    else -> percentCouponInfo.getCouponDiscountPrice(purchaseBook)
                                }
                                val context = container.context
                                if (couponDiscountPrice != null) {
                                    // Falls back to the selling price, then to 0. For example,
                                    // regular 500 with discount 400 gives the purchase title for
                                    // 400 with 500 struck through, while a discount of 500 shows
                                    // no strike.
                                    val regularPrice = model.regularPrice ?: model.sellingPrice ?: 0
                                    val text = when (PurchasePopupButtonBehavior.fromTypeKey(model.type)) {
                                        PurchasePopupButtonType.Rental ->
                                            context.getString(R.string.rental, Utils.formatCount(couponDiscountPrice))
                                        else ->
                                            context.getString(R.string.purchase, Utils.formatCount(couponDiscountPrice))
                                    }
                                    // The regular price is shown struck through only when the coupon changes it
                                    if (couponDiscountPrice != regularPrice && regularPrice > 0) {
                                        displayDiscountPrice = Utils.formatCount(regularPrice)
                                    }
                                    displayDiscountPrice to text
                                } else {
                                    // Unlike the coupon path, the regular price does not fall back
                                    // to the selling price here, so a missing regular price hides
                                    // the strike text.
                                    val regularPrice = model.regularPrice ?: 0
                                    val sellingPrice = model.sellingPrice ?: 0
                                    // The button still offers the selling price, so the purchase
                                    // can go ahead without the coupon.
                                    NeloUtil.logThrowable(
                                        NeloUtil.NeloDebugLevel.ERROR, Exception("CouponSelectError"),
                                        "Invalid Coupon Discount Price [purchaseBook: ${purchaseBook.id}, coupon info: $percentCouponInfo]"
                                    )
                                    val text = when (PurchasePopupButtonBehavior.fromTypeKey(model.type)) {
                                        PurchasePopupButtonType.Rental ->
                                            context.getString(R.string.rental, Utils.formatCount(sellingPrice))
                                        else ->
                                            context.getString(R.string.purchase, Utils.formatCount(sellingPrice))
                                    }
                                    if (sellingPrice != regularPrice && regularPrice > 0) {
                                        displayDiscountPrice = Utils.formatCount(regularPrice)
                                    }
                                    displayDiscountPrice to text
                                }
                            } else {
                                // Without a percent coupon, the button keeps its own text and the
                                // regular price is struck through whenever it is set, with no
                                // comparison to the selling price.
                                displayDiscountPrice = model.regularPrice?.let { Utils.formatCount(it) } ?: ""
                                displayDiscountPrice to model.text
                            }

                            val binding = container.binding
                            val theme = container.buttonType
                            // The binding is filled directly, so the tooltip, label and reward
                            // coin are explicitly reset to hidden or zero.
                            binding.apply {
                                this.setTitle(buttonText)
                                this.setBackgroundResId(theme.backgroundRes)
                                this.setIconResId(theme.icon)
                                this.setSubtitle(model.subText)
                                this.setStrikeText(displayPrice)
                                this.setTooltipVisible(false)
                                this.setRewardCoin(0)
                                this.setLabelVisible(false)
                                // Only the first container hides its end spacing.
                                this.setEndSpaceHidden(container.isFirst)
                            }
                        }
                    }
                }
            }

            // For kinds 1 to 3, first is a flag and second and third are nullable strings passed
            // on to closeDailyBonusGacha; kinds 2 and 3 also pass false as a fourth argument.
            1 -> {
                val flag = first as Boolean
                (target as HomeRecommendFragment).homeRecommendViewModel.closeDailyBonusGacha(second as String?, third as String?, flag)
            }

            2 -> {
                val flag = first as Boolean
                (target as HomeRecommendListenerImp).viewModel.closeDailyBonusGacha(second as String?, third as String?, flag, false)
            }

            3 -> {
                val flag = first as Boolean
                (target as MyMenuFragment).myMenuViewModel.closeDailyBonusGacha(second as String?, third as String?, flag, false)
            }

            4 -> {
                // The product detail screen here logs its bottom component impressions itself;
                // nothing in the app creates this kind.
                first as BottomComponentType
                target as State<*>
            }

            5 -> {
                // For kind 5, first is ignored, second must be a Tag, and third is the source
                // passed to the result screen. The tag is always rebuilt from its id and text
                // alone.
                val tag = second as Tag
                val source = third as String?
                val fragment = SearchTagResultFragment.newInstanceByPopularity(Tag("", tag.id, tag.text), "search", source)
                (target as SearchHomeFragment).pushFragment(fragment)
            }

            else -> {
                // Every other kind lands here, including unknown values; first and third are
                // ignored.
                var tag = second as Tag
                // A tag without a base search tag id is rebuilt from its id and text; otherwise
                // the original tag is passed on unchanged.
                if (tag.baseSearchTagId == null) {
                    tag = Tag("", tag.id, tag.text)
                }
                // Unlike kind 5, the origin is fixed and the third factory argument is always
                // null.
                val fragment = SearchTagResultFragment.newInstanceByPopularity(tag, "main_search_tag_list", null)
                (target as SearchMainTagListFragment).pushFragment(fragment)
            }
        }
    }
}
