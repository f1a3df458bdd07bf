package com.zendetra.supers.booster.function.boost.accessibility.forcestop;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Recognises the app details screen and the confirm screen, and finds the button to click on each.
 */
public interface ForceStopStrategy {

    AccessibilityNodeInfo findPrimaryButton(AccessibilityNodeInfo source);

    boolean isDetailsPage(AccessibilityEvent event);

    AccessibilityNodeInfo findSecondaryButton(AccessibilityNodeInfo source);

    boolean isConfirmPage(AccessibilityEvent event);

}
