package com.zendetra.supers.booster.util.device;

public class SmartBarUtil {
}
