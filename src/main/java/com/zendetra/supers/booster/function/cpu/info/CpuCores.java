/*
 * Holds one public core count, set by the constructor.
 */
package com.zendetra.supers.booster.function.cpu.info;

public class CpuCores {

  public int coreCount = 0;

  public CpuCores(int coreCount) {
    this.coreCount = coreCount;
  }

}
