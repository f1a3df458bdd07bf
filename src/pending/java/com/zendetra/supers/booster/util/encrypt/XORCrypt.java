package com.zendetra.supers.booster.util.encrypt;

public class XORCrypt {
}
