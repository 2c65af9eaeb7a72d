/*
 * Categorises reader failures: broken or missing files, content loading, and licence retrieval
 * problems.
 */
package jp.co.sydatra.ebook.core.common.reader;

public enum HBReader$HBReaderException$ErrorCode {
    UNKNOWN,
    FILE_BROKEN_ERROR,
    LICENSE_NEED_LOGIN_ERROR,
    LICENSE_GET_LICENSE_FAILED_ERROR,
    LICENSE_NETWORK_ERROR,
    LOAD_CONTENT_FILE_ERROR,
    LICENSE_GET_LICENSE_OVER_ERROR,
    FILE_NOT_FOUND
}
