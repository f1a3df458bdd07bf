/*
 * Carries the buy_user setting of a server command and exposes it as a Matcher that tests whether
 * a user's buy state is allowed. The value is read from and written to the "buy_user" key of a
 * JSON object.
 */
package com.zendetra.supers.booster.ad.command;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.zendetra.supers.booster.ad.filter.Matcher;

public class BuyUser {
    private String buyUser;
    private BuyUserCondition condition;

    public BuyUser(String buyUser) {
        this.buyUser = buyUser;
    }

    public String getBuyUser() {
        return buyUser;
    }

    public static BuyUser fromJson(JSONObject jsonObject) throws JSONException {
        // A missing key becomes "all", which lets every user match.
        String buyUser = jsonObject.optString("buy_user", "all");
        return new BuyUser(buyUser);
    }

    public static JSONObject toJson(JSONObject jsonObject, BuyUser buyUser) throws JSONException {
        jsonObject.put("buy_user", buyUser.getBuyUser());
        return jsonObject;
    }

    public Matcher<Boolean> getCondition() {
        // Created once on the first call and reused afterwards.
        if (condition == null) {
            condition = new BuyUserCondition();
        }
        return condition;
    }

    private class BuyUserCondition extends Matcher<Boolean> {
        @Override
        public boolean matches(Boolean isBuyUser) {
            // Empty or "all" matches everyone, "buy" matches only buy users and "not_buy" only the
            // others; any other value matches no one. isBuyUser is unboxed only after the first
            // two tests fail, so it must then be non-null.
            return TextUtils.isEmpty(buyUser) ||
                    buyUser.equals("all") ||
                    (isBuyUser && buyUser.equals("buy")) ||
                    (!isBuyUser && buyUser.equals("not_buy"));
        }
    }
}
