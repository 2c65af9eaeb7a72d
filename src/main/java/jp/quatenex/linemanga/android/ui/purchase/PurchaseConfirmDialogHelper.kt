/*
 * Builds the purchase confirmation dialogs as CommonDialog instances assembled from inflated
 * data-binding views: a plain buy-or-rental prompt, a periodic-purchase dialog with one row per
 * popup button, and a single coin-purchase dialog. The last two follow the same path. Coupon infos
 * become percent-only selector items, applyCouponSelection picks the initial selection,
 * inflateExtraDialogBinding builds the header, and the selector's onSelectChange is wired to a
 * refresh lambda that also runs once by hand after the marked items are assigned. The header, the
 * buttons and a footer are then added to the builder in that order, and user actions reach the
 * caller only through the callbacks it passes in.
 */
package jp.quatenex.linemanga.android.ui.purchase

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupBody
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupButton
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.CouponDiscountType
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.purchase.PurchaseType
import jp.quatenex.linemanga.android.databinding.CommonDialogSingleLineBtnLayoutBinding
import jp.quatenex.linemanga.android.databinding.PeriodicPurchaseConfirmDialogBinding
import jp.quatenex.linemanga.android.databinding.PurchaseConfirmDialogFooterBinding
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBinding
import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoVideoRewardPref
import jp.quatenex.linemanga.android.ui_core.databinding.CoinPurchaseShortageConfirmButtonBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector
import jp.quatenex.linemanga.android.utils.Utils

/**
 * Keeps no state of its own: each builder call inflates fresh bindings and captures its own
 * lambdas, so separate dialogs share nothing.
 */
object PurchaseConfirmDialogHelper {

    // 割引率クーポンのみを選択肢にし、末尾に「クーポンを使用しない」を追加する
    private fun List<CouponInfo>.toCouponSelectorItems(): List<CouponSelector.CouponSelectorItem> =
        mapNotNull { info ->
            when (info.discountInfo.discountType) {
                // Example: infos PERCENT, VALUE, PERCENT map to two percent items plus the
                // appended no-use item, three entries in all; an empty info list still yields the
                // single no-use item. The when has no else branch, so a new discount type must be
                // handled here before this compiles.
                CouponDiscountType.PERCENT -> CouponSelector.CouponSelectorItem.CouponPercentItem(info, false)
                CouponDiscountType.VALUE -> null
                CouponDiscountType.UNKNOWN -> null
            }
        } + CouponSelector.CouponSelectorItem.NoUseCouponItem(false)

