/*
 * Single callback receiving a non-null ViewerError.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

public interface ViewerErrorListener {

  void onViewerError(@NonNull ViewerError error);
}
