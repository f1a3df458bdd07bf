/*
 * Callback that receives a context and a landscape flag when the screen changes.
 */
package com.zendetra.supers.booster.floatwindow;

import android.content.Context;

public interface ScreenChangeListener
{
  void onScreenChanged(Context context, boolean landscape);
}