    /**
     * Inflates the header shared by the periodic and coin-purchase dialogs and binds every flag
     * passed in. The coupon note set at the end is only a first value, because both callers rerun
     * their refresh lambda after replacing the selector items with the selection-marked list. The
     * periodic caller passes its combined-use title as noticeText and a constant true as
     * isHideCheckBox; the coin-purchase caller passes the download-mode flag there and an empty
     * comment action.
     */
    private fun inflateExtraDialogBinding(
        layoutInflater: LayoutInflater,
        titleForPaid: String?,
        noticeText: String?,
        isHideCheckBox: Boolean,
        enableBonusOption: Boolean,
        coinBalance: Int?,
        didRead: String?,
        isShowCoinBalanceTable: Boolean,
        coinBalancePaid: Int,
        coinBalanceFree: Int,
        isAfterCharge: Boolean,
        isEnableCommentButton: Boolean,
        isShowPeriodicCoinBackBalloon: Boolean,
        enableCoupon: Boolean,
        coupons: List<CouponSelector.CouponSelectorItem>,
        onClickComment: () -> Unit,
        onClickNoticeLink: () -> Unit
    ): StorePurchaseConfirmExtraDialogBinding {
        return StorePurchaseConfirmExtraDialogBinding.inflate(layoutInflater).apply {
            // The title split waits for layout, so the two title texts stay unset until the view
            // has been measured.
            splitAndApplyBookPurchaseTitle(this, titleForPaid)
            this.setNoticeText(noticeText)
            // The divider shares the checkbox visibility and toggles the checkbox on tap, so the
            // whole row acts as the tap target; with isHideCheckBox true both disappear.
            couponCheckBox.let { checkBox ->
                checkBox.visibility = if (isHideCheckBox) View.GONE else View.VISIBLE
                checkBox.isChecked = enableBonusOption
                divider.visibility = checkBox.visibility
                divider.setOnClickAction {
                    checkBox.toggle()
                }
            }
            noticeLink.let {
                it.setOnClickAction { onClickComment() }
                // The comment link shows only when the caller allows it and charging has not
                // happened: the periodic dialog passes true, so it shows there before charging,
                // while the coin-purchase dialog passes false, so it never shows there.
                it.visibility = if (isEnableCommentButton && !isAfterCharge) View.VISIBLE else View.GONE
            }
            // The generated names: couponCount is the coin balance, couponName the already-read text,
            // isCouponEnabled after-charge, isNoticeChecked the coin-back balloon, isCouponSelected
            // the balance table, isPaidChecked the coupon selector, isBonusChecked the combined-use note.
            setCouponCount(coinBalance)
            setCouponName(didRead)
            setIsCouponEnabled(isAfterCharge)
            setIsNoticeChecked(isShowPeriodicCoinBackBalloon)
            setIsCouponSelected(isShowCoinBalanceTable)
            // 残高コイン数
            this.coinBalance.let { table ->
                table.setCoinAmount(coinBalancePaid)
                table.setCoinBalance(coinBalanceFree)
                // Tapping the balance table's confirm text runs onClickNoticeLink, which both
                // callers bind to their coin-balance notice callback.
                table.confirmText.setOnClickAction { onClickNoticeLink() }
            }
            // クーポン
            setIsPaidChecked(coupons.any { it !is CouponSelector.CouponSelectorItem.NoUseCouponItem })
            // クーポンセレクター
            couponSelector.let {
                // The selector flag above is true only when a non-no-use item exists, so an empty
                // info list, which gives just the no-use item, leaves it false. These items are
                // not yet marked selected, so the selection read just below comes from the
                // selector's own default; the callers overwrite the result once they assign the
                // marked list.
                it.items = coupons
                setIsBonusChecked(
                    enableCoupon && it.getSelectedCouponItem() !is CouponSelector.CouponSelectorItem.NoUseCouponItem)
            }
        }
    }

    // タイトルを1行目に収まる位置で2つに分割して表示する
    private fun splitAndApplyBookPurchaseTitle(binding: StorePurchaseConfirmExtraDialogBinding, title: String?) {
        // A null title returns early and leaves both title texts as the layout defines them.
        title ?: return
        val suffix = binding.root.context.getString(R.string.purchase_confirm_title_suffix)
        val titleWithSuffix = title + suffix
        // Widths are zero before measurement, so the split runs once the root has a layout;
        // doOnLayout runs at once when the view is already laid out.
        binding.root.doOnLayout {
            val width = binding.titleLayout.width
            // Searches prefix lengths from the full text downward for the longest prefix narrower
            // than the title area, measured with the first label's paint; 0 means not even one
            // character fits. Example: width 100, with four characters measuring 95 and five
            // measuring 110, splits "ABCDE" into "ABCD" and "E"; if the whole text fits, the
            // second part is empty.
            val indexOfPartition = (1..titleWithSuffix.length).reversed().firstOrNull { index ->
                width > binding.paidLabel.paint.measureText(titleWithSuffix.substring(0, index))
            } ?: 0
            // The prefix fills the first line and the remainder goes to the second text, so
            // together they always read as the full title plus suffix.
            binding.setPaidText(titleWithSuffix.substring(0, indexOfPartition))
            binding.setBonusText(titleWithSuffix.substring(indexOfPartition, titleWithSuffix.length))
        }
    }

