/*
 * Wraps the home title layout. It shows the app name in upper case and sends clicks on the title
 * text and the menu icon to one TitleClickHandler, which acts only on the icon. menuIcon is
 * package-private so that handler can compare the clicked view with it.
 */
package com.zendetra.supers.booster.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.home.HomeContext;

import java.util.Locale;

public class TitleBar extends BasePage {

    private TextView titleText;
    private final View.OnClickListener clickListener = new TitleClickHandler(this);
    ImageView menuIcon;

    public TitleBar(HomeContext controller, View contentView) {
        super(controller);
        setContentView(contentView);
        titleText = (TextView) findViewById(R.id.home_page_title_tv);
        menuIcon = (ImageView) findViewById(R.id.home_page_title_icon_menu);
        menuIcon.setOnClickListener(clickListener);
        titleText.setOnClickListener(clickListener);
        refreshText();
    }

    @Override
    public void refreshText() {
        // Upper-casing with Locale.US keeps the result independent of the device locale's casing
        // rules.
        titleText.setText(getString(R.string.app_name).toUpperCase(Locale.US));
    }

    public TextView getTitleText() {
        return titleText;
    }
}
