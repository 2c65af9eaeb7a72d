/*
 * Callback subclass with no overrides of its own, passed when the terms agree request is enqueued.
 */
package jp.quatenex.linemanga.android;

import jp.quatenex.linemanga.android.api.response.TermsAgreeResponse;
import jp.quatenex.linemanga.android.network.ApiCallback;

class LoginAcceptActivity$1 extends ApiCallback<TermsAgreeResponse> {
    public LoginAcceptActivity$1() {}
}
