/*
 * Style that paints a fixed drawable, so BackgroundController ignores alpha values and skips
 * animated colour changes for it.
 */
package com.zendetra.supers.booster.function.boost.fragment.background;

import com.zendetra.supers.booster.R;

public class ResourceBackgroundStyle extends BaseBackgroundStyle {
    @Override
    public boolean isUsingAlpha() {
        return false;
    }

    @Override
    public int getBackgroundResource() {
        return R.drawable.storage_main_act_drawable;
    }
}
