/*
 * A relative layout that shows one of two animated scenes, with a title and notices chosen from
 * its checkbox and the global AccessibilityStatus.mode. After inflation it wires the child views,
 * checks the box and applies the matching mode; each later check change or tap on the check row
 * calls updateMode again. The first onSizeChanged stores the size and starts a three-second
 * animator, whose DialogSizeUpdater forces the measured height from half to all of that size.
 * setFrom(2) turns off the row tap, hides the checkbox and makes getCheckState report true.
 */
package com.zendetra.supers.booster.function.boost.enablesuper;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimView;
import com.zendetra.supers.booster.function.boost.BoostManager;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityStatus;

public class EnableSuperDialogView extends RelativeLayout implements View.OnClickListener {

    private Context appContext;
    private AnimView animView;
    private TextView modeTitle;
    private TextView modeNotice;
    private CheckBox checkBox;
    private TextView checkNotice;
    private View checkLayout;
    private NormalAnimScene normalScene;
    private SuperAnimScene superScene;

    /**
     * 1 lets a row tap flip the checkbox and report its state; 2 ignores row taps and reports
     * true. Changed only through setFrom.
     */
    private int from = 1;

    /**
     * Cleared on the first onSizeChanged, so the size is captured and the reveal is started only
     * once.
     */
    private boolean sizeUnset = true;

    /**
     * Fraction of the captured height that DialogSizeUpdater applies on each frame, running from
     * half to full.
     */
    private ValueAnimator revealAnimator = ValueAnimator.ofFloat(new float[]{0.5F, 1.0F});

    /**
     * Size from the first onSizeChanged; DialogSizeUpdater reads both on every frame.
     */
    int width, height;

    public EnableSuperDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnableSuperDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        appContext = context.getApplicationContext();
    }

    public EnableSuperDialogView(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child views exist only once inflation has finished, so they are looked up here and
        // not in a constructor.
        initViews();
    }

    private void initViews() {
        animView = (AnimView) findViewById(R.id.fragment_enable_super_boost_new_anim_view);
        modeTitle = (TextView) findViewById(R.id.fragment_enable_super_boost_new_mode);
        modeNotice = (TextView) findViewById(R.id.fragment_enable_super_boost_new_mode_notice);
        checkBox = (CheckBox) findViewById(R.id.fragment_enable_super_boost_new_mode_check_checkbox);
        checkNotice = (TextView) findViewById(R.id.fragment_enable_super_boost_new_mode_check_notice);
        checkLayout = findViewById(R.id.fragment_enable_super_boost_new_mode_check_layout);
        checkLayout.setOnClickListener(this);
        // The box is checked before its listener is attached, so this call does not reach
        // updateMode; the explicit call below applies the starting mode.
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new DialogCheckListener(this));

        updateMode(checkBox.isChecked());

        revealAnimator.setDuration(3000L);
        revealAnimator.addUpdateListener(new DialogSizeUpdater(this));
    }

    /**
     * Checked uses the super scene and unchecked the normal scene; mode 1 picks the boost strings
     * and mode 2 the disable strings. For any other mode value nothing is changed. Each scene is
     * built on first need and then reused.
     */
    final void updateMode(boolean isChecked) {
        if (isChecked) {
            if (AccessibilityStatus.mode == 1) {
                if (superScene == null) {
                    superScene = new SuperAnimScene(appContext);
                }
                animView.setAnimScene(superScene);
                modeTitle.setText(R.string.enable_super_boost_mode_super);
                // When BoostManager reports the last mode as accessibility, the restart variant of
                // the notice is shown; notice strings are parsed as HTML.
                if (BoostManager.getInstance().wasLastModeAccessibility()) {
                    modeNotice.setText(Html.fromHtml(appContext.getResources().getString(R.string.enable_super_boost_desc_super_restart)));
                } else {
                    modeNotice.setText(Html.fromHtml(appContext.getResources().getString(R.string.enable_super_boost_desc_super)));
                }
                checkNotice.setText(R.string.enable_super_mode_check_desc_boost);
            } else if (AccessibilityStatus.mode == 2) {
                if (superScene == null) {
                    superScene = new SuperAnimScene(appContext);
                }
                animView.setAnimScene(superScene);
                modeTitle.setText(R.string.enable_super_disable_mode_super);
                if (BoostManager.getInstance().wasLastModeAccessibility()) {
                    modeNotice.setText(Html.fromHtml(appContext.getResources().getString(R.string.enable_super_disable_desc_super_restart)));
                } else {
                    modeNotice.setText(Html.fromHtml(appContext.getResources().getString(R.string.enable_super_disable_desc_super)));
                }
                checkNotice.setText(R.string.enable_super_mode_check_desc_disable);
            }
        } else {
            if (AccessibilityStatus.mode == 1) {
                if (normalScene == null) {
                    normalScene = new NormalAnimScene(appContext);
                }
                animView.setAnimScene(normalScene);
                modeTitle.setText(R.string.enable_super_boost_mode_normal);
                modeNotice.setText(Html.fromHtml(appContext.getResources().getString(R.string.enable_super_boost_desc_normal)));
                checkNotice.setText(R.string.enable_super_mode_check_desc_boost);
            } else if (AccessibilityStatus.mode == 2) {
                if (normalScene == null) {
                    normalScene = new NormalAnimScene(appContext);
                }
                animView.setAnimScene(normalScene);
                modeTitle.setText(R.string.enable_super_disable_mode_normal);
                modeNotice.setText(Html.fromHtml(appContext.getResources().getString(R.string.enable_super_disable_desc_normal)));
                checkNotice.setText(R.string.enable_super_mode_check_desc_disable);
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first size counts; later resizes leave width, height and the animator as they
        // are.
        if (sizeUnset) {
            height = h;
            width = w;
            sizeUnset = false;
            revealAnimator.start();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    // setMeasuredDimension is protected, so the size animator goes through here
    final void applyDimension(int measuredWidth, int measuredHeight) {
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void startAnimation() {
        animView.startAnim();
    }

    @Override
    public void onClick(View view) {
        if (from == 1) {
            // setChecked already reaches updateMode through DialogCheckListener, so each tap
            // applies the same mode twice.
            checkBox.setChecked(checkBox.isChecked() ? false : true);
            updateMode(checkBox.isChecked());
        } else if (from == 2) {
            return;
        }
    }

    /**
     * Reports the checkbox only in mode 1; mode 2 or any other value gives true.
     */
    public boolean getCheckState() {
        if (from == 1) {
            return checkBox.isChecked();
        } else if (from == 2) {
            return true;
        }
        return true;
    }

    /**
     * Needs the view to be inflated, since checkBox is only set in onFinishInflate; going back to
     * 1 does not make the checkbox visible again.
     */
    public void setFrom(int from) {
        this.from = from;
        if (this.from == 2) {
            checkBox.setVisibility(View.GONE);
        }
    }
}
