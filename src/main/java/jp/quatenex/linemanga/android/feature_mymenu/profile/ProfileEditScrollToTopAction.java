package jp.quatenex.linemanga.android.feature_mymenu.profile;

import androidx.compose.foundation.ScrollState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Launches the scroll-to-top coroutine in the given scope and returns at once without waiting for
 * the scroll.
 */
public final class ProfileEditScrollToTopAction implements Function0 {
    public final CoroutineScope scope;
    public final ScrollState scrollState;

    public ProfileEditScrollToTopAction(ScrollState scrollState, CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke() {
        BuildersKt.launch$default(this.scope, null, null, new ProfileEditScreenKt$ProfileEditContents$1$1$1$1(this.scrollState, null), 3, null);
        return Unit.INSTANCE;
    }
}
