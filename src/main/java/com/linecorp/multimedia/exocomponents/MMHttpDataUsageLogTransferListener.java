/*
 * Counts the bytes read by an HTTP source and aborts with a RuntimeException once the running
 * total kept on the wrapped listener passes a fixed limit.
 */
package com.linecorp.multimedia.exocomponents;

import com.google.android.exoplayer.upstream.TransferListener;
import com.linecorp.multimedia.MMConfig;

public class MMHttpDataUsageLogTransferListener implements TransferListener {

	public final TransferListener delegate;
	public MMHttpDataSource dataSource;
	
	public MMHttpDataUsageLogTransferListener( TransferListener listener ) {
		delegate = listener;
	}
	
	/**
	 * A null delegate turns counting off. Otherwise the delegate must be a
	 * PreCacheNetworkTransferListener, and its total is increased before the check.
	 */
	public final void countTransferredBytes( int transferredBytes ) {
        if( delegate != null ) {
    		// Fails once more than 100 MiB have been transferred.
    		boolean isTooManyTransferredBytes = 
				( ( ( MMFileCacheInjector.PreCacheNetworkTransferListener ) delegate )
					.bytesTransferred += transferredBytes ) > 104857600L;
    		if( isTooManyTransferredBytes ) {
    			RuntimeException e = new RuntimeException( "Too many byte transfered." );
    			synchronized ( MMConfig.class ) {
    			}
    			throw e;
    		}
        }
	}
	
}
