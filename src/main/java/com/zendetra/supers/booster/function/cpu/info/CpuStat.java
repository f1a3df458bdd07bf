/*
 * Holds a public count, index and label, all set together by the constructor.
 */
package com.zendetra.supers.booster.function.cpu.info;

public class CpuStat {
  
  public int   count = 0;
  public int   index = 0;
  public String label = "";

  public CpuStat(int count, int index, String label) {
    this.count = count;
    this.index = index;
    this.label = label;
  }

}
