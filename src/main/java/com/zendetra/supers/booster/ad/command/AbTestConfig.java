/*
 * Holds the A/B test entries of a server command and answers two questions: which entries apply to
 * a source user type, and how their percentages add up. fromJson and toJson move the list to and
 * from the "ab_test" array of a JSON object, one entry at a time through UserTypeMix.
 */
package com.zendetra.supers.booster.ad.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbTestConfig {
    /**
     * Entries stay in "ab_test" array order, and getTestsByFromType keeps that order in its
     * filtered list, which matters to getCumulativePcts.
     */
    private List<UserTypeMix> abTests;

    public AbTestConfig(List<UserTypeMix> abTests) {
        this.abTests = abTests;
    }

    // An entry whose source user type is "x" matches any source type.
    public List<UserTypeMix> getTestsByFromType(String fromUserType) {
        // Returns null, not an empty list, when there are no entries at all; with entries but no
        // match it returns an empty list. Entries with a null or empty source type never match.
        if (abTests.isEmpty()) {
            return null;
        } else {
            List<UserTypeMix> tests = new ArrayList<>();
            for (UserTypeMix label : abTests) {
                String userType = label.getFromUserType();
                if (!TextUtils.isEmpty(userType) && (userType.equals(fromUserType) || "x".equals(userType))) {
                    tests.add(label);
                }
            }
            return tests;
        }
    }

    // Running total of the percentages, keyed by target user type.
    public Map<String, Integer> getCumulativePcts(List<UserTypeMix> mixTypes) {
        Map<String, Integer> cumulativePct = new TreeMap<>();
        // Example: entries (a, 30) then (b, 50) give a→30 and b→80. A repeated target type keeps
        // the later, larger total. The TreeMap iterates by key, not by list order.
        int totalPct = 0;
        for (UserTypeMix t : mixTypes) {
            totalPct += t.getFromUserPct();
            cumulativePct.put(t.getUserType(), totalPct);
        }
        return cumulativePct;
    }

    public List<UserTypeMix> getAbTests() {
        return abTests;
    }

    public static AbTestConfig fromJson(JSONObject jsonObject) throws JSONException {
        List<UserTypeMix> abTests;
        // Throws if "ab_test" is missing or is not an array, and one bad entry fails the whole
        // parse.
        JSONArray abTestJson = jsonObject.getJSONArray("ab_test");
        int length = abTestJson.length();
        abTests = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            JSONObject userTypeMixJson = abTestJson.getJSONObject(i);
            UserTypeMix abTest = UserTypeMix.fromJson(userTypeMixJson);
            abTests.add(abTest);
        }
        return new AbTestConfig(abTests);
    }

    public static JSONObject toJson(JSONObject jsonObject, AbTestConfig abTestConfig) throws JSONException {
        JSONArray abTestJsonArray = new JSONArray();
        for (UserTypeMix abTest : abTestConfig.getAbTests()) {
            JSONObject userTypeMix = new JSONObject();
            UserTypeMix.toJson(userTypeMix, abTest);
            abTestJsonArray.put(userTypeMix);
        }
        // Writes into the caller's object and returns it, so other parts can share the same head
        // object.
        jsonObject.put("ab_test", abTestJsonArray);
        return jsonObject;
    }
}
