package com.zendetra.supers.booster.util.palette;

public class Palette {
}
