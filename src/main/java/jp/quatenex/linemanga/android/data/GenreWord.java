package jp.quatenex.linemanga.android.data;

import java.io.Serializable;

/**
 * A genre as listed by the genre APIs: its id and name, and which list (store or free) it was
 * picked from.
 */
public class GenreWord implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum GenreType {
        NONE,
        STORE,
        FREE
    }

    public String id;
    public String name;
    private GenreType genreType = GenreType.NONE;

    public GenreWord() {
    }

    public GenreWord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public GenreType getGenreType() {
        return genreType;
    }

    public void setGenreType(GenreType genreType) {
        this.genreType = genreType;
    }
}
