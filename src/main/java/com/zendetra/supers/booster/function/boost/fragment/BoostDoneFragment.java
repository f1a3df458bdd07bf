package com.zendetra.supers.booster.function.boost.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.base.ActivityPresenter;
import com.zendetra.supers.booster.activity.base.BaseFragment;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityStatus;
import com.zendetra.supers.booster.function.boost.accessibility.AccessibilityTipWindow;
import com.zendetra.supers.booster.function.boost.accessibility.BoostAccessibilityService;
import com.zendetra.supers.booster.function.boost.accessibility.NodeFinder;
import com.zendetra.supers.booster.function.boost.enablesuper.EnableSuperDialogView;

/**
 * The page that offers super mode over the current screen. Callers set AccessibilityStatus.mode
 * (1 boost, 2 disable) first. With super mode ticked, enabling sends the user to the system
 * accessibility settings for BoostAccessibilityService; the page underneath carries on when the
 * user comes back with the service on. Either way the page then closes.
 */
@SuppressLint("ValidFragment")
public class BoostDoneFragment extends BaseFragment implements View.OnClickListener {
    private EnableSuperDialogView dialogView;

    public BoostDoneFragment(ActivityPresenter presenter) {
        super(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enable_super_boost_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogView = (EnableSuperDialogView) findView(R.id.fragment_enable_super_boost_new_dialog);
        findView(R.id.fragment_enable_super_boost_new_enable_button).setOnClickListener(this);
        // Opened from the power mode tip of the done page, the user has already chosen super mode,
        // so the choice box is hidden.
        Bundle args = getArguments();
        if (args != null && args.getBoolean("extra_key_is_open_by_boost_done_page", false)) {
            dialogView.setFrom(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dialogView.startAnimation();
    }

    @Override
    public void onClick(View v) {
        if (dialogView.getCheckState()) {
            openAccessibilitySettings();
        }
        closePage();
    }

    /**
     * Same path as the power boost shortcut: the service's own toggle page where the settings app
     * allows it, else the accessibility list with the floating tip. The pending flag makes the
     * service press Back once it is on, which brings the user back here.
     */
    private void openAccessibilitySettings() {
        AccessibilityStatus.enableTimeMillis = System.currentTimeMillis();
        if (NodeFinder.isAccessibilityFragmentAvailable(getActivity())) {
            BoostAccessibilityService.setGlobalActionPending(true);
        } else if (NodeFinder.openAccessibilitySettings(getActivity())) {
            AccessibilityTipWindow.show(getActivity().getApplicationContext());
            BoostAccessibilityService.setGlobalActionPending(true);
        }
    }

    @Override
    protected boolean onBackPressed() {
        closePage();
        return true;
    }

    /**
     * Removes only this page. The presenters add it without a back stack entry, and finishing it
     * through them would close the page underneath with the activity.
     */
    private void closePage() {
        if (isAdded()) {
            afterPopBackStack();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
