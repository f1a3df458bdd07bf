/*
 * Lifecycle-bound view contract that receives integer counts for four home cards and is told when
 * to refresh or update.
 */
package com.zendetra.supers.booster.home.presenter;

import com.zendetra.supers.booster.common.Lifecycle;

public interface HomeCardViewContract extends Lifecycle {
  void setRamCount(int counts);

  void setAppCount(int counts);
  
  void setIntruderCount(int counts);
  
  void setStorageCount(int counts);

  void onRefresh();

  void onUpdate();
}
