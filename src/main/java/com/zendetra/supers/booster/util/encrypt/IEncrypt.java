package com.zendetra.supers.booster.util.encrypt;

/**
 * A reversible encryption of bytes, through which the app lock stores its password.
 */
public interface IEncrypt {

    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
