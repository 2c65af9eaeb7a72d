/*
 * Extends the failure hook to show a toast chosen from the response status after the base
 * handling; null responses show nothing.
 */
package jp.quatenex.linemanga.android.network;

import androidx.annotation.CallSuper;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

@Deprecated
public abstract class DefaultErrorApiCallback<T extends ApiResponse> extends ApiCallback<T> {
    @Override @CallSuper public void failure(ApiResponse res) {
        super.failure(res);
        if (res != null) {
            showErrorByStatus(res.getStatus());
        }
    }
}
