/*
 * DeleteBookListener whose onOpened does nothing; openBookFromShelf passes it.
 */
package jp.quatenex.linemanga.android.utils;

// Class Name ViewerUtil$1
class ViewerUtil$1 implements ViewerUtil.DeleteBookListener {
    public ViewerUtil$1() {
    }

    @Override
    public final void onOpened() {
    }
}
