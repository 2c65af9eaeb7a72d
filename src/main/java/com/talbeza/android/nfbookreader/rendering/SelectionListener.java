package com.talbeza.android.nfbookreader.rendering;

import com.talbeza.android.nfbookreader.SelectionHandleParameters;

/**
 * An interface that specifies methods invoked during selection gesture.
 */
public interface SelectionListener {

    /**
     * Called when the selection range changes.
     */
    public void onSelectionChanged(
            SelectionState selectionState);

    /**
     * Called with the selected text.
     */
    public void onTextSelected(String text);

    /**
     * Contains the information about selection state.
     */
    public class SelectionState {
        /**
         * Immutable snapshot of one selection change.
         */
        public final SelectionHandleParameters start, end;
        public final String text;
        public SelectionState(SelectionHandleParameters start, SelectionHandleParameters end, String text){
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    /**
     * A default implementation of {@link SelectionListener} which just forwards events.
     */
    public class ForwardingSelectionListener implements SelectionListener {
        /**
         * May be null, in which case events are dropped.
         */
        protected final SelectionListener delegate;
        public ForwardingSelectionListener(SelectionListener delegate) {
            this.delegate = delegate;
        }
        @Override
        public void onSelectionChanged(SelectionState selectionState) {
            if(delegate != null){
                delegate.onSelectionChanged(selectionState);
            }
        }
        /**
         * Final, so subclasses can intercept only selection changes, not selected-text events.
         */
        @Override
        public final void onTextSelected(String text){
            if(delegate != null){
                delegate.onTextSelected(text);
            }
        }
    }
}
