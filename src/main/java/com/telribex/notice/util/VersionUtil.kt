/*
 * Decides whether this device matches a version Target by comparing either the installed app's
 * version name or the Android release against the target value. Versions are first cut to their
 * leading digits and dots. They are then compared part by part as integers, with trailing zero
 * parts ignored.
 */
package com.telribex.notice.util

import android.content.Context
import android.os.Build
import com.telribex.notice.model.ConditionType
import com.telribex.notice.model.Target
import com.telribex.notice.model.TargetType
import java.util.Scanner
import timber.log.Timber

class VersionUtil(context: Context) {
  /**
   * Stays at the default if reading the package info throws.
   */
  var appVersion: String = "0.0.0.0"
    private set

  init {
    try {
      appVersion = extractVersionDigits(
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
      )
    } catch (ignored: Exception) {
    }
  }

  /**
   * Returns true when the type or condition is empty or the condition is unrecognised, and false
   * when the comparison breaks a known condition or anything throws. Example: LESS_OR_EQUAL with
   * app 1.3 against 1.2 gives result 1, so false.
   */
  fun matchesTarget(target: Target): Boolean {
    try {
      if (target.type.isEmpty()) return true
      val result =
        compareVersions(
          if (TargetType.get(target.type) == TargetType.APP) appVersion else Build.VERSION.RELEASE,
          target.value
        )
      return when {
        target.condition.isEmpty() -> true
        ConditionType.get(target.condition) == ConditionType.LESS_OR_EQUAL && result > 0 -> false
        ConditionType.get(target.condition) == ConditionType.EQUAL && result != 0 -> false
        ConditionType.get(target.condition) == ConditionType.GREATER_OR_EQUAL && result < 0 -> false
        else -> true
      }
    } catch (e: Exception) {
      Timber.e(e)
      return false
    }
  }

  companion object {
    /**
     * Returns -1, 0 or 1. Parts compare as integers, so 1.10 is above 1.9, and 1.2 equals 1.2.0.
     */
    fun compareVersions(version1: String, version2: String): Int {
      val s1 = extractVersionDigits(version1)
      val s2 = extractVersionDigits(version2)
      val scanner1 = Scanner(s1)
      scanner1.useDelimiter("\\.")
      val scanner2 = Scanner(s2)
      scanner2.useDelimiter("\\.")
      while (scanner1.hasNextInt() && scanner2.hasNextInt()) {
        val version1Num = scanner1.nextInt()
        val version2Num = scanner2.nextInt()
        if (version1Num < version2Num) {
          return -1
        } else if (version1Num > version2Num) {
          return 1
        }
      }

      // version1 has an additional non-zero lower-level part
      while (scanner1.hasNextInt()) {
        if (scanner1.nextInt() != 0) return 1
      }
      // version2 has an additional non-zero lower-level part
      while (scanner2.hasNextInt()) {
        if (scanner2.nextInt() != 0) return -1
      }
      return 0 // versions are equal.
    }

    /**
     * Keeps leading digits and dots up to the first other character, so "2.3.1-beta" becomes
     * "2.3.1".
     */
    private fun extractVersionDigits(version: String): String {
      var res = ""
      for (str in version.chunkedSequence(1)) {
        try {
          if (str != ".") str.toDouble() // throws if not a digit
          res += str
        } catch (e: NumberFormatException) {
          break
        }
      }
      return res
    }
  }
}
