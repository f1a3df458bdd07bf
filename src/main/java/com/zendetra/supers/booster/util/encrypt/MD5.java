package com.zendetra.supers.booster.util.encrypt;

import com.zendetra.supers.booster.util.MD5Util;

/**
 * The MD5 hash that checks a stored app lock value.
 */
public class MD5 {

    public static String encode(String text) {
        return MD5Util.md5(text);
    }
}
