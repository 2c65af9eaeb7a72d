/*
 * Decrypts AES-CBC data using a key and IV derived from a native secret string and seed by
 * repeated SHA-1 hashing. getInstance must run first, because it creates the shared Cipher and
 * MessageDigest that decrypt reads from static fields. decrypt then derives the key and IV on
 * every call and returns null on any failure instead of throwing.
 */
package com.linecorp.trackingservice.android.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES256 {

    public static AES256 instance;
    /**
     * Guards creation of the singleton and its cipher and digest in getInstance.
     */
    public static final Object lock = new Object();
    /**
     * Set by getInstance and reused by decrypt, so decrypt sees null until getInstance succeeds.
     */
    public static Cipher    cipher;
    public static MessageDigest digest;

    /* Derives a 32-byte key and an IV of the given length by repeatedly hashing the source material and salt. */
    public static byte[][] deriveKeyAndIv(int ivRemaining, MessageDigest messageDigest, byte[] saltData, byte[] sourceMaterial) {
        int keyRemaining = 32;
        byte[][] keyAndIv = new byte[2][];
        byte[] key = new byte[32];
        keyAndIv[0] = key;
        byte[] iv = new byte[ivRemaining];
        keyAndIv[1] = iv;
        // Without source material the arrays are returned with nothing derived into them.
        if (sourceMaterial == null)
            return keyAndIv;
        byte[] block = null;
        int round = 0;
        int keyIndex = 0;
        int ivIndex = 0;
        for (; ; ) {
            messageDigest.reset();
            int nextRound = round + 1;
            if (round > 0)
                messageDigest.update(block);
            messageDigest.update(sourceMaterial);
            if (saltData != null)
                messageDigest.update(saltData, 0, 8);
            block = messageDigest.digest();
            for (int n = 1; n < 5; n++) {
                messageDigest.reset();
                messageDigest.update(block);
                block = messageDigest.digest();
            }
            int blockIndex = 0;
            if (keyRemaining > 0) {
                while (keyRemaining != 0 && blockIndex != block.length) {
                    key[keyIndex] = block[blockIndex];
                    keyRemaining--;
                    blockIndex++;
                    keyIndex++;
                }
            }
            if (ivRemaining > 0 && blockIndex != block.length) {
                while (ivRemaining != 0 && blockIndex != block.length) {
                    iv[ivIndex] = block[blockIndex];
                    ivRemaining--;
                    blockIndex++;
                    ivIndex++;
                }
            }
            if ((keyRemaining == 0) && (ivRemaining == 0))
                break;
            round = nextRound;
        }
        // Overwrites the final digest output before returning.
        for (int n = 0; n < block.length; n++)
            block[n] = 0;
        return keyAndIv;
    }

    public static byte[] decrypt(byte[] aesData) {
        try {

            // Returns null when the native library failed to load, since getSeed and getKey would
            // be unusable.
            if (!NativeAdapter.loaded) return null;

            // The IV length is the cipher block size, which is 16 for AES. Any exception here,
            // including a null cipher when getInstance was never called, ends in the null return
            // below.
            byte[][] KEY__KEY_SIZE = deriveKeyAndIv(cipher.getBlockSize(), digest, NativeAdapter.getSeed(), NativeAdapter.getKey().getBytes());
            SecretKeySpec   kks = new SecretKeySpec(KEY__KEY_SIZE[0], "AES"); /* key   to decrypt */
            IvParameterSpec iv  = new IvParameterSpec(KEY__KEY_SIZE[1]);           /* IV param to decrypt */
            cipher.init(Cipher.DECRYPT_MODE, kks, iv);
            return cipher.doFinal(aesData);

        } catch (Exception e) {

            e.toString();
            return null;

        }
    }

    public static AES256 getInstance() {

        synchronized(lock) {
            if (instance == null) {
                AES256 newinstance = new AES256();
                try {

                    cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    digest = MessageDigest.getInstance("SHA1");

                } catch(Exception e) {

                    e.toString();
                    cipher = null;
                    digest = null;
                }
                instance = newinstance;
            }

            // If either algorithm was unavailable, the instance is cleared so this call returns
            // null and the next call retries creation.
            if (cipher == null || digest == null)
                instance = null;

            return instance;
        }

    }

}
