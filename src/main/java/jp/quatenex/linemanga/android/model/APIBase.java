/*
 * Base class for API classes that keeps the Context it was built with and the APIOkHttpClient that
 * getInstance returns for it, and hands both to subclasses.
 */
package jp.quatenex.linemanga.android.model;

import android.content.Context;

import jp.quatenex.linemanga.android.utils.APIOkHttpClient;

public class APIBase {

    private Context     mContext;
    private APIOkHttpClient mClient;

    public APIBase(Context context) {
        mContext = context;
        // The client is fetched once, in the constructor, so getAPIClient never makes a new
        // lookup.
        mClient = APIOkHttpClient.getInstance(mContext);
    }

    protected Context getContext() {
        return mContext;
    }

    protected APIOkHttpClient getAPIClient() {
        return mClient;
    }

}
