/*
 * Generic holder whose result carries the endpoint's payload, typed per call as in
 * getHomeRecommends2.
 */
package jp.quatenex.linemanga.android.api.response

class ApiResponse2<T>(val result: T)
