package com.zendetra.supers.booster.database;

/**
 * Would fill the key and IV that AesDecryptor uses for the bundled, hidden clean data. That key
 * is not reconstructed here (the project decodes no hidden data), so both arrays keep their
 * zero bytes and decrypting the shipped data fails, which its callers already treat as no data.
 */
public class CryptoHelper {

    public static void prepareKey(byte[] key, byte[] iv) {
        // Deliberately left as given: see the class comment.
    }
}
