/*
 * Decrypts byte arrays with AES through one shared instance created when the class loads. The
 * constructor has CryptoHelper.prepareKey fill two static 16-byte arrays, one used as key material
 * and one as the IV. setKey must run before decrypt, because key starts null and SecretKeySpec
 * rejects a null key.
 */
package com.zendetra.supers.booster.function.clean.deep;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.zendetra.supers.booster.database.CryptoHelper;

/**
 * data库解密工具类
 **/
public class AesDecryptor {

    private KeyGenerator keygen = null;
    private SecureRandom securerandom = null;
    private byte[] key = null;

    private static byte[] SPUtils = new byte[16];
    private static byte[] ivSPUtils = new byte[16];

    private static AesDecryptor INSTANCE = new AesDecryptor();

    public static AesDecryptor getInstance() {
        return INSTANCE;
    }

    private AesDecryptor() {
        try {
            keygen = KeyGenerator.getInstance("AES");
            securerandom = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The prepared key array seeds the SHA1PRNG here, and setKey later stores the same static
        // array as the key.
        CryptoHelper.prepareKey(SPUtils, ivSPUtils);
        securerandom.setSeed(SPUtils);
        keygen.init(128, securerandom);

        keygen.generateKey();
    }

    public void setKey(byte[] key2) {
        key = SPUtils;
    }

    private byte[] getKey() {
        return key;
    }

    /**
     * Builds a new key spec and Cipher on every call, so no cipher state carries over between
     * calls; errors from init or doFinal go to the caller.
     */
    public byte[] decrypt(byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(getKey(), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivSPUtils);
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] decrypted = cipher.doFinal(clear);
        return decrypted;
    }

}
