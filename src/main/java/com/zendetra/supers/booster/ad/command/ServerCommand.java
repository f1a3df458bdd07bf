/*
 * Models a server command whose "head" object carries the A/B test list, a timestamp and a
 * buy_user setting. parse builds all three from that one head object, and toJsonString writes them
 * back into a fresh head, so the two mirror each other for these fields. Callers test a user
 * against the command with matchers: getFromTypeCondition here and each part's own getCondition.
 */
package com.zendetra.supers.booster.ad.command;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.zendetra.supers.booster.ad.filter.Matcher;

public class ServerCommand {
    private AbTestConfig abTest;
    private Timestamp timestamp;
    private BuyUser buyUser;
    /**
     * Built lazily by getFromTypeCondition; it reads abTest at match time rather than copying it.
     */
    private FromTypeCondition fromTypeCondition;

    public ServerCommand(AbTestConfig abTest, Timestamp timestamp, BuyUser buyUser) {
        this.abTest = abTest;
        this.timestamp = timestamp;
        this.buyUser = buyUser;
    }

    public AbTestConfig getAbTest() {
        return abTest;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public BuyUser getBuyUser() {
        return buyUser;
    }

    public static ServerCommand parse(String jsonCommand) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonCommand);
        // A missing "head", "ab_test" or "timestamp" throws JSONException; "buy_user" is optional.
        JSONObject headJson = jsonObject.getJSONObject("head");
        AbTestConfig abTest = AbTestConfig.fromJson(headJson);
        Timestamp timestamp = Timestamp.fromJson(headJson);
        BuyUser buyUser = BuyUser.fromJson(headJson);
        return new ServerCommand(abTest, timestamp, buyUser);
    }

    public static String toJsonString(ServerCommand serverCommand) throws JSONException {
        // Each part's toJson adds its own keys to this shared head object.
        JSONObject head = new JSONObject();
        AbTestConfig.toJson(head, serverCommand.getAbTest());
        Timestamp.toJson(head, serverCommand.getTimestamp());
        BuyUser.toJson(head, serverCommand.getBuyUser());
        JSONObject command = new JSONObject();
        command.put("head", head);
        return command.toString();
    }

    public Matcher<String> getFromTypeCondition() {
        // One instance is created on first use and returned on later calls.
        if (fromTypeCondition == null) {
            fromTypeCondition = new FromTypeCondition();
        }
        return fromTypeCondition;
    }

    // Matches when any A/B entry applies to the given source user type ("x" applies to all).
    private class FromTypeCondition extends Matcher<String> {

        @Override
        public boolean matches(String fromType) {
            List<UserTypeMix> abTests = getAbTest().getAbTests();
            // An empty list never matches. Otherwise the first entry whose source type equals
            // fromType or is "x" returns true, and entries with empty source types are skipped.
            // Example: entries with source types "a" and "x" match "b" through the wildcard.
            if (abTests.isEmpty()) {
                return false;
            } else {
                for (UserTypeMix label : abTests) {
                    String userType = label.getFromUserType();
                    if (!TextUtils.isEmpty(userType)) {
                        if (userType.equals(fromType) || "x".equals(userType)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    @Override
    public String toString() {
        String json;
        try {
            // A serialization failure still yields a readable string instead of propagating out of
            // toString.
            json = "server command json: " + toJsonString(this);
        } catch (JSONException e) {
            e.printStackTrace();
            json = "server command json: " + "JSONException...";
        }
        return json;
    }
}
