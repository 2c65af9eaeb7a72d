/*
 * Wraps any object and reports which of four known data types it is.
 */
package jp.quatenex.linemanga.android.data;

import java.io.Serializable;

/**
 * 作品に関する情報
 */
public class Item implements Serializable {

    private static final long serialVersionUID = 866113263334770014L;

    private Object mObject;

    public Item(Object object) {
        mObject = object;
    }

    public Object getItem() {
        return mObject;
    }

    /**
     * Tests the wrapped object against Book, Product, IndiesBook and IndiesProduct in that order
     * and returns the first match; null or any other class gives UNKNOWN.
     */
    public ItemType getItemType() {
        if (mObject instanceof Book) {
            return ItemType.BOOK;
        } else if (mObject instanceof Product) {
            return ItemType.PRODUCT;
        } else if (mObject instanceof IndiesBook) {
            return ItemType.INDIES_BOOK;
        } else if (mObject instanceof IndiesProduct) {
            return ItemType.INDIES_PRODUCT;
        } else {
            return ItemType.UNKNOWN;
        }
    }

    /**
     * False for a null or unrecognised wrapped object.
     */
    public boolean isValid() {
        return !ItemType.UNKNOWN.equals(getItemType());
    }
}
