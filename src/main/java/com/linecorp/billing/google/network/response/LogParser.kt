/*
 * Reads the JSON text of a log reply into a LogResDto.
 */
package com.linecorp.billing.google.network.response

import com.linecorp.billing.google.network.dto.LogResDto
import org.json.JSONObject

internal class LogParser : HttpResponseParser<LogResDto>() {
    override fun parse(rawString: String): LogResDto {
        val jsonObject = JSONObject(rawString)

        // Only status is read, and a missing status makes getString throw JSONException.
        val status = jsonObject.getString("status")

        return LogResDto(
            status
        )
    }
}
