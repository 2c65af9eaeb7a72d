/*
 * Holds the handlers that the periodic viewer activity passes as one-argument Kotlin functions;
 * kind chooses the body, and the argument is cast to the type that body expects. Purchase events
 * open a book, record coin-back data or start a coin purchase. Other bodies update the campaign
 * banner, fill tracking parameters, show errors, reload the book detail, or show popups after a
 * read-complete response. Each body returns Unit and works on the activity given at construction,
 * reading and writing its fields directly.
 */
package app.callbacks2;

import android.view.ViewGroup;

import java.util.Collection;
import java.util.Optional;

import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity;
import jp.quatenex.linemanga.android.OriginalPeriodicViewModel;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.response.DailyLottery;
import jp.quatenex.linemanga.android.api.response.ReadCompleteQuestResponse;
import jp.quatenex.linemanga.android.data.DradeDexCampaignBanner;
import jp.quatenex.linemanga.android.data.MangaRewardIncentive;
import jp.quatenex.linemanga.android.data.PeriodicCoinBack;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder;
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity;
import jp.quatenex.linemanga.android.ui.dradedex.component.CampaignBannerInfo;
import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;
import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseEvent;
import jp.quatenex.linemanga.android.viewer.util.DradeDexUtil;
import jp.quatenex.linemanga.android.viewer.util.ItemGetPopupUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PeriodicViewActions implements Function1 {
    // Selects which of the action bodies below runs.
    public final int kind;
    public final OriginalPeriodicViewActivity activity;

    public PeriodicViewActions(OriginalPeriodicViewActivity originalPeriodicViewActivity, int i) {
        this.kind = i;
        this.activity = originalPeriodicViewActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        OriginalPeriodicViewActivity originalPeriodicViewActivity = this.activity;
        switch (this.kind) {
            case 0:
                PeriodicPurchaseEvent.OpenViewer openViewer = (PeriodicPurchaseEvent.OpenViewer) obj;
                int i = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                originalPeriodicViewActivity.getClass();
                originalPeriodicViewActivity.openBook(openViewer.getBookId());
                return Unit.INSTANCE;
            case 1:
                PeriodicPurchaseEvent.CommitSuccess commitSuccess = (PeriodicPurchaseEvent.CommitSuccess) obj;
                int i2 = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                originalPeriodicViewActivity.getClass();
                PeriodicCoinBack periodicCoinBack = commitSuccess.getCoinBack();
                // With no coin back, the amount falls back to 0 and the date to null, which
                // overwrites any earlier value. Both fields are set before the book is opened.
                originalPeriodicViewActivity.coinbackAmount = periodicCoinBack != null ? periodicCoinBack.getAmount() : 0;
                originalPeriodicViewActivity.coinbackDate = periodicCoinBack != null ? periodicCoinBack.getCoinBackAt() : null;
                originalPeriodicViewActivity.openBook(commitSuccess.getBookId());
                return Unit.INSTANCE;
            case 2:
                PeriodicPurchaseEvent.OpenCoinCharge openCoinCharge = (PeriodicPurchaseEvent.OpenCoinCharge) obj;
                int i3 = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                originalPeriodicViewActivity.getClass();
                String productId = openCoinCharge.getProductId();
                String bookId = openCoinCharge.getBookId();
                int sellingPrice = openCoinCharge.getSellingPrice();
                int coinBalance = openCoinCharge.getCoinBalance();
                // Passes the shortfall along with the raw figures: a price of 100 coins and a
                // balance of 30 gives 70. A balance above the price yields a negative shortfall,
                // which is passed on unchanged.
                CoinPurchaseActivity.Companion.start(originalPeriodicViewActivity, productId, bookId, sellingPrice - coinBalance, sellingPrice, coinBalance);
                return Unit.INSTANCE;
            case 3:
                DradeDexCampaignBanner dradeDexCampaignBanner = (DradeDexCampaignBanner) obj;
                int i7 = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                // Whether the next book still needs buying is computed from the activity's current
                // next book and product before the banner info is built.
                boolean needsPurchase = DradeDexUtil.INSTANCE.needsPurchase(originalPeriodicViewActivity.getNextBook(), originalPeriodicViewActivity.getProduct());
                // Stores the banner id on the activity as its decimal string.
                originalPeriodicViewActivity.bannerId = String.valueOf(dradeDexCampaignBanner.getId());
                originalPeriodicViewActivity.dradeDexPageHolder.update(new CampaignBannerInfo(dradeDexCampaignBanner, originalPeriodicViewActivity.bookIdOrEmpty(), originalPeriodicViewActivity.productIdOrEmpty(), needsPurchase));
                return Unit.INSTANCE;
            case 4:
                Throwable th = (Throwable) obj;
                int i8 = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                originalPeriodicViewActivity.getClass();
                ActivityKt.showErrorOnUiThread(originalPeriodicViewActivity, th);
                return Unit.INSTANCE;
            case 5:
                PeriodicPurchaseEvent.Reload reload = (PeriodicPurchaseEvent.Reload) obj;
                int i9 = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                // Nothing from the Reload event is used; the detail is refreshed with a null
                // argument.
                originalPeriodicViewActivity.refreshBookDetail(null);
                return Unit.INSTANCE;
            case 6:
                WebtoonParamBuilder buildParams = (WebtoonParamBuilder) obj;
                int i10 = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                // putParam takes the value first and the key second. This builder also drops the
                // referrer, which kind 7 does not.
                buildParams.putParam(originalPeriodicViewActivity.bookIdOrEmpty(), "book_id");
                buildParams.putParam(originalPeriodicViewActivity.productIdOrEmpty(), "product_id");
                buildParams.noReferrer();
                return Unit.INSTANCE;
            case 7:
                WebtoonParamBuilder buildParams2 = (WebtoonParamBuilder) obj;
                int i11 = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                buildParams2.putParam(originalPeriodicViewActivity.bookIdOrEmpty(), "book_id");
                // Here the product id goes through the builder's productId method rather than a
                // product_id parameter, and the referrer is kept.
                buildParams2.productId(originalPeriodicViewActivity.productIdOrEmpty());
                return Unit.INSTANCE;
            case 8:
                Throwable th2 = (Throwable) obj;
                int i12 = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                // Errors arriving after the activity started finishing or was destroyed are
                // dropped, unlike kind 4, which always shows them.
                if (originalPeriodicViewActivity.isFinishing() || originalPeriodicViewActivity.isDestroyed()) {
                    return Unit.INSTANCE;
                }
                ActivityKt.showErrorOnUiThread(originalPeriodicViewActivity, th2);
                return Unit.INSTANCE;
            default:
                OriginalPeriodicViewModel.Event event = (OriginalPeriodicViewModel.Event) obj;
                int i13 = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                // The same liveness check guards the popups; any event other than
                // ReadCompleteEvent is ignored.
                if (originalPeriodicViewActivity.isFinishing() || originalPeriodicViewActivity.isDestroyed()) {
                    return Unit.INSTANCE;
                }
                if (event instanceof OriginalPeriodicViewModel.Event.ReadCompleteEvent) {
                    OriginalPeriodicViewModel.Event.ReadCompleteEvent readCompleteEvent = (OriginalPeriodicViewModel.Event.ReadCompleteEvent) event;
                    ReadCompleteQuestResponse readCompleteQuestResponse = readCompleteEvent.getResponse();
                    DailyLottery dailyLottery = readCompleteQuestResponse.getResult().getDailyLottery();
                    Optional firstQuest = readCompleteQuestResponse.getResult().getQuests().stream().filter(new ViewerFilterPredicate(2)).findFirst();
                    // The daily lottery popup takes precedence: the first quest passing
                    // ViewerFilterPredicate kind 2 is handed to the consumer only when there is no
                    // lottery.
                    if (dailyLottery != null) {
                        ItemGetPopupUtil.INSTANCE.showDailyLotteryToastPopup(originalPeriodicViewActivity, (ViewGroup) originalPeriodicViewActivity.findViewById(R.id.main_layout), dailyLottery);
                    } else {
                        firstQuest.ifPresent(new PeriodicViewConsumer(originalPeriodicViewActivity, 0));
                    }
                    Collection actions = readCompleteQuestResponse.getResult().getActions();
                    // A null actions collection is skipped; otherwise only the first action
                    // passing ViewerFilterPredicate kind 3 reaches the consumer, and none if no
                    // action passes.
                    if (actions != null) {
                        actions.stream().filter(new ViewerFilterPredicate(3)).findFirst().ifPresent(new PeriodicViewConsumer(originalPeriodicViewActivity, 1));
                    }
                    MangaRewardIncentive mangaRewardIncentive = readCompleteEvent.getResponse().getResult().getMangaRewardIncentive();
                    if (mangaRewardIncentive != null) {
                        // The boolean tells the incentive popup whether a quest or lottery result
                        // was also present; it is true if either exists, even when only the
                        // lottery popup was shown.
                        ItemGetPopupUtil.INSTANCE.showMangaRewardIncentiveToastPopup(originalPeriodicViewActivity, (ViewGroup) originalPeriodicViewActivity.findViewById(R.id.main_layout), mangaRewardIncentive, firstQuest.isPresent() || dailyLottery != null, originalPeriodicViewActivity.productIdOrEmpty(), originalPeriodicViewActivity.bookIdOrEmpty());
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
