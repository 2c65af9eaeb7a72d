/*
 * Callback pair marking the start and finish of rendering, annotated as used by native code.
 */
package jp.welvimex.android.mars.core;

@UsedByNative
interface CompositorListener {

    void onStartRendering();

    void onFinishRendering();
}
