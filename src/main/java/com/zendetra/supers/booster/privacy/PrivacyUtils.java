/*
 * Static helpers over the consent state. The agreement flag lives in the settings cache under
 * key_agree_privacy and reads false until agreePrivacy sets it. The experience-plan choice lives
 * in AppPreferences. The two open methods pass a URL string resource to the browser helper.
 */
package com.zendetra.supers.booster.privacy;

import android.content.Context;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.event.AgreementAcceptedEvent;
import com.zendetra.supers.booster.util.AppUtils;

public class PrivacyUtils {
    public static boolean isPrivacyAgreed() {
        return AppComponents.getInstance().getSettingsCache().getBoolean("key_agree_privacy", false);
    }

    public static void agreePrivacy() {
        AppComponents.getInstance().getSettingsCache().putBoolean("key_agree_privacy", true);
        // The event is posted after the flag is written, so listeners that call isPrivacyAgreed
        // already see true.
        BCleanerApplication.getEventBus().post(new AgreementAcceptedEvent());
    }

    public static boolean isFeatureEnabled() {
        return AppComponents.getInstance().getAppPreferences().isJoinUserExperiencePlan();
    }

    public static void setFeatureEnabled(boolean enabled) {
        AppComponents.getInstance().getAppPreferences().setJoinUserExperiencePlan(enabled);
    }

    public static void openAboutPage(Context context) {
        AppUtils.openBrowser(context, context.getResources().getString(R.string.law_setting_about_url));
    }

    public static void openUepPlanPage(Context context) {
        AppUtils.openBrowser(context, context.getResources().getString(R.string.privacy_uep_plan_info_page));
    }
}
