/*
 * Runs the purchase flow for books of a periodic product, from fetching the purchase popup to
 * committing a buy or rental, using a zero pass or gift ticket, and reporting analytics. Network
 * calls run in `coroutineScope` on the IO dispatcher. UI work and listener callbacks are switched
 * onto the main dispatcher with `withContext` or `launch(Dispatchers.Main)`. Redirect errors from
 * the server are followed by retrying the same call with the new book id. Outcomes reach the host
 * through `PeriodicBookUtilListener`: read the book, refresh, or a charge option was used. A
 * purchase usually goes popup → button → optional confirm dialog → `commitPeriodicBook` →
 * `requestCommitPeriodicBook`.
 */
package jp.quatenex.linemanga.android.utils

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.util.Date
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.GiftTicketApi
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.api.ZeroPassApi
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.ChargeBoostItemUseReason
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupBody
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.databinding.PeriodicPurchaseConfirmDialogBinding
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseDialogFragment
import jp.quatenex.linemanga.android.ui.shortencharge.ShortenChargeActivity
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.extensions.showMessageDialog
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.redirect.RedirectRecordManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PeriodicBookPurchaseManager(
    internal val activity: FragmentActivity,
    internal val product: Product,
    internal val utilListener: PeriodicBookUtilListener,
) {
    /**
     * One API client per backend area is created when the manager is built and reused for every
     * call it makes.
     */
    private val periodicApi = LineManga.createApi(PeriodicApi::class.java)
    private val zeroPassApi = LineManga.createApi(ZeroPassApi::class.java)
    private val giftTicketApi = LineManga.createApi(GiftTicketApi::class.java)
    /**
     * IO scope shared by every coroutine the manager launches; it is a var, so another scope can
     * be assigned to it.
     */
    internal var coroutineScope = CoroutineScope(Dispatchers.IO)
    private var currentDialog: CommonDialog? = null

    /**
     * Book whose popup was last fetched through `purchase`; `onConfigChange` and
     * `purchasePendingBook` use it to start the same purchase again.
     */
    internal var pendingBook: Book? = null
    internal var buttonType: PurchasePopupButtonBehavior.PurchasePopupButtonType? = null

    private var hasPendingState: Boolean = false
    /**
     * Set to true just before a progress dialog is requested and back to false in
     * `hideProgressDialog`, so it shows whether an operation is in flight.
     */
    internal var isProgressShowing = false

    /**
     * Clears the flag before posting the close to the main thread, so the flag is already false
     * when the caller continues.
     */
    fun hideProgressDialog() {
        isProgressShowing = false
        closeProgressDialog()
    }

    internal fun closeProgressDialog(): Job = coroutineScope.launch(Dispatchers.Main) {
    }

    internal fun showProgressDialog(): Job = coroutineScope.launch(Dispatchers.Main) {
    }

    /**
     * Safe to call when no dialog is set or it is already closed; it only dismisses a dialog that
     * is showing.
     */
    fun dismissCurrentDialog() {
        currentDialog?.takeIf { it.isShowing() }?.dismiss()
    }

    /**
     * Fetches the popup for a book and picks the outcome: open the reader, pass the popup to
     * `callback`, or show an error. A redirect error is followed by calling itself with the new
     * id, so several redirects in a row are followed until one resolves. A success with no
     * `result` body, or with no popup and no read permission, ends silently.
     */
    suspend fun getPeriodicPurchasePopup(
        bookId: String,
        callback: (popup: PeriodicPurchasePopupBody, bookId: String) -> Unit,
    ) {
        val result = periodicApi.getPeriodicPurchasePopupV2(bookId).apiResult()

        result.getOrNull()?.let { response ->
            val popupResult = response.result ?: return

            if (popupResult.readPermitted && popupResult.readPopup == null) {
                // Reading is already permitted, so no popup is needed
                withContext(Dispatchers.Main) {
                    utilListener.onReadBook(bookId)
                }
                return
            }
            // Reached only when reading is not permitted or a popup is present; a null popup
            // returns without calling `callback`.
            callback(popupResult.readPopup ?: return, bookId)
        }

        result.failureOrNull()?.apply {
            when (error?.errorCode) {
                CommonErrorType.EBJ_REDIRECT.code -> {
                    // If the redirect body cannot be parsed, the method returns without showing
                    // any error.
                    val redirectError = rawData.getTypedErrorResponse(RedirectBookOrProductError::class.java)
                        ?: return
                    // The redirect is used only if it passes `validateNewBookId` against the
                    // requested id; otherwise it is shown as an ordinary purchase error.
                    if (!redirectError.validateNewBookId(bookId)) {
                        // invalid redirect responses
                        showPurchaseError(error?.errorCode)
                        return
                    }
                    val newBookId = redirectError.newBookId ?: ""
                    // Records that the old id now maps to the new one before the retry, so other
                    // code can resolve the old id.
                    RedirectRecordManager.addRedirect(newBookId, listOf(bookId))
                    getPeriodicPurchasePopup(newBookId, callback)
                    return
                }
            }
            // Reached for every failure that is not a redirect, including failures with no error
            // object (null code).
            showPurchaseError(error?.errorCode)
        }
    }

    /**
     * Turns a server error code into a message dialog. Codes in the first group show a generic
     * failure text that includes the code. Coin shortage, region and expiry each have their own
     * text. Anything else, including a code that makes `valueOfCode` throw
     * `IllegalArgumentException`, shows the plain failure text.
     */
    fun showPurchaseError(errorCode: String?) {
        try {
            when (CommonErrorType.valueOfCode(errorCode)) {
                CommonErrorType.SELLING_PRICE_WRONG,
                CommonErrorType.SELLING_PRICE_DIFFERENT,
                CommonErrorType.NOT_PURCHASEBLE_BOOK,
                CommonErrorType.ALREADY_PURCHASED,
                CommonErrorType.BILLING_COIN_BALANCE_API,
                CommonErrorType.BILLING_COIN_USE_API,
                CommonErrorType.MEDIADO_COUNT_API_AT_PURCHASE,
                CommonErrorType.VIOLATE_APP_STORE_GUIDELINE,
                CommonErrorType.ALREADY_HAS_ALLOWED,
                -> {
                    activity.showMessageDialog(
                        activity.getString(
                            R.string.error_purchase_failed_with_error_code,
                            errorCode!!
                        ),
                        null,
                        null,
                        null
                    )
                }

                CommonErrorType.SHORT_OF_COIN -> {
                    activity.showMessageDialog(activity.getString(R.string.no_enough_coin), null, null, null)
                }

                CommonErrorType.REGION_NOT_ALLOWED_TO_PURCHASE -> {
                    activity.showMessageDialog(activity.getString(R.string.error_book_not_supported), null, null, null)
                }

                CommonErrorType.PURCHASE_EXPIRED -> {
                    activity.showMessageDialog(
                        activity.getString(R.string.error_purchase_no_longer_available),
                        null,
                        null,
                        null
                    )
                }

                // その他エラー
                else -> {
                    activity.showMessageDialog(activity.getString(R.string.error_purchase_failed), null, null, null)
                }
            }
        } catch (e: IllegalArgumentException) {
            activity.showMessageDialog(activity.getString(R.string.error_purchase_failed), null, null, null)
        }
    }

    /**
     * Only on phones, and only when the config is being opened: a showing dialog is closed and,
     * after 300 ms, the purchase for `pendingBook` is started again so the popup is rebuilt for
     * the new configuration.
     */
    fun onConfigChange(isOpenConfig: Boolean) {
        if (Utils.isTablet()) {
            return
        }

        if (!isOpenConfig) {
            return
        }

        coroutineScope.launch(Dispatchers.Main) {
            currentDialog?.takeIf { it.isShowing() }?.run {
                dismiss()
                // Waits for the dismissal to finish before a new popup is requested.
                delay(300)
                purchaseBook(pendingBook)
            }
        }
    }

    /**
     * Starts the purchase of the remembered book and then clears `pendingBook` at once. The
     * launched coroutine may set it again when its popup arrives.
     */
    fun purchasePendingBook() {
        pendingBook?.let {
            purchase(it, true)
        }
        pendingBook = null
    }

    fun purchaseBook(book: Book?) {
        book?.let {
            purchase(it, false)
        }
    }

    /**
     * Launches a popup fetch; the callback only records the book as pending and does not use the
     * popup or id it receives.
     */
    private fun purchase(
        book: Book,
        doesShowRechargePendingDialogForCharge: Boolean,
    ): Job = coroutineScope.launch {
        getPeriodicPurchasePopup(book.id) { _, _ ->
            pendingBook = book
        }
    }

    /**
     * Commits a buy (`purchasePrice`) or rental (`rentalPrice`) on the server. On a response it
     * hides progress, shows any error code in the body, and closes the current dialog on the main
     * thread. It then runs `onSuccess` and sends revenue events. A redirect error retries with the
     * new id and the same prices. Other failures, and redirects that fail validation, hide
     * progress and show the purchase error.
     */
    suspend fun requestCommitPeriodicBook(
        bookId: String,
        purchasePrice: Int?,
        rentalPrice: Int?,
        onSuccess: () -> Unit
    ) {
        val result = periodicApi.postCommit(bookId, purchasePrice, rentalPrice).apiResult()

        result.getOrNull()?.let {
            hideProgressDialog()

            val result = it.result

            // An error code inside a successful HTTP response also triggers a listener refresh, so
            // the host can reload its state.
            if (result.hasErrorCode()) {
                showPurchaseError(result.errorCode)
                utilListener.onRefreshRequested()
            }

            withContext(Dispatchers.Main) {
                dismissCurrentDialog()
            }
            onSuccess()

            // The purchase price wins over the rental price. For example, purchase null and rental
            // 30 gives 30, while both null gives 0 and no revenue event is sent.
            val resultPrice = purchasePrice ?: rentalPrice ?: 0
            val isFirstPurchased = result.firstPurchase
            val isFirstPurchasedPeriodic = result.firstPurchasedPeriodic
            if (resultPrice > 0) {
                // Analytics failures are only logged, so a tracking error never breaks a purchase
                // that has already been committed.
                try {
                    AdjustUtils.sendRevenueEvent("ADJUST_TOKEN_PERIODIC_PRICE", resultPrice.toFloat())
                    FirebaseEventUtils.logPurchase("purchased_periodic_price", resultPrice)
                    if (isFirstPurchasedPeriodic) {
                        AdjustUtils.sendRevenueEvent("ADJUST_TOKEN_FIRST_PERIODIC_PRICE", resultPrice.toFloat())
                        AdjustUtils.sendEvent("ADJUST_TOKEN_FIRST_PERIODIC_PURCHASE")

                        FirebaseEventUtils.logPurchase("first_purchased_periodic_price", resultPrice)
                    }
                    if (isFirstPurchased) {
                        AdjustUtils.sendEvent("ADJUST_TOKEN_FIRST_PURCHASE")
                        FirebaseEventUtils.logSelectItem("first_purchase")
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

        result.failureOrNull()?.apply {
            if (CommonErrorType.EBJ_REDIRECT.code != error?.errorCode) {
                hideProgressDialog()
                showPurchaseError(error?.errorCode)
                return
            }

            // A redirect whose body cannot be parsed, or that has no new id, returns without
            // hiding progress or showing an error.
            val redirectError = rawData.getTypedErrorResponse(RedirectBookOrProductError::class.java) ?: return
            if (!redirectError.validateNewBookId(bookId)) {
                // invalid redirect responses
                hideProgressDialog()
                showPurchaseError(error?.errorCode)
                return
            }
            requestCommitPeriodicBook(redirectError.newBookId ?: return, purchasePrice, rentalPrice, onSuccess)
        }
    }

    /**
     * Sends a popup click. The screen name depends on whether the host is the main activity. Popup
     * type and coin type are added only when non-empty. A non-empty `event` is sent as a named
     * event; otherwise it is logged as a plain click.
     */
    fun logPopupClick(
        menu: String?,
        popupType: String?,
        bookId: String?,
        event: String?,
        coinType: String? = null
    ) {
        val isMainScreen = activity is LineMangaMainActivity
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.put(
            "screen",
            if (isMainScreen) "description_periodic_popup" else "dradedex_periodic_popup"
        )
        paramBuilder.put("menu", menu)
        paramBuilder.put("book_id", bookId)
        paramBuilder.put("product_id", product.id)

        if (!TextUtils.isEmpty(popupType)) {
            paramBuilder.put("popup_type", popupType)
        }
        if (!TextUtils.isEmpty(coinType)) {
            paramBuilder.put("coin_type", coinType)
        }
        if (!TextUtils.isEmpty(event)) {
            LineAnalyticsUtil.sendEvent(event!!, paramBuilder.params)
        } else {
            LineAnalyticsUtil.logClick(paramBuilder.params)
        }
    }

    /**
     * Sends a log for the purchase-confirm notice, including the current state of the "show
     * confirm" preference. A non-empty `eventName` makes it a named event; otherwise the
     * parameters go out as an unnamed event.
     */
    fun logPurchaseNoticeShown(
        bookId: String?,
        eventName: String?
    ) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        paramBuilder.put("screen", "popup_periodic_purchase_notice")
        paramBuilder.put("menu", "popup_periodic_purchase_notice")
        paramBuilder.productId(product.id)
        if (!TextUtils.isEmpty(bookId)) {
            paramBuilder.bookId(bookId)
        }
        paramBuilder.put("SHOW_POPUP", PrefUtils.getInstance(activity).getShowPeriodicPurchaseConfirm().toString())
        if (!TextUtils.isEmpty(eventName)) {
            LineAnalyticsUtil.sendEvent(eventName!!, paramBuilder.params)
        } else {
            LineAnalyticsUtil.sendEvent(paramBuilder.params)
        }
    }

    /**
     * Marks progress, then loads full book details (following redirects) before committing. The
     * commit uses the id returned by the detail call, which differs from `book.id` after a
     * redirect. On success the reader opens with that id.
     */
    fun commitPeriodicBook(
        book: Book,
        purchasePrice: Int?,
        rentalPrice: Int?
    ): Job = coroutineScope.launch {
        isProgressShowing = true
        showProgressDialog()

        // A non-null `rentalPrice` marks the commit as a rental, so the detail call also fills in
        // the rental end time.
        val bookDetail = getBookWithDetails(
            book.id,
            rentalPrice != null,
            activity,
            periodicApi
        ) ?: run {
            // When the details cannot be loaded, progress is closed and a purchase error is shown
            // with no code.
            hideProgressDialog()
            showPurchaseError(null)
            return@launch
        }

        requestCommitPeriodicBook(bookDetail.id, purchasePrice, rentalPrice) {
            utilListener.onReadBook(bookDetail.id)
        }
    }

    /**
     * Dispatches one popup button to its action. Buy and rental go through the confirm check. Zero
     * pass and gift ticket call their APIs. Free charge, free coin, video reward, charge boost and
     * friend share each hand off to their own screen or listener. Most branches close the current
     * popup first.
     */
    private fun onPopupButtonClick(
        type: PurchasePopupButtonBehavior.PurchasePopupButtonType,
        book: Book,
        shouldShowConfirm: Boolean,
        purchasePrice: Int,
        rentalPrice: Int,
    ) {
        when (type) {
            is PurchasePopupButtonBehavior.PurchasePopupButtonType.Buy,
            is PurchasePopupButtonBehavior.PurchasePopupButtonType.Rental,
            -> {
                coroutineScope.launch {
                    withContext(Dispatchers.Main) {
                        dismissCurrentDialog()
                        val isBuy = type is PurchasePopupButtonBehavior.PurchasePopupButtonType.Buy
                        // Only the price that matches the button is passed on. For example, Buy
                        // with purchase 50 and rental 30 gives (50, null), and Rental gives (null,
                        // 30).
                        checkForCommitPeriodicBook(
                            book,
                            if (isBuy) purchasePrice else null,
                            if (isBuy) null else rentalPrice
                        )
                    }
                }
            }

            is PurchasePopupButtonBehavior.PurchasePopupButtonType.FreeCharge -> {
                dismissCurrentDialog()
                // Stores that free charge was chosen before the listener is told, so the
                // preference is already set when the host reacts.
                PrefUtils.getInstance(activity).setFreeChargePurchased(true)
                utilListener.onFreeChargeSelected(book.id)
            }

            is PurchasePopupButtonBehavior.PurchasePopupButtonType.ZeroPass -> {
                coroutineScope.launch {
                    useZeroPass(book)
                }
            }

            is PurchasePopupButtonBehavior.PurchasePopupButtonType.GiftTicket -> {
                coroutineScope.launch {
                    useGiftTicket(book)
                }
            }

            is PurchasePopupButtonBehavior.PurchasePopupButtonType.GetFreeCoin -> {
                dismissCurrentDialog()
                Utils.openUrl(
                    activity,
                    jp.quatenex.linemanga.android.reward.RewardState.getOfferWallUrlByType(jp.quatenex.linemanga.android.reward.RewardState.OfferWallType.FILLER),
                    null,
                    false
                )
            }

            is PurchasePopupButtonBehavior.PurchasePopupButtonType.VideoReward -> {
                dismissCurrentDialog()
                val bookId = book.id
                // The video flow needs both a product id and a live activity held in
                // `MovieReward`; without either, it stops silently.
                val productId = product.id ?: return
                val refActivity = MovieReward.activityRef?.get() ?: return
                // `MovieReward` keeps the product and book in shared static state, so later reward
                // callbacks know which book was requested.
                MovieReward.product = product
                MovieReward.bookId = bookId
                MovieReward.sendLog("click_cm_popup")

                // When the ad is not ready, a "not ready" dialog is shown and loading of an
                // unprepared ad is started. The user must tap again once the ad has loaded.
                if (!MovieReward.isRewardReady(refActivity)) {
                    MovieReward.activityRef?.get()?.let { activity ->
                        CommonDialog.DialogBuilder().apply {
                            dialog.message = activity.getString(R.string.shorten_charge_popup_movie_not_ready)
                            dialog.negativeButtonText = activity.getString(R.string.lm_ok)
                            dialog.show(
                                activity.supportFragmentManager,
                                "NOT_READY"
                            )
                        }
                        NeloUtil.sendLog(
                            NeloUtil.NeloDebugLevel.INFO,
                            "jp.quatenex.linemanga.videoRewardPrepare",
                            "ad_prepare"
                        )
                        MovieReward.sendLog("show_prepare_dialog")
                    }

                    val movieReward = MovieReward.movieReward
                    if (movieReward != null && !movieReward.isPrepared) {
                        MovieReward.movieReward?.load()
                        MovieReward.sendLog("reward_start")
                    }
                    return
                }
                // When the ad is ready but the product has no waiting time left
                // (`waitingLeftSecond` is 0), the user is asked to confirm before the ad plays.
                if (MovieReward.isRewardReady(refActivity) && product.waitingLeftSecond == 0) {
                    CommonDialog.DialogBuilder().apply {
                        dialog.message = refActivity.getString(R.string.shorten_charge_popup_movie_already_charged)
                        dialog.positiveButtonText = refActivity.getString(R.string.lm_yes)
                        dialog.positiveClickListener = View.OnClickListener { MovieReward.play(productId, bookId) }
                        dialog.negativeButtonText = refActivity.getString(R.string.lm_no)
                        dialog.show(
                            refActivity.supportFragmentManager,
                            "CHARGED"
                        )
                    }
                    return
                }
                MovieReward.play(productId, bookId)
            }

            is PurchasePopupButtonBehavior.PurchasePopupButtonType.ChargeBoostItem -> {
                val bookId = book.id
                // The result listener is registered before the dialog is shown, so its result is
                // received. A result retries the pending book purchase.
                activity.supportFragmentManager.setFragmentResultListener(
                    "charge_boost_item_use_result",
                    activity
                ) { _, _ ->
                    purchasePendingBook()
                }

                ChargeBoostItemUseDialogFragment.newInstance(
                    product,
                    ChargeBoostItemUseReason.ReadNextBook(product.id, bookId)
                )
                    .show(activity.supportFragmentManager, "ChargeBoostItemUseDialogFragment")

                dismissCurrentDialog()
            }

            is PurchasePopupButtonBehavior.PurchasePopupButtonType.FriendShare -> {
                ShortenChargeActivity.start(activity, product, book.id)
                dismissCurrentDialog()
            }
        }
    }

    /**
     * Builds the popup type for analytics: a prefix from the host activity and a suffix from the
     * most specific button present, checked in order free charge, zero pass, gift ticket. For
     * example, [ZeroPass, GiftTicket] on the main activity gives
     * "description_periodic_popup_zero_pass".
     */
    private fun List<PurchasePopupButtonBehavior.PurchasePopupButtonType>.toPopupTypeString(): String {
        return "${
        if (activity is LineMangaMainActivity) {
            "description"
        } else {
            "dradedex"
        }
        }_${
        when {
            contains(PurchasePopupButtonBehavior.PurchasePopupButtonType.FreeCharge) -> "periodic_popup_full"
            contains(PurchasePopupButtonBehavior.PurchasePopupButtonType.ZeroPass) -> "periodic_popup_zero_pass"
            contains(PurchasePopupButtonBehavior.PurchasePopupButtonType.GiftTicket) -> "periodic_popup_gift_ticket"
            else -> "periodic_popup_notfull"
        }
        }"
    }

    /**
     * Removes duplicate labels and keeps the first-seen order; for example, labels buy, buy,
     * rental give "buy,rental".
     */
    private fun List<PurchasePopupButtonBehavior.PurchasePopupButtonType>.toButtonTypesString(): String =
        map { it.label }.distinct().joinToString(",")

    /**
     * Shows the error dialog for a failed zero pass or gift ticket use. When the code shows that
     * free charge is still valid, or that no gift tickets are left, the host is also asked to
     * refresh after the dialog is shown.
     */
    internal fun showCommitErrorDialog(errorCode: String?) {
        var canLogClickFreeCharge = false
        val message =
            when (CommonErrorType.valueOfCode(errorCode)) {
                CommonErrorType.ZERO_PASS_NOT_ALLOWED -> {
                    activity.getString(R.string.periodic_purchase_zero_pass_error_not_allowed)
                }

                CommonErrorType.ZERO_PASS_COUNT_IS_ZERO -> {
                    activity.getString(R.string.periodic_purchase_zero_pass_error_no_count)
                }

                CommonErrorType.ZERO_PASS_PRODUCT_FREE_CHARGE_IS_VALID,
                CommonErrorType.GIFT_TICKET_PRODUCT_FREE_CHARGE_IS_VALID,
                -> {
                    canLogClickFreeCharge = true
                    activity.getString(R.string.periodic_purchase_zero_pass_error_can_free_charge)
                }

                CommonErrorType.GIFT_TICKET_COUNT_IS_ZERO -> {
                    canLogClickFreeCharge = true
                    activity.getString(R.string.periodic_purchase_gift_ticket_error_no_count)
                }

                else -> {
                    activity.getString(R.string.error_default_message)
                }
            }

        AlertDialogHelper(activity).createMessageDialog(message, null)
            .show(activity.supportFragmentManager, "errorDialog")

        if (canLogClickFreeCharge) {
            utilListener.onRefreshRequested()
        }
    }

    /**
     * Commits straight away when the confirm preference is off. Otherwise it shows a confirm
     * dialog with a checkbox that starts checked and toggles when its text is tapped. Confirm
     * commits; cancel closes the dialog and reopens the purchase popup. When both prices are null,
     * it returns without showing anything.
     */
    fun checkForCommitPeriodicBook(
        book: Book,
        purchasePrice: Int? = null,
        rentalPrice: Int? = null
    ) {
        val fm = activity.supportFragmentManager

        if (!PrefUtils.getInstance(activity).getShowPeriodicPurchaseConfirm()) {
            commitPeriodicBook(book, purchasePrice, rentalPrice)
        } else {
            val builder = CommonDialog.DialogBuilder()
            val subView = PeriodicPurchaseConfirmDialogBinding.inflate(LayoutInflater.from(activity)).apply {
                setChecked(true)
                checkText.setOnClickAction {
                    setChecked(!mChecked)
                }
                setPurchase(purchasePrice != null)
            }.root

            val purchaseText = activity.getString(
                when {
                    purchasePrice != null -> R.string.purchase_ok
                    rentalPrice != null -> R.string.rental_ok
                    else -> return
                }
            )

            builder.setContentView(subView, null)
            builder.dialog.negativeButtonText = activity.getString(R.string.lm_cancel)
            builder.dialog.positiveButtonText = purchaseText
            builder.dialog.positiveClickListener = View.OnClickListener {
                commitPeriodicBook(book, purchasePrice, rentalPrice)
            }
            builder.dialog.negativeClickListener = View.OnClickListener {
                builder.dialog.dismiss()
                purchaseBook(book)
            }

            builder.dialog.show(fm, "PURCHASE_CONFIRM")

            // The screen view and the notice log are sent only when the confirm dialog is actually
            // shown.
            LineAnalyticsUtil.sendScreenView("popup_periodic_purchase_notice", null)
            logPurchaseNoticeShown(bookId = book.id, eventName = null)
        }
    }

    /**
     * Uses a gift ticket on the book. On success it tells the listener on the main thread; on
     * failure it shows the matching commit error. Progress is closed on both paths.
     */
    private suspend fun useGiftTicket(book: Book) {
        isProgressShowing = true
        showProgressDialog()
        giftTicketApi.use(book.id).apiResult().also { result ->
            result.getOrNull()?.also {
                hideProgressDialog()

                withContext(Dispatchers.Main) {
                    utilListener.onUsePaidPeriodicBookSuccess(book)
                }

                LineManga.getAppContext()
            }

            result.failureOrNull()?.also { error ->
                hideProgressDialog()

                withContext(Dispatchers.Main) {
                    showCommitErrorDialog(error.error?.errorCode)
                }
            }
        }
    }

    /**
     * Uses a zero pass on the book. On success it tells the listener, stores the returned pass in
     * `ZeroPassManager`, and schedules its update and its end notification. On failure it asks
     * `ZeroPassManager` for fresh pass info before showing the commit error.
     */
    private suspend fun useZeroPass(book: Book) {
        isProgressShowing = true
        showProgressDialog()
        zeroPassApi.use(book.id).apiResult().also { result ->
            result.getOrNull()?.also { response ->
                hideProgressDialog()

                withContext(Dispatchers.Main) {
                    utilListener.onFreeChargeUsed(book.id)
                }

                response.result?.zeroPass?.also { zeroPass ->
                    ZeroPassManager.currentZeroPass = zeroPass
                    ZeroPassManager.scheduleUpdate(activity)
                    ZeroPassManager.scheduleFinishNotification(activity)
                }
            }

            result.failureOrNull()?.also { error ->
                hideProgressDialog()
                ZeroPassManager.requestInfo(activity, null)

                withContext(Dispatchers.Main) {
                    showCommitErrorDialog(error.error?.errorCode)
                }
            }
        }
    }

    /**
     * Callbacks through which the manager reports outcomes to its host. `commitBook` and
     * `showPopup` have empty default bodies, so hosts may skip them.
     */
    interface PeriodicBookUtilListener {
        fun onUsePaidPeriodicBookSuccess(book: Book)
        fun onFreeChargeUsed(bookId: String)
        fun onReadBook(bookId: String)
        fun onFreeChargeSelected(bookId: String)
        fun onRangeSelected(bookId: String, productId: String, min: Int, max: Int)
        fun onRefreshRequested()
        fun commitBook(bookId: String) {}
        fun showPopup(bookId: String) {}
    }

    companion object {
        /**
         * Loads book details and returns a `Book` filled with fields from its product, or null on
         * any failure. A redirect that passes validation is followed by calling itself with the
         * new id. A redirect that fails validation, or any other failure, gives null.
         */
        suspend fun getBookWithDetails(
            bookId: String,
            isRental: Boolean,
            context: Context?,
            periodicApi: PeriodicApi,
        ): Book? {
            val result = periodicApi.getBookDetail(bookId).apiResult()

            if (result.isFailure) {
                result.failureOrNull()?.takeIf { it.containRedirectError() }?.run {
                    val redirectError = result.failure().rawData
                        .getTypedErrorResponse(RedirectBookOrProductError::class.java)
                        ?: return null
                    if (redirectError.validateNewBookId(bookId)) {
                        val newBookId = redirectError.newBookId ?: return null
                        return getBookWithDetails(newBookId, isRental, context, periodicApi)
                    }
                }
            }

            val response = result.getOrNull() ?: return null
            val detail = response.result ?: return null
            val book = detail.book
            val relatedProduct = detail.product

            relatedProduct?.run {
                book.productId = id
                book.productName = name
                book.is_periodic = is_periodic
                book.is_light_novel = is_light_novel
                book.enableChangeWayOfRead = enableChangeWayOfRead
                book.wayOfRead = wayOfRead
                book.setProductReading(reading)
                // The medium thumbnail size is always used here, whatever the device.
                val imageSize =
                    ThumbnailsUtil.ImageSizeType.MIDDLE
                book.integratedThumbnail =
                    ThumbnailsUtil.getThumbnail(thumbnails, imageSize)
            }

            // For rentals, the end time is now plus `expirationSec`; for example, 86400 seconds
            // gives a time 24 hours from now. It is set only when a context is available to format
            // it.
            if (isRental && context != null) {
                book.fixed_term =
                    DateFormatUtils.formatYMDHMS(
                        context,
                        Date(System.currentTimeMillis() + book.expirationSec * 1000)
                    )
            }
            book.setBuyEpoch(detail.requestEpoch)

            // The integrated product is copied after the product fields and the buy epoch are set.
            detail.integratedProduct?.copyToBook(book)

            return book
        }
    }

    /**
     * Runs the button logic in a new `ButtonClickListenerCoroutine` that gets this manager, the
     * price, the coin balance, the book, the button type and `after`. The object is invoked right
     * away inside the launched coroutine.
     */
    fun onPurchaseButtonClick(
        buttonType: PurchasePopupButtonBehavior.PurchasePopupButtonType,
        book: Book,
        after: Boolean,
        price: Int,
        coinBalance: Int,
    ): Job = coroutineScope.launch {
        ButtonClickListenerCoroutine(this@PeriodicBookPurchaseManager, price, coinBalance, book, buttonType, after)()
    }
}
