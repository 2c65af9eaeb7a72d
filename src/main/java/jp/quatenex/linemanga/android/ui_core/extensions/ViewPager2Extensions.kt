/*
 * Finds the fragment for the current ViewPager2 page by looking up the tag "f" plus
 * currentRealPosition in the parent's child fragment manager. It is null when no such fragment is
 * attached.
 */
package jp.quatenex.linemanga.android.ui_core.extensions

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.currentRealPosition

fun ViewPager2.findPageFragment(parent: Fragment): Fragment? =
	parent.childFragmentManager.findFragmentByTag("f${currentRealPosition}")

fun ViewPager2.findCurrentFragment(parent: Fragment): Fragment? = findPageFragment(parent)
