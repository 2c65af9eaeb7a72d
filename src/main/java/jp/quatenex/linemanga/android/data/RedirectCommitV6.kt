/*
 * Gson model for a response whose result holds new and old commit parameters, each read from its
 * own "params" object.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class RedirectCommitV6(
  @SerializedName("result")
  val result: Result) {
  data class Result(
    val new: New,
    val old: Old) {
    data class New(
      @SerializedName("params")
      val requestBodyCommit: RequestBodyCommit)

    data class Old(
      @SerializedName("params")
      val requestBodyCommit: RequestBodyCommit)
  }
}
