/*
 * Request for the size of the image named by source, answered through onSizeLoaded.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

/**
 * サイズの読み込みの要求を表すクラス。
 */
abstract class SizeRequest extends Request {

    public final String source;

    public SizeRequest(@NonNull String source) {
        this.source = source;
    }

    /**
     * サイズの読み込みが完了した際に呼び出される。
     *
     * @param size サイズ
     */
    public abstract void onSizeLoaded(@NonNull Size size);
}
