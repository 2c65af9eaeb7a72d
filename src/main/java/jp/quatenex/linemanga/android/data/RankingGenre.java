/*
 * Extends GenreWord with a ranking tab id and a GenreType of Total, Server or Local; word and key
 * go to the GenreWord constructor.
 */
package jp.quatenex.linemanga.android.data;

import androidx.annotation.NonNull;

public class RankingGenre extends GenreWord {
    private static final long serialVersionUID = 1032783560728191436L;

    private String rankingTabId;
    public RankingGenre.GenreType type;

    public  enum GenreType {
        Total,
        Server,
        Local
    }

    public RankingGenre(RankingGenre.GenreType type, String word, String key, @NonNull String rankingTabId) {
        super(word, key);

        this.type = type;
        this.rankingTabId = rankingTabId;
    }

    public String getRankingTabId() {
        return rankingTabId;
    }

}
