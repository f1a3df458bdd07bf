/*
 * Click handler shared by every tab view: it finds the clicked view's index among the owner's
 * children, lets the owner's tabTitleClickListener consume the click, and otherwise calls the
 * Tab's onSelected, which moves the ViewPager to that index.
 */
package com.zendetra.supers.booster.function.appmanager.sliding;

import android.view.View;

/**
 * 添加的一层包装类，调用选中
 */

class TabClickListener implements View.OnClickListener {
    final AASlidingTabLayoutApp owner;

    TabClickListener(AASlidingTabLayoutApp viewPager) {
        owner = viewPager;
    }
    @Override
    public void onClick(View v) {
        for (int i = 0; i < owner.getChildCount(); i++) {
            if (v == owner.getChildAt(i)) {
                final AASlidingTabLayoutApp.Tab dv = (AASlidingTabLayoutApp.Tab) v.getTag();
                boolean consume;
                if (owner.tabTitleClickListener != null)
                    consume = owner.tabTitleClickListener.onTabTitleClicked(dv, i);
                else
                    consume = false;
                if (!consume)
                    dv.onSelected(i);
                // Stops after the first match; a view that is not a child of the owner is ignored.
                break;
            }
        }
    }
}
