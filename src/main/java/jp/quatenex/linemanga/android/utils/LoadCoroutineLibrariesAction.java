/*
 * Each time it is invoked, it launches two fire-and-forget coroutines in GlobalScope, one on the
 * IO dispatcher and one on the Default dispatcher, both with the default start mode, then returns
 * Unit.
 */
package jp.quatenex.linemanga.android.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class LoadCoroutineLibrariesAction implements Function0 {
    @Override
    public final Object invoke() {
        BuildersKt.launch$default(GlobalScope.INSTANCE, Dispatchers.getIO(), null, new KTUtilsKt$loadCoroutineLibraryOnApplicationStarts$1$1(2, null), 2, null);
        BuildersKt.launch$default(GlobalScope.INSTANCE, Dispatchers.getDefault(), null, new KTUtilsKt$loadCoroutineLibraryOnApplicationStarts$1$2(2, null), 2, null);
        return Unit.INSTANCE;
    }
}
