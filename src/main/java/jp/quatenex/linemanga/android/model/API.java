package jp.quatenex.linemanga.android.model;

import android.content.Context;


import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookPurchaseInfo;
import jp.quatenex.linemanga.android.data.BookSeriesInfo;
import jp.quatenex.linemanga.android.data.IntegratedProduct;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError;
import jp.quatenex.linemanga.android.data.error.CommonErrorType;
import jp.quatenex.linemanga.android.data.gson.GsonProvider;
import jp.quatenex.linemanga.android.database.redirect.RedirectRecordManager;
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.exception.AuthException;
import jp.quatenex.linemanga.android.utils.APIOkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;


/**
 * Wrapper around the app's HTTP client for the book detail and purchase status calls.
 */
@Deprecated
public class API {
    public static final String PATH_BOOK_DETAIL_V2 = "api/v2/book/detail";
    public static final String PATH_BOOK_IS_BOUGHT = "api/book/is_bought";
    private APIOkHttpClient mAPIOkHttpClient;

    /**
     * Result of a book detail call. Fields stay null, or 0 for requestEpoch, when the response
     * lacks them or parsing stopped early.
     */
    public static class BookProductData {
        private Book book;
        private IntegratedProduct integratedProduct;
        private Product product;
        private int requestEpoch;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            BookProductData bookProductData = (BookProductData) obj;
            // Equality includes requestEpoch, so the same content from different epochs compares
            // unequal; hashCode uses the same four fields.
            if (getRequestEpoch() != bookProductData.getRequestEpoch() || !Objects.equals(getBook(), bookProductData.getBook()) || !Objects.equals(getProduct(), bookProductData.getProduct()) || !Objects.equals(getIntegratedProduct(), bookProductData.getIntegratedProduct())) {
                return false;
            }
            return true;
        }

        public Book getBook() {
            return this.book;
        }

        public IntegratedProduct getIntegratedProduct() {
            return this.integratedProduct;
        }

        public Product getProduct() {
            return this.product;
        }

        public int getRequestEpoch() {
            return this.requestEpoch;
        }

        @Override
        public int hashCode() {
            return Objects.hash(new Object[]{getBook(), getProduct(), getIntegratedProduct(), Integer.valueOf(getRequestEpoch())});
        }

        public void setBook(Book book) {
            this.book = book;
        }

        public void setIntegratedProduct(IntegratedProduct integratedProduct) {
            this.integratedProduct = integratedProduct;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public void setRequestEpoch(int requestEpoch) {
            this.requestEpoch = requestEpoch;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("BookProductData{book=");
            sb.append(this.book);
            sb.append(", product=");
            sb.append(this.product);
            sb.append(", integratedProduct=");
            sb.append(this.integratedProduct);
            sb.append(", requestEpoch=");
            sb.append(this.requestEpoch);
            sb.append('}');
            return sb.toString();
        }
    }

    public API(Context context) {
        // Only the application context is kept, so the client does not hold on to an Activity.
        Context applicationContext = context.getApplicationContext();
        APIOkHttpClient client = new APIOkHttpClient();
        client.context = applicationContext;
        client.prefUtils = PrefUtils.getInstance(applicationContext);
        this.mAPIOkHttpClient = client;
    }

    /**
     * Records the old id as redirected to the new one, then refetches with the same flags; each
     * redirect hop costs one more request.
     */
    private BookProductData tryParseRedirectBookDetailV2(String bookId, JSONObject json, boolean isMagic, boolean recordHistory, boolean withPrev) throws Exception {
        String newBookId = ((RedirectBookOrProductError) GsonProvider.getInstance().fromJson(json.toString(), RedirectBookOrProductError.class)).getNewBookId();
        RedirectRecordManager.addRecords(newBookId, (List<String>) Collections.singletonList(bookId));
        return getBookDetailV2(newBookId, isMagic, recordHistory, withPrev);
    }

    public BookProductData getBookDetailV2(String bookId, boolean isMagic, boolean recordHistory, boolean withPrev) throws IOException, JSONException, AuthException {
        // Flags are sent as "1" only when true; false flags are left out rather than sent as "0".
        HashMap params = new HashMap<>(Collections.singletonMap("id", bookId));
        if (isMagic) {
            params.put("is_magic", "1");
        }
        if (recordHistory) {
            params.put("record_history", "1");
        }
        if (withPrev) {
            params.put("with_prev", "1");
        }
        JSONObject requestJson = this.mAPIOkHttpClient.requestJson(PATH_BOOK_DETAIL_V2, params);
        BookProductData bookProductData = new BookProductData();
        try {
            // "result" is read before the error check, so a response without it throws
            // JSONException even when it carries an error.
            JSONObject resultJson = requestJson.getJSONObject("result");
            JSONObject errorJson = requestJson.optJSONObject("error");
            if (errorJson == null) {
                Book book = (Book) GsonProvider.getInstance().fromJson(resultJson.getJSONObject("book").toString(), Book.class);
                // Optional sections need both checks, so an explicit JSON null is skipped instead
                // of parsed.
                if (resultJson.has("prev_book") && !resultJson.isNull("prev_book")) {
                    book.setPrevBook((Book) GsonProvider.getInstance().fromJson(resultJson.getJSONObject("prev_book").toString(), Book.class));
                }
                if (resultJson.has("product") && !resultJson.isNull("product")) {
                    bookProductData.setProduct((Product) GsonProvider.getInstance().fromJson(resultJson.getJSONObject("product").toString(), Product.class));
                }
                if (resultJson.has("integrated_product") && !resultJson.isNull("integrated_product")) {
                    bookProductData.setIntegratedProduct((IntegratedProduct) GsonProvider.getInstance().fromJson(resultJson.getJSONObject("integrated_product").toString(), IntegratedProduct.class));
                }
                if (resultJson.has("products") && !resultJson.isNull("products")) {
                    book.products = (List) GsonProvider.getInstance().fromJson(resultJson.getJSONArray("products").toString(), new TypeToken<ArrayList<BookSeriesInfo>>() {
                    }.getType());
                }
                // When absent, requestEpoch stays 0.
                if (resultJson.has("request_epoch")) {
                    bookProductData.setRequestEpoch(resultJson.optInt("request_epoch"));
                }
                bookProductData.setBook(book);
            } else {
                String errorCode = errorJson.optString("error_code");
                // Only the redirect error is followed; any other error returns an empty
                // BookProductData with a null book, so callers must check getBook.
                if (errorCode != null && CommonErrorType.EBJ_REDIRECT.getCode().equals(errorCode)) {
                    // The redirect payload is rewrapped under "result" before being parsed as
                    // RedirectBookOrProductError.
                    JSONObject redirectJson = new JSONObject();
                    redirectJson.put("result", resultJson);
                    return tryParseRedirectBookDetailV2(bookId, redirectJson, isMagic, recordHistory, withPrev);
                }
            }
        } catch (JSONException e) {
            throw e;
        } catch (Throwable th) {
            Timber.e(th);
        }
        return bookProductData;
    }

    public BookPurchaseInfo isBought(String bookId) throws IOException, AuthException, JSONException {
        // No error handling here: a response without "result" throws JSONException to the caller.
        JSONObject requestJson = this.mAPIOkHttpClient.requestJson(PATH_BOOK_IS_BOUGHT, new HashMap<>(Collections.singletonMap("id", bookId)));
        Timber.Forest.d("JSON:%s", requestJson);
        return (BookPurchaseInfo) GsonProvider.getInstance().fromJson(requestJson.getJSONObject("result").toString(), BookPurchaseInfo.class);
    }
}
