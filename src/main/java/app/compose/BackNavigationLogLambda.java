/*
 * Wraps a click callback so that each call first runs the callback and then reports the click
 * through IntegratedProductDetailLogSender. The ProductDetailUiState it logs is read from a
 * Compose State at call time. The kind chosen at construction decides which log call is made, and
 * kind 2 sends the same product click log as every other kind except 1.
 */
package app.compose;

import androidx.compose.runtime.State;

import java.util.LinkedHashSet;

import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailUiState;
import jp.quatenex.linemanga.android.ui_core.log.BottomBarType;
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 lambda that runs a callback and then sends a log.
 *
 * kind 1 – logs the BM bottom-bar click ("gift_ticket")
 * other  – logs the "navigation_back" click
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class BackNavigationLogLambda implements Function0 {

    // Picks the branch in invoke; 1 sends the bottom-bar log, while 2 and any other value,
    // negatives included, send the identical product-click log.
    public final int kind;
    public final Function0 onClick;
    // Kept as a State rather than a copied value, so each click logs the tab flag and product id
    // current at that moment; its value must be a ProductDetailUiState or the cast throws
    // ClassCastException.
    public final State uiState;

    public BackNavigationLogLambda(Function0 onClick, State uiState, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke() {
        State uiState = this.uiState;
        Function0 onClick = this.onClick;
        switch (this.kind) {
            case 1: {
                // The callback runs before any logging, so if it throws, no log is sent for that
                // click.
                onClick.invoke();
                LinkedHashSet linkedHashSet = IntegratedProductDetailLogSender.INSTANCE.getImpressionKeys();
                // descriptionKey is built from whether the current tab is periodic; in this branch
                // the bottom bar type is always BM.
                IntegratedProductDetailLogSender.logBottomBarClick(
                    IntegratedProductDetailLogSender.descriptionKey(
                        ((ProductDetailUiState) uiState.getValue()).getCurrentTabIsPeriodic()),
                    BottomBarType.BM,
                    "gift_ticket");
                return Unit.INSTANCE;
            }
            case 2: {
                onClick.invoke();
                LinkedHashSet linkedHashSet2 = IntegratedProductDetailLogSender.INSTANCE.getImpressionKeys();
                // The state is read twice in one call, once for the periodic-tab flag and once for
                // the integrated product id.
                IntegratedProductDetailLogSender.logProductClick(
                    "navigation_back",
                    IntegratedProductDetailLogSender.descriptionKey(
                        ((ProductDetailUiState) uiState.getValue()).getCurrentTabIsPeriodic()),
                    ((ProductDetailUiState) uiState.getValue()).getIntegratedProductId());
                return Unit.INSTANCE;
            }
            default: {
                onClick.invoke();
                LinkedHashSet linkedHashSet3 = IntegratedProductDetailLogSender.INSTANCE.getImpressionKeys();
                IntegratedProductDetailLogSender.logProductClick(
                    "navigation_back",
                    IntegratedProductDetailLogSender.descriptionKey(
                        ((ProductDetailUiState) uiState.getValue()).getCurrentTabIsPeriodic()),
                    ((ProductDetailUiState) uiState.getValue()).getIntegratedProductId());
                return Unit.INSTANCE;
            }
        }
    }
}