    /**
     * Builds the plain buy-or-rental confirmation. The content binding starts checked and is
     * handed back on both the check-text tap and the positive tap, so the caller can read or
     * change its state there.
     */
    fun createSimplePurchaseDialog(
        context: AppCompatActivity,
        purchaseType: PurchaseType,
        onClickNotShowPurchaseConfirm: (PeriodicPurchaseConfirmDialogBinding) -> Unit,
        onClickPurchase: (PeriodicPurchaseConfirmDialogBinding) -> Unit,
        onClickCancel: () -> Unit,
        onDismiss: () -> Unit
    ): CommonDialog {
        val periodicPurchaseBinding = PeriodicPurchaseConfirmDialogBinding.inflate(
            LayoutInflater.from(context)
        ).apply {
            setChecked(true)
            checkText.setOnClickAction { onClickNotShowPurchaseConfirm.invoke(this@apply) }
            // Only BUY sets the purchase flag; RENTAL leaves it false.
            setPurchase(purchaseType == PurchaseType.BUY)
        }

        val alertDialog = CommonDialog.DialogBuilder().apply {
            addView(periodicPurchaseBinding.root, null)
            setPositiveText(
                context.getString(
                    when (purchaseType) {
                        // The when covers both purchase types without else, so a new type must add
                        // its label here before this compiles.
                        PurchaseType.BUY -> R.string.purchase_ok
                        PurchaseType.RENTAL -> R.string.rental_ok
                    }
                )
            )
            setPositiveClickListener { onClickPurchase.invoke(periodicPurchaseBinding) }
            // The negative button gets only a label; no click action is attached to it in this
            // builder.
            setNegativeText(context.getString(R.string.lm_cancel))
            setCancelListener {
                onClickCancel.invoke()
            }
            setDismissListener { onDismiss.invoke() }
        }

        return alertDialog.build()
    }

    data class RetryCMRewardDialogUiModel(
        val bookTitle: String?,
        val retryInfoVideoRewardPref: RetryInfoVideoRewardPref
    )

    /**
     * Input for createPurchaseConfirmDialog; isEnableCoinBack both gates the coupon note and
     * decides whether a coupon is preselected.
     */
    data class PurchaseConfirmDialogUiModel(
        val headerTitleForBookPurchase: String?,
        val headerTitleForGarriFen: String? = null,
        val totalCoin: Int,
        val isShowCoinBalanceTable: Boolean = false,
        val paidCoin: Int = 0,
        val bonusCoin: Int = 0,
        val isAfterCharge: Boolean,
        val afterChargeSelectedCouponInfo: CouponInfo?,
        val sellingPrice: Int,
        val regularPrice: Int,
        val isEnableCoinBack: Boolean,
        val periodicCoinBackAmount: Int,
        val isShowPeriodicCoinBackReturnLateText: Boolean = false,
        val purchaseBookList: List<Book>,
        val coupons: List<CouponInfo>,
        val isDownloadMode: Boolean,
        val isNeedOpenViewerAfterBookPurchase: Boolean,
        val discountPriceText: String
    )

    /**
     * Input for createPeriodicPurchaseDialog. Every derived property below is evaluated once at
     * construction from purchasePopup, isAfterCharge and lastSelectedButton, so a changed popup
     * needs a new model.
     */
    data class PurchasePeriodicConfirmDialogUiModel(
        val headerTitleForBookPurchase: String?,
        val headerTitleForGarriFen: String? = null,
        val isShowCoinBalanceTable: Boolean,
        val isAfterCharge: Boolean,
        val product: Product,
        val book: Book,
        val coupons: List<CouponInfo>,
        val afterChargeSelectedCouponInfo: CouponInfo?,
        val purchasePopup: PeriodicPurchasePopupBody,
        val lastSelectedButton: PurchasePopupButtonBehavior.PurchasePopupButtonType?
    ) {

        /**
         * After charging the already-read text is dropped, so the header gets null.
         */
        val didReadText: String? = if (isAfterCharge) null else purchasePopup.didReadText

        /**
         *  showCoinBalance が false の時は null にしてコイン残高を表示しない
         */
        val coinBalance: Int? =
            if (purchasePopup.showCoinBalance) purchasePopup.coinBalance else null
        val coinBalancePaid: Int = purchasePopup.coinBalancePaid
        val coinBalanceFree: Int = purchasePopup.coinBalanceFree

        /**
         * A missing offer-wall flag counts as false.
         */
        val showOfferWallButton: Boolean = purchasePopup.isShowOfferWallButton ?: false
        /**
         * Constant true; the periodic dialog passes it as isHideCheckBox, so the checkbox and its
         * divider are always hidden there.
         */
        val enabled = true

        /**
         *  課金後は前回選択した購入・レンタルボタンのみを表示する
         */
        val buttons: List<PeriodicPurchasePopupButton> = if (isAfterCharge) {
            // Example: buttons Buy and Rental with Rental last selected give only Rental. With
            // lastSelectedButton null or matching no Buy or Rental button, it falls back to every
            // button of a known type, the same list as before charging.
            purchasePopup.buttons.firstOrNull {
                val type = PurchasePopupButtonBehavior.fromTypeKey(it.type)
                (type == PurchasePopupButtonBehavior.PurchasePopupButtonType.Rental
                    || type == PurchasePopupButtonBehavior.PurchasePopupButtonType.Buy)
                    && (type == lastSelectedButton)
            }?.let { button ->
                listOf(button)
            } ?: purchasePopup.buttons.filter { button ->
                PurchasePopupButtonBehavior.fromTypeKey(button.type) !is PurchasePopupButtonBehavior.PurchasePopupButtonType.Unknown
            }
        } else {
            // Buttons whose type key is not recognised are dropped before charging.
            purchasePopup.buttons.filter { button ->
                PurchasePopupButtonBehavior.fromTypeKey(button.type) !is PurchasePopupButtonBehavior.PurchasePopupButtonType.Unknown
            }
        }

        /**
         * Types in the same order as buttons; the dialog builder maps its own list from buttons.
         */
        val buttonTypes = ArrayList(buttons.map { PurchasePopupButtonBehavior.fromTypeKey(it.type) })

        /**
         * The balloon flag comes from the first kept button only, and no buttons means false. It
         * decides whether a coupon is preselected and whether the coupon note and row balloons can
         * show.
         */
        val showPeriodicCoinBackBalloon: Boolean =
            buttons.firstOrNull()?.isShowPeriodicCoinBackBalloon ?: false

        /**
         * Enables the footer's negative button in the periodic dialog.
         */
        val hasBuyOrRental = buttons.any {
            val type = PurchasePopupButtonBehavior.fromTypeKey(it.type)
            type == PurchasePopupButtonBehavior.PurchasePopupButtonType.Buy
                    || type == PurchasePopupButtonBehavior.PurchasePopupButtonType.Rental
        }
    }

