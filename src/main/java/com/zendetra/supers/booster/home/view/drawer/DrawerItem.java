/*
 * Base for drawer rows. The constructor inflates one shared row layout and binds the icon, title,
 * badge and tips views. It then fills the icon and title from the resource ids that subclasses
 * return, where -2 means none. Clicks reach onItemClick through DrawerItemClickListener. The
 * default onItemClick applies the pressed background, and subclasses then navigate, usually with
 * openActivity.
 */
package com.zendetra.supers.booster.home.view.drawer;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.home.HomeContext;

public abstract class DrawerItem extends DrawerItemBase implements ColorProvider {

    protected ImageView iconView;
    protected TextView titleView;
    protected TextView badgeView;

    protected TextView tipsView;
    protected ImageView tipsAdView;

    DrawerItem(HomeContext context) {
        super(context);
        // initView runs inside this constructor, before any subclass constructor body runs.
        // Overrides of getIconRes, getTitleRes and getTextColor must therefore not read subclass
        // fields, which are still unset at that point.
        initView();
    }

    private void initView() {
        // Because the layout is inflated with a null parent, attributes in the layout XML that
        // describe the root's own layout parameters are not applied here.
        View root = LayoutInflater.from(getController().getActivity()).inflate(R.layout.home_page_drawer_item_layout, null);
        setContentView(root);
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.name);
        badgeView = (TextView) findViewById(R.id.icon_with_num);
        tipsView = (TextView) findViewById(R.id.tips_tv);
        // Tips start hidden. Subclasses such as the notification box item turn them on when they
        // need them.
        tipsView.setVisibility(View.GONE);
        tipsAdView = (ImageView) findViewById(R.id.tips_ad_img);
        if (isValidResId(getIconRes())) {
            iconView.setImageResource(getIconRes());
        }

        if (isValidResId(getTitleRes())) {
            titleView.setText(getTitleRes());
        }

        titleView.setTextColor(getTextColor());

        root.setOnClickListener(new DrawerItemClickListener(this));
        // The touch listener returns false, so the click listener still fires after the press.
        root.setOnTouchListener(new DrawerItemTouchListener(this));

        refreshText();
    }

    // -2 marks an item that has no such resource
    private boolean isValidResId(int resId) {
        return resId != -2;
    }

    @Override
    public void refreshText() {
        // The title is set again through getString so that refreshText picks up the current
        // language.
        super.refreshText();

        if (isValidResId(getTitleRes())) {
            titleView.setText(getString(getTitleRes()));
        }
    }

    protected void onItemClick(View view) {
        applyPressedBackground(view);
    }

    final void applyPressedBackground(View view) {
        view.setBackgroundResource(R.drawable.common_list_item_white_selector);
    }

    protected void openActivity(Class<?> activityClass) {
        Intent intent = new Intent(getController().getActivity(), activityClass);
        // CLEAR_TOP removes the activities above an existing instance of the target in the task,
        // rather than stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getController().getActivity().startActivity(intent);
    }


    protected abstract int getIconRes();

    protected abstract int getTitleRes();
}
