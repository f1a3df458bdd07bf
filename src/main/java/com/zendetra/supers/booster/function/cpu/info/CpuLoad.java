/*
 * Declares an empty public class with no fields or methods.
 */
package com.zendetra.supers.booster.function.cpu.info;

public class CpuLoad {
}
