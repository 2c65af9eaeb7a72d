/*
 * Reusable reader setup: a 64-byte array wrapped by a byte stream, which a DataInputStream wraps
 * in turn for typed reads.
 */
package jp.welvimex.android.mars.core;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

class ViewerResponseBuffer {

  public byte[] data;

  public ByteArrayInputStream byteStream;

  public DataInputStream dataStream;

  public ViewerResponseBuffer() {
    data = new byte[64];
    // ByteArrayInputStream keeps a reference to data, not a copy, so writing into data changes
    // what the streams read. Assigning a new array to data, however, leaves both streams on the
    // old one.
    byteStream = new ByteArrayInputStream(data);
    dataStream = new DataInputStream(byteStream);
  }
}
