// Stand-in for the MediaDo book SDK's reader factory (the SDK is not served here). It builds the app's own reader
// (app/content/stream: zip index + AES decryption with the given key, or plain when the key is null) over a file,
// watched for growth, or over a given stream.
package jp.mediado.mdbooks.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.content.stream.EncryptedContentStream;
import app.content.stream.FileContentStream;

public final class ContentReaderFactory {

    private ContentReaderFactory() {
    }

    public static ContentReader createReader(File file, byte[] key) throws IOException {
        FileContentStream stream = new FileContentStream();
        stream.channel = new RandomAccessFile(file, "r").getChannel();
        stream.observer = stream.new FileGrowthObserver(file.getPath());
        stream.observer.startWatching();
        return new EncryptedContentStream(stream, key);
    }

    public static ContentReader createReader(ContentStream stream, byte[] key) {
        return new EncryptedContentStream(stream, key);
    }
}
