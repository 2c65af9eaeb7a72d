/*
 * Abstract root for webtoon log records, holding the base URL that subclasses pass in.
 */
package jp.quatenex.linemanga.android.data.webtoon

abstract class WebtoonLogBaseData(
    open val baseUrl: String
)
