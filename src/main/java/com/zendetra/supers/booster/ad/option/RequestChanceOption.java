/*
 * A per-user-type option carrying a request chance kept as a string. Like LimitOption, it loads
 * from a cached JSON string through OptControlManager, or is selected by user type from an "opts"
 * list that RequestChanceParser parses through OptionList. toJson adds request_chance to the user
 * type's JSON.
 */
package com.zendetra.supers.booster.ad.option;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.zendetra.supers.booster.ad.control.OptControlManager;

public class RequestChanceOption extends Option {
    /**
     * Kept as text exactly as it appears in the JSON; no numeric parsing happens here.
     */
    private String requestChance;
    private UserType userType;

    public RequestChanceOption(UserType userType, String requestChance) {
        this.userType = userType;
        this.requestChance = requestChance;
    }

    public String getRequestChance() {
        return requestChance;
    }

    @Override
    public UserType getUserType() {
        return userType;
    }

    public static RequestChanceOption fromJson(JSONObject jsonObject) throws JSONException {
        // Both request_chance and user_type are required, and either one missing throws
        // JSONException.
        String requestChance = jsonObject.getString("request_chance");
        UserType userType = UserType.fromJson(jsonObject);
        return new RequestChanceOption(userType, requestChance);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = userType.toJson();
        jsonObject.put("request_chance", requestChance);
        return jsonObject;
    }

    public static RequestChanceOption loadFromCache(Context context, String adPoi) {
        RequestChanceOption option = null;
        // The result is null when the cache has no string for adPoi or the string fails to parse;
        // the error is only printed.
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

    public static RequestChanceOption findOption(String advertId, String userType, String optString) {
        OptionList<Option> optionList = null;
        try {
            // On a malformed optString, optionList stays null and null is returned.
            optionList = OptionList.parseList(new RequestChanceParser(), optString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (optionList != null) {
            // The first match in list order wins; the cast holds because RequestChanceParser only
            // yields RequestChanceOption.
            return (RequestChanceOption) optionList.findByType(userType);
        }
        return null;
    }

    /**
     * Adapter that gives OptionList.parseList RequestChanceOption items built by fromJson.
     */
    public static class RequestChanceParser extends JsonParser {
        @Override
        public Object parse(JSONObject jsonObject) throws JSONException {
            return parseOption(jsonObject);
        }

        public RequestChanceOption parseOption(JSONObject jsonObject) throws JSONException {
            return fromJson(jsonObject);
        }
    }
}
