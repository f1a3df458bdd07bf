/*
 * Declares two argument-less callbacks, a primary and a secondary action.
 */
package com.zendetra.supers.booster.home.presenter;

public interface HomeCardActions {
  public void onPrimaryAction();

  public void onSecondaryAction();

}
