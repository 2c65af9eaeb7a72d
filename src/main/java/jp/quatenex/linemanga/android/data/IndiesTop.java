/*
 * Abstract base for indies top entries, each reporting a Type, a display title and an event id. It
 * is Serializable, and the nested Type enum ties each kind of entry to the string resource used
 * for its title.
 */
package jp.quatenex.linemanga.android.data;

import java.io.Serializable;
import jp.quatenex.linemanga.android.R;

public abstract class IndiesTop implements Serializable {
    private static final long serialVersionUID = -4875610890732200798L;

    public enum Type {
        Ranking(R.string.ranking_order),
        Update(R.string.update_order),
        Recent(R.string.recent_order),
        HeatingUp(R.string.heatingup_order),
        Tag(R.string.tag_order);

        private int mTitleResourceId;

        Type(int titleResourceId) {
            mTitleResourceId = titleResourceId;
        }

        public final int getTitleResourceId() {
            return mTitleResourceId;
        }
    }

    public abstract Type getType();

    public abstract String getTitle();

    public abstract String getEventId();
}
