package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Declares no views or variables; the zero means no observed fields.
 */
public abstract class PeriodicGiftTicketListItemBinding extends ViewDataBinding {
    public PeriodicGiftTicketListItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
