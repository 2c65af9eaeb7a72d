/*
 * Fills an error report JSONObject at ERROR level with the category key, the exception's stack
 * trace, message and cause, and the breadcrumb text, then copies every entry of the extra map.
 */
package com.naver.ads.internal

import com.naver.ads.inspector.neloevent.NeloErrorCategory
import java.io.PrintWriter
import java.io.StringWriter
import org.json.JSONObject

internal class ErrorNeloEventBuilder(
    private val category: NeloErrorCategory,
    private val exception: Exception,
    private val map: Map<String, String>
) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("logLevel", "ERROR")
        json.put("errorCategory", category.key)
        val stringWriter = StringWriter()
        exception.printStackTrace(PrintWriter(stringWriter))
        json.put("Exception", stringWriter.toString())
        json.put("body", exception.message)
        json.put("Cause", exception.cause?.toString())

        json.put("breadcrumbs", CrashLogReporter.worker.breadcrumbQueue.toString())
        // Map entries are written last, so a map key such as body replaces the value set above.
        map.forEach {
            json.put(it.key, it.value)
        }
    }
}
