/*
 * Turns each emitted triple of product detail, book list and personal data into updates of the
 * view model's UI state flow and queued UI events. The path runs: pick a pending book id, maybe
 * request ad preloading, check whether the current tab has distributed content (stopping early if
 * not), require all three parts non-null, then derive icons, flags, tabs, reward progress and
 * bottom buttons before one large state update. After that update it queues a movie-reward event
 * and either emits detail events or shows a gift-ticket popup. It has no state of its own; it
 * reads and writes the view model's fields, preferences and `uiStateFlow`, always appending to
 * `events` rather than replacing them.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.CampaignType
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookList
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookListWrapper
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCampaign
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCouponNotice
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductPersonal
import jp.quatenex.linemanga.android.data.reward.PreloadAdInfo
import app.compose.ProductDetailActions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.Duration
import java.util.Calendar

/**
 * Every field or flag it changes belongs to the passed view model, so several collectors built on
 * the same view model would share that state.
 */
internal class ProductDetailViewModelLoadProductCollector(
    private val viewModel: ProductDetailViewModel,
) : FlowCollector<Triple<IntegratedProductDetail?, IntegratedBookList?, IntegratedProductPersonal?>> {
    /**
     * Each emitted value is handled fully, including state updates, before the flow can deliver
     * the next one, except the gift-ticket popup, which is launched separately.
     */
    override suspend fun emit(value: Triple<IntegratedProductDetail?, IntegratedBookList?, IntegratedProductPersonal?>) {
        onProductLoaded(value)
    }

    private suspend fun onProductLoaded(value: Triple<IntegratedProductDetail?, IntegratedBookList?, IntegratedProductPersonal?>) {
                    // Any of the three parts may be null; the checks below decide how far
                    // processing gets.
                    val (productDetail, bookList, productPersonal) = value

                    // The fallback order is periodic product id, then store id, then
                    // representative id, so a product with both a periodic and a store id records
                    // the periodic one.
                    val bookId =
                        productDetail?.periodicProduct?.id
                            ?: productDetail?.integratedProductId?.store
                            ?: productDetail?.integratedProductId?.representative
                    // This runs before every early return, so even a value with a null product
                    // detail overwrites `pendingBookId`, possibly with null.
                    viewModel.pendingBookId = bookId

                    // Request ad preloading with the book ids built from this product's book list
                    productDetail?.periodicProduct?.let { periodicProduct ->
                        if (periodicProduct.canVideoReward
                        ) {
                            // Preloading needs a periodic product that allows video reward, a
                            // non-null id and a non-null book list; it is requested even if the
                            // distribution check below later stops processing.
                            periodicProduct.id?.let { id ->
                                bookList?.bookList?.let {
                                    val bookIds = viewModel.appProviderToProductDetail.buildBookIds(it, viewModel.application, id)
                                    // Using `update` with `state.events + ...` appends the event
                                    // atomically, so events queued elsewhere are kept.
                                    viewModel.uiStateFlow.update { state ->
                                        state.copy(events = state.events + ProductDetailUiEvent.RequestPreloadAd(PreloadAdInfo(contentUrlList = bookIds)))
                                    }
                                }
                            }
                        }
                    }

                    // `hasDistributed()` is reached through safe calls and may yield null;
                    // comparing with `== true` below counts a missing product as not distributed.
                    val existPeriodicProduct = productDetail?.periodicProduct?.hasDistributed()
                    val existStoreProduct = productDetail?.storeProduct?.hasDistributed()
                    val distributionStatus = IntegratedProductDistributionStatus(
                        currentTabIsPeriodic = viewModel.isFromPeriodic,
                        hasDistributedForPeriodic = existPeriodicProduct == true,
                        hasDistributedForStore = existStoreProduct == true,
                    )

                    // This return comes before `viewModel.productDetail` is assigned, so the view
                    // model keeps its previous product detail while the UI is told which tabs lack
                    // distribution.
                    if (productDetail != null && !distributionStatus.hasDistributedForCurrentTab()) {
                        viewModel.uiStateFlow.update { state ->
                            state.copy(
                                events = state.events + ProductDetailUiEvent.NoDistributionStatus(
                                    distributionStatus,
                                ),
                            )
                        }
                        return
                    }

                    // Incomplete data is dropped silently: apart from the pending book id and a
                    // possible preload event, no state changes.
                    if (productDetail == null || bookList == null || productPersonal == null) {
                        return
                    }

                    viewModel.productDetail = productDetail
                    val representativeProduct = productDetail.representativeProduct

                    // The alarm icon is on only when push is on for this product, system
                    // notifications are enabled, and at least one of the publication or charge
                    // notification preferences is on; for example, push on with both preferences
                    // off gives OFF.
                    val showNotificationEnabled = productPersonal.pushNotificationOn && viewModel.notificationManagerCompat.areNotificationsEnabled()
                    val notificationIconUpdateStatus = when {
                        showNotificationEnabled &&
                            (viewModel.prefUtils.isNewPublicationNotificationOn() || viewModel.prefUtils.isChargeNotificationOn()) -> IconUpdateStatus.ON_WITHOUT_ANIMATION
                        else -> IconUpdateStatus.OFF_WITHOUT_ANIMATION
                    }
                    val subscribedIconUpdateStatus = when {
                        productPersonal.subscriptionOn -> IconUpdateStatus.ON_WITHOUT_ANIMATION
                        else -> IconUpdateStatus.OFF_WITHOUT_ANIMATION
                    }

                    // A present periodic product's value wins even when false; the store product
                    // is consulted only when there is no periodic product or its value is null.
                    val enableBuy = productDetail.periodicProduct?.enableBuy
                        ?: productDetail.storeProduct?.enableBuy
                        ?: false
                    val enableZeroPass = productDetail.periodicProduct?.enableZeroPass
                        ?: false

                    // Two tabs are kept only when both periodic and store content are distributed;
                    // otherwise the same status is reused with `hasTwoTabs` forced to false.
                    val tabsStatus = bookList.getTabsStatus()
                        .takeIf { distributionStatus.hasDistributedForAll() }
                        ?: bookList.getTabsStatus().copy(hasTwoTabs = false)

                    val zeroPass = viewModel.appProviderToProductDetail.getZeroPass()
                    // The returned zero pass is still used below, but only reaches the state when
                    // the periodic product enables zero pass; otherwise null is stored.
                    if (zeroPass == null) {
                        viewModel.appProviderToProductDetail.showOptions(viewModel.application, ProductDetailActions(viewModel, 1))
                    }

                    // Progress is built only for a valid reward whose end time is still ahead;
                    // otherwise it is null and the state shows no reward progress.
                    val rewardProgress = productDetail.mangaReward?.let { reward ->
                        if (reward.isValid) {
                            val dateTime = reward.event.endAt
                            val currentDateTime = Calendar.getInstance()
                            // The duration is negative when `endAt` is already in the past.
                            val diff = Duration.between(currentDateTime.toInstant(), dateTime.toInstant())
                            val diffDays = diff.toDays()
                            val diffHours = diff.toHours()
                            val diffMinuets = diff.toMinutes()
                            val remaingTime =
                                when {
                                    // Branches take the largest whole unit: 1 day 5 hours gives
                                    // Days(1), 3 hours 20 minutes gives Hours(3), 45 minutes gives
                                    // Minutes(45), and under a minute gives Minutes(0).
                                    diff.isNegative -> MangaRewardProgressInfo.RemainingTime.Expired
                                    diffDays > 0 -> MangaRewardProgressInfo.RemainingTime.Days(diffDays)
                                    diffHours > 0 -> MangaRewardProgressInfo.RemainingTime.Hours(diffHours)
                                    else -> MangaRewardProgressInfo.RemainingTime.Minutes(diffMinuets)
                                }.takeIf { it != MangaRewardProgressInfo.RemainingTime.Expired }
                            remaingTime?.let {
                                // The log context joins the incentive's context and the reward's
                                // own context, in that order.
                                MangaRewardProgressInfo(
                                    remainingTime = it,
                                    incentive = reward.incentive,
                                    eventType = reward.event.eventType,
                                    total = reward.event.eventValue,
                                    remaining = reward.remaining,
                                    endAt = reward.event.endAt,
                                    logContext = reward.incentive.logContext + reward.logContext,
                                )
                            }
                        } else {
                            null
                        }
                    }

                    // Read before the state update, because the block after the update may set
                    // this flag to true.
                    val withChargeBoostButton = !viewModel.prefUtils.getBoolean("PREF_KEY_CHARGE_BOOST_TOOLTIP_SHOWN")
                    // Values of this map may be null; only entries that are exactly true count as
                    // purchased in the episode list.
                    val purchaseStatus = viewModel.retrievePurchaseStatus(bookList.bookList)
                    val bmBar = viewModel.extractBmBar(productDetail, bookList)
                    val isPeriodic = bookList.productInfo.isPeriodic

                    // The bookmark bar may show only when the book list is marked periodic, and
                    // I2I is enabled only when recommends is non-empty.
                    val controller = viewModel.extractBottomButtons(
                        canShowBmBar = isPeriodic,
                        isI2IAvailable = productDetail.recommends.isNullOrEmpty().not(),
                        chargeBoostItem = productDetail.chargeBoostItem,
                        bmBar = bmBar,
                        bookList = bookList,
                    )

                    // All fields are set in one copy, so observers see the whole loaded product at
                    // once rather than a partly filled state.
                    viewModel.uiStateFlow.update { state ->
                        val detailData = productDetail.periodicProduct
                        val storeProduct = productDetail.storeProduct

                        state.copy(
                            subscribedIcon = subscribedIconUpdateStatus,
                            alarmIcon = notificationIconUpdateStatus,
                            representativeProduct = representativeProduct,
                            periodicProduct = detailData,
                            storeProduct = storeProduct,
                            integratedProductId = productDetail.integratedProductId,
                            integratedProductInfo = productDetail.toIntegratedProductInfo(),
                            representativeProductType = productDetail.representativeProductType,
                            isOriginal = productDetail.isOriginal,
                            readCount = productDetail.readCount,
                            ranking = productDetail.ranking,
                            notice = productDetail.notice,
                            noticeUiModel = detailData?.let {
                                // A notice model exists only when there is a periodic product;
                                // missing permit bounds become 0.
                                NoticeUiModel(
                                    hasPeriodicProduct = true,
                                    allowChargeCount = it.allowChargeCount,
                                    enableZeroPass = it.enableZeroPass,
                                    zeroPassStartAt = it.zeroPassStartAt,
                                    zeroPassEndAt = it.zeroPassEndAt,
                                    permitEndOfLastVolume = it.permitEndOfLastVolume ?: 0L,
                                    permitStartOfFirstVolume = it.permitStartOfFirstVolume ?: 0L,
                                )
                            },
                            productCampaign = IntegratedProductCampaign(
                                imageCampaign = productDetail.campaign?.imageBanner,
                                periodicTextCampaign = productDetail.campaign?.textBanners?.find {
                                    // `find` keeps only the first banner of the matching type, in
                                    // list order.
                                    it.type == CampaignType.PERIODIC
                                },
                                storeTextCampaign = productDetail.campaign?.textBanners?.find {
                                    // Either store type qualifies, so whichever of STORE_DISCOUNT
                                    // or STORE comes first in the list is used.
                                    it.type == CampaignType.STORE_DISCOUNT || it.type == CampaignType.STORE
                                },
                            ),
                            couponNotice = if (enableBuy) {
                                // A coupon notice is filled only when buying is enabled, and a
                                // missing notice text becomes an empty string.
                                IntegratedProductCouponNotice(
                                    hasCoupon = productDetail.couponBanner != null,
                                    noticeMessagePrefix = productDetail.couponBanner?.prefix,
                                    noticeMessage = productDetail.couponBanner?.notice ?: "",
                                )
                            } else {
                                // When buying is disabled the default notice is used even if a
                                // coupon banner exists.
                                IntegratedProductCouponNotice()
                            },
                            mangaRewardProgressInfo = rewardProgress,
                            genkaitoppaBanner = productDetail.genkaitoppaBanner,
                            tabStatus = tabsStatus,
                            distributionStatus = distributionStatus,
                            currentTabIsPeriodic = isPeriodic,
                            episodeList = IntegratedBookListWrapper(
                                integratedBookList = bookList,
                                mapPurchasedIds = purchaseStatus.mapValues { it.value == true },
                            ),
                            episodeListFooter = viewModel.extractEpisodeListFooter(productDetail, bookList),
                            zeroPass = if (enableZeroPass) zeroPass else null,
                            bottomButtons = controller,
                            seriesProductList = productDetail.series?.let {
                                // Series, same-author and visit-history lists pass 1 to
                                // `takeDisplayItems`, the others pass 0; a null product list
                                // becomes an empty list.
                                it.copy(products = it.products?.let { products -> viewModel.takeDisplayItems(products, 1) } ?: emptyList())
                            },
                            imageBanner = productDetail.imageBanner,
                            recommendProductList = productDetail.recommends?.let { viewModel.takeDisplayItems(it, 0) },
                            customTagComponent = productDetail.customTagComponent?.let {
                                it.copy(items = it.items?.let { items -> viewModel.takeDisplayItems(items, 0) } ?: emptyList())
                            },
                            sameGenrePopularProductList = productDetail.sameGenrePopulars?.let { viewModel.takeDisplayItems(it, 0) } ?: emptyList(),
                            sameAuthorOtherProductList = productDetail.sameAuthorOtherProduct?.let {
                                it.copy(products = it.products?.let { products -> viewModel.takeDisplayItems(products, 1) } ?: emptyList())
                            },
                            visitHistoryProductList = productPersonal.visitHistory
                                ?.let { viewModel.takeDisplayItems(it, 1) },
                        )
                    }.also {
                        // The flag is set only after the state containing a charge-boost button is
                        // published, and only the first time, because `withChargeBoostButton` was
                        // read before the update.
                        if (withChargeBoostButton && (controller is BottomButtons.ChargeBoost || controller is BottomButtons.ChargeBoostWithBMBar)) {
                            viewModel.prefUtils.putBoolean("PREF_KEY_CHARGE_BOOST_TOOLTIP_SHOWN", true)
                        }
                    }

                    productDetail.periodicProduct?.let { detail ->
                        if (detail.canVideoReward
                        ) {
                            // Queued after the main state update, under the same `canVideoReward`
                            // condition as the preload request.
                            viewModel.uiStateFlow.update { state ->
                                state.copy(
                                    events = state.events +
                                        ProductDetailUiEvent.InitializeMovieReward(
                                            detail.toProduct(),
                                        ),
                                )
                            }
                        }
                    }

                    // Detail events are emitted only the first time the periodic or store detail
                    // is shown; a null `isPeriodic` matches neither side, so it falls through to
                    // the gift-ticket branch.
                    if (true == bookList.productInfo.isPeriodic && !viewModel.isPeriodicDetailShown ||
                        false == bookList.productInfo.isPeriodic && !viewModel.isStoreDetailShown
                    ) {
                        viewModel.emitDetailEvents(productDetail, isPeriodic = bookList.productInfo.isPeriodic, isShowLoading = true)
                    } else {
                        // A missing gift ticket counts as 0, which shows no popup.
                        val currentCount = productDetail.giftTicket?.currentCountChanged ?: 0
                        if (currentCount > 0) {
                            viewModel.uiStateFlow.update { state ->
                                state.copy(events = state.events + ProductDetailUiEvent.ShowGiftTicketReceivePopup(currentCount))
                            }
                            // Launched in `viewModelScope` so `emit` returns without waiting for
                            // the popup logic.
                            viewModel.viewModelScope.launch {
                                viewModel.showGiftTicketPopup()
                            }
                        }
                    }
    }
}
