/*
 * One A/B test entry: a target user type, the source user type it applies to, and the percentage
 * of that source assigned to the target. It converts to and from JSON under the keys user_type,
 * from_user_type and from_user_pct.
 */
package com.zendetra.supers.booster.ad.command;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTypeMix {
    /**
     * Target type; getCumulativePcts uses it as the map key.
     */
    private String userType;
    /**
     * Source type; AbTestConfig and ServerCommand treat "x" as matching any source.
     */
    private String fromUserType;
    /**
     * Share of the source, summed in list order by getCumulativePcts.
     */
    private int fromUserPct;

    public UserTypeMix(String userType, String fromUserType, int fromUserPct) {
        this.userType = userType;
        this.fromUserType = fromUserType;
        this.fromUserPct = fromUserPct;
    }

    public String getUserType() {
        return userType;
    }

    public String getFromUserType() {
        return fromUserType;
    }

    public int getFromUserPct() {
        return fromUserPct;
    }

    public static UserTypeMix fromJson(JSONObject jsonObject) throws JSONException {
        // All three keys are required, and a missing one throws JSONException.
        String userType = jsonObject.getString("user_type");
        String fromUserType = jsonObject.getString("from_user_type");
        int fromUserPct = jsonObject.getInt("from_user_pct");
        return new UserTypeMix(userType, fromUserType, fromUserPct);
    }

    public static JSONObject toJson(JSONObject jsonObject, UserTypeMix userTypeMix) throws JSONException {
        jsonObject.put("user_type", userTypeMix.getUserType());
        jsonObject.put("from_user_type", userTypeMix.getFromUserType());
        jsonObject.put("from_user_pct", userTypeMix.getFromUserPct());
        return jsonObject;
    }
}
