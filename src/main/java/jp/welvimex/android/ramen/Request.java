/*
 * Base request with a volatile cancel flag and an error callback.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

/**
 * 読み込みの要求を表すクラス。
 */
public abstract class Request {

    public volatile boolean cancelled = false;

    public abstract void onError(@NonNull Throwable t);
}
