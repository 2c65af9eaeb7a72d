/*
 * Reads the JSON text of a confirm reply into a ConfirmResDto.
 */
package com.linecorp.billing.google.network.response

import com.linecorp.billing.google.network.dto.ConfirmResDto
import org.json.JSONObject

internal class ConfirmParser : HttpResponseParser<ConfirmResDto>() {
    override fun parse(rawString: String): ConfirmResDto {
        val jsonObject = JSONObject(rawString)

        // status is required, and getString throws JSONException when it is absent, which ends the
        // parse.
        val status = jsonObject.getString("status")
        // This and the fields below are optional and default to blank text or false, so
        // {"status":"0"} parses to a success with no error details.
        val errorCode = jsonObject.optString("errorCode", "")
        val msg = jsonObject.optString("msg", "")
        val returnParam = jsonObject.optString("returnParam", "")
        val level = jsonObject.optString("level", "")
        val retriable = jsonObject.optBoolean("retriable", false)

        return ConfirmResDto(
            status,
            errorCode,
            msg,
            returnParam,
            level,
            retriable
        )
    }
}
