/*
 * Holds a reference to the main activity and has no other members or behavior.
 */
package jp.quatenex.linemanga.android.main

import androidx.compose.runtime.internal.StabilityInferred
import jp.quatenex.linemanga.android.LineMangaMainActivity

@StabilityInferred(parameters = 0)
class ViewerCloseRecommendDelegator(val activity: LineMangaMainActivity) {
}
