/*
 * Categories of renderer failure; Renderer$RendererException prefixes the name to its message.
 */
package jp.co.sydatra.ebook.core.renderer;

public enum ErrorCode {
    UNKNOWN,
    CONSTRUCTOR_ERROR,
    PARSE_CONTENT_ERROR,
    LOAD_PAGE_ERROR,
    TEMP_USER_SIZE_ERROR,
    TEMP_EXTRA_SIZE_ERROR,
    VERSION_ERROR,
    LOAD_TIMEOUT_ERROR,
    XMDF_COMICFLOW_ERROR
}
