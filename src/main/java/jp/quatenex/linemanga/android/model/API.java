/*
 * Blocking client for the app's server: each method makes its request on the calling thread and
 * turns the reply into data objects, null, false, an empty list or an exception, so callers must
 * run it off the main thread. JSON endpoints go through the held APIOkHttpClient and are parsed by
 * hand with org.json and Gson. The other endpoints build Retrofit interfaces with the app's
 * createApi factory, then either execute a Call synchronously or run a suspend function under
 * runBlocking. Most list methods fill a ResultList with the server's page and hasNext, and book
 * detail follows a redirect error by recording the old id and fetching again. Failure handling
 * differs from method to method.
 */
package jp.quatenex.linemanga.android.model;

import jp.quatenex.linemanga.android.data.BannerData;
import jp.quatenex.linemanga.android.data.CoinTableData;
import org.json.JSONArray;
import jp.quatenex.linemanga.android.data.ViewerDrmType;
import jp.quatenex.linemanga.android.data.api.response.ReserveResult;
import retrofit2.Response;
import retrofit2.Call;
import jp.quatenex.linemanga.android.data.network.Error;
import jp.quatenex.linemanga.android.data.ErrorObject;
import jp.quatenex.linemanga.android.data.CommitResult;
import jp.quatenex.linemanga.android.api.response.CommitResultResponse;
import jp.quatenex.linemanga.android.api.BookApiKt;
import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.api.ProductApi;
import jp.quatenex.linemanga.android.api.WishListApi;
import jp.quatenex.linemanga.android.api.response.ProductWithSeriesListResponse;
import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.api.response.ProductDetailResponse;
import jp.quatenex.linemanga.android.data.BookDetailResult;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.api.LineSDKApi;
import android.content.Context;


import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import jp.quatenex.linemanga.android.data.CoinData;
import jp.quatenex.linemanga.android.data.error.InvalidResponseException;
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


@Deprecated
public class API {
    /**
     * Relative paths passed to APIOkHttpClient.requestJson; the coin charge message, coin list and
     * coin top endpoints pass their paths inline instead.
     */
    public static final String PATH_BOOK_DETAIL_V2 = "api/v2/book/detail";
    public static final String PATH_BOOK_IS_BOUGHT = "api/book/is_bought";
    public static final String PATH_COIN_BALANCE = "api/coin/balance";
    /**
     * Built once in the constructor and used by every JSON endpoint; its prefUtils also supplies
     * the viewer user key when a licence key is stored.
     */
    private APIOkHttpClient mAPIOkHttpClient;

    /** Whether a request covers the general catalogue (0) or the adult one (1). */
    public enum Restricted18 {
        COMMON(0),
        ADULT(1);

        private final int type;

        Restricted18(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Result of the book detail call. book is set on success, product and integratedProduct only
     * when the reply carries them, and requestEpoch stays 0 when absent. After a server error
     * other than a redirect, all four fields remain null or 0.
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
            // The epoch is compared first; Objects.equals treats two null fields as equal, so two
            // empty results are equal.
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
            // Hashes the same four fields that equals compares, so equal objects always have equal
            // hashes.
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
            // Nested objects print through their own toString, and null fields print as null.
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
        // Only the application context reaches the client, so this object does not keep an
        // Activity that is passed in.
        Context applicationContext = context.getApplicationContext();
        APIOkHttpClient client = new APIOkHttpClient();
        client.context = applicationContext;
        client.prefUtils = PrefUtils.getInstance(applicationContext);
        this.mAPIOkHttpClient = client;
    }

    private BookProductData tryParseRedirectBookDetailV2(String bookId, JSONObject json, boolean isMagic, boolean recordHistory, boolean withPrev) throws Exception {
        // Gson reads the wrapped result as a redirect error to get the replacement book id.
        String newBookId = ((RedirectBookOrProductError) GsonProvider.getInstance().fromJson(json.toString(), RedirectBookOrProductError.class)).getNewBookId();
        // Records the new id against the single old id before fetching again.
        RedirectRecordManager.addRecords(newBookId, (List<String>) Collections.singletonList(bookId));
        // Fetches with the same flags under the new id; a reply that redirects again adds one more
        // nested call.
        return getBookDetailV2(newBookId, isMagic, recordHistory, withPrev);
    }

