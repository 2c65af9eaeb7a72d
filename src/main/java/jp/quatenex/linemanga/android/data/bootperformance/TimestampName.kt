/*
 * Names boot milestones, from boot through splash, first home load and bookshelf refresh.
 */
package jp.quatenex.linemanga.android.data.bootperformance

enum class TimestampName {
    BOOT,
    SPLASH_START,
    SPLASH_END,
    HOME_PAGE_FIRST_LOAD,
    BOOKSHELF_REFRESH_START,
    BOOKSHELF_REFRESH_END
}
