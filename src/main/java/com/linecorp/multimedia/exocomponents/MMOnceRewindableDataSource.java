/*
 * Wraps an upstream URI source, copies the first bytes read into a 7-byte buffer, and allows one
 * rewind that replays those bytes before reading goes on from upstream.e. Opening again with a
 * matching DataSpec returns the earlier length without calling upstream.a. A different spec,
 * close(), or reading past the buffer sets overflowed, and from then on every call passes straight
 * to upstream.
 */
package com.linecorp.multimedia.exocomponents;

import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.IOException;

public class MMOnceRewindableDataSource implements UriDataSource {

	public boolean rewindPending;
	public boolean rewound;
	public boolean overflowed;
	public boolean opened;
	public long openedLength;
	public int bufferedBytes;
	public int readPosition;
	public DataSpec dataSpec;

	public final DefaultUriDataSource upstream;
	public final byte[] buffer;

	public MMOnceRewindableDataSource( DefaultUriDataSource upstream ) {
		this.upstream = upstream;
		buffer = new byte[7];
	}

	@Override
	public final long a( DataSpec dataSpec ) throws IOException {
		if ( !overflowed ) {
			if ( rewound ) {
				// A second a() after rewind() sets rewindPending and wakes any thread waiting on
				// this object.
				synchronized ( this ) {
					rewindPending = true;
					this.notifyAll();
				}
			}
			if ( this.dataSpec == null ) {
				// 아직 읽은적 없는 상태면 캐시로 쓸 버퍼를 채우도록 한다.
				this.dataSpec = dataSpec;
			}
			else if ( this.dataSpec == dataSpec || ( dataSpec != null
					&& this.dataSpec.uri.equals( dataSpec.uri )
					&& this.dataSpec.absoluteStreamPosition == dataSpec.absoluteStreamPosition
					&& this.dataSpec.position == dataSpec.position
					&& this.dataSpec.length == dataSpec.length ) ) {
				// A spec that is the same object, or has the same uri, both positions and the same
				// length, reuses the upstream that is already open.
				return openedLength;
			}
			else {
				// 이미 캐시된 dataSpec과 다른 요청이 들어오면 overflowed 처리한다.
				this.dataSpec = null;
				// Caching ends for good, so an open upstream is closed before upstream.a is called
				// again below.
				if ( opened ) {
					upstream.close();
				}
				overflowed = true;
			}
		}
		opened = true;
		return openedLength = upstream.a( dataSpec );
	}

	/**
	 * First call just reset and can use cached buffer. All the rest call causes exception.
	 */
	public final synchronized void rewind() {
		// Allowed once, only after a() and before any overflow. Resetting readPosition makes the
		// next read start from buffered byte 0.
		if ( !opened || rewound || overflowed ) {
			throw new IllegalStateException( "Already rewinded or wrote over buffer size." );
		}
		rewound = true;
		rewindPending = false;
		readPosition = 0;
	}

	@Override
	public final void close() throws IOException {
		if ( opened ) {
			// Closing also ends caching, so later reads go straight to upstream.e.
			overflowed = true;
			opened = false;
			upstream.close();
		}
	}

	@Override
	public final String getUri() {
		return upstream.getUri();
	}

	@Override
	public final int read( byte[] buffer, int offset, int readLength ) throws IOException {
		if ( overflowed ) {
			return upstream.e.read( buffer, offset, readLength );
		}
		int readResult = 0;
		if ( rewound ) {
			if ( readPosition < bufferedBytes ) {
				// Example: 5 bytes were buffered and readLength is 10. This copies 5, and the
				// remaining 5 come from upstream.
				final int readBufferedResult = Math.min( readLength, bufferedBytes - readPosition );
				for ( int i = 0; i < readBufferedResult; i++ ) {
					buffer[offset + i] = this.buffer[readPosition + i];
				}
				readResult += readBufferedResult;
				offset += readResult;
				readLength -= readResult;
			}
			// If the replay had no bytes left, the buffer can no longer serve this rewind, so the
			// source switches to pass-through.
			if ( readResult <= 0 ) {
				overflowed = true;
			}
		}
		if ( readLength > 0 ) {
			final int readStreamResult = upstream.e.read( buffer, offset, readLength );
			if ( readStreamResult < 0 && readResult == 0 ) {
				return readStreamResult;
			}
			// Continuing the example: upstream returns 5, but only 2 fit into the 7 slots, so
			// bufferedBytes becomes 7.
			if ( readStreamResult > 0 && this.bufferedBytes < this.buffer.length ) {
				final int copyLength = Math.min( readStreamResult, this.buffer.length - bufferedBytes );
				for ( int i = 0; i < copyLength; i++ ) {
					this.buffer[bufferedBytes + i] = buffer[offset + i];
				}
				this.bufferedBytes += copyLength;
			}
			readResult += Math.max( readStreamResult, 0 );
		}
		readPosition += readResult;
		// Continuing the example: readPosition reaches 10, which is more than 7, so a rewind could
		// no longer replay everything and caching stops.
		if ( readPosition > this.buffer.length ) {
			overflowed = true;
		}
		return readResult;
	}

}
