/*
 * Acts as a Kotlin no-argument supplier whose kind, fixed at construction, picks what invoke()
 * returns. The choices are a logout side effect returning Unit, an initialization field of the app
 * singleton, a serializer, an error-code lookup map, or the shared Gson provider.
 */
package app.callbacks2;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.api.LineSDKApi;
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfTag;
import jp.quatenex.linemanga.android.data.error.CommonErrorType;
import jp.quatenex.linemanga.android.data.gson.GsonProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyValueProvider implements Function0 {
    // Selects which of the provider bodies below runs.
    public final int kind;

    public LazyValueProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LineManga instance = LineManga.instance;
                LineSDKApi.instance.logout();
                return Unit.INSTANCE;
            case 1:
                int i = LineMangaMainActivity.initialValue;
                LineManga instance2 = LineManga.instance;
                // Returns the field's value at the moment of the call, read through the
                // companion's getInstance().
                return LineManga.Companion.getInstance().realmInitialized;
            case 2:
                int i2 = LineMangaMainActivity.initialValue;
                LineManga instance3 = LineManga.instance;
                return LineManga.Companion.getInstance().noticeInitialized;
            case 3:
                return PurchasedBookshelfTag.Companion.serializer();
            case 4:
                // Keyed by each constant's code in declaration order; if two constants share a
                // code, the later one replaces the earlier. A new map is built on every call.
                java.util.Map<String, CommonErrorType> valueMap = new java.util.LinkedHashMap<>();
                for (CommonErrorType type : CommonErrorType.values()) {
                    valueMap.put(type.getCode(), type);
                }
                return valueMap;
            default:
                return GsonProvider.getInstance();
        }
    }
}