    public BookProductData getBookDetailV2(String bookId, boolean isMagic, boolean recordHistory, boolean withPrev) throws IOException, JSONException, AuthException {
        // Each flag is sent as 1 when true and left out when false: isMagic true with the other
        // two false sends only id and is_magic.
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
        // This call is outside the try, so an exception from the request itself propagates without
        // the logging and wrapping below.
        JSONObject requestJson = this.mAPIOkHttpClient.requestJson(PATH_BOOK_DETAIL_V2, params);
        BookProductData bookProductData = new BookProductData();
        // JSONException is rethrown unchanged. Anything else thrown in this block, including from
        // a redirect fetch, is logged, then rethrown as IOException or AuthException, and any
        // other type is wrapped in a new IOException.
        try {
            // result is read before the error is checked, so any reply without a result object,
            // error replies included, throws JSONException.
            JSONObject resultJson = requestJson.getJSONObject("result");
            JSONObject errorJson = requestJson.optJSONObject("error");
            if (errorJson == null) {
                // book is required on success; if it is missing, JSONException is thrown.
                Book book = (Book) GsonProvider.getInstance().fromJson(resultJson.getJSONObject("book").toString(), Book.class);
                // has together with isNull skips both an absent key and an explicit JSON null,
                // leaving the field null.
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
                    // An anonymous TypeToken keeps the ArrayList<BookSeriesInfo> element type,
                    // which erasure would otherwise lose.
                    book.products = (List) GsonProvider.getInstance().fromJson(resultJson.getJSONArray("products").toString(), new TypeToken<ArrayList<BookSeriesInfo>>() {
                    }.getType());
                }
                if (resultJson.has("request_epoch")) {
                    // optInt gives 0 when the value is not a number.
                    bookProductData.setRequestEpoch(resultJson.optInt("request_epoch"));
                }
                bookProductData.setBook(book);
            } else {
                // optString gives an empty string when error_code is missing; that matches no
                // code, so the empty bookProductData is returned.
                String errorCode = errorJson.optString("error_code");
                if (errorCode != null && CommonErrorType.EBJ_REDIRECT.getCode().equals(errorCode)) {
                    // The result is wrapped under result again because
                    // tryParseRedirectBookDetailV2 reads it as a RedirectBookOrProductError.
                    JSONObject redirectJson = new JSONObject();
                    redirectJson.put("result", resultJson);
                    return tryParseRedirectBookDetailV2(bookId, redirectJson, isMagic, recordHistory, withPrev);
                }
            }
        } catch (JSONException e) {
            throw e;
        } catch (Throwable th) {
            Timber.e(th);
            if (th instanceof IOException) {
                throw (IOException) th;
            }
            if (th instanceof AuthException) {
                throw (AuthException) th;
            }
            throw new IOException(th);
        }
        return bookProductData;
    }

    public BookPurchaseInfo isBought(String bookId) throws IOException, AuthException, JSONException {
        JSONObject requestJson = this.mAPIOkHttpClient.requestJson(PATH_BOOK_IS_BOUGHT, new HashMap<>(Collections.singletonMap("id", bookId)));
        // Logs the whole reply at debug level before parsing it.
        Timber.Forest.d("JSON:%s", requestJson);
        // A reply without a result object throws JSONException.
        return (BookPurchaseInfo) GsonProvider.getInstance().fromJson(requestJson.getJSONObject("result").toString(), BookPurchaseInfo.class);
    }

    /** The member's coin balance (paid, bonus and total). */
    public CoinData getCoinData() throws IOException, AuthException, JSONException, InvalidResponseException {
        JSONObject requestJson = this.mAPIOkHttpClient.requestJson(PATH_COIN_BALANCE, new HashMap<>());
        CoinData coinData = new CoinData();
        // Reads result.coin; a missing object at either level throws JSONException.
        coinData.setFromJSON(requestJson.getJSONObject("result").getJSONObject("coin"));
        return coinData;
    }

    /** True when the stored LINE access token still verifies with the LINE sign-in service. */
    public boolean verifyUser() {
        // Blocks the calling thread for the round trip through the sign-in SDK; any unsuccessful
        // response gives false rather than an exception.
        return LineSDKApi.instance.getClient().verifyToken().isSuccess();
    }

    /** The book's details, or null when the server answered with an error other than a redirect. */
    public Book getBook(String bookId) throws IOException, JSONException, AuthException {
        // All flags are false, so no history is recorded and no previous book is requested.
        return getBookDetailV2(bookId, false, false, false).getBook();
    }

