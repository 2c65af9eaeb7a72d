package jp.welvimex.android.chogazo.core;

/** The position of a page in the book, as an EPUB CFI. */
public interface Cfi {

    String get();

    /** Whether the given CFI points into this page. */
    boolean matchesCfi(String cfi);
}
