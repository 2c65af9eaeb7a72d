/*
 * Kotlin Function1 callback bound to a viewer activity, whose fixed mode picks one of two jobs.
 * Mode 0 receives a Throwable and shows it as an error on the UI thread. Any other mode receives a
 * WebtoonParamBuilder and fills it with the product type, book id and product id read from the
 * activity. Both paths return Unit.INSTANCE.
 */
package viewer.callbacks;

import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder;
import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;
import jp.quatenex.linemanga.android.viewer.BaseViewerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BaseViewerCallback implements Function1 {
    public final int mode;
    public final BaseViewerActivity activity;

    public BaseViewerCallback(BaseViewerActivity baseViewerActivity, int i) {
        this.mode = i;
        this.activity = baseViewerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i;
        BaseViewerActivity baseViewerActivity = this.activity;
        switch (this.mode) {
            case 0:
                Throwable throwable = (Throwable) obj;
                i = BaseViewerActivity.DEFAULT_INT;
                // getClass() throws a NullPointerException when the activity is null, so a null
                // activity fails here before any error is shown.
                baseViewerActivity.getClass();
                ActivityKt.showErrorOnUiThread(baseViewerActivity, throwable);
                return Unit.INSTANCE;
            default:
                WebtoonParamBuilder webtoonParamBuilder = (WebtoonParamBuilder) obj;
                String str = baseViewerActivity.isPeriodic() ? "periodic" : "store";
                webtoonParamBuilder.putParam(str, "product_type");
                webtoonParamBuilder.putParam(baseViewerActivity.getBook().id, "book_id");
                Product product = baseViewerActivity.getProduct();
                // When getProduct() returns null, productId receives an empty string instead of a
                // product id.
                String str2 = "";
                if (product != null) {
                    str2 = product.id;
                }
                webtoonParamBuilder.productId(str2);
                return Unit.INSTANCE;
        }
    }
}
