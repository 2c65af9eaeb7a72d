package jp.quatenex.linemanga.android.tracking.webtoon

/**
 * データ分析用イベント
 *
 */
@Suppress("EnumEntryName")
internal enum class EventName {
    LAUNCH,
    FOREGROUND,
    BACKGROUND,
    LOGIN,
    LOGOUT,
    BOOT,
    DEVLOG,
    PATTERN,
    OTHER
    ;

    /**
     * Only BOOT, DEVLOG, PATTERN and OTHER need experiments. Composite names such as
     * "HOME.BANNER.CLICK" match no entry, so fromName gives OTHER and they also need experiments.
     */
    internal val isNeedExperiment get() = this !in listOf(LAUNCH, FOREGROUND, BACKGROUND, LOGIN, LOGOUT)

    companion object {
        // Unknown event names fall back to OTHER
        fun fromName(name: String): EventName = entries.find { it.name == name } ?: OTHER
    }
}
