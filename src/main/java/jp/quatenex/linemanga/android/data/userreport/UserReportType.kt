/*
 * Report targets that can be restored from an int.
 */
package jp.quatenex.linemanga.android.data.userreport

enum class UserReportType {
    COMMENT, BOOK;

    companion object {
        /**
         * 0 gives COMMENT and 1 gives BOOK; other values throw NoSuchElementException, and
         * reordering the constants changes what stored ints mean.
         */
        fun from(value: Int): UserReportType {
            for (userReportType in values()) {
                if (userReportType.ordinal == value) {
                    return userReportType
                }
            }
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
    }
}
