/*
 * Empty DeleteBookDialogDismissListener that FixedTermBookMsgDialog uses as its fallback when no
 * host implements it.
 */
package jp.quatenex.linemanga.android.utils;

// Class Name ViewerUtil$FixedTermBookMsgDialog$1
class ViewerUtil$FixedTermBookMsgDialog$1 implements ViewerUtil.DeleteBookDialogDismissListener {
    public ViewerUtil$FixedTermBookMsgDialog$1() {
    }
}
