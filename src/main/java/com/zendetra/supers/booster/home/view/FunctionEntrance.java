/*
 * Base class for a home function tile held in a FlipRelativeLayout, with a front entrance side and
 * a back tips side. The constructor binds the shared child views and routes clicks on both sides
 * through one EntranceClickHandler to the abstract onEntranceClick and onTipsClick. It sets the
 * icon and titles from the subclass's resource getters and starts a layout watcher, whose
 * TipsLayoutCallback keeps the new flags placed beside the entrance text. Subclasses forward
 * clicks to the EntranceListener given at construction. ContentPage fills the tips texts, sets the
 * flag visibility and flips the root through the public accessors.
 */
package com.zendetra.supers.booster.home.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.ui.AutoResizeTextView;
import com.zendetra.supers.booster.common.LayoutBoundsWatcher;
import com.zendetra.supers.booster.common.ViewLayoutListener;
import com.zendetra.supers.booster.home.HomeContext;
import com.zendetra.supers.booster.view.FlipRelativeLayout;

public abstract class FunctionEntrance extends BasePage {

    /**
     * Callbacks a tile reports to its owner; each subclass calls only the ones that match its own
     * clicks, so one listener can serve every tile.
     */
    public interface EntranceListener {
        void onEntranceClicked();
        void onTipsClicked();
        void onSectionOpened();
        void onSectionClosed();
        void onRefreshRequested();
        void onDismissed();
        void onAnimationStarted();
        void onAnimationFinished();
        void onStatusChanged();
    }

    protected FlipRelativeLayout root;
    /**
     * As a field initializer it is set as soon as super returns, before the constructor body
     * attaches it to both layouts.
     */
    private final View.OnClickListener clickListener = new EntranceClickHandler(this);
    protected View entranceLayout;
    protected View tipsLayout;
    protected AutoResizeTextView entranceText;
    protected TextView entranceNewFlag;
    protected AutoResizeTextView tipsText1;
    protected TextView tipsText2;
    protected TextView tipsText3;
    protected TextView tipsNewFlag;
    /**
     * Set in the constructor and used by subclasses in their click overrides.
     */
    protected EntranceListener listener;

    /**
     * contentView must be a FlipRelativeLayout holding every id looked up below, or the casts
     * fail. The abstract getters and refreshText run here, before subclass fields are set, so
     * overrides must not depend on subclass state.
     */
    public FunctionEntrance(HomeContext controller, View contentView, EntranceListener entranceListener) {
        super(controller);
        setContentView(contentView);
        listener = entranceListener;
        root = (FlipRelativeLayout) getContentView();
        entranceLayout = findViewById(R.id.function_entrance_layout);
        entranceText = (AutoResizeTextView) findViewById(R.id.function_entrance_text_tv);
        entranceNewFlag = (TextView) findViewById(R.id.function_entrance_new_flag_view);
        tipsLayout = findViewById(R.id.function_tips_layout);
        tipsText1 = (AutoResizeTextView) findViewById(R.id.function_tips_text1_tv);
        tipsText2 = (TextView) findViewById(R.id.function_tips_text2_tv);
        tipsText3 = (TextView) findViewById(R.id.function_tips_text3_tv);
        tipsNewFlag = (TextView) findViewById(R.id.function_tips_new_flag_view);
        // The entrance new flag starts hidden until setNewFlagVisibility shows it.
        entranceNewFlag.setVisibility(View.INVISIBLE);
        entranceLayout.setOnClickListener(clickListener);
        tipsLayout.setOnClickListener(clickListener);
        // The icon becomes the text's top compound drawable at its intrinsic size, so it sits
        // above the title.
        setEntranceDrawable(getEntranceIconRes());
        watchEntranceLayout();
        refreshText();
    }

    protected void setEntranceDrawable(int res) {
        entranceText.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
    }

    protected void setTipsDrawable(int res) {
        tipsText1.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
    }

    // Repositions the "new" flags whenever the entrance text is laid out.
    private void watchEntranceLayout() {
        ViewLayoutListener tipsLayoutListener = new TipsLayoutCallback(this);
        // The watcher is started but not stored; the flags are repositioned on every layout of the
        // entrance text.
        new LayoutBoundsWatcher(entranceText, tipsLayoutListener).startWatching();
    }

    @Override
    public void refreshText() {
        // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time; the front and back titles share it.
        int textSize = getController().getActivity().getResources().getDimensionPixelSize(R.dimen.z_home_main_bottom_tab_text);
        entranceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tipsText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        entranceText.setText(getString(getEntranceTitleRes()));
        tipsText1.setText(getString(getTipsTitleRes()));
    }

    public void setTipsText2(String text) {
        tipsText2.setText(text);
    }

    public void setTipsText3(String text) {
        tipsText3.setText(text);
    }

    public TextView getTipsText2() {
        return tipsText2;
    }

    public TextView getTipsText3() {
        return tipsText3;
    }

    public FlipRelativeLayout getRoot() {
        return root;
    }

    public void setNewFlagVisibility(int visibility) {
        entranceNewFlag.setVisibility(visibility);
    }

    public void setNewFlagText(String text) {
        entranceNewFlag.setText(text);
    }

    protected abstract void onEntranceClick();

    protected abstract void onTipsClick();

    protected abstract int getEntranceIconRes();

    protected abstract int getEntranceTitleRes();

    protected abstract int getTipsTitleRes();
}
