/*
 * Runnable that appends tag byte 27 and subcommand byte 4 to the core's command buffer, followed
 * by the three ints in constructor order, each written as four bytes.
 */
package jp.welvimex.android.mars.core;

public final class TripleIntCommandTask implements Runnable {
    public final ViewerCore core;
    public final int value1;
    public final int value2;
    public final int value3;

    public TripleIntCommandTask(ViewerCore core, int value1, int value2, int value3) {
        this.core = core;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    @Override
    public final void run() {
        core.commandBuffer.put((byte) 27);
        core.commandBuffer.put((byte) 4);
        core.commandBuffer.putInt(value1);
        core.commandBuffer.putInt(value2);
        core.commandBuffer.putInt(value3);
    }
}
