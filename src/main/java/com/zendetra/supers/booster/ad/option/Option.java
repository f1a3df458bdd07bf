/*
 * Base for options keyed by a user type; each option must expose that type and serialize itself to
 * JSON.
 */
package com.zendetra.supers.booster.ad.option;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Option {
    public abstract UserType getUserType();

    public abstract JSONObject toJson() throws JSONException;

    public boolean isZType() {
        // A null user type or an empty type string counts as not "z" instead of failing.
        if (getUserType() == null || TextUtils.isEmpty(getUserType().getType())) {
            return false;
        }
        return "z".equals(getUserType().getType());
    }
}
