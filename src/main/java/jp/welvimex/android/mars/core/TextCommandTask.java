/*
 * Runnable that appends a text command to the core's command buffer. The command is tag byte 27,
 * then a subcommand byte chosen by mode, then the int value, then the string as written by
 * ViewerCore.putString.
 */
package jp.welvimex.android.mars.core;

public final class TextCommandTask implements Runnable {
    public final int mode;
    public final ViewerCore core;
    public final int value;
    public final String text;

    public TextCommandTask(ViewerCore core, int value, String text, int mode) {
        this.mode = mode;
        this.core = core;
        this.value = value;
        this.text = text;
    }

    @Override
    public final void run() {
        // Mode 0 gives subcommand 1 and mode 1 gives subcommand 2. Any other mode, negative ones
        // included, falls to subcommand 3, so the three branches differ only in that one byte.
        switch (mode) {
            case 0: {
                core.commandBuffer.put((byte) 27);
                core.commandBuffer.put((byte) 1);
                core.commandBuffer.putInt(value);
                ViewerCore.putString(core.commandBuffer, text);
                break;
            }
            case 1: {
                core.commandBuffer.put((byte) 27);
                core.commandBuffer.put((byte) 2);
                core.commandBuffer.putInt(value);
                ViewerCore.putString(core.commandBuffer, text);
                break;
            }
            default: {
                core.commandBuffer.put((byte) 27);
                core.commandBuffer.put((byte) 3);
                core.commandBuffer.putInt(value);
                ViewerCore.putString(core.commandBuffer, text);
                break;
            }
        }
    }
}
