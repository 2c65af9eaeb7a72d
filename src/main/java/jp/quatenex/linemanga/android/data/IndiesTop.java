package jp.quatenex.linemanga.android.data;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID. Changing the id makes previously serialized
 * instances fail to deserialize.
 */
public abstract class IndiesTop implements Serializable {
    private static final long serialVersionUID = -4875610890732200798L;

    /**
     * Each constant carries a title resource id, which IndiesTopTab passes to getString.
     */
    public enum Type {
        Ranking(2131165624),
        Update(2131165791),
        Recent(2131165561),
        HeatingUp(2131165493),
        Tag(2131165500);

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
