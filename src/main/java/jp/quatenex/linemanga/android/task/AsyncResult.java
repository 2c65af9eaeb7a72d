package jp.quatenex.linemanga.android.task;

/**
 * 処理の結果を保持するためのクラス
 */
public class AsyncResult<D> {
    /**
     * 処理中に発生した例外
     */
    public Exception exception = null;
    /**
     * 処理の結果
     */
    public D data = null;

    /** True when the work ended with an exception. */
    public boolean hasError() {
        return exception != null;
    }
}
