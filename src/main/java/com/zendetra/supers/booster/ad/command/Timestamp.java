/*
 * Wraps the "timestamp" value of a server command, read from and written to a JSON object. It also
 * provides a Matcher that reports whether another timestamp differs from it.
 */
package com.zendetra.supers.booster.ad.command;

import org.json.JSONException;
import org.json.JSONObject;

import com.zendetra.supers.booster.ad.filter.Matcher;

public class Timestamp {
    private long timestamp;
    private TimestampCondition condition;

    public Timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static Timestamp fromJson(JSONObject jsonObject) throws JSONException {
        // The key is required; getLong throws JSONException when it is absent or not a number.
        return new Timestamp(jsonObject.getLong("timestamp"));
    }

    public static JSONObject toJson(JSONObject jsonObject, Timestamp timestamp) throws JSONException {
        jsonObject.put("timestamp", timestamp.getTimestamp());
        return jsonObject;
    }

    public Matcher<Long> getCondition() {
        // Lazily created and reused.
        if (condition == null) {
            condition = new TimestampCondition();
        }
        return condition;
    }

    // Matches when the given timestamp differs from this one.
    private class TimestampCondition extends Matcher<Long> {
        @Override
        public boolean matches(Long timestamp) {
            // The argument is unboxed for the comparison, so it must be non-null. Example: a
            // stored 1000 against 1000 gives false, and against 1200 gives true.
            return Timestamp.this.timestamp != timestamp;
        }
    }
}
