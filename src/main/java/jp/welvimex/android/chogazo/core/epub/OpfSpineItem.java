package jp.welvimex.android.chogazo.core.epub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import jp.welvimex.android.chogazo.core.Cfi;
import jp.welvimex.android.chogazo.core.ClickableMap;
import jp.welvimex.android.chogazo.core.PageItem;
import jp.welvimex.android.chogazo.core.error.CgvError;

/**
 * One itemref of the spine as a page. Its key names the files to draw it from; an item whose
 * files cannot be resolved gets an "//ERROR:code" key, so loading the page reports the error.
 */
public class OpfSpineItem implements PageItem {
    public final int index;
    public final OpfMeta meta;
    public final OpfItem item;
    public final String[] properties;
    public final boolean linear;
    private final EpubCfi cfi;

    public OpfSpineItem(int index, OpfMeta meta, OpfItem item, @Nullable String properties,
            @Nullable String linear) {
        this.index = index;
        this.meta = meta;
        this.item = item;
        this.properties = properties != null ? properties.trim().split("\\s+") : null;
        this.linear = !"no".equals(linear);
        this.cfi = new EpubCfi(index);
    }

    @NonNull
    @Override
    public String getKey() {
        try {
            return item.buildCacheKey();
        } catch (CgvError e) {
            return "//ERROR:" + e.code + "//XHTML:" + item.path;
        }
    }

    @NonNull
    @Override
    public Cfi getCfi() {
        return cfi;
    }

    @NonNull
    @Override
    public String getLocation() {
        return item.path;
    }

    @Nullable
    @Override
    public ClickableMap getClickableMap() {
        if (item.clickableMap == null && item.isXhtml()) {
            try {
                item.clickableMap = item.parseClickableMap(item.path);
            } catch (IOException e) {
                return null;
            }
        }
        return item.clickableMap;
    }
}
