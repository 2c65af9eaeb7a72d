/*
 * Carries a RegisterGarriFenResult; the isValid override defers wholly to the inherited check and
 * adds nothing.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.RegisterGarriFenResult
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class RegisterGarriFenResponse(
    val result: RegisterGarriFenResult
) : ApiResponse() {
    override fun isValid(): Boolean = super.isValid()
}
