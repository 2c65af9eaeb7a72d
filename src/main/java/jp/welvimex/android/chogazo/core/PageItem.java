/*
 * Describes one page's content: a key, Cfi and location, plus an optional ClickableMap.
 */
package jp.welvimex.android.chogazo.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PageItem {
    @NonNull
    String getKey();

    @NonNull
    Cfi getCfi();

    @NonNull
    String getLocation();

    @Nullable
    ClickableMap getClickableMap();
}
