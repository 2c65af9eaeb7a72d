/*
 * A list of Items extended with the Product and Author they belong to, plus two nested
 * BookListResults for books by the same author and related books. Each nested list may carry its
 * own nested lists, so the structure can recurse.
 */
package jp.quatenex.linemanga.android.data;

public class BookListResult extends ResultList<Item> {

    private static final long serialVersionUID = -8843848358245449682L;
    /**
     * Null until setProduct is called. isPeriodic depends on it.
     */
    private Product mProduct;
    private Author mAuthor;
    /**
     * Same type as the enclosing class, so a same-author list can hold its own same-author and
     * related lists.
     */
    private BookListResult mSameAuthorBooks;
    private BookListResult mRelatedBooks;

    public Product getProduct() {
        return mProduct;
    }

    public void setProduct(Product product) {
        mProduct = product;
    }

    public boolean isPeriodic() {
        // False when no product is set, instead of failing on the null.
        return mProduct != null && mProduct.is_periodic;
    }

    public boolean hasAuthor() {
        return mAuthor != null;
    }

    public Author getAuthor() {
        return mAuthor;
    }

    public void setAuthor(Author author) {
        mAuthor = author;
    }

    public BookListResult getSameAuthorBooks() {
        return mSameAuthorBooks;
    }

    public void setSameAuthorBooks(BookListResult sameAuthorBooks) {
        mSameAuthorBooks = sameAuthorBooks;
    }

    public BookListResult getRelatedBooks() {
        return mRelatedBooks;
    }

    public void setRelatedBooks(BookListResult relatedBooks) {
        mRelatedBooks = relatedBooks;
    }
}
