package jp.co.sydatra.dotbookengine.io;

import java.nio.ByteBuffer;

/**
 * A readable byte source that native code calls through the methods Library registers.
 */
public interface ByteStream {
	void close();
	void reset();
	int length();
	int read(ByteBuffer buffer);
	int skip(int count);
}
