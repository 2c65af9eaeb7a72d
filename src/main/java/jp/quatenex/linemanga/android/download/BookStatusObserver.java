/*
 * Bridges local broadcasts about books to a BookStatusListener. register subscribes one receiver
 * to seven book actions on the context's LocalBroadcastManager, and unregister removes it. The
 * receiver reads the Book extra and routes each action to one listener method. The
 * SimpleBookStatusListener constructor wraps the simpler callback so that all four events collapse
 * into onBookStatusChanged.
 */
package jp.quatenex.linemanga.android.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.quatenex.linemanga.android.data.Book;

public class BookStatusObserver {
	/**
	 * Set by register and checked by unregister, so calling unregister before any successful
	 * register does nothing.
	 */
	public LocalBroadcastManager broadcastManager;
	public BookStatusListener listener;
	public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The cast expects the BOOK extra to be a Book; if the extra is absent, null reaches
			// the listener.
			Book book = (Book)intent.getSerializableExtra("BOOK");
			
			if("jp.quatenex.linemanga.DOWNLOAD_START".equals(intent.getAction()) ) {
				listener.onDownloadStart(book);
			}

            // Success, failure and cancellation all count as finished, so the callback alone
            // cannot tell them apart.
            if("jp.quatenex.linemanga.DOWNLOAD_SUCCESS".equals(intent.getAction())
                    || "jp.quatenex.linemanga.DOWNLOAD_FAIL".equals(intent.getAction())
                    || "jp.quatenex.linemanga.DOWNLOAD_CANCEL".equals(intent.getAction())) {
                listener.onDownloadFinished(book);
            }

            if ("jp.quatenex.linemanga.ACTION_ADD_TO_BOOKSHELF".equals(intent.getAction())) {
                listener.onAddedToBookshelf(book);
            }

            if("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED".equals(intent.getAction())
                    || "jp.quatenex.linemanga.DELETE_TERM_EXPIRED_BOOKSHELF_BOOK".equals(intent.getAction())) {
                listener.onTermExpired(book);
            }
		}
	};

	/**
	 * A null listener is allowed here, because each wrapper method checks it and then drops the
	 * event.
	 */
	public BookStatusObserver(SimpleBookStatusListener listener) {
		this.listener = new BookStatusListener() {
			@Override
			public void onDownloadFinished(Book book) {
				if (listener != null) {
					listener.onBookStatusChanged(book);
				}

			}

			@Override
			public void onDownloadStart(Book book) {
				if (listener != null) {
					listener.onBookStatusChanged(book);
				}
			}

			@Override
			public void onTermExpired(Book book) {
				if (listener != null) {
					listener.onBookStatusChanged(book);
				}
			}

			@Override
			public void onAddedToBookshelf(Book book) {
				if (listener != null) {
					listener.onBookStatusChanged(book);
				}
			}
		};
	}

	/**
	 * Stored without a null check, unlike the other constructor, so it must be non-null before any
	 * broadcast arrives.
	 */
	public BookStatusObserver(BookStatusListener listener) {
		this.listener = listener;
	}

	public final void register(Context context) {
		// A null context is ignored and leaves broadcastManager unset.
		if (context == null) {
			return;
		}
		broadcastManager = LocalBroadcastManager.getInstance(context);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("jp.quatenex.linemanga.DOWNLOAD_START");
		intentFilter.addAction("jp.quatenex.linemanga.DOWNLOAD_SUCCESS");
		intentFilter.addAction("jp.quatenex.linemanga.ACTION_ADD_TO_BOOKSHELF");
		intentFilter.addAction("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED");
		intentFilter.addAction("jp.quatenex.linemanga.DELETE_TERM_EXPIRED_BOOKSHELF_BOOK");
        intentFilter.addAction("jp.quatenex.linemanga.DOWNLOAD_FAIL");
        intentFilter.addAction("jp.quatenex.linemanga.DOWNLOAD_CANCEL");
		broadcastManager.registerReceiver(receiver, intentFilter);
	}

	public final void unregister() {
		if (broadcastManager != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
	}

}
