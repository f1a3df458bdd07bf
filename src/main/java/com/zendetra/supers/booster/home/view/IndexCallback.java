/*
 * One callback reporting the new value of an integer index.
 */
package com.zendetra.supers.booster.home.view;

public interface IndexCallback {
    void onIndexChanged(int index);
}
