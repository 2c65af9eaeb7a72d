/*
 * Reads a UUID from an encrypted JSON file on external storage and caches it in memory. getUuid
 * caches only non-null results, so calls keep retrying the file read until one succeeds.
 */
package com.linecorp.trackingservice.android.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UUIDManager {

    public static final Object lock = new Object();

    public static String    uuid;

    /**
     * The inner class lock is nested inside lock, so callers are already serialized and the null
     * check repeats harmlessly.
     */
    public static String getUuid() {

        synchronized(lock) {
            if (uuid != null)
                return uuid;

            synchronized(UUIDManager.class) {
                if (uuid == null)
                    uuid = getUuidWithNoAsync();
                return uuid;
            }
        }

    }
    /**
     * Returns null when the file is missing, decryption fails, or reading or JSON parsing throws.
     */
    public static String getUuidWithNoAsync() {

        String keychainPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/ZW4U99SQQ3.com.linecorp.trident.shared";
        File file = new File(keychainPath, "com.linecorp.trident.keychain");
        if (!file.exists())
            return null;

        // The whole file is read into one buffer, because AES256.decrypt needs the complete
        // ciphertext.
        byte[] traidentData = new byte[(int) file.length()];
        RandomAccessFile randomAccessFile = null;
        try {

            randomAccessFile = new RandomAccessFile(file, "r");
            randomAccessFile.readFully(traidentData);
            // Called only for its side effect of creating the shared cipher and digest that
            // decrypt needs. Its return value is ignored.
            AES256.getInstance();
            traidentData = AES256.decrypt(traidentData);
            if (traidentData == null) return null;

            JSONObject traidentJson = (JSONObject) new JSONTokener(new String(traidentData)).nextValue();

            String uuid = traidentJson.getString("com.linecorp.trident.uuid");

            return uuid;

        } catch (JSONException e) {

            e.toString();

        } catch (IOException e) {

            e.toString();

        } finally {

            if (randomAccessFile != null) {
                try {

                    randomAccessFile.close();

                } catch (IOException e) {
                }
            }

        }

        return null;
    }
}
