/*
 * Adapts the uninstall-button lookup for one LG model on Lollipop: it tries the text search
 * inherited through DelegatingDisableHandler first and, only when that returns null, falls back to
 * the node with view id android:id/button1. Every other query is forwarded unchanged.
 */
package com.zendetra.supers.booster.function.boost.accessibility.disable;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zendetra.supers.booster.function.boost.accessibility.NodeFinder;
import com.zendetra.supers.booster.function.boost.accessibility.NodeInfoRecycler;
import com.zendetra.supers.booster.util.device.Machine;

public class LgDisableHandler extends DelegatingDisableHandler {

	public LgDisableHandler(Context context, NodeInfoRecycler service) {
		super(context, service);
	}

	@Override
	public AccessibilityNodeInfo findUninstallButton(
			AccessibilityNodeInfo rootNodeInfo) {
		AccessibilityNodeInfo candidate =
				super.findUninstallButton(rootNodeInfo);
		if (candidate == null) {
			candidate = NodeFinder.findNodeByViewId(rootNodeInfo,
					"android:id/button1", //$NON-NLS-1$
					service);
		}
		return candidate;
	}

	public static boolean isBrokenLgDevice() {
		// All three conditions must hold, and equals is case-sensitive, so a brand reported as LGE
		// does not match.
		if (Build.BRAND.equals("lge") //$NON-NLS-1$
				&& Build.MODEL.equals("LG-D858") && Machine.HAS_SDK_LOLLIPOP //$NON-NLS-1$
		) {
			return true;
		}
		return false;
	}
}
