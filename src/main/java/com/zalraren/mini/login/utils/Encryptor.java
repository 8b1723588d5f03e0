/*
 * AES/CBC string encryption with a process-wide key derived from a master string. getInstance must
 * run before encrypt or decrypt, because it sets the static key. encrypt prepends a fresh random
 * IV and joins the Base64 parts with ']', and decryptNoSalt splits that form back apart and
 * decrypts it. On any failure decryptNoSalt returns its input unchanged.
 */
package com.zalraren.mini.login.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {

    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String DELIMITER = "]";

    private static Encryptor instance;

    /**
     * Static, so every instance shares it; each deriveKeyPad call overwrites it.
     */
    private static SecretKey key;

    private static final int KEY_LENGTH = 256;


    public final static String KEY_ENCRYPT = "Encryptor" + "mini_android";


    private SecureRandom secureRandom = new SecureRandom();


    /**
     * Only the first call's masterKey takes effect; later calls return the existing instance and
     * ignore their argument.
     */
    public static Encryptor getInstance(String masterKey) {
        if (instance == null) {
            instance = new Encryptor();
            instance.deriveKeyPad(masterKey);
        }

        return instance;
    }


    /**
     * Key bytes are the UTF-8 bytes of masterKey, truncated or zero-padded to 32 bytes for
     * AES-256. For example, KEY_ENCRYPT is 21 bytes, so it fills bytes 0–20 and bytes 21–31 stay
     * zero.
     */
    public SecretKey deriveKeyPad(String masterKey) {
        try {
            Long.valueOf(System.currentTimeMillis());
            byte[] keyBytes = new byte[KEY_LENGTH / 8];
            Arrays.fill(keyBytes, (byte) 0x0);

            byte[] passwordBytes = masterKey.getBytes("UTF-8");
            int length = passwordBytes.length < keyBytes.length ? passwordBytes.length : keyBytes.length;
            System.arraycopy(passwordBytes, 0, keyBytes, 0, length);

            key = new SecretKeySpec(keyBytes, "AES");

            return key;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private byte[] generateIv(int blockSize) {
        byte[] ivBytes = new byte[blockSize];
        secureRandom.nextBytes(ivBytes);

        return ivBytes;
    }


    /**
     * Output is iv]cipher, or salt]iv]cipher when originSalt is given, with each part in Base64.
     * Only the two-part form is accepted by decryptNoSalt.
     */
    public String encrypt(String plainText, byte[] originSalt) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            byte[] ivBytes = generateIv(cipher.getBlockSize());
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);

            byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));

            if (originSalt != null) {
                return String.format("%s%s%s%s%s", toBase64(originSalt), DELIMITER, toBase64(ivBytes), DELIMITER, toBase64(encrypted));
            } else {
                return String.format("%s%s%s", toBase64(ivBytes), DELIMITER, toBase64(encrypted));
            }

        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }


    public String toBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public byte[] fromBase64(String base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    /**
     * ivBytes must be the 16-byte AES block size. A wrong key or corrupted data fails the padding
     * check and surfaces as a RuntimeException.
     */
    public String decrypt(byte[] cipherText, byte[] ivBytes) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);

            byte[] plainText = cipher.doFinal(cipherText);

            return new String(plainText, "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Exactly two parts are required. Any exception, including a bad format, bad Base64 or a
     * padding failure, is printed and swallowed, and the original string is returned, so callers
     * cannot tell plain text from a failed decryption.
     */
    public String decryptNoSalt(String encryptedText) {
        String[] parts;
        byte[] iv;
        byte[] cipheredText;

        try {
            parts = encryptedText.split(DELIMITER);

            if (parts.length != 2) {
                throw new IllegalArgumentException("Invalid encypted text format");
            }

            iv = fromBase64(parts[0]);
            cipheredText = fromBase64(parts[1]);

            return decrypt(cipheredText, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptedText;
    }



}
