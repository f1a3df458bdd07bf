/*
 * Tab strip that shows one title view per ViewPager page and dims or brightens titles as pages
 * scroll. setViewPager installs InternalPageChangeListener on the pager. That listener maps page
 * positions through positionConverter and calls handlePageScroll, which moves the inherited
 * indicator and gives each affected Tab its visibility fraction, then forwards the event to
 * pageChangeListener. Clicks on tab views go to TabClickListener, which finds the index, offers it
 * to tabTitleClickListener and otherwise calls Tab.onSelected to switch pages. scrollState is
 * written on state changes and read on selection.
 */
package com.zendetra.supers.booster.function.appmanager.sliding;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.core.font.FontProvider;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.view.ContentHolder;

/**
 * 继承滑动导航条，显示与ViewPager各页面对应的标题
 */

public class AASlidingTabLayoutApp extends SlidingTabStripApp {

    /**
     * 把ViewPager的页面位置转换为Tab的位置
     */
    public interface PositionConverter {
        int convertPosition(int position);
    }

    /**
     * Tab标题点击回调，返回true表示已处理，不再切换页面
     */
    public interface OnTabTitleClickListener {
        boolean onTabTitleClicked(Tab tab, int position);
    }
    /**
     * 单个Tab
     */
    public static class Tab extends ContentHolder {
        public void onSelected(int position) { }
        public void onScrolled(int position, float offset) { }
    }
    /**
     * setViewPagerPositionConverter ignores null, so this field is never null once constructed.
     */
    PositionConverter positionConverter = new DefaultPositionConverter(this);
    private ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;
    private final ViewPager.OnPageChangeListener internalPageListener = new InternalPageChangeListener(this);
    private final View.OnClickListener tabClickListener = new TabClickListener(this);
    private Tab tabs[] = null;
    int scrollState;
    OnTabTitleClickListener tabTitleClickListener;

    public AASlidingTabLayoutApp(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public AASlidingTabLayoutApp(Context context) {
        this(context, null);
        init();
    }
    private void init() {
        this.setVerticalDividerVisible(false);
        this.setSelectedIndicatorColors(0xffffffff);
    }
    public void setViewPagerPositionConverter(PositionConverter positionConverter) {
        if (positionConverter != null)
            this.positionConverter = positionConverter;
    }
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // This replaces any listener already set on the pager, so callers must register theirs
        // through setOnPageChangeListener below to keep receiving page events.
        this.viewPager.setOnPageChangeListener(internalPageListener);
    }
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }
    public void setOnTabTitleClickListener(OnTabTitleClickListener listener) {
        tabTitleClickListener = listener;
    }
    public void setTabTitles(String... titles) {
        // Needs at least two titles: index 1 always becomes the icon tab and every other index a
        // text tab, so three titles give text, icon, text.
        tabs = new Tab[titles.length];
        tabs[0] = createTextTab();
        ((TextTab)tabs[0]).setTitle(titles[0]);
        tabs[1] = createIconTab();
        ((IconTextTab)tabs[1]).setTitle(titles[1]);
        for (int i = 2; i < titles.length; i++) {
            tabs[i] = createTextTab();
            ((TextTab)tabs[i]).setTitle(titles[i]);
        }
        populateTabs(tabs);
    }

    public void populateTabs(Tab... newTabs) {
        this.tabs = newTabs;
        removeAllViews();
        for (Tab tab : newTabs) {
            // Zero width with weight 1/n splits the strip evenly; four tabs each get weight 0.25.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f / newTabs.length);
            // The tag links the view back to its Tab for scroll and click handling, so it is set
            // before the view is added.
            tab.getContentView().setTag(tab);
            tab.getContentView().setOnClickListener(this.tabClickListener);
            addView(tab.getContentView(), lp);
        }
        // Resets the indicator to the first tab with no offset; title colors keep their current
        // alpha until the next scroll callback.
        updateScrollPosition(0, 0);
    }

    public void setTabTitle(int position, String title) {
        Tab t = tabs[position];
        // Tabs of any other type are left unchanged.
        if (TextTab.class.isInstance(t))
            ((TextTab)t).setTitle(title);
        else if (IconTextTab.class.isInstance(t))
            ((IconTextTab)t).setTitle(title);
    }

    /**
     * The tab at position receives 1 - offset and the tab after it receives offset, both reported
     * with the left position; position 1 at offset 0.3 gives tab 1 a fraction of 0.7 and tab 2 a
     * fraction of 0.3.
     */
    final void handlePageScroll(int position, float positionOffset) {
        this.updateScrollPosition(position, positionOffset);
        final int tabCount = getChildCount();
        // Update the text tab colors
        if (position >= 0 && position < tabCount) {
            ((Tab)getChildAt(position).getTag()).onScrolled(position, 1f - positionOffset);
        }
        position = position + 1;
        // Skipped when position is the last tab, since no tab follows it.
        if (position > 0 && position < tabCount) {
            ((Tab)getChildAt(position).getTag()).onScrolled(position - 1, positionOffset);
        }
    }
    /**
     * 只显示文字的Tab
     */
    private class TextTab extends Tab {
        private TextView title;
        TextTab() {
            title = new TextView(getContext());
            FontProvider.getInstance().applyTypeface(title, 1);
            setContentView(title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.common_tab_title_text_size));
            title.setGravity(Gravity.CENTER);
            title.setSingleLine();
            // Starts at the dimmest level, alpha 150.
            applyTextAlpha(0f);
        }
        public void setTitle(String tt) {
            this.title.setText(tt);
        }
        @Override
        public void onScrolled(int positon, float positionOffset) {
            applyTextAlpha(positionOffset);
        }
        // 根据变化改变颜色的透明度
        private void applyTextAlpha(float tabPositionOffset) {
            // Alpha runs linearly from 150 at fraction 0 to 255 at fraction 1; fraction 0.7 gives
            // 0.7 * 105 + 150 = 223 after truncation.
            title.setTextColor(Color.argb((int)(tabPositionOffset * 0x69 + 0x96), 0xff, 0xff, 0xff));
        }

        @Override
        public void onSelected(int position) {
            if (viewPager != null)
                viewPager.setCurrentItem(position);
        }
    }
    private TextTab createTextTab() {
        return new TextTab();
    }

    private class IconTextTab extends Tab {
        private RelativeLayout container;
        private TextView title;
        private ImageView icon;

        IconTextTab() {
            container = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.text_with_icon_tab_layout, null);
            icon = (ImageView) container.findViewById(R.id.tab_icon);
            title = (TextView) container.findViewById(R.id.tab_title);
            title.setSingleLine();
            setContentView(container);
        }
        public void setTitle(String tt) {
            this.title.setText(tt);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onScrolled(int position, float positionOffset) {
            // Icon alpha changes only when Machine.HAS_SDK_JELLY_BEAN is set, guarding
            // setImageAlpha, which exists from Jelly Bean on; otherwise only the text fades.
            if (Machine.HAS_SDK_JELLY_BEAN)
                this.icon.setImageAlpha((int)(positionOffset * 0x69 + 0x96));
            title.setTextColor(Color.argb((int)(positionOffset * 0x69 + 0x96), 0xff, 0xff, 0xff));
        }

        @Override
        public void onSelected(int position) {
            if (viewPager != null)
                viewPager.setCurrentItem(position);
        }
    }

    private IconTextTab createIconTab() {
        return new IconTextTab();
    }

    public void setTabIconVisibility(int visibility) {
    }

}
