/*
 * Loads the details of one product on a background thread by calling the API, storing either the
 * returned product or the thrown exception in an AsyncResult. Cached redelivery and restarts are
 * handled by SimpleAsyncTaskLoader.
 */
package jp.quatenex.linemanga.android.loader;

import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.model.API;

public class ProductDetailLoader extends SimpleAsyncTaskLoader<AsyncResult<Product>> {
    private String productId;

    protected ProductDetailLoader(){
        super(null);
    }

    @Override
    public AsyncResult<Product> loadInBackground() {
        return loadProduct();
    }

    private AsyncResult<Product> loadProduct(){
        API api = new API(getContext());
        AsyncResult<Product> result = new AsyncResult<>();
        // Any failure is caught here, so the loader always delivers a result object: callers check
        // exception before reading data.
        try{
            result.data = api.getProductInfo(productId);
        } catch (Exception e) {
            result.exception = e;
            e.printStackTrace();
        }
        return result;
    }
}
