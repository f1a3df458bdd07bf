/*
 * Abstract converter from one JSON object to a T, used by OptionList.parseList for each array
 * element.
 */
package com.zendetra.supers.booster.ad.option;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParser<T> {
    public abstract T parse(JSONObject jsonObject) throws JSONException;
}
