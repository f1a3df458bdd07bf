package com.zendetra.supers.booster.util.encrypt;

public class MD5 {
}
