/*
 * Forwards a view click to the header click handler held by a binding. The binding's own handler
 * gets onHeaderFirstClick when it is set. Otherwise the handler read through the other
 * HeaderLayoutBinding type gets onClick. If both are null the click does nothing.
 */
package jp.quatenex.linemanga.android.ui_core.generated.callback;

import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBindingImpl;

public final class OnClickListener implements android.view.View.OnClickListener {
    public final HeaderLayoutBindingImpl mBinding;

    public OnClickListener(HeaderLayoutBindingImpl binding) {
        this.mBinding = binding;
    }

    @Override
    public final void onClick(android.view.View view) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        jp.quatenex.linemanga.android.ui_core.headerlayout.HeaderLayoutClickHandler clickHandler = mBinding.mClickHandler;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




            clickHandler.onHeaderFirstClick();
        } else if (((jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) mBinding).mClickHandler != null) {
            // the app's header handler, set through the app binding's setClickHandler
            ((jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) mBinding).mClickHandler.onClick();
        }
    }
}
