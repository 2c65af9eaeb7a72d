/*
 * Callback that receives a page location of type T, possibly null.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.Nullable;

public interface BookmarkReceiver<T> {

    void onBookmark(@Nullable T pageLocation);
}
