/*
 * Alpha-driven background style; BackgroundController never reads its zero resource id.
 */
package com.zendetra.supers.booster.function.boost.fragment.background;

public class AlphaBackgroundStyle extends BaseBackgroundStyle {
    @Override
    public boolean isUsingAlpha() {
        return true;
    }

    @Override
    public int getBackgroundResource() {
        return 0;
    }
}