    /**
     * One popup button row. It inflates its binding at construction and fills it only when bind is
     * called; the dialog builder later updates its tooltip through binding as the coupon selection
     * changes.
     */
    class PurchasePopupButtonContainer(
        val context: AppCompatActivity,
        val buttonData: PeriodicPurchasePopupButton,
        val isFirst: Boolean
    ) {

        val binding: CommonDialogSingleLineBtnLayoutBinding =
            CommonDialogSingleLineBtnLayoutBinding.inflate(LayoutInflater.from(context))

        /**
         * Resolved once; bind uses it for the row's background and icon.
         */
        val buttonType = PurchasePopupButtonBehavior.fromTypeKey(buttonData.type)

        val view: View = binding.root

        init {
            // Placeholder background until bind applies the one for the button type.
            binding.setBackgroundResId(R.color.purchase_single_button_default)
        }

        fun bind() {
            val data = buttonData
            binding.apply {
                setTitle(data.text)
                setBackgroundResId(buttonType.backgroundRes)
                setIconResId(buttonType.icon)
                setSubtitle(data.subText)
                // 通常価格
                setStrikeText(data.regularPrice?.let {
                    // A missing regular price leaves the strike text empty.
                    Utils.formatNumber(it.toInt())
                } ?: "")
                // 定期コイン還元バルーン
                setTooltipVisible(data.isShowPeriodicCoinBackBalloon)
                // 定期コイン還元量
                setRewardCoin(data.periodicCoinBackAmount ?: 0)
                // 定期コイン還元補足文
                setLabelVisible(data.isShowPeriodicCoinBackReturnLateText)
                // The first row hides its end spacing.
                setEndSpaceHidden(isFirst)
            }
        }
    }

