/*
 * Three render subtypes, each carrying a short code name.
 */
package com.naver.gfpsdk.internal.services.adcall

enum class SubRenderType(val typeName: String) {
    NONE(""),
    NATIVE_NORMAL("NN"),
    NATIVE_SIMPLE("NS");

    companion object
}
