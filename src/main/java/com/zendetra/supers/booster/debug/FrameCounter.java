/*
 * Logs an approximate frames-per-second figure while Loger.DEBUG is on, by counting countFrame
 * calls in windows of about one second.
 */
package com.zendetra.supers.booster.debug;

import com.zendetra.supers.booster.util.log.Loger;

public class FrameCounter {

  private int frameCount;

  private long lastFrameTime;

  public void countFrame() {
    if (Loger.DEBUG) {
      // A first call, or a pause of 1100 ms or more, restarts the window without logging. For
      // example, with calls every 16 ms the 63rd call reaches 1008 ms, so it logs 63 and restarts.
      if (lastFrameTime == 0 || System.currentTimeMillis() - lastFrameTime >= 1100) {
        lastFrameTime = System.currentTimeMillis();
        frameCount = 0;
      } else {
        ++frameCount;
        if (System.currentTimeMillis() - lastFrameTime >= 1000) {
          Loger.d("FrameCounter", frameCount + " frame per second \n");
          lastFrameTime = System.currentTimeMillis();
          frameCount = 0;
        }
      }
    }
  }
}
