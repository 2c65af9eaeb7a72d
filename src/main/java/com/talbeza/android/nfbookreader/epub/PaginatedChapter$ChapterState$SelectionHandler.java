/*
 * Moves selection callbacks from the renderer onto the looper of the thread that built this
 * Handler, which is the thread that called ChapterState.startSelectionAt. Each callback posts one
 * message, and handleMessage passes it on to the chapter state's current selection listener.
 */
package com.talbeza.android.nfbookreader.epub;

import android.os.Handler;
import android.os.Message;

import com.talbeza.android.nfbookreader.rendering.SelectionListener;

/** Forwards selection callbacks from the renderer to the chapter state's listener on this handler's thread. */
final class PaginatedChapter$ChapterState$SelectionHandler extends Handler implements SelectionListener {
    static final int MSG_SELECTION_STATE = 1;
    static final int MSG_SELECTION_FINISHED = 2;

    @Override
    public final void onSelectionChanged(SelectionListener.SelectionState state) {
        obtainMessage(MSG_SELECTION_STATE, state).sendToTarget();
    }
    @Override
    public final void onTextSelected(String text) {
        assert chapterState.rendererState != null;
        // Detaching from the renderer state ends this selection on the chapter side.
        // startSelectionAt installs the handler only once rendererState is set, and the assertion
        // relies on that.
        chapterState.rendererState.selectionListener = null;
        obtainMessage(MSG_SELECTION_FINISHED, text).sendToTarget();
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_SELECTION_STATE:
            // The listener is read when the message is handled, not when it is posted, so a
            // listener set or cleared in between decides delivery; with none set, the message is
            // dropped.
            if (chapterState.selectionListener != null) {
                SelectionListener.SelectionState state = (SelectionListener.SelectionState) msg.obj;
                chapterState.selectionListener.onSelectionChanged(state);
            }
            break;
        case MSG_SELECTION_FINISHED:
            if (chapterState.selectionListener != null) {
                chapterState.selectionListener.onTextSelected((String) msg.obj);
            }
            break;
        default:
            break;
        }
    }

    final PaginatedChapter$ChapterState chapterState;
    PaginatedChapter$ChapterState$SelectionHandler(PaginatedChapter$ChapterState chapterState) { this.chapterState = chapterState; }
}
