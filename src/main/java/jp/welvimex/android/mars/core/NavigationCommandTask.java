/*
 * Runnable that appends one command to the owning core's command buffer: a tag byte 28 followed by
 * the request id written as a four-byte int.
 */
package jp.welvimex.android.mars.core;

public final class NavigationCommandTask implements Runnable {
    public final ViewerCore.NavigationPointNotifier notifier;
    public final int requestId;

    public NavigationCommandTask(ViewerCore.NavigationPointNotifier notifier, int requestId) {
        this.notifier = notifier;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        // The core is reached through the notifier's owner rather than held directly.
        ViewerCore core = notifier.getOwner();
        core.commandBuffer.put((byte) 28);
        core.commandBuffer.putInt(requestId);
    }
}