    /**
     * Buys the book at its selling price through the commit endpoint. A server error (or no body)
     * comes back as the result's error, whose code callers pass on.
     */
    public CommitResult commitToBuy(Book book) throws IOException {
        BookApi bookApi = LineManga.createApi(BookApi.class);
        Call<CommitResultResponse> call = BookApiKt.commitToBuy(bookApi, book, 0);
        // Runs synchronously on the calling thread; a transport failure throws IOException.
        Response<CommitResultResponse> response = call.execute();
        BookApiKt.commitToBuySync(book, call, response);
        CommitResultResponse body = response.body();
        // A missing body or result gives an empty CommitResult, so callers always get an object
        // whose error they can read.
        CommitResult commitResult = body != null && body.getResult() != null
                ? body.getResult().toCommitResult() : new CommitResult();
        Error error = body != null ? body.getError() : null;
        if (body == null || error != null) {
            ErrorObject errorObject = new ErrorObject();
            // Retrofit gives no body for a non-2xx reply, so an HTTP 500, for example, becomes
            // code 500 with the HTTP status message. When a body came back, the server's own error
            // code and message are used.
            errorObject.code = error != null ? error.getErrorCode() : String.valueOf(response.code());
            errorObject.message = error != null ? error.getMessage() : response.message();
            commitResult.error = errorObject;
        }
        return commitResult;
    }

    /**
     * The latest unique book of the given book (the store detail), or null when the server sent
     * no book. An HTTP or server error throws IOException.
     */
    public Book getLatestUniqueBook(String bookId) throws IOException {
        BookApi bookApi = LineManga.createApi(BookApi.class);
        Response<BookDetailResult> response = bookApi.getLatestUniqueBookDetail(bookId).execute();
        BookDetailResult body = response.body();
        // body() is null for any non-2xx reply, so the message carries the HTTP status, e.g. book
        // detail failed: 404. A 2xx reply with an error field carries the server's code instead.
        if (body == null || body.getError() != null) {
            throw new IOException("book detail failed: " + (body != null ? body.getError().getErrorCode() : String.valueOf(response.code())));
        }
        // A successful reply without a result gives null rather than an exception.
        return body.getResult() != null ? body.getResult().getBook() : null;
    }

    /** The product's details, or null when the server sent none. An HTTP or server error throws IOException. */
    public Product getProductInfo(String productId) throws IOException {
        ProductApi productApi = LineManga.createApi(ProductApi.class);
        Response<ProductDetailResponse> response = productApi.getProductDetail(productId).execute();
        ProductDetailResponse body = response.body();
        if (body == null || body.getError() != null) {
            // Same failure rule as the book detail: the server's code when a body came back,
            // otherwise the HTTP status.
            throw new IOException("product detail failed: " + (body != null ? body.getError().getErrorCode() : String.valueOf(response.code())));
        }
        return body.getResult() != null ? body.getResult().getProduct() : null;
    }

    /** Adds the product to the wish list; true when the server accepted it. */
    public boolean createOrUpdateWishList(String productId) throws IOException {
        return isAccepted(LineManga.createApi(WishListApi.class).createOrUpdateWishList(productId).execute());
    }

    /** Removes the product from the wish list; true when the server accepted it. */
    public boolean deleteWishList(String productId) throws IOException {
        return isAccepted(LineManga.createApi(WishListApi.class).deleteWishList(productId).execute());
    }

    private static boolean isAccepted(Response<? extends jp.quatenex.linemanga.android.data.api.response.ApiResponse> response) {
        // Acceptance needs a 2xx status, a body, and no error in that body. A refusal gives false,
        // while transport errors still throw IOException from execute.
        return response.isSuccessful() && response.body() != null && response.body().getError() == null;
    }

    /**
     * All books of the product for the bulk purchase screen, in the server's default order. An
     * HTTP or server error throws IOException.
     */
    public ResultList<Book> getGarriFenBookList(String productId) throws IOException {
        BookApi bookApi = LineManga.createApi(BookApi.class);
        // The second argument is passed as null.
        Response<ProductWithSeriesListResponse> response = bookApi.getGarriFenList(productId, null).execute();
        ProductWithSeriesListResponse body = response.body();
        if (body == null || body.getError() != null) {
            throw new IOException("bulk purchase list failed: " + (body != null ? body.getError().getErrorCode() : String.valueOf(response.code())));
        }
        ResultList<Book> books = new ResultList<>();
        // With no result the list stays empty and page and hasNext keep ResultList's defaults;
        // with a result but no books, page and hasNext are still copied.
        if (body.getResult() != null) {
            if (body.getResult().getBooks() != null) {
                books.addAll(body.getResult().getBooks());
            }
            books.setCurrentPage(body.getResult().getPage());
            books.setHasNext(body.getResult().isHasNext());
        }
        return books;
    }

