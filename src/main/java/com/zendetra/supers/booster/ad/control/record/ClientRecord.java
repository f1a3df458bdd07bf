/*
 * Holds the user type last assigned to a position together with the command timestamp that
 * produced it, and converts these to and from the JSON stored in SettingsCache.
 */
package com.zendetra.supers.booster.ad.control.record;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientRecord {
    private String position;
    private String userType;
    private long timestamp;

    public ClientRecord(String position, String userType, long timestamp) {
        this.position = position;
        this.userType = userType;
        this.timestamp = timestamp;
    }

    /**
     * The position is not part of the JSON; the caller supplies it because the record is stored
     * under that position as its key. Missing fields throw JSONException.
     */
    public static ClientRecord fromJson(String position, String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        String userType = jsonObject.getString("client_record_user_type");
        long timestamp = jsonObject.getLong("client_record_timestamp");

        return new ClientRecord(position, userType, timestamp);
    }

    /**
     * Only userType and timestamp are written, which matches what fromJson reads back.
     */
    public static String toJson(ClientRecord record) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("client_record_user_type", record.getUserType());
        jsonObject.put("client_record_timestamp", record.getTimestamp());

        return jsonObject.toString();
    }

    public String getUserType() {
        return userType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * toString gives the full JSON for logs and falls back to a fixed message if serialization
     * fails, while describe gives a short "type_timestamp" form.
     */
    @Override
    public String toString() {
        String jsonString;

        try {
            String json = ClientRecord.toJson(this);
            jsonString = "client record json: " + json;
        } catch (JSONException e) {
            e.printStackTrace();

            jsonString = "client record json: " + "JSONException...";
        }

        return jsonString;
    }

    public String describe() {
        return "client record: " + getUserType() + "_" + getTimestamp();
    }
}
