/*
 * Contract for an ad card: its sort priority, whether it may show, and the factory for its view.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;

public interface AdCard {

    public int getPriority();

    public boolean isEnabled();

    public AdCardView2 createView(Context context);
}
