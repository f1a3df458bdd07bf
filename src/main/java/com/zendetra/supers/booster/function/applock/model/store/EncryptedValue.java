/*
 * Pairs a string with its XOR-transformed form and the MD5 hash of its plain text, all computed
 * once in the constructor. Callers store the encrypted value beside the hash, and later decrypt
 * and compare hashes to check that the stored value is intact.
 */
package com.zendetra.supers.booster.function.applock.model.store;

import com.zendetra.supers.booster.util.encrypt.IEncrypt;
import com.zendetra.supers.booster.util.encrypt.MD5;
import com.zendetra.supers.booster.util.encrypt.XORCrypt;

public class EncryptedValue {
    private String hash;
    private int mode;
    private String value;

    public EncryptedValue(int mode, String value) {
        this.mode = mode;
        this.value = value;
        transform();
    }

    // Mode 1 encrypts a plain value, mode 2 decrypts a stored one; the hash is always the MD5 of the plain value.
    public void transform() {
        switch (this.mode) {
            case 1:
                IEncrypt encrypt = new XORCrypt();
                this.hash = MD5.encode(this.value);
                // new String(bytes) and getBytes both use the platform default charset, so both
                // directions must run with the same one.
                this.value = new String(encrypt.encrypt(this.value.getBytes()));
                return;
            case 2:
                IEncrypt decrypt = new XORCrypt();
                this.value = new String(decrypt.decrypt(this.value.getBytes()));
                this.hash = MD5.encode(this.value);
                return;
            // Any other mode leaves value unchanged and hash null.
            default:
                return;
        }
    }

    public String getHash() {
        return this.hash;
    }

    public String getValue() {
        return this.value;
    }
}