    /**
     * Builds the periodic-purchase dialog from the model's already filtered buttons. Row taps pass
     * the button, the coupon selected when the dialog was built and the header binding; the footer
     * reports the note link and, with every button type, the offer-wall area.
     */
    fun createPeriodicPurchaseDialog(
        context: AppCompatActivity,
        layoutInflater: LayoutInflater,
        uiModel: PurchasePeriodicConfirmDialogUiModel,
        coinBalanceTableNoticeLink: () -> Unit,
        onClickComment: () -> Unit,
        onChangedSelectCoupon: (CouponSelector.CouponSelectorItem?, CouponSelector.CouponSelectorItem?) -> Unit,
        onClickSingleButton: (PeriodicPurchasePopupButton, CouponSelector.CouponSelectorItem?, StorePurchaseConfirmExtraDialogBinding) -> Unit,
        onClickOfferwallButton: (List<PurchasePopupButtonBehavior.PurchasePopupButtonType>) -> Unit,
        onClickCancel: () -> Unit,
        onClickNoteOnPurchasingLink: () -> Unit,
        onDismiss: () -> Unit
    ): CommonDialog {
        val purchasePopup = uiModel.purchasePopup
        val isShowOfferWallButton = purchasePopup.isShowOfferWallButton ?: false
        val buttons = uiModel.buttons
        // Mapped again from the kept buttons; the footer's offer-wall callback receives this list.
        val buttonTypes = buttons.map { PurchasePopupButtonBehavior.fromTypeKey(it.type) }

        /**
         *  Coupon
         */
        val coupons =
            if (buttonTypes.any { it == PurchasePopupButtonBehavior.PurchasePopupButtonType.Buy || it == PurchasePopupButtonBehavior.PurchasePopupButtonType.Rental }) {
                // Coupons are offered only if a Buy or Rental button is present; otherwise the
                // list is empty, without even the no-use item, so the selector flag is false.
                uiModel.coupons.toCouponSelectorItems()
            } else {
                listOf()
            }
        // Here coin-back means the first button shows the periodic coin-back balloon, which stops
        // a coupon from being preselected.
        val selectableCoupons = coupons.applyCouponSelection(
            uiModel.showPeriodicCoinBackBalloon,
            uiModel.isAfterCharge,
            uiModel.afterChargeSelectedCouponInfo
        )
        // Read once; later selector changes do not update it, so row taps report this value.
        val selectedCoupon = selectableCoupons.firstOrNull { it.selected }
        // The combined-use note applies only when a real coupon exists and the coin-back balloon
        // is shown.
        val isShowCouponNotice =
            selectableCoupons.any { it !is CouponSelector.CouponSelectorItem.NoUseCouponItem } && uiModel.showPeriodicCoinBackBalloon
        /**
         *  ExtraDialog
         */
        val extraDialogBinding = inflateExtraDialogBinding(
            layoutInflater,
            uiModel.headerTitleForBookPurchase,
            uiModel.headerTitleForGarriFen,
            uiModel.enabled,
            false,
            uiModel.coinBalance,
            uiModel.didReadText,
            uiModel.isShowCoinBalanceTable,
            uiModel.coinBalancePaid,
            uiModel.coinBalanceFree,
            uiModel.isAfterCharge,
            true,
            uiModel.showPeriodicCoinBackBalloon,
            isShowCouponNotice,
            coupons,
            onClickComment,
            coinBalanceTableNoticeLink
        )

        /**
         *  SingleButton
         */
        val singleButtonContainers = ArrayList<PurchasePopupButtonContainer>()
        buttons.withIndex().forEach { (index, button) ->
            val container = PurchasePopupButtonContainer(context, button, index == 0)
            container.view.setOnClickAction {
                onClickSingleButton(button, selectedCoupon, extraDialogBinding)
            }
            // bind sets each row's own tooltip, which the refresh below then recalculates against
            // the selected coupon.
            container.bind()
            singleButtonContainers.add(container)
        }

        /**
         *  Footer
         */
        val purchaseConfirmDialogFooterBinding =
            PurchaseConfirmDialogFooterBinding.inflate(LayoutInflater.from(context)).apply {
                // Positive is enabled only after charging, negative when a Buy or Rental button is
                // present, and close when the offer wall is on and charging has not happened.
                setPositiveButtonEnabled(uiModel.isAfterCharge)
                setTitle(purchasePopup.bottomText)
                setNegativeButtonEnabled(uiModel.hasBuyOrRental)
                contentLayout.setOnClickAction { onClickNoteOnPurchasingLink.invoke() }
                setCloseEnabled(isShowOfferWallButton && !uiModel.isAfterCharge)
                // The offer-wall area reports all kept button types, not a single one.
                buttonsLayout.setOnClickAction {
                    onClickOfferwallButton.invoke(
                        buttonTypes
                    )
                }
            }

        /**
         *  Coupon
         */
        val updateCouponNotice: (StorePurchaseConfirmExtraDialogBinding, CouponSelector.CouponSelectorItem?) -> Unit =
            { binding, selectedItem ->
                binding.setIsBonusChecked(
                    isShowCouponNotice && selectedItem !is CouponSelector.CouponSelectorItem.NoUseCouponItem)
            }
        // Reapplies the model's table flag; it does not depend on the selection.
        val updateCoinBalanceTable: (StorePurchaseConfirmExtraDialogBinding, Boolean) -> Unit =
            { binding, isShowCoinBalanceTable ->
                binding.setIsCouponSelected(isShowCoinBalanceTable)
            }
        // A row's coin-back tooltip shows only when the model flag and the row's own flag are set
        // and the selection is not a percent coupon. Example: choosing a percent coupon hides
        // every balloon, and switching back to the no-use item shows them again; a null selection
        // counts as not a percent coupon.
        val updateSingleButtons: (List<PurchasePopupButtonContainer>, CouponSelector.CouponSelectorItem?, Boolean) -> Unit =
            { containers, selectedItem, isShowPeriodicCoinBackBalloon ->
                containers.forEach { container ->
                    container.binding.setTooltipVisible(isShowPeriodicCoinBackBalloon &&
                        container.buttonData.isShowPeriodicCoinBackBalloon &&
                        selectedItem !is CouponSelector.CouponSelectorItem.CouponPercentItem)
                }
            }
        // 選択中のクーポンに合わせてダイアログの表示を更新する
        val singleButtonChangeAction: (
            StorePurchaseConfirmExtraDialogBinding,
            List<PurchasePopupButtonContainer>,
            CouponSelector.CouponSelectorItem?,
            Boolean,
            Boolean
        ) -> Unit = { binding, containers, selectedItem, isShowPeriodicCoinBackBalloon, isShowCoinBalanceTable ->
            updateCouponNotice(binding, selectedItem)
            updateCoinBalanceTable(binding, isShowCoinBalanceTable)
            updateSingleButtons(containers, selectedItem, isShowPeriodicCoinBackBalloon)
        }

        extraDialogBinding.couponSelector.let {
            // Each change refreshes the note, table and tooltips, then reports the build-time
            // selection and the new item to the caller.
            it.onSelectChange = { selectedItem ->
                singleButtonChangeAction(
                    extraDialogBinding,
                    singleButtonContainers,
                    selectedItem,
                    uiModel.showPeriodicCoinBackBalloon,
                    uiModel.isShowCoinBalanceTable
                )
                onChangedSelectCoupon(selectedCoupon, selectedItem)
            }
            // Replaces the unmarked items given at inflation with the list carrying the initial
            // selection.
            it.items = selectableCoupons
            // Runs the refresh once by hand so the note and tooltips match the initial selection,
            // replacing the values set during inflation and bind.
            singleButtonChangeAction.invoke(
                extraDialogBinding,
                singleButtonContainers,
                it.getSelectedCouponItem(),
                uiModel.showPeriodicCoinBackBalloon,
                uiModel.isShowCoinBalanceTable
            )
        }

        /**
         *  Dialog
         */
        val alertDialog = CommonDialog.DialogBuilder().apply {
            // Views stack as header, then rows in button order, then footer.
            addView(extraDialogBinding.root, null)
            singleButtonContainers.forEach { addView(it.view, null) }
            addView(purchaseConfirmDialogFooterBinding.root, null)
            setNegativeText(context.getString(R.string.lm_cancel))
            setCancelListener { onClickCancel.invoke() }
            setDismissListener { onDismiss.invoke() }
        }

        return alertDialog.build().apply {
            // The built dialog gets a fixed width from a dimension resource.
            dialogWidth = context.resources.getDimensionPixelSize(R.dimen.share_dialog_width_new)
        }
    }

