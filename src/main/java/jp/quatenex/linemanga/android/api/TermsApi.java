/*
 * Retrofit interface with one bodiless POST call that records agreement to the terms.
 */
package jp.quatenex.linemanga.android.api;

import jp.quatenex.linemanga.android.api.response.TermsAgreeResponse;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * 利用規約関連アクセスインターフェース
 */
public interface TermsApi {

	@POST("api/terms/agree")
	Call<TermsAgreeResponse> agree();
}
