package jp.quatenex.linemanga.android.data;

import java.io.Serializable;

/**
 * A genre picked from a genre list as a search entry. The genre name is the keyword; the genre
 * itself, with its id and store or free type, goes along to the result list.
 */
public class SearchGenreWord extends SearchItem.Keyword implements Serializable {
    private static final long serialVersionUID = 1L;

    public final GenreWord genre;

    public SearchGenreWord(GenreWord genre) {
        super(genre.name == null ? "" : genre.name);
        this.genre = genre;
    }

    @Override
    public String getId() {
        return genre.id;
    }

    @Override
    public final SearchItemType getItemType() {
        return SearchItemType.GENRE;
    }
}
