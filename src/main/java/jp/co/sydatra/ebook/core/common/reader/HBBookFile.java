/*
 * Defines random-access reading of one book entry. It offers seeking by offset relative to a
 * SEEK_* origin, absolute positioning, size queries, and reads of bytes, shorts, ints and floats
 * from the current position.
 */
package jp.co.sydatra.ebook.core.common.reader;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface HBBookFile {
	/**
	 * Values for the whence argument of seek: start of file, current position, or end of file.
	 */
	public static final int SEEK_SET = 0;
	public static final int SEEK_CUR = 1;
	public static final int SEEK_END = 2;

	public void close();
	public int seek(int where, int whence) throws IOException;
	public int setPosition(int position) throws IOException;
	public int getPosition() throws IOException;
	public int getFileSize() throws IOException;
	public byte get() throws IOException;
	public int get(byte[] dst, int offset, int length) throws IOException;
	public int get(byte[] buffer) throws IOException;
	public int get(ByteBuffer buffer) throws IOException;
	public short getShort() throws IOException;
	public int getInt() throws IOException;
	public float getFloat() throws IOException;
}
