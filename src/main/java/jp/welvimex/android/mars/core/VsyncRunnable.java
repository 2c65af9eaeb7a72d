package jp.welvimex.android.mars.core;

public final class VsyncRunnable implements Runnable {

  public final MarsView.VsyncAction action;

  public VsyncRunnable(MarsView.VsyncAction action) {
    this.action = action;
  }

  @Override
  public final void run() {
    MarsView owner = action.owner;
    owner.viewerCore.requestRender();
    owner.viewerCore.submitCommands();
    // The pending flag is cleared only after the render command is submitted.
    owner.vsyncPending = false;
  }
}
