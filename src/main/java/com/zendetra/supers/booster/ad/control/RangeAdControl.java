/*
 * Represents an Option that pairs a UserType rule with a low and a high integer bound, and
 * converts it to and from JSON. The object form is the rule's own JSON plus "value_low" and
 * "value_high" fields, so toJson and fromJson round-trip. fromCache picks the entry for one user
 * type out of a raw command list. loadFromPrefs reads back the single entry that OptControlManager
 * saved for a position.
 */
package com.zendetra.supers.booster.ad.control;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.ad.option.JsonParser;
import com.zendetra.supers.booster.ad.option.Option;
import com.zendetra.supers.booster.ad.option.OptionList;
import com.zendetra.supers.booster.ad.option.UserType;

import org.json.JSONException;
import org.json.JSONObject;

public class RangeAdControl extends Option {
	private UserType rule;

	private int valueLow;
	private int valueHigh;
	
	public RangeAdControl(UserType rule, int valueLow, int valueHigh) {
		this.rule = rule;
		this.valueLow = valueLow;
		this.valueHigh = valueHigh;
	}

	/**
	 * getInt throws JSONException if either bound is missing or not numeric, so a partial object
	 * never yields an instance.
	 */
	public static RangeAdControl fromJson(JSONObject jsonObject) throws JSONException {
		int valueLow = jsonObject.getInt("value_low");
		int valueHigh = jsonObject.getInt("value_high");
		UserType userType = UserType.fromJson(jsonObject);
		return new RangeAdControl(userType, valueLow, valueHigh);
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Bounds are added on top of the rule's object, so the stored JSON stays readable by both
		// UserType.fromJson and this class's fromJson.
		JSONObject json = rule.toJson();

		json.put("value_low", valueLow);
		json.put("value_high", valueHigh);

		return json;
	}

	@Override
	public UserType getUserType() {
		return rule;
	}

	public int getValueLow() {
		return valueLow;
	}

	public int getValueHigh() {
		return valueHigh;
	}

    /**
     * 按照当前用户类型从缓存中找出相关选项配置
     */
	public static RangeAdControl fromCache (String position, String userType, String jsonCache) {
        RangeAdControl rangeAdControl = null;

        OptionList optionList = null;
        try {
            // Returns null when the cache does not parse or when no entry matches userType. The
            // cast below holds because RangeAdParser builds only RangeAdControl objects.
            optionList = OptionList.parseList(new RangeAdParser(), jsonCache);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(optionList != null) {
            rangeAdControl = (RangeAdControl) optionList.findByType(userType);
        }

        return rangeAdControl;
    }

	public static RangeAdControl loadFromPrefs(Context context, String key) {
		RangeAdControl rangeAdControl = null;

		// The key is the position; getOpt adds the "_opt" suffix. An empty or unparsable stored
		// value yields null rather than an exception.
		String optJson = OptControlManager.getInstance(context).getOpt(key);
		if (!TextUtils.isEmpty(optJson)) {
			try {
				rangeAdControl = RangeAdControl.fromJson(new JSONObject(optJson));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return rangeAdControl;
	}

	/**
	 * parseControl gives the typed result, and parse passes it to the generic list parser.
	 */
	public static class RangeAdParser extends JsonParser{

		@Override
		public Object parse(JSONObject jsonObject) throws JSONException {
			return parseControl(jsonObject);
		}
		
		public RangeAdControl parseControl(JSONObject jsonObject) throws JSONException {
			return RangeAdControl.fromJson(jsonObject);
		}
	}
}
