/*
 * Groups a list of InLine ads into a FIFO queue of sequences. A run of consecutive sequence
 * numbers that begins at 1 or lower becomes one multi-ad sequence, and every other ad stands
 * alone. createQueue first builds mutable nodes, letting a MultiAdNode grow while the run
 * continues, then turns each node into its AdSequence in list order.
 */
package com.naver.ads.internal.video

import java.util.LinkedList
import java.util.Queue

sealed class AdSequence {
    internal abstract val ads: List<VastAd>

    val count: Int get() = ads.size

    val isEmpty: Boolean get() = ads.isEmpty()

    internal class SingleAdSequence(ad: VastAd): AdSequence() {
        override val ads: List<VastAd> = listOf(ad)
        class SingleAdNode(private val ad: VastAd): AdSequenceNode() {
            override fun getAds(): AdSequence {
                return SingleAdSequence(ad)
            }
        }
    }

    class MultiAdSequence(override val ads: List<VastAd>): AdSequence() {
        class MultiAdNode(ad: VastAd): AdSequenceNode() {
            private val adList = mutableListOf(ad)

            fun addAd(ad: VastAd): MultiAdNode {
                adList.add(ad)
                return this
            }

            override fun getAds(): AdSequence {
                return MultiAdSequence(adList)
            }
        }
    }

    sealed class AdSequenceNode {
        abstract fun getAds(): AdSequence
    }

    internal companion object AdSequenceFactory {

        @JvmStatic
        fun createQueue(inLineAdList: List<VastAd>): Queue<AdSequence> {
            val nodeList = mutableListOf<AdSequenceNode>()
            inLineAdList.forEachIndexed { index, it ->
                it.sequence?.let { sequence ->
                    if (sequence > 1) {
                        val prevAd = inLineAdList.getOrNull(index - 1)
                        val prevNode = nodeList.lastOrNull()
                        val multiAdNode = prevNode as? MultiAdSequence.MultiAdNode
                        if (prevAd != null && prevAd.sequence == sequence - 1 && multiAdNode != null) {
                            multiAdNode.addAd(it)
                        } else {
                            // Broken Ad, SingleAdNode 배치하고 진행
                            nodeList.add(SingleAdSequence.SingleAdNode(it))
                        }
                    } else {
                        // Any sequence of 1 or lower starts a new multi node, even directly after
                        // another one.
                        nodeList.add(MultiAdSequence.MultiAdNode(it))
                    }
                } ?: SingleAdSequence.SingleAdNode(it).also {
                    nodeList.add(it)
                }
            }
            return LinkedList(nodeList.map { it.getAds() }.toList())
        }
    }
}
