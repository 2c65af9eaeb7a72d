/*
 * Prepares an item for sharing: it verifies the user for LINE shares, loads the item by type and
 * id, and checks that it is distributed. It then wraps the item in Item and, for Twitter or LINE
 * timeline shares, fetches share text. Each failed check is raised as a typed exception that ends
 * up in the returned AsyncResult's exception. data is set only when all steps pass.
 */
package jp.quatenex.linemanga.android.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.api.IndiesApi;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.IndiesBook;
import jp.quatenex.linemanga.android.data.IndiesBookResult;
import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.data.IndiesProductResult;
import jp.quatenex.linemanga.android.data.Item;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.Webtoon;
import jp.quatenex.linemanga.android.exception.AuthException;
import jp.quatenex.linemanga.android.exception.InvalidResponseException;
import jp.quatenex.linemanga.android.exception.NotDistributeException;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.ShareUtil;

public class ShareMessageLoadTask extends AsyncTask<Object, Void, AsyncResult<ShareMessageLoadTask.ShareResult>> {
    private Context context;
    private ItemType itemType;
    private String itemId;
    private ShareUtil.ShareType shareType;

    public ShareMessageLoadTask(Context context, ItemType itemType, String itemId, ShareUtil.ShareType shareType) {
        this.context = context;
        this.itemType = itemType;
        this.itemId = itemId;
        this.shareType = shareType;
    }

    @Override
    protected AsyncResult<ShareResult> doInBackground(Object... params) {
        return loadShareMessage();
    }

    private AsyncResult<ShareResult> loadShareMessage() {
        AsyncResult<ShareResult> task = new AsyncResult<ShareResult>();
        API api = new API(context);
        ShareResult shareResult = new ShareResult();
        try {
            // Only LINE_TALK and LINE_TIMELINE shares need a verified user; other share types skip
            // the call.
            if(shareType == ShareUtil.ShareType.LINE_TALK || shareType == ShareUtil.ShareType.LINE_TIMELINE){
                boolean verified = api.verifyUser();
                if(!verified){
                    throw new AuthException();
                }
            }

            // A null itemType throws when switched on and, like any other error here, ends up in
            // exception.
            switch (itemType) {
                case BOOK:
                    // BOOK ids go through getLatestUniqueBook; an undistributed result fails with
                    // NotDistributeException, as it does for the other types.
                    Book book = api.getLatestUniqueBook(itemId);
                    if (!book.hasDistributed()) {
                        throw new NotDistributeException();
                    }
                    shareResult.item = new Item(book);
                    break;
                case PRODUCT:
                    // Products and webtoons follow the same pattern: load by id, reject
                    // undistributed ones with NotDistributeException, then wrap in Item.
                    Product product = api.getProductInfo(itemId);
                    if (!product.hasDistributed()) {
                        throw new NotDistributeException();
                    }
                    shareResult.item = new Item(product);
                    break;
                case WEBTOONS:
                    Webtoon webtoon = api.getWebtoon(itemId);
                    if (!webtoon.hasDistributed()) {
                        throw new NotDistributeException();
                    }
                    shareResult.item = new Item(webtoon);
                    break;
                case INDIES_BOOK:
                    // Indies items come from a separate IndiesApi created per call through
                    // LineManga.createApi, not from API.
                    IndiesApi indiesApi = LineManga.createApi(IndiesApi.class);
                    // The request runs synchronously on this background thread. Auth status is
                    // checked before general validity, so an auth failure surfaces as
                    // AuthException even when isValid would also fail.
                    IndiesBookResult result = indiesApi.getBookDetail(itemId).execute().body();
                    if (!result.isValidAuthStatus()){
                        throw new AuthException();
                    }
                    if (!result.isValid()) {
                        throw new InvalidResponseException();
                    }
                    IndiesBook indiesBook = result.getResult().getBook();
                    // A missing book, an empty id or an undistributed book are all reported as
                    // NotDistributeException.
                    if (indiesBook == null || TextUtils.isEmpty(indiesBook.getId()) || !indiesBook.hasDistributed()) {
                        throw new NotDistributeException();
                    }
                    shareResult.item = new Item(indiesBook);
                    break;
                case INDIES_PRODUCT:
                    IndiesApi indiesProductApi = LineManga.createApi(IndiesApi.class);
                    IndiesProductResult productResult = indiesProductApi.getProductDetail(itemId).execute().body();
                    if (!productResult.isValidAuthStatus()) {
                        throw new AuthException();
                    }
                    if (!productResult.isValid()) {
                        throw new InvalidResponseException();
                    }
                    IndiesProduct indiesProduct = productResult.getResult().getProduct();
                    // Same rule as for indies books: a null product, an empty id or a product that
                    // is not distributed all count as not distributed.
                    if (indiesProduct == null || TextUtils.isEmpty(indiesProduct.getId()) || !indiesProduct.hasDistributed()) {
                        throw new NotDistributeException();
                    }
                    shareResult.item = new Item(indiesProduct);
                    break;
                // Other types leave shareResult.item null, and that null is what reaches the share
                // text calls below.
                default:
                    break;
            }

            // Share text is fetched only for TWITTER and LINE_TIMELINE; LINE_TALK and other types
            // return with shareText null.
            if(ShareUtil.ShareType.TWITTER.equals(shareType)) {
                shareResult.shareText = api.getTwitterShareString(shareResult.item);
            } else if (ShareUtil.ShareType.LINE_TIMELINE.equals(shareType)){
                shareResult.shareText = api.getLineTimelineShareString(shareResult.item);
            }
            task.data = shareResult;
        } catch (Exception e) {
            task.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return task;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its task; loadShareMessage
     * fills item and shareText.
     */
    public class ShareResult {
        public Item item;
        public String shareText;
    }
}