    /**
     * Builds the single coin-purchase dialog: a header, one purchase button showing the selling
     * price, and a footer whose only action is the note link. The purchase tap passes the header
     * binding and the coupon selected at build time; coupon changes refresh the note, the price
     * text and the coin-back display.
     */
    fun createPurchaseConfirmDialog(
        context: AppCompatActivity,
        layoutInflater: LayoutInflater,
        uiModel: PurchaseConfirmDialogUiModel,
        onClickPurchase: (StorePurchaseConfirmExtraDialogBinding, CouponSelector.CouponSelectorItem?) -> Unit,
        onClickCancel: () -> Unit,
        onChangedSelectCoupon: (CouponSelector.CouponSelectorItem?, CouponSelector.CouponSelectorItem?) -> Unit,
        onClickCoinBalanceTableNoticeLink: () -> Unit,
        onClickNoteOnPurchasingLink: () -> Unit
    ): CommonDialog {

        /**
         * Coupon
         */
        val coupons = uiModel.coupons.toCouponSelectorItems()
        // With coin-back enabled no coupon is preselected unless one was chosen before charging.
        val selectableCoupons = coupons.applyCouponSelection(
            uiModel.isEnableCoinBack,
            uiModel.isAfterCharge,
            uiModel.afterChargeSelectedCouponInfo
        )
        val selectedCoupon = selectableCoupons.firstOrNull { it.selected }
        // The note shows only when a real coupon and coin-back are both present.
        val isShowCouponNotice =
            selectableCoupons.any { it !is CouponSelector.CouponSelectorItem.NoUseCouponItem } && uiModel.isEnableCoinBack

        /**
         * ExtraDialog
         */
        val totalCoin = uiModel.totalCoin
        // Download mode hides the checkbox, which starts checked when the viewer should open after
        // purchase; the header's coin balance shows the total coin count.
        val extraDialogBinding = inflateExtraDialogBinding(
            layoutInflater,
            uiModel.headerTitleForBookPurchase,
            null,
            uiModel.isDownloadMode,
            uiModel.isNeedOpenViewerAfterBookPurchase,
            totalCoin,
            null,
            false,
            0,
            0,
            uiModel.isAfterCharge,
            false,
            uiModel.isEnableCoinBack,
            isShowCouponNotice,
            coupons,
            {},
            onClickCoinBalanceTableNoticeLink
        )

        /**
         * SingleButton
         */
        val purchaseButtonBinding = CoinPurchaseShortageConfirmButtonBinding.inflate(layoutInflater)
            .apply {
                setIsEnableCoinBack(uiModel.isEnableCoinBack)
                setPeriodicCoinBackAmount(uiModel.periodicCoinBackAmount)
                // The late-return text is always off in this dialog.
                setIsShowPeriodicCoinBackReturnLateText(false)
                // The discount text goes to the binding's message line, the price to its confirm text.
                setMessage(uiModel.discountPriceText)
                setConfirmEnabled(true)
                // The label is the selling price formatted into the purchase string; the refresh
                // below sets the same text again.
                confirmText.text = context.getString(
                    R.string.purchase, Utils.formatNumber(uiModel.sellingPrice)
                )
                buttonLayout.setOnClickAction {
                    // Reports the coupon computed at build time, not a later selection.
                    onClickPurchase(extraDialogBinding, selectedCoupon)
                }
            }

        /**
         * Footer
         */
        val purchaseConfirmDialogFooterBinding =
            PurchaseConfirmDialogFooterBinding.inflate(LayoutInflater.from(context)).apply {
                // Positive and close are disabled and the title is empty, so only the negative
                // button and the note link are active.
                setPositiveButtonEnabled(false)
                setTitle("")
                setNegativeButtonEnabled(true)
                contentLayout.setOnClickAction { onClickNoteOnPurchasingLink.invoke() }
                setCloseEnabled(false)
            }

        /**
         * Coupon
         */
        val updateCouponNotice: (StorePurchaseConfirmExtraDialogBinding, CouponSelector.CouponSelectorItem?, Boolean) -> Unit =
            { binding, selectedItem, isShowNotice ->
                binding.setIsBonusChecked(
                    isShowNotice && selectedItem !is CouponSelector.CouponSelectorItem.NoUseCouponItem)
            }
        // Rebuilds the label from sellingPrice alone, so it does not change with the chosen
        // coupon.
        val updatePurchaseText: (AppCompatActivity, CoinPurchaseShortageConfirmButtonBinding, Int) -> Unit =
            { activity, buttonBinding, sellingPrice ->
                buttonBinding.confirmText.text = activity.getString(
                    R.string.purchase, Utils.formatNumber(sellingPrice)
                )
            }
        // The coin-back flag, the late-text flag and the amount are written together.
        val updateCoinBack: (CoinPurchaseShortageConfirmButtonBinding, Boolean, Boolean, Int) -> Unit =
            { buttonBinding, isEnableCoinBack, isShowLateText, coinBackAmount ->
                buttonBinding.setIsEnableCoinBack(isEnableCoinBack)
                buttonBinding.setIsShowPeriodicCoinBackReturnLateText(isShowLateText)
                buttonBinding.setPeriodicCoinBackAmount(coinBackAmount)
            }
        // 購入ボタンの表示更新を行う
        val buttonChangeAction: (
            AppCompatActivity,
            StorePurchaseConfirmExtraDialogBinding,
            CoinPurchaseShortageConfirmButtonBinding,
            List<Book>,
            CouponSelector.CouponSelectorItem?,
            Boolean,
            Int,
            Int,
            Boolean,
            Boolean,
            Int
        ) -> Unit = { activity, binding, buttonBinding, _, selectedItem, isShowNotice, _, sellingPrice,
                      isEnableCoinBack, isShowLateText, coinBackAmount ->
            updateCouponNotice(binding, selectedItem, isShowNotice)
            updatePurchaseText(activity, buttonBinding, sellingPrice)
            updateCoinBack(buttonBinding, isEnableCoinBack, isShowLateText, coinBackAmount)
        }

        extraDialogBinding.couponSelector.let {
            // Each change refreshes the button with the model's fixed values, then reports the
            // build-time selection and the new item.
            it.onSelectChange = { selectedItem ->
                buttonChangeAction(
                    context,
                    extraDialogBinding,
                    purchaseButtonBinding,
                    uiModel.purchaseBookList,
                    selectedItem,
                    isShowCouponNotice,
                    uiModel.regularPrice,
                    uiModel.sellingPrice,
                    uiModel.isEnableCoinBack,
                    false,
                    uiModel.periodicCoinBackAmount
                )
                onChangedSelectCoupon(selectedCoupon, selectedItem)
            }
            // Assigning the marked list and refreshing once makes the initial state match
            // applyCouponSelection's choice.
            it.items = selectableCoupons
            val coupon = it.getSelectedCouponItem()
            buttonChangeAction.invoke(
                context,
                extraDialogBinding,
                purchaseButtonBinding,
                uiModel.purchaseBookList,
                coupon,
                isShowCouponNotice,
                uiModel.regularPrice,
                uiModel.sellingPrice,
                uiModel.isEnableCoinBack,
                false,
                uiModel.periodicCoinBackAmount
            )
        }

        /**
         * Dialog
         */
        val alertDialog = CommonDialog.DialogBuilder().apply {
            addView(extraDialogBinding.root, null)
            addView(purchaseButtonBinding.root, null)
            addView(purchaseConfirmDialogFooterBinding.root, null)
            setNegativeText(context.getString(R.string.lm_cancel))
            setCancelListener { onClickCancel.invoke() }
            setDismissListener {}
        }

        return alertDialog.build().apply {
            dialogWidth = context.resources.getDimensionPixelSize(R.dimen.share_dialog_width_new)
        }
    }

