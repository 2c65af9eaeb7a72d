/*
 * Tracks the Updatable views and child managers found under registered views, so that playback
 * state can be pushed down to them and events passed upward. registerView walks the view tree,
 * collecting each Updatable and pointing each nested UiElementView's manager at this group.
 * updateAll then fans state out to the collected views. dispatchEvent sends events to the parent
 * group's manager, or to fallbackHandler when there is none.
 */
package com.naver.ads.internal.video

import android.view.View
import android.view.ViewGroup
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoProgressUpdate
import com.naver.ads.video.player.Dispatchable
import com.naver.ads.video.player.UiElementView
import com.naver.ads.video.player.UiElementViewGroup
import com.naver.ads.video.player.Updatable
import com.naver.ads.video.player.VastEventProvider

class UiElementViewManager(
    private val uiElementViewGroup: UiElementViewGroup<*>,
    private val fallbackHandler: (VastEventProvider) -> Unit,
) : BaseUiElementViewManager() {

    private val updatables: MutableSet<Updatable> = mutableSetOf()
    private val dispatchables: MutableSet<Dispatchable> = mutableSetOf()
    private var parentGroup: UiElementViewGroup<*>? = null

    override var parentUiElementViewGroup: UiElementViewGroup<*>?
        get() = parentGroup
        set(value) {
            parentGroup = value
        }

    /**
     * If there is no parent group, or the parent's manager is null, the event goes to
     * fallbackHandler instead of being dropped as in the base class.
     */
    override fun dispatchEvent(eventProvider: VastEventProvider) {
        parentUiElementViewGroup?.uiElementViewManager?.dispatchEvent(eventProvider)
            ?: run { fallbackHandler(eventProvider) }
    }

    fun updateAll(state: VideoAdState, adProgress: VideoProgressUpdate, muted: Boolean) {
        for (updatable in updatables) {
            updatable.update(state, adProgress, muted)
        }
    }

    /**
     * Setting each found manager's parent to this manager's group is what lets that manager's
     * dispatchEvent reach this group's manager.
     */
    fun registerView(view: View) {
        forEachView(
            view,
            updatableBlock = {
                updatables.add(it)
            },
            dispatchableBlock = {
                it.parentUiElementViewGroup = uiElementViewGroup
                dispatchables.add(it)
            }
        )
    }

    fun unregisterView(view: View) {
        forEachView(
            view,
            updatableBlock = {
                updatables.remove(it)
            },
            dispatchableBlock = {
                it.parentUiElementViewGroup = null
                dispatchables.remove(it)
            }
        )
    }

    /**
     * Only the parent links are cleared here; the dispatchables set itself keeps its entries.
     */
    fun releaseAll() {
        updatables.clear()
        for (dispatchable in dispatchables) {
            dispatchable.parentUiElementViewGroup = null
        }
    }

    private fun forEachView(
        view: View,
        updatableBlock: (Updatable) -> Unit,
        dispatchableBlock: (Dispatchable) -> Unit,
    ) {
        if (view is Updatable) {
            updatableBlock(view)
        }

        // The walk stops at a UiElementView and hands over only its manager, so views inside it
        // are not collected here. Any other ViewGroup is searched child by child. A UiElementView
        // is still checked for Updatable first, above.
        when (view) {
            is UiElementView<*> -> {
                dispatchableBlock(view.uiElementViewManager)
            }
            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    forEachView(
                        view.getChildAt(i),
                        updatableBlock,
                        dispatchableBlock
                    )
                }
            }
        }
    }
}
