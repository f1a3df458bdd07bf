/*
 * Card offering to turn on the charge setting through its button. On inflate it inflates its own
 * layout, binds the icon, title, description and button views, then fills them from resources. The
 * button uses a ChargeLockClickListener, which reads this card's listener field and may find it
 * null. The part of the description from the first '(' to the end gets a separate text appearance.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

public class ChargeLockEnableCard extends BaseCardView {

    /**
     * Package-private so ChargeLockClickListener can call it; null is allowed and then clicks only
     * set the preference.
     */
    AutoStartCardAdapter.ClickCallback listener;

    public ChargeLockEnableCard(Context context, AutoStartCardAdapter.ClickCallback listener) {
        super(context);
        this.listener = listener;
    }

    protected View root;
    protected ImageView cardIconView;
    protected TextView cardNameView;
    protected TextView cardDescView;
    protected TextView cardButtonView;

    @Override
    protected int getCardId() {
        return 1;
    }

    @Override
    protected void onInflate(ViewGroup parent) {
        root = getInflater().inflate(R.layout.charge_lock_enable_carview_layout, parent, false);
        setContentView(root);
        // bindViews must run first, because fillContent dereferences every bound view.
        bindViews();
        fillContent();
    }

    // 设置页面卡全文本内容
    private void fillContent() {
        cardIconView.setImageResource(R.drawable.charge_enable_top_icon);
        cardNameView.setText(R.string.charge_enable_title);
        cardDescView.setText(R.string.charge_enable_desc);
        cardButtonView.setText(R.string.power_saving_guide_btn_enable);
        cardButtonView.setOnClickListener(new ChargeLockClickListener(this));
        // The description set above is replaced at the end by this spannable copy of the same
        // string.
        String desc = context.getString(R.string.charge_enable_desc);
        SpannableString content = new SpannableString(desc);
        int index = desc.indexOf("(");
        // Without a '(' the text stays unstyled; for "Lock (ads)" the span covers index 5 to 10,
        // the text "(ads)".
        if (index != -1) {
            content.setSpan(new TextAppearanceSpan(getContext(), R.style.enable_charge_contains_ads), index, desc.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        cardDescView.setText(content, TextView.BufferType.SPANNABLE);
    }

    /**
     * Does nothing and skips the superclass onHide.
     */
    @Override
    public void onHide() {

    }

    // 绑定卡片中的视图
    private void bindViews() {
        cardIconView = (ImageView) findViewById(R.id.icon);
        cardNameView = (TextView) findViewById(R.id.name);
        cardDescView = (TextView) findViewById(R.id.desc);
        cardButtonView = (TextView) findViewById(R.id.btn);
    }

    @Override
    protected int getTintColor() {
        return Color.parseColor("#FF74BF3E");
    }
}
