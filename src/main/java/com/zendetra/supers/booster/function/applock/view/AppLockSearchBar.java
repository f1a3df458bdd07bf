package com.zendetra.supers.booster.function.applock.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendetra.supers.booster.R;

/**
 * Search row shown in place of the title bar: a back button and the search field. The app lists
 * filter on every text change.
 */
public class AppLockSearchBar extends LinearLayout {

    public interface OnBackClickListener {
        void onBackClick();
    }

    OnBackClickListener backClickListener;
    private EditText searchText;

    public AppLockSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView backView = new ImageView(context);
        backView.setImageResource(R.drawable.actionbar_back);
        backView.setOnClickListener(new SearchBarClickListener(this));
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        addView(searchText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public void setOnTextChangeListener(TextWatcher watcher) {
        searchText.addTextChangedListener(watcher);
    }

    public void clearSearch() {
        searchText.setText("");
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
    }
}
