/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, using one process-wide key built from a
 * key string. getInstance must run before encrypt or decrypt, because it sets the static key they
 * use. Output joins Base64 parts with ']': salt]iv]ciphertext when a salt is given, otherwise
 * iv]ciphertext. decryptNoSalt parses only the two-part form.
 */
package com.zalraren.imbclogin.utils;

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
    public static final String KEY_ENCRYPT = "ENCRYPTION_KEY_PLACEHOLDER";
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    /**
     * ']' is not a Base64 character, so splitting on it never cuts inside a field. As a regex in
     * String.split, a lone ']' matches itself.
     */
    private static final String DELIMITER = "]";
    /**
     * In bits: 256 / Byte.SIZE (8) gives the 32-byte key buffer.
     */
    private static final int KEY_LENGTH = 256;
    private static Encryptor instance = null;
    /**
     * Static, so every user of the class shares one key. getInstance sets it only on its first
     * call, and any direct deriveKeyPad call replaces it for everyone.
     */
    private static SecretKey key;

    private SecureRandom secureRandom = new SecureRandom();

    /**
     * Only the first call's keyString takes effect; later calls return the same instance and key.
     */
    public static Encryptor getInstance(String keyString) {
        if(instance == null) {
            instance = new Encryptor();
            instance.deriveKeyPad(keyString);
        }
        return instance;
    }

    // Pads or truncates the key string to a 32-byte AES key
    public SecretKey deriveKeyPad(String keyPad) {
        try {
            Long timestamp = Long.valueOf(System.currentTimeMillis());
            byte[] keyBuffer = new byte[KEY_LENGTH / Byte.SIZE];
            Arrays.fill(keyBuffer, (byte) 0x00);
            byte[] keyPadByte = keyPad.getBytes("UTF-8");
            // Length is counted in UTF-8 bytes. A 10-byte key string fills bytes 0 to 9 and leaves
            // 22 zero bytes; a 40-byte string keeps only its first 32. A non-ASCII character uses
            // 2 to 4 of the 32 bytes.
            int length = keyPadByte.length < keyBuffer.length ? keyPadByte.length : keyBuffer.length;
            System.arraycopy(keyPadByte, 0, keyBuffer, 0, length);
            key = new SecretKeySpec(keyBuffer, "AES");
            return key;
        } catch(UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private byte[] generateIv(int length) {
        byte[] iv = new byte[length];
        secureRandom.nextBytes(iv);
        return iv;
    }

    public String encrypt(String plainText, byte[] salt) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // Each call gets a fresh random IV of one cipher block, 16 bytes for AES, so the same
            // text encrypts differently each time. The IV is written into the output because
            // decrypt needs it.
            byte[] iv = generateIv(cipher.getBlockSize());
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, ivParams);
            byte[] cipherText = cipher.doFinal(plainText.getBytes("UTF-8"));
            // The salt is only Base64-encoded as a prefix and is not used by the cipher.
            // decryptNoSalt needs exactly two fields, so it returns such a three-part string
            // unchanged.
            if (salt != null) {
                return String.format("%s%s%s%s%s", toBase64(salt), DELIMITER, toBase64(iv), DELIMITER, toBase64(cipherText));
            } else {
                return String.format("%s%s%s", toBase64(iv), DELIMITER, toBase64(cipherText));
            }

        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch(UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public String toBase64(byte[] input) {
        // NO_WRAP keeps the output on one line with no newlines, so the ']'-joined string splits
        // back into the same fields.
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public byte[] fromBase64(String b64) {
        return Base64.decode(b64, Base64.NO_WRAP);
    }

    /**
     * The iv must be one block long and the key must match the one used to encrypt. Otherwise init
     * or doFinal throws, and the error is rethrown as RuntimeException.
     */
    public String decrypt(byte[] cipherText, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, key, ivParams);
            byte[] plainText = cipher.doFinal(cipherText);
            return new String(plainText, "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch(UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The payload is split on ']' into IV and ciphertext, which are Base64-decoded and decrypted.
     * If there are not exactly two fields, or decoding or decryption fails, the stack trace is
     * printed and the payload comes back unchanged. A caller therefore cannot tell a decrypted
     * value from one that failed.
     */
    public String decryptNoSalt(String payload) {
        try {
            String[] fields = payload.split(DELIMITER);
            if (fields.length != 2) {
                throw new IllegalArgumentException("Invalid encypted text format");
            }
            byte[] iv = fromBase64(fields[0]);
            byte[] cipherBytes = fromBase64(fields[1]);
            return decrypt(cipherBytes, iv);
        } catch (Exception e) {
            e.printStackTrace();
            return payload;
        }
    }

}
