/*
 * Single-method callback that receives a non-null array of PageCountCache objects.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

public interface PageCountsCacheChangeListener {
    void onPageCountsCacheChanged(@NonNull PageCountCache[] caches);
}
