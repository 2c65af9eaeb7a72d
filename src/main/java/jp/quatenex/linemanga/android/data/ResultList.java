package jp.quatenex.linemanga.android.data;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * An ArrayList with paging state. Inherited equals and hashCode compare elements only, ignoring
 * page, hasNext and bundle. The bundle may be set to null.
 */
public class ResultList<E> extends ArrayList<E> {
    private static final long serialVersionUID = -698661755928344780L;
    private int mCurrentPage;
    private boolean mHasNext = false;
    private Bundle mBundle = new Bundle();

    public ResultList() {
    }

    /** A list of the same elements; page, paging flag and bundle start afresh. */
    public ResultList(java.util.Collection<? extends E> items) {
        super(items);
    }

    /** True when the bundle holds the key. */
    public boolean containsKey(String key) {
        return this.mBundle != null && this.mBundle.containsKey(key);
    }

    public Bundle getBundle() {
        return this.mBundle;
    }

    public int getCurrentPage() {
        return this.mCurrentPage;
    }

    public boolean hasNext() {
        return this.mHasNext;
    }

    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }

    public void setCurrentPage(int currentPage) {
        this.mCurrentPage = currentPage;
    }

    public void setHasNext(boolean hasNext) {
        this.mHasNext = hasNext;
    }

    /** Stores a value in the bundle, creating it when it was set to null. */
    public void putString(String key, String value) {
        if (this.mBundle == null) {
            this.mBundle = new Bundle();
        }
        this.mBundle.putString(key, value);
    }

    public String getString(String key) {
        return this.mBundle == null ? null : this.mBundle.getString(key);
    }
}
