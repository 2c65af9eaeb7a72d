package jp.quatenex.linemanga.android.ui_core.widget.viewpager2

import androidx.viewpager2.widget.ViewPager2

val ViewPager2.currentRealPosition: Int
    get() = (adapter as? LoopFragmentViewPager2Adapter<*>)?.toRealPosition(currentItem) ?: currentItem
