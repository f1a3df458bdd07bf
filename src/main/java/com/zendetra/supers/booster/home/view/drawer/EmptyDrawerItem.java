/*
 * Blank drawer row used as a spacer. The constructor inflates an empty item layout. create then
 * sets the height of that layout's inner view from the value it is given.
 */
package com.zendetra.supers.booster.home.view.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;
import com.zendetra.supers.booster.home.HomeContext;

public class EmptyDrawerItem extends DrawerItemBase {
    EmptyDrawerItem(HomeContext context) {
        super(context);
        View root = LayoutInflater.from(context.getActivity()).inflate(R.layout.home_page_drawer_empty_item_layout, null);
        setContentView(root);
    }

    public static EmptyDrawerItem create(HomeContext controller, int height) {
        EmptyDrawerItem item = new EmptyDrawerItem(controller);
        View view = item.findViewById(R.id.jack);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The height goes through dpToPx and is written into the view's existing layout params.
        // Setting them again makes the view take the new height.
        layoutParams.height = DisplayUtil.dpToPx(height);
        view.setLayoutParams(layoutParams);
        return item;
    }
}