    // 課金後は課金前に選択していたクーポンを、それ以外は先頭のクーポンか「使用しない」を選択状態にする
    private fun List<CouponSelector.CouponSelectorItem>.applyCouponSelection(
        isCoinBack: Boolean,
        isAfterCharge: Boolean,
        afterChargeCouponInfo: CouponInfo?
    ): List<CouponSelector.CouponSelectorItem> {
        // After charging, the coupon chosen before charging wins when an item's couponInfo equals
        // it, even with coin-back on. Example: items P1, P2 and no-use with P2 stored select P2.
        if (isAfterCharge) {
            val afterChargeItem = firstOrNull { it.couponInfo == afterChargeCouponInfo }
            if (afterChargeItem != null) {
                return map { it.withSelected(it == afterChargeItem) }
            }
            // With no stored match, falls back to the same rule as before charging.
            if (!isCoinBack && any { it !is CouponSelector.CouponSelectorItem.NoUseCouponItem }) {
                return mapIndexed { index, item -> item.withSelected(index == 0) }
            }
            return map { it.withSelected(it is CouponSelector.CouponSelectorItem.NoUseCouponItem) }
        }
        // Index 0 is a percent item here, because toCouponSelectorItems puts the no-use item last.
        // Example: P1, P2 and no-use select P1 without coin-back, and the no-use item with it.
        if (!isCoinBack && any { it !is CouponSelector.CouponSelectorItem.NoUseCouponItem }) {
            return mapIndexed { index, item -> item.withSelected(index == 0) }
        }
        // An empty list stays empty, so nothing is selected.
        return map { it.withSelected(it is CouponSelector.CouponSelectorItem.NoUseCouponItem) }
    }
}
