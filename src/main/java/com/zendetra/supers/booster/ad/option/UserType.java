/*
 * Holds a user type string and converts it to and from the "user_type" JSON key; options build
 * their JSON on top of it.
 */
package com.zendetra.supers.booster.ad.option;

import org.json.JSONException;
import org.json.JSONObject;

public class UserType {
    protected String type;

    public UserType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static UserType fromJson(JSONObject jsonObject) throws JSONException {
        String type = jsonObject.getString("user_type");
        return new UserType(type);
    }

    public JSONObject toJson() throws JSONException {
        // Returns a new object on each call, so callers such as LimitOption can add keys without
        // affecting others.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_type", type);
        return jsonObject;
    }

}
