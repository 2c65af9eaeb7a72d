/*
 * Stateless class with no members, used as the paging key by the shared base source.
 */
package jp.quatenex.linemanga.android.repository.datasoruce.common

class PageInfo
