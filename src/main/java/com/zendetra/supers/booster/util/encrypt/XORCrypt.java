package com.zendetra.supers.booster.util.encrypt;

/**
 * XORs each ASCII byte with a repeating key; encrypting twice gives the input back. Callers keep
 * the result as a String, so the output must stay text that converts back to the same bytes: key
 * bytes below 0x20 keep ASCII bytes ASCII (and printable ones printable, never 0), and bytes of
 * other characters are left as they are.
 */
public class XORCrypt implements IEncrypt {

    private static final byte[] KEY = {0x05, 0x11, 0x0B, 0x1C, 0x07, 0x13};

    @Override
    public byte[] encrypt(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            out[i] = b >= 0 ? (byte) (b ^ KEY[i % KEY.length]) : b;
        }
        return out;
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return encrypt(data);
    }
}
