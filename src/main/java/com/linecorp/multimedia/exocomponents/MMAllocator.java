/*
 * Pools 65536-byte Allocation blocks. release() puts a block back into the available array,
 * doubling the array from 100 slots when it is full, and wakes any waiters. trim() drops pooled
 * blocks beyond a byte target. All methods synchronize on the allocator.
 */
package com.linecorp.multimedia.exocomponents;

import com.google.android.exoplayer.upstream.Allocation;
import com.google.android.exoplayer.upstream.Allocator;

import java.util.Arrays;

public class MMAllocator implements Allocator {
    public int allocatedBlocks;
    public int availableCount;
    public Allocation[] available;

    public MMAllocator() {
        availableCount = 0;
        available = new Allocation[100];
    }

    public final synchronized int getTotalBytes() {
        return allocatedBlocks * 65536;
    }

    public final synchronized void release(Allocation allocation) {
        allocatedBlocks--;
        if (availableCount == available.length) {
            available = Arrays.copyOf(available, available.length * 2);
        }
        available[availableCount++] = allocation;

        notifyAll();
    }

    public final synchronized void trim(int targetSize) {
        // Rounds up to whole blocks. For example, targetSize 100000 gives 2 blocks; with 1 block
        // in use, at most 1 pooled block is kept and the rest are nulled out.
        int targetBlocks = (targetSize + 65535) / 65536;
        int targetAvailableCount = Math.max(0, targetBlocks - allocatedBlocks);
        if (targetAvailableCount >= availableCount) {
            // We're already under the limit.
            return;
        }
        Arrays.fill(available, targetAvailableCount, availableCount, null);
        availableCount = targetAvailableCount;
    }
}
