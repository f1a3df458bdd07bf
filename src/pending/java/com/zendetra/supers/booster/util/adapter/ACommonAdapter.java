package com.zendetra.supers.booster.util.adapter;

public class ACommonAdapter {
}
