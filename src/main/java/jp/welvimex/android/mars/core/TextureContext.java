/*
 * Package-private source of pending tasks, scale factor and density; TextureRenderer.draw calls
 * prepare after binding its arrays.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

interface TextureContext {
  @NonNull
  CopyOnWriteArrayList getPendingTasks();

  float getScaleFactor();

  float getDensity();

  void prepare();
}
