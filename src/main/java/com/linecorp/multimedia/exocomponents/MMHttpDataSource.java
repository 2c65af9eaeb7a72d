package com.linecorp.multimedia.exocomponents;

import android.text.TextUtils;

import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.TransferListener;
import com.linecorp.multimedia.MMConfig;

import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Data source that adds a connection callback, per-delegate connection and byte limits, and
 * exposes the resolved length in contentLength.
 */
public class MMHttpDataSource extends DefaultHttpDataSource {

	public interface OnMMHttpDataSourceConnectionListener {
		/**
		 * throws {@link HttpDataSourceException} if you want to cancel connection
		 */
		void onConnectionOpened( HttpURLConnection connection, DataSpec dataSpec ) throws HttpDataSourceException;
	}
	// --------------------------------------------------------------------------//

	public OnMMHttpDataSourceConnectionListener connectionListener;
	public long contentLength;
	
	public MMHttpDataSource ( String userAgent, MMHttpDataUsageLogTransferListener listener ) {
		super( userAgent, listener );
	}
	
	@Override
	public final long a( DataSpec dataSpec ) throws HttpDataSourceException {
		m = 0;
		l = 0;

		try {
			g = c ( dataSpec );
		}
		catch ( IOException e ) {
			throw new HttpDataSourceException( "Unable to connect to " + dataSpec.uri.toString(), e );
		}

		// Check for a valid response code.
		final int responseCode;
		try {
			responseCode = g.getResponseCode();
		}
		catch ( IOException e ) {
			b();
			throw new HttpDataSourceException( "Unable to connect to " + dataSpec.uri.toString(), e );
		}

		// Only 2xx responses are accepted.
		if ( responseCode < 200 || responseCode > 299 ) {
			final Map<String, List<String>> headers = g.getHeaderFields();
			b();
			throw new InvalidResponseCodeException( responseCode, headers );
		}

		g.getContentType();

		// If we requested a range starting from a non-zero position and received a 200 rather than a
		// 206, then the server does not support partial requests. We'll need to manually skip to the
		// requested position.
		j = ( responseCode == 200 && dataSpec.position != 0 ) ? dataSpec.position : 0;

		// Determine the length of the data to be read, after skipping.
		// Flag bit 1 means gzip is allowed.
		if ( ( dataSpec.flags & 1 ) == 0 ) {
			long contentLength = -1;
			final String contentLengthHeader = g.getHeaderField( "Content-Length" );
			if ( !TextUtils.isEmpty( contentLengthHeader ) ) {
				try {
					contentLength = Long.parseLong( contentLengthHeader );
				}
				catch ( NumberFormatException e ) {
					contentLength = -1;
				}
			}
			final String contentRangeHeader = g.getHeaderField( "Content-Range" );
			if ( !TextUtils.isEmpty( contentRangeHeader ) ) {
				final Matcher matcher = DefaultHttpDataSource.n.matcher( contentRangeHeader );
				if ( matcher.find() ) {
					try {
						// Groups 1 and 2 are taken as inclusive bounds, so 100 and 199 give 199 -
						// 100 + 1 = 100 bytes.
						final long contentLengthFromRange =
								Long.parseLong( matcher.group( 2 ) ) - Long.parseLong( matcher.group( 1 ) ) + 1;
						if ( contentLength < 0 ) {
							contentLength = contentLengthFromRange;
						}
						else if ( contentLength != contentLengthFromRange ) {
							// When the two headers disagree the larger value wins; a
							// Content-Length of 500 against a range giving 1000 yields 1000.
							contentLength = Math.max( contentLength, contentLengthFromRange );
						}
					}
					catch ( NumberFormatException e ) {
						// A malformed range is ignored.
					}
				}
			}
			final long contentRemaining;
			// A length requested in the DataSpec takes priority over anything the server reports.
			if ( dataSpec.length != -1 ) {
				contentRemaining = dataSpec.length;
			}
			else if ( contentLength != -1 ) {
				// Bytes to be skipped manually are subtracted; a 200 response of 1000 bytes for a
				// request at position 300 leaves 700.
				contentRemaining = contentLength - j;
			}
			else {
				contentRemaining = -1;
			}
			k = contentRemaining;
		}
		else {
			// Gzip is enabled. If the server opts to use gzip then the content length in the response
			// will be that of the compressed data, which isn't what we want. Always use the dataSpec
			// length in this case.
			k = dataSpec.length;
		}
		try {
			h = g.getInputStream();
		}
		catch ( IOException e ) {
			b();
			throw new HttpDataSourceException( e );
		}

		i = true;

		// Count opened connections and fail when there are too many.
		final MMHttpDataUsageLogTransferListener usageListener = (MMHttpDataUsageLogTransferListener) f;
		final TransferListener delegate = usageListener.delegate;
		// Only opens that got an input stream are counted; the 101st on the same delegate throws.
		// Any other delegate type fails the cast.
		if ( delegate != null
				&& ++( ( MMFileCacheInjector.PreCacheNetworkTransferListener ) delegate ).connectionCount > 100 ) {
			RuntimeException e = new RuntimeException( "Too many connection opened." );
			synchronized ( MMConfig.class ) {
			}
			throw e;
		}
		final MMHttpDataSource dataSource = usageListener.dataSource;
		if ( dataSource != null )
			dataSource.getUri();

		contentLength = k;
		
		// A listener may veto the connection by throwing; close() runs first so nothing stays
		// open.
		try {
			if ( connectionListener != null )
				connectionListener.onConnectionOpened( g, dataSpec );
		}
		catch ( Exception e ) {
			close();
			throw e;
		}

		return contentLength;
	}
	
	@Override
	public final int read( byte[] buffer, int offset, int readLength ) throws HttpDataSourceException {
		// A zero length from a() ends the stream without reading the input stream.
		if ( contentLength == 0 )
			return -1;
			
		try {
			e ();
			// -1 means the length is unknown, so reads are capped only when it is known.
			if ( k != -1 ) {
				final long bytesRemaining = k - m;
				readLength = ( int ) Math.min ( readLength, bytesRemaining );
			}

			if ( readLength == 0 ) {
				// We've read all of the requested data.
				return -1;
			}

			int read = h.read ( buffer, offset, readLength );
			if ( read == -1 ) {
				// The stream ended short of the expected length, which is reported as
				// EOFException.
				if ( k != -1 && k != m ) {
					throw new EOFException();
				}
				return -1;
			}
			
			m += read;
			// Every byte read counts toward the delegate's transfer limit, which may throw here.
			((MMHttpDataUsageLogTransferListener) f).countTransferredBytes( read );
			return read;
		}
		catch ( IOException e ) {
			throw new HttpDataSourceException( e );
		}
	}
	
}
