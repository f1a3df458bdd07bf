package com.zendetra.supers.booster.function.remotesetting;

/**
 * Names of the settings asked of the remote setting server; only these are kept from its answer.
 */
public class RemoteSettingKeys {

    public static final String[] configKeys = {
            // ad position controls read by UserPctControlManager
            "boost_ad_control",
            "clean_ad_control",
            "cpu_ad_control",
            "chglk_ad_control",
            "applk_ad_control",
            // overlay ad card style read by CommerceAdCardAdapter
            "overlay_style",
            // notification intervals read by BaseNotification
            "freq_control"
    };
}
