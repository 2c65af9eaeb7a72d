/*
 * A serializable holder for a ranking's list of BookDTO entries.
 */
package jp.quatenex.linemanga.android.data;

import java.io.Serializable;
import java.util.List;

public class Ranking implements Serializable {

    private static final long serialVersionUID = -4531543365699187838L;
    public List<BookDTO> items;
}
