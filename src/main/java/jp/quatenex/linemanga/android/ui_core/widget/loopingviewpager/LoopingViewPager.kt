/*
 * ViewPager subclass that loops: the adapter set on it is wrapped so real pages sit at indices
 * 1..N, with a copy of the last page before them and a copy of the first after them. Overridden
 * getters and listener registration use data positions, while a private listener watches the raw
 * index and, once scrolling settles on a copy, jumps without animation to the real page it
 * mirrors. An inner AutoScroller advances one page on a timer.
 */
package jp.quatenex.linemanga.android.ui_core.widget.loopingviewpager

import android.content.Context
import android.database.DataSetObserver
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class LoopingViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var originalAdapter: PagerAdapter? = null
    private var wrappedAdapter: PagerAdapter? = null
    private var dataSetObserver: DataSetObserver? = null
    private var autoScroller: AutoScroller? = null
    private var autoScrolling = false
    private val listenerWrappers = HashMap<OnPageChangeListener, InternalOnPageChangeListener>()
    /**
     * Holds a data position, not a padded index, and starts at -1 until one is recorded.
     */
    private var lastLogicalPosition = -1
    var stopAutoScrollWhileDragging = true

    init {
        // Handle the snapping logic when the scroll stops on the page.
        super.addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(scrollState: Int) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    handleLoopBoundary(getSuperCurrentItem(), false)
                }
            }
        })
    }

    /**
     * Reads the fragment adapter's private mFragmentManager field through reflection, making it
     * accessible first.
     */
    private fun reflectFragmentManager(adapter: PagerAdapter): FragmentManager {
        // getDeclaredField only sees fields declared by one class, so the hierarchy is walked up
        // to the class that declares the field.
        var declaringClass: Class<*> = adapter::class.java
        while (declaringClass.declaredFields.none { it.name == "mFragmentManager" }) {
            declaringClass = declaringClass.superclass
        }
        val fragmentManager = declaringClass.getDeclaredField("mFragmentManager")
        fragmentManager.isAccessible = true
        return fragmentManager.get(adapter) as FragmentManager
    }

    /**
     * The observer is unregistered from the previous originalAdapter before that field is
     * overwritten; after reassignment the old adapter could no longer be reached.
     */
    private fun handleSetAdapter(wrappedAdapter: PagerAdapter, originalAdapter: PagerAdapter) {
        dataSetObserver?.let { this.originalAdapter?.unregisterDataSetObserver(it) }
        this.wrappedAdapter = wrappedAdapter
        this.originalAdapter = originalAdapter
        super.setAdapter(this.wrappedAdapter)
        // Changes in the original adapter are pushed to the wrapper so the pager re-reads the
        // padded count of N+2.
        dataSetObserver = object : DataSetObserver() {
            override fun onChanged() {
                wrappedAdapter.notifyDataSetChanged()
            }

            override fun onInvalidated() {
                wrappedAdapter.notifyDataSetChanged()
            }
        }.also { originalAdapter.registerDataSetObserver(it) }
        // Move to the real first page we show to the user.
        super.setCurrentItem(1, false)
    }

    /**
     * With 3 items the padded count is 5: index 0 goes to 3 (real last page) and index 4 goes to 1
     * (real first page); other indices stay put. The data position is recorded in every case.
     */
    private fun handleLoopBoundary(position: Int, smoothScroll: Boolean) {
        val count = wrappedAdapter?.count ?: 0
        if (count <= 1) {
            return
        }

        val lastIndex = count - 1

        val targetPosition = when (position) {
            0 -> lastIndex - 1
            lastIndex -> 1
            else -> null
        }

        if (targetPosition != null) {
            super.setCurrentItem(targetPosition, smoothScroll)
        }

        lastLogicalPosition = getCurrentItem()
    }

    /**
     * Picks the padded index for a data position, going through a copy page when moving between
     * the two ends. With 3 items and last recorded position 2, target 0 gives index 4; from 0,
     * target 2 gives index 0; otherwise target 1 gives 2.
     */
    private fun toViewPagerPosition(position: Int): Int {
        val itemCount = originalAdapter?.count ?: 0
        val lastVpPosition = itemCount - 1
        val newVpPosition = when {
            lastLogicalPosition == lastVpPosition && position == 0 -> itemCount + 1
            lastLogicalPosition == 0 && position == lastVpPosition -> 0
            itemCount > 1 -> position + 1
            else -> position
        }
        lastLogicalPosition = position
        return newVpPosition
    }

    private fun getSuperCurrentItem(): Int {
        return super.getCurrentItem()
    }

    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        val internalListener = InternalOnPageChangeListener(listener, this::getAdapter)
        // The wrapper is stored under the caller's listener so removeOnPageChangeListener can find
        // and remove that same instance.
        listenerWrappers[listener] = internalListener
        super.addOnPageChangeListener(internalListener)
    }

    override fun getAdapter(): PagerAdapter? = originalAdapter

    override fun getCurrentItem(): Int {
        return toDataPosition(super.getCurrentItem(), originalAdapter)
    }

    override fun removeOnPageChangeListener(listener: OnPageChangeListener) {
        listenerWrappers.remove(listener)?.let { super.removeOnPageChangeListener(it) }
    }

    /**
     * Uses the given manager, or reads it by reflection when null. The adapter must be a
     * FragmentPagerAdapter, since any other type fails the cast.
     */
    fun setAdapterWithManager(adapter: PagerAdapter, fragmentManager: FragmentManager?) {
        val manager = fragmentManager ?: reflectFragmentManager(adapter)
        val internalAdapter: PagerAdapter = InternalFragmentPagerAdapter(adapter as FragmentPagerAdapter, manager)
        handleSetAdapter(internalAdapter, adapter)
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        // Null detaches everything: the observer leaves the old adapter and both adapter fields
        // are cleared before the pager is emptied.
        if (adapter == null) {
            dataSetObserver?.let { originalAdapter?.unregisterDataSetObserver(it) }
            dataSetObserver = null
            originalAdapter = null
            wrappedAdapter = null
            super.setAdapter(null)
            return
        }
        // Fragment adapters get their manager read back and handed to the matching fragment
        // wrapper; any other adapter gets InternalLoopingAdapter, which takes no manager.
        val manager = when (adapter) {
            is FragmentPagerAdapter -> reflectFragmentManager(adapter)
            is FragmentStatePagerAdapter -> reflectFragmentManager(adapter)
            else -> null
        }

        val internalAdapter = when (adapter) {
            is FragmentPagerAdapter -> InternalFragmentPagerAdapter(adapter, manager!!)
            is FragmentStatePagerAdapter -> InternalFragmentStatePagerAdapter(adapter, manager!!)
            else -> InternalLoopingAdapter(adapter)
        }

        handleSetAdapter(internalAdapter, adapter)
    }

    override fun setCurrentItem(position: Int) {
        if (getCurrentItem() == position) {
            // The target logical position is same as the current, let's still do this to keep the state.
            lastLogicalPosition = getCurrentItem()
            return
        }

        // After the move, handleLoopBoundary runs at once on the raw index, leaving a copy page
        // without animation.
        val vpPosition = toViewPagerPosition(position)
        super.setCurrentItem(vpPosition)

        handleLoopBoundary(getSuperCurrentItem(), false)
    }

    override fun setCurrentItem(position: Int, smoothScroll: Boolean) {
        if (getCurrentItem() == position) {
            // The target logical position is same as the current, let's still do this to keep the state.
            lastLogicalPosition = getCurrentItem()
            return
        }

        // No boundary jump follows here; a landing on a copy page is resolved by the idle-state
        // listener added in init.
        val vpPosition = toViewPagerPosition(position)
        super.setCurrentItem(vpPosition, smoothScroll)
    }

    /**
     * Advances one page every 5 seconds while autoScrolling is set, cancelling the pending tick on
     * detach, pause or drag and rescheduling it on attach, resume, page selection or end of drag.
     */
    inner class AutoScroller(lifecycle: Lifecycle?) : LifecycleObserver {
        private var currentPosition = 0
        private val handler = Handler()
        private val autoScrollRunnable = Runnable {
            val adapter = this@LoopingViewPager.adapter
            if (adapter != null && adapter.count >= 2) {
                // currentPosition is a data position: with 3 items at 2 the increment asks for 3,
                // which maps to padded index 4, the copy of the first page, and onPageSelected
                // then reports 0.
                setCurrentItem(++currentPosition, true)
            }
        }
        private val intervalMillis = 5000L
        private var pausedByDrag = false

        init {
            addOnPageChangeListener(object : SimpleOnPageChangeListener() {
                override fun onPageScrollStateChanged(state: Int) {
                    if (!stopAutoScrollWhileDragging) {
                        return
                    }

                    // State 1 is ViewPager.SCROLL_STATE_DRAGGING; pausedByDrag ensures only the
                    // first drag event stops the timer and only the next non-drag state restarts
                    // it.
                    if (state == 1 && !pausedByDrag) {
                        stop()
                        pausedByDrag = true
                    } else if (state != 1 && pausedByDrag) {
                        resumeIfEnabled()
                        pausedByDrag = false
                    }
                }

                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    resumeIfEnabled()
                }
            })

            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    resumeIfEnabled()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    stop()
                }
            })

            lifecycle?.addObserver(this)
        }

        fun resumeIfEnabled() {
            if (autoScrolling) {
                start()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        private fun onResume() {
            if (autoScrolling) {
                start()
            }
        }

        /**
         * Removing first keeps at most one tick pending and restarts the wait on each call.
         */
        fun start() {
            handler.removeCallbacks(autoScrollRunnable)
            handler.postDelayed(autoScrollRunnable, intervalMillis)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        private fun onPause() {
            handler.removeCallbacks(autoScrollRunnable)
        }

        fun stop() {
            handler.removeCallbacks(autoScrollRunnable)
        }
    }
}
