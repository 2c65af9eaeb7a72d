/*
 * Wraps an activity or fragment, keeping only a type tag and the object's identity hash;
 * logPageView uses that hash as the key for cached referrers.
 */
package jp.quatenex.linemanga.android.tracking

import androidx.appcompat.app.AppCompatActivity

sealed class ScreenSource(
    val type: ScreenSourceType,
    screen: Any
) {
    class None(type: ScreenSourceType, screen: Any): ScreenSource(type, screen)
    class Activity(activity: AppCompatActivity): ScreenSource(ScreenSourceType.Activity, activity)
    class Fragment(fragment: androidx.fragment.app.Fragment): ScreenSource(ScreenSourceType.Fragment, fragment)
    class TabRoot(fragment: androidx.fragment.app.Fragment): ScreenSource(ScreenSourceType.TabRoot, fragment)

    /**
     * Identity hash of the wrapped object; the object itself is not stored, and logPageView treats
     * a hash of 0 as having no source.
     */
    val identityHash = System.identityHashCode(screen)
}
