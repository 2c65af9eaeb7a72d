package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

/**
 * {@link Request} のキャンセルの状態を返す {@link CancelChecker}。
 * キャンセル済みであった場合に {@code true} を、そうでない場合は {@code false} を返す。
 */
class RequestCancelChecker implements CancelChecker {
    public final Request request;

    public RequestCancelChecker(@NonNull Request request) {
        this.request = request;
    }

    @Override
    public final boolean isCancelled() {
        // Reads the flag on each call, so a cancel made while loading is seen by later checks.
        return request.cancelled;
    }
}
