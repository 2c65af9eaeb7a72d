/*
 * Callback whose index decides both the type of target and the action taken. Indexes 0 and 1 treat
 * target as a LaboViewModel and launch its cache-clearing coroutine in that view model's scope.
 * Any other index treats target as a SeriesStickerFragment2 and asks its view model for the next
 * page.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ViewModelActionCallback implements Function0 {
    public final int actionIndex;
    /**
     * Its runtime type must match actionIndex, or the cast in invoke throws ClassCastException.
     */
    public final Object target;

    public ViewModelActionCallback(Object target, int index) {
        this.actionIndex = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.actionIndex) {
            // 0 and 1 both clear the cache (javac resolves the compiled coroutine class once per file).
            case 0:
            case 1: {
                LaboViewModel laboViewModel = (LaboViewModel)this.target;
                // Launched in viewModelScope, so the clearing is cancelled when the view model is
                // cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(laboViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaboViewModel$clearCache$1(laboViewModel, null));
                return Unit.INSTANCE;
            }
            default: {
                SeriesStickerViewModel2 seriesStickerViewModel2 = ((SeriesStickerFragment2)this.target).getViewModel();
                // Request the next page only after the current one has loaded and more remain.
                if (seriesStickerViewModel2.loadingState == StoreRankingListLoadingState.LOADED && seriesStickerViewModel2.getUiState().getValue().getCanLoadMore()) {
                    // Example: with page at 3, this calls loadItems(4).
                    seriesStickerViewModel2.loadItems(seriesStickerViewModel2.page + 1);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
