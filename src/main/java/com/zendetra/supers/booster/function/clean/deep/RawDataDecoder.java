package com.zendetra.supers.booster.function.clean.deep;

import java.security.GeneralSecurityException;

/**
 * Reader of the hidden path data in raw/dc0. The data stays hidden here: this class holds no
 * working decoding, so decode always fails and the deep clean scans with no configured folders.
 */
public class RawDataDecoder {
    private static final RawDataDecoder INSTANCE = new RawDataDecoder();

    public static RawDataDecoder getInstance() {
        return INSTANCE;
    }

    private RawDataDecoder() {
    }

    public void init(byte[] key) {
    }

    public byte[] decode(byte[] data) throws GeneralSecurityException {
        throw new GeneralSecurityException("hidden data is not decoded");
    }
}
