/*
 * Converts between fragment metadata and cache file names. buildName joins the key, start
 * position, length limit and expiry with "_-_". parseFragment splits such a name back and takes
 * the current length from the file on disk, so both methods must keep the same field order.
 */
package com.linecorp.multimedia.exocomponents;

import java.io.File;
import java.io.IOException;

final class MMCacheFragmentFactory {

    /**
     * 파일 이름을 만든다.
     */
    public static String buildName(String key, long startPosition, long length, long expireTime) {
        // For key abc, start 0, limit 2048 and expiry 0 the name is abc_-_0_-_2048_-_0; a key
        // containing the separator shifts the fields parseFragment reads.
        return key + "_-_" + startPosition + "_-_" + length + "_-_" + expireTime;
    }

    /**
     * 파일을 파싱해서 Fragment 를 만든다.
     * @param file
     * @return
     * @throws IOException
     */
    public final static MMCacheFragment parseFragment(File file, MMCacheFragment.OnChangeFragmentListener listener) throws IOException {
        if (file == null) {
            throw new IOException("File is null.");
        }

        if (!file.exists()) {
            throw new IOException("File is not exist.");
        }

        if (file.isDirectory()) {
            throw new IOException("File is a directory.");
        }

        long length = file.length();
        String fileName = file.getName();

        // Empty files are rejected, so a zero-length fragment is never restored from disk.
        if (length <= 0 || fileName == null) {
            throw new IOException("File is wrong. length : " + length + " name : " + fileName);
        }

        try {
            // A missing part or a non-numeric field throws here and is wrapped below as a format
            // error.
            String[] values = fileName.split("_-_");

            String key = values[0];

            String paramStartPosition = values[1];
            long startPosition = Long.valueOf(paramStartPosition);

            // The third field becomes the write limit; the fragment's length comes from
            // file.length() instead.
            String paramWriteLimit= values[2];
            long writeLimit = Long.valueOf(paramWriteLimit);

            String paramExpireTime = values[3];
            long expireTime = Long.valueOf(paramExpireTime);

            return new MMCacheFragment(
                file,
                key,
                startPosition,
                length,
                writeLimit,
                expireTime,
                listener);
        } catch (Exception e) {
            throw new IOException("File is not mmcache format. : " + fileName, e);
        }
    }
}
