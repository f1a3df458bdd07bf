/*
 * A per-user-type option holding a numeric limit and an origin string. It can be read from a
 * cached JSON string through OptControlManager, or picked out of an "opts" list by user type using
 * LimitParser and OptionList. toJson starts from the user type's JSON and adds limit and origin,
 * mirroring fromJson.
 */
package com.zendetra.supers.booster.ad.option;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.zendetra.supers.booster.ad.control.OptControlManager;

public class LimitOption extends Option {
    private int limit;
    private String origin;
    private UserType userType;

    public LimitOption(UserType userType, int limit, String origin) {
        this.userType = userType;
        this.limit = limit;
        this.origin = origin;
    }

    public int getLimit() {
        return limit;
    }

    @Override
    public UserType getUserType() {
        return userType;
    }

    public static LimitOption fromJson(JSONObject jsonObject) throws JSONException {
        // limit defaults to 2 and origin to "1" when absent; user_type is required, and its
        // absence throws.
        int limit = jsonObject.optInt("limit", 2);
        String origin = jsonObject.optString("origin", "1");
        UserType userType = UserType.fromJson(jsonObject);
        return new LimitOption(userType, limit, origin);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Builds on the object returned by UserType.toJson, so user_type is part of the output.
        JSONObject jsonObject = userType.toJson();
        jsonObject.put("limit", limit);
        jsonObject.put("origin", origin);
        return jsonObject;
    }

    public static LimitOption loadFromCache(Context context, String adPoi) {
        LimitOption option = null;
        // Returns null when nothing is cached for adPoi or when the cached text is not valid
        // option JSON; parse errors are printed, not thrown.
        String jsonString = OptControlManager.getInstance(context).getOpt(adPoi);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                option = fromJson(new JSONObject(jsonString));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return option;
    }

    public static LimitOption findOption(String advertId, String userType, String optString) {
        OptionList<Option> optionList = null;
        try {
            // A parse failure leaves optionList null, so the method returns null rather than
            // throwing.
            optionList = OptionList.parseList(new LimitParser(), optString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (optionList != null) {
            // Returns the first option whose user type equals userType, or null. The cast holds
            // because LimitParser only produces LimitOption.
            return (LimitOption) optionList.findByType(userType);
        }
        return null;
    }

    /**
     * Lets OptionList.parseList build LimitOption items: parse delegates to parseOption, which
     * uses fromJson.
     */
    public static class LimitParser extends JsonParser {
        @Override
        public Object parse(JSONObject jsonObject) throws JSONException {
            return parseOption(jsonObject);
        }

        public LimitOption parseOption(JSONObject jsonObject) throws JSONException {
            return fromJson(jsonObject);
        }
    }
}
