package jp.co.sydatra.dotbookengine.io;

import java.nio.ByteBuffer;

/**
 * The book content that native code reads through the methods Library registers.
 */
public interface BookSource {
	void close();
	int read(ByteBuffer buffer);
	int position();
	int seek(BookSourceType type, int offset);
}