    /** Reserves the bought book for download and returns its download link (null when none came back). */
    public String getDownloadLink(String bookId) throws IOException {
        BookApi bookApi = LineManga.createApi(BookApi.class);
        // body() is null on a non-2xx reply, so an HTTP error returns null here; only a transport
        // failure throws.
        ReserveResult reserveResult = bookApi.reserveBook(bookId, ViewerDrmType.getLatestValue(), 0).execute().body();
        return reserveResult != null ? reserveResult.getDownloadLink() : null;
    }

    /** The notice shown above the coin list, or null when there is none. */
    public String getCoinChargeMessage() throws IOException, JSONException, AuthException {
        // optJSONObject gives null for a missing result, and isNull covers both an absent message
        // and a JSON null one.
        JSONObject resultJson = this.mAPIOkHttpClient.requestJson("api/coin/charge_message", new HashMap<>()).optJSONObject("result");
        return resultJson != null && !resultJson.isNull("message") ? resultJson.getString("message") : null;
    }

    /** The coin items on sale, in the order the server lists them. */
    public ArrayList<CoinTableData> getCoinTableList() throws IOException, JSONException, AuthException {
        // items is read at the top level of the reply, not under result; a missing array gives an
        // empty list.
        JSONArray items = this.mAPIOkHttpClient.requestJson("api/coin/coin_list", new HashMap<>()).optJSONArray("items");
        ArrayList<CoinTableData> coinList = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                CoinTableData coinTableData = new CoinTableData();
                // Each element must be an object; any other value throws JSONException.
                coinTableData.setFromJSON(items.getJSONObject(i));
                coinList.add(coinTableData);
            }
        }
        return coinList;
    }

    /** The banner at the top of the coin screen, or null when there is none. */
    public BannerData getCoinTopBannar() throws IOException, JSONException, AuthException {
        JSONObject resultJson = this.mAPIOkHttpClient.requestJson("api/coin/top", new HashMap<>()).optJSONObject("result");
        // A missing result and a missing or null banner both return null.
        if (resultJson == null || resultJson.isNull("banner")) {
            return null;
        }
        return GsonProvider.getInstance().fromJson(resultJson.getJSONObject("banner").toString(), BannerData.class);
    }

    /** Reserves the bought book, stores its licence key for the viewer and returns its download link (null when none came back). */
    public String getDownloadLinkAndStoreLicenceKey(String bookId) throws IOException {
        BookApi bookApi = LineManga.createApi(BookApi.class);
        ReserveResult reserveResult = bookApi.reserveBook(bookId, ViewerDrmType.getLatestValue(), 0).execute().body();
        if (reserveResult == null) {
            return null;
        }
        // Without a licence key nothing is stored, but the download link is still returned.
        if (reserveResult.hasLicenseKey()) {
            // The hex-encoded key is converted to bytes and saved under the book id together with
            // the viewer user key read from preferences.
            jp.quatenex.linemanga.android.realm.EpubDRMManager.saveDrmBytes(bookId, mAPIOkHttpClient.prefUtils.getViewerUserKey(),
                    jp.quatenex.linemanga.android.utils.Utils.hexToBytes(reserveResult.getLicenseKey()));
        }
        return reserveResult.getDownloadLink();
    }

    /** Registers the push token with the server; true when the server accepted it. */
    public boolean registerRegistrationId(String token) throws InterruptedException {
        jp.quatenex.linemanga.android.api.PushNotificationApi2 api = LineManga.createApi(jp.quatenex.linemanga.android.api.PushNotificationApi2.class);
        // runBlocking holds the calling thread until the suspend call returns, and interrupting
        // that thread throws InterruptedException. The type string gcm is sent with the token.
        jp.quatenex.linemanga.android.data.api.response.ApiResponse response = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> api.postRegisterFcmToken(token, "gcm", cont));
        // A null response or one with an error gives false; an exception thrown by the call
        // propagates to the caller.
        return response != null && response.getError() == null;
    }

    /** One page (1-based) of the member's sticker history. An HTTP error throws retrofit2.HttpException, a server error IOException. */
    public ResultList<jp.quatenex.linemanga.android.data.StickerHistoryData> getStickerHistoryDataList(int page) throws IOException, InterruptedException {
        jp.quatenex.linemanga.android.api.MissionStickerApi api = LineManga.createApi(jp.quatenex.linemanga.android.api.MissionStickerApi.class);
        jp.quatenex.linemanga.android.api.response.MissionStickerHistoryResult body = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> api.getMissionStickerHistoryList(page, cont));
        if (body == null || body.getError() != null) {
            // No HTTP response object is available here, so a missing body is reported as no body
            // instead of a status code.
            throw new IOException("sticker history failed: " + (body != null ? body.getError().getErrorCode() : "no body"));
        }
        ResultList<jp.quatenex.linemanga.android.data.StickerHistoryData> list = new ResultList<>();
        if (body.getResult() != null) {
            if (body.getResult().getLogs() != null) {
                list.addAll(body.getResult().getLogs());
            }
            list.setCurrentPage(body.getResult().getPage());
            list.setHasNext(body.getResult().isHasNext());
        }
        return list;
    }

    /** The devices logged in with the given account's token, or an empty list when the server sent none. An HTTP error throws retrofit2.HttpException. */
    public ArrayList<jp.quatenex.linemanga.android.data.LoginDevice> getLoginDevices(String accountId) throws InterruptedException {
        jp.quatenex.linemanga.android.api.LoginApi2 api = LineManga.createApi(jp.quatenex.linemanga.android.api.LoginApi2.class);
        jp.quatenex.linemanga.android.api.response.ApiResponse2<jp.quatenex.linemanga.android.data.LoginDeviceList> body = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> api.getLoginList(accountId, cont));
        ArrayList<jp.quatenex.linemanga.android.data.LoginDevice> devices = new ArrayList<>();
        // The error field is not checked: a reply with an error and no logins also yields an empty
        // list.
        if (body != null && body.getResult() != null && body.getResult().getLogins() != null) {
            devices.addAll(body.getResult().getLogins());
        }
        return devices;
    }

    /** The signed-in LINE user's own profile. Throws IOException when the LINE sign-in service refuses. */
    public jp.quatenex.linemanga.android.data.FriendData getProfile() throws IOException {
        com.linecorp.linesdk.LineApiResponse<com.linecorp.linesdk.LineProfile> response = LineSDKApi.instance.getClient().getProfile();
        if (!response.isSuccess()) {
            throw new IOException("LINE profile failed: " + response.getResponseCode());
        }
        com.linecorp.linesdk.LineProfile profile = response.getResponseData();
        // A profile without a picture passes null for the URL; the last argument is false on every
        // call.
        return new jp.quatenex.linemanga.android.data.FriendData(profile.getUserId(), profile.getDisplayName(),
                profile.getPictureUrl() != null ? profile.getPictureUrl().toString() : null, false);
    }

    /** One page of the book purchase history in the given order (the word is the search word). An HTTP or server error throws IOException. */
    public ResultList<jp.quatenex.linemanga.android.data.BuyHistory> getBookPurchaseHistory(jp.quatenex.linemanga.android.utils.Consts.BookPurchaseHistoryType historyType, String word, int page) throws IOException {
        // The query map knows DATE, ALPHABETICAL and SEARCH; any other type sends only the page.
        jp.quatenex.linemanga.android.data.utils.Consts.BookPurchaseHistoryType queryType = jp.quatenex.linemanga.android.data.utils.Consts.BookPurchaseHistoryType.PERIODIC;
        // The two enum types are matched by name; a null historyType, or a name the data-layer
        // enum lacks, keeps PERIODIC.
        for (jp.quatenex.linemanga.android.data.utils.Consts.BookPurchaseHistoryType type : jp.quatenex.linemanga.android.data.utils.Consts.BookPurchaseHistoryType.values()) {
            if (historyType != null && type.name().equals(historyType.name())) {
                queryType = type;
            }
        }
        BookApi bookApi = LineManga.createApi(BookApi.class);
        Response<jp.quatenex.linemanga.android.api.response.PurchaseHistoryResponse> response = bookApi.getPurchaseHistoryList(
                jp.quatenex.linemanga.android.api.util.ParameterUtil.createBookPurchaseHistoryQueryMap(queryType, word, page)).execute();
        // A missing body is reported with the HTTP status as its code.
        return toBuyHistoryList(response.body(), String.valueOf(response.code()));
    }

    /** One page of the periodic (subscription) pay history. An HTTP error throws retrofit2.HttpException, a server error IOException. */
    public ResultList<jp.quatenex.linemanga.android.data.BuyHistory> getPeriodicPurchaseHistory(int page) throws IOException, InterruptedException {
        jp.quatenex.linemanga.android.api.PeriodicApi api = LineManga.createApi(jp.quatenex.linemanga.android.api.PeriodicApi.class);
        // The suspend call has no HTTP status to report, so a missing body is reported as no body.
        return toBuyHistoryList(kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> api.getPayHistory(page, cont)), "no body");
    }

    private static ResultList<jp.quatenex.linemanga.android.data.BuyHistory> toBuyHistoryList(jp.quatenex.linemanga.android.api.response.PurchaseHistoryResponse body, String noBodyCode) throws IOException {
        // noBodyCode is used only when body is null; for example, getBookPurchaseHistory passes
        // the HTTP status and produces purchase history failed: 503.
        if (body == null || body.getError() != null) {
            throw new IOException("purchase history failed: " + (body != null ? body.getError().getErrorCode() : noBodyCode));
        }
        ResultList<jp.quatenex.linemanga.android.data.BuyHistory> list = new ResultList<>();
        // page and hasNext are copied from the server only when a result came back; otherwise the
        // empty list keeps ResultList's defaults.
        if (body.getResult() != null) {
            if (body.getResult().getHistory() != null) {
                list.addAll(body.getResult().getHistory());
            }
            list.setCurrentPage(body.getResult().getPage());
            list.setHasNext(body.getResult().isHasNext());
        }
        return list;
    }

    /**
     * One page (1-based, 30 rows) of search results for the item: a magazine's products, or the products found by a
     * keyword, a suggested product or a suggested author. An HTTP error throws retrofit2.HttpException.
     */
    public ResultList<jp.quatenex.linemanga.android.data.Item> searchProduct(jp.quatenex.linemanga.android.data.SearchItem searchItem, int page) throws InterruptedException {
        ResultList<jp.quatenex.linemanga.android.data.Item> list = new ResultList<>();
        String keyword = searchItem.getKeyword();
        // Magazine search is keyed by the item's id, not its keyword, and a null id is sent as an
        // empty string.
        if (searchItem.getItemType() == jp.quatenex.linemanga.android.data.SearchItemType.MAGAZINE) {
            jp.quatenex.linemanga.android.api.SearchApi api = LineManga.createApi(jp.quatenex.linemanga.android.api.SearchApi.class);
            jp.quatenex.linemanga.android.api.response.ApiResponse2<jp.quatenex.linemanga.android.data.SearchBookDTOProductListResult> body = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> api.getSearchMagazineProductList(searchItem.getId() == null ? "" : searchItem.getId(), page, cont));
            jp.quatenex.linemanga.android.data.SearchBookDTOProductListResult result = body.getResult();
            list.setHasNext(result.getHasNext());
            // Each BookDTO becomes an Item through toItem, in the server's order.
            for (jp.quatenex.linemanga.android.data.BookDTO dto : result.getProductList()) {
                list.add(toItem(dto));
            }
        } else {
            jp.quatenex.linemanga.android.api.SearchProductApi api = LineManga.createApi(jp.quatenex.linemanga.android.api.SearchProductApi.class);
            jp.quatenex.linemanga.android.api.response.SearchProductResponse body = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> {
                        switch (searchItem.getItemType()) {
                            case SUGGEST_PRODUCT:
                                return api.getProductsBySuggestProduct(keyword, page, 30, cont);
                            case SUGGEST_AUTHOR:
                                return api.getProductsBySuggestAuthor(keyword, page, 30, cont);
                            default:
                                return api.getProductsByKeywordOrAuthor(keyword, page, 30, cont);
                        }
                    });
            jp.quatenex.linemanga.android.api.response.SearchProductResponse.Result result = body.getResult();
            list.setHasNext(result.getHasNext());
            for (jp.quatenex.linemanga.android.data.SearchResultProduct p : result.getProducts()) {
                // Each search hit is copied field by field into a new Product, so any field not
                // set here keeps Product's default.
                Product product = new Product();
                product.id = p.getId();
                product.name = p.getName();
                product.thumbnail = p.getThumbnail();
                product.authors = p.getAuthors();
                product.author_name = p.getAuthorName();
                product.magazine_name = p.getMagazineName();
                product.genre_name = p.getGenreName();
                product.is_new = p.isNew();
                product.is_periodic = p.is_periodic();
                product.isPrivateBrand = p.isPrivateBrand();
                product.valuation = p.getValuation();
                product.valuationCount = p.getValuationCount();
                product.iineCount = p.getIineCount();
                product.last_volume = p.getLastVolume();
                product.periodic_description = p.getPeriodicDescription();
                product.enableBuy = p.getEnableBuy();
                list.add(new jp.quatenex.linemanga.android.data.Item(product));
            }
        }
        // The current page is the requested page, not a value read from the reply.
        list.setCurrentPage(page);
        return list;
    }

    /**
     * The genres of the store catalogue (the book ranking's) or the free one (the free book ranking's), each tagged with
     * the type; empty for any other type. An HTTP error throws retrofit2.HttpException.
     */
    public ResultList<jp.quatenex.linemanga.android.data.GenreWord> getGenreList(jp.quatenex.linemanga.android.data.GenreWord.GenreType genreType) throws InterruptedException {
        ResultList<jp.quatenex.linemanga.android.data.GenreWord> list = new ResultList<>();
        // STORE maps to the book ranking's genre type and FREE to the free book ranking's; any
        // other type, null included, returns the empty list without making a request.
        jp.quatenex.linemanga.android.ui.data.GenreType position = genreType == jp.quatenex.linemanga.android.data.GenreWord.GenreType.STORE ? jp.quatenex.linemanga.android.ui.data.GenreType.BOOK_RANKING
                : genreType == jp.quatenex.linemanga.android.data.GenreWord.GenreType.FREE ? jp.quatenex.linemanga.android.ui.data.GenreType.FREE_BOOK_RANKING : null;
        if (position == null) {
            return list;
        }
        jp.quatenex.linemanga.android.api.GenreApi api = LineManga.createApi(jp.quatenex.linemanga.android.api.GenreApi.class);
        jp.quatenex.linemanga.android.api.response.GenreListResponse body = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> api.getGenreListByType(position.getType(), cont));
        if (body != null && body.getResult() != null && body.getResult().getGenres() != null) {
            for (jp.quatenex.linemanga.android.data.GenreWord genre : body.getResult().getGenres()) {
                // The genre objects from the reply are changed in place so each one carries the
                // requested type.
                genre.setGenreType(genreType);
                list.add(genre);
            }
        }
        return list;
    }

    /** One page (1-based) of the book's reviews in the sort order. An HTTP or server error throws IOException. */
    public ResultList<jp.quatenex.linemanga.android.data.Review> getBookReviewList(String bookId, int page, int sortType) throws IOException {
        jp.quatenex.linemanga.android.api.ReviewApi api = LineManga.createApi(jp.quatenex.linemanga.android.api.ReviewApi.class);
        // Synchronous Retrofit call; page and sortType are passed through unchanged.
        Response<jp.quatenex.linemanga.android.api.response.ReviewListResultResponse> response = api.getBookReviewListLegacy(bookId, page, sortType).execute();
        jp.quatenex.linemanga.android.api.response.ReviewListResultResponse body = response.body();
        if (body == null || body.getError() != null) {
            throw new IOException("review list failed: " + (body != null ? body.getError().getErrorCode() : String.valueOf(response.code())));
        }
        ResultList<jp.quatenex.linemanga.android.data.Review> list = new ResultList<>();
        if (body.getResult() != null) {
            if (body.getResult().getReviews() != null) {
                list.addAll(body.getResult().getReviews());
            }
            list.setHasNext(body.getResult().isHasNext());
        }
        // currentPage echoes the requested page, while hasNext comes from the server when a result
        // is present.
        list.setCurrentPage(page);
        return list;
    }

    /** The book's top reviews (one page: the endpoint is not paged). An HTTP error throws retrofit2.HttpException, a server error IOException. */
    public ResultList<jp.quatenex.linemanga.android.data.Review> getBookReviewTopList(String bookId, int page) throws IOException, InterruptedException {
        jp.quatenex.linemanga.android.api.ReviewApi api = LineManga.createApi(jp.quatenex.linemanga.android.api.ReviewApi.class);
        // page is not sent to the server; it only becomes the list's current page, and hasNext is
        // never set.
        jp.quatenex.linemanga.android.api.response.ReviewTopResultResponse body = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> api.getBookReviewTopList(bookId, cont));
        if (body == null || body.getError() != null) {
            throw new IOException("review top list failed: " + (body != null ? body.getError().getErrorCode() : "no body"));
        }
        ResultList<jp.quatenex.linemanga.android.data.Review> list = new ResultList<>();
        if (body.getResult() != null && body.getResult().getReviews() != null) {
            list.addAll(body.getResult().getReviews());
        }
        list.setCurrentPage(page);
        return list;
    }

    /** One page (1-based) of the books of the mission sticker campaign. An HTTP or server error throws IOException. */
    public ResultList<jp.quatenex.linemanga.android.data.Item> getMissionStickerBookList(String campaignId, int page) throws IOException {
        jp.quatenex.linemanga.android.api.MissionStickerApi api = LineManga.createApi(jp.quatenex.linemanga.android.api.MissionStickerApi.class);
        Response<jp.quatenex.linemanga.android.api.response.MissionStickerBookListResult> response = api.getMissionStickerBookList(campaignId, page).execute();
        jp.quatenex.linemanga.android.api.response.MissionStickerBookListResult body = response.body();
        if (body == null || body.getError() != null) {
            throw new IOException("mission sticker book list failed: " + (body != null ? body.getError().getErrorCode() : String.valueOf(response.code())));
        }
        ResultList<jp.quatenex.linemanga.android.data.Item> list = new ResultList<>();
        // page and hasNext come from the server's book list; without that list the result stays
        // empty with ResultList's defaults.
        jp.quatenex.linemanga.android.api.response.MissionStickerBookListResult.MissionStickerBookList books = body.getResult() != null ? body.getResult().getMissionStickerBookList() : null;
        if (books != null) {
            if (books.getBooks() != null) {
                for (jp.quatenex.linemanga.android.data.BookDTO dto : books.getBooks()) {
                    list.add(toItem(dto));
                }
            }
            list.setCurrentPage(books.getPage());
            list.setHasNext(books.isHasNext());
        }
        return list;
    }

    /**
     * One page (1-based) of the tag's titles; the bundle carries the tag's name as "tagName" and its banner, when it has
     * one, as "bannerImage". An HTTP or server error throws IOException.
     */
    public ResultList<jp.quatenex.linemanga.android.data.Item> getTagBookList(String tagId, int page) throws IOException {
        jp.quatenex.linemanga.android.api.TagApi api = LineManga.createApi(jp.quatenex.linemanga.android.api.TagApi.class);
        Response<jp.quatenex.linemanga.android.api.response.TagItemListResponse> response = api.getTagItemList(tagId, page).execute();
        jp.quatenex.linemanga.android.api.response.TagItemListResponse body = response.body();
        if (body == null || body.getError() != null) {
            throw new IOException("tag list failed: " + (body != null ? body.getError().getErrorCode() : String.valueOf(response.code())));
        }
        ResultList<jp.quatenex.linemanga.android.data.Item> list = new ResultList<>();
        jp.quatenex.linemanga.android.api.response.TagItemListResponse.Result result = body.getResult();
        if (result != null) {
            if (result.getItems() != null) {
                for (jp.quatenex.linemanga.android.data.BookDTO dto : result.getItems()) {
                    list.add(toItem(dto));
                }
            }
            list.setCurrentPage(result.getPage());
            list.setHasNext(result.isHasNext());
            if (result.getTag() != null) {
                // tagName is set whenever the tag is present; bannerImage is left out entirely
                // when the URL is null, so readers must expect that key to be missing.
                list.putString("tagName", result.getTag().getName());
                if (result.getTag().getBannerImageUrl() != null) {
                    list.putString("bannerImage", result.getTag().getBannerImageUrl());
                }
            }
        }
        return list;
    }

    /** The DTO's book, product or indies title as an Item. */
    private static jp.quatenex.linemanga.android.data.Item toItem(jp.quatenex.linemanga.android.data.BookDTO dto) {
        // The DTO's type picks the getter that feeds Item; PRODUCT and any type not listed here
        // use getProduct.
        switch (dto.getType()) {
            case BOOK:
                return new jp.quatenex.linemanga.android.data.Item(dto.getBook());
            case INDIES_BOOK:
                return new jp.quatenex.linemanga.android.data.Item(dto.getIndiesBook());
            case INDIES_PRODUCT:
                return new jp.quatenex.linemanga.android.data.Item(dto.getIndiesProduct());
            default:
                return new jp.quatenex.linemanga.android.data.Item(dto.getProduct());
        }
    }
}
