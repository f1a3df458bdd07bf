package com.zendetra.supers.booster.util.root;

public class RootUtils {
}
