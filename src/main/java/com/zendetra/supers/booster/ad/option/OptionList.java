/*
 * Parses the "opts" array of a JSON string into options with a supplied JsonParser, and finds the
 * first option for a user type.
 */
package com.zendetra.supers.booster.ad.option;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionList<T extends Option> {
    private List<T> options;

    public OptionList(List<T> options) {
        this.options = options;
    }

    public static <E extends Option> OptionList<E> parseList(JsonParser<E> jsonParser, String optString) throws JSONException {
        // Throws JSONException if optString is not an object or lacks an "opts" array; any element
        // the parser rejects aborts the whole list.
        JSONArray jsonArray = new JSONObject(optString).getJSONArray("opts");
        int length = jsonArray.length();
        List<E> options = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            E item = jsonParser.parse(jsonArray.getJSONObject(i));
            options.add(item);
        }
        return new OptionList<>(options);
    }

    public T findByType(String userType) {
        for (T item : options) {
            // Scans in array order and returns the first match. userType must be non-null, and
            // each option must have a user type.
            if (userType.equals(item.getUserType().getType())) {
                return item;
            }
        }
        return null;
    }
}
