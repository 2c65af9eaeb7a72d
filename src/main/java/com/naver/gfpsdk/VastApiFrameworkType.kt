package com.naver.gfpsdk

/** apiFramework values of non-linear creatives that the SDK renders itself. */
enum class VastApiFrameworkType(val desc: String) {
    REMIND_BANNER("remindBanner"),
    REMIND_TEXT("remindText");

    companion object {
        @JvmStatic
        fun valueOfDesc(desc: String?): VastApiFrameworkType? = values().firstOrNull { it.desc.equals(desc, true) }
    }
}
