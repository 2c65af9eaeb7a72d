/*
 * Concrete IndiesTop built from one Type. Its title is resolved from that type's string resource
 * through the application instance, and it carries no event id, so getEventId returns null.
 */
package jp.quatenex.linemanga.android.data;

import jp.quatenex.linemanga.android.LineManga;

public class IndiesTopTab extends IndiesTop {
    private static final long serialVersionUID = 6013719651702802175L;

    private Type mType;

    public IndiesTopTab(final Type type) {
        this.mType = type;
    }

    public Type getType() {
        return mType;
    }

    @Override
    public String getTitle() {
        return LineManga.Companion.getInstance().getString(mType.getTitleResourceId());
    }

    @Override
    public String getEventId() {
        return null;
    }
}
