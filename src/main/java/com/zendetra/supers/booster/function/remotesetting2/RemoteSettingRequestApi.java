/*
 * Builds the GET URL for the settings endpoint by filling a template through Phrase. The template
 * takes the product id, a comma-separated list of the keys in RemoteSettingKeys.configKeys, and a
 * client parameter. That parameter is a JSON object with language, country, uid and version name
 * and code, encoded in Base64 and then URL-encoded with Uri.encode.
 */
package com.zendetra.supers.booster.function.remotesetting2;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.zendetra.supers.booster.core.AppComponents;
import com.zendetra.supers.booster.function.gameboost.util.RegionHelper;
import com.zendetra.supers.booster.function.remotesetting.RemoteSettingKeys;
import com.zendetra.supers.booster.util.BCleanerUtil;
import com.zendetra.supers.booster.util.Phrase;
import com.zendetra.supers.booster.util.log.Loger;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteSettingRequestApi {
    public static String buildRequestUrl(Context context) {
        String result = Phrase.from("http://config.example/api/v2/configurations?product_id={product_id}&config_names={config_names}&client={client}")
                .put("product_id", BCleanerUtil.getLangProductID())
                .put("config_names", buildConfigNames())
                .put("client", Uri.encode(buildEncodedParams(context)))
                .format().toString();
        return result;
    }

    /**
     * Example: keys {"a","b","c"} give "a,b,c"; a null or empty array gives "".
     */
    private static String buildConfigNames() {
        String[] configKeysArrays = RemoteSettingKeys.configKeys;
        StringBuilder sb = new StringBuilder();
        // The guard keeps deleteCharAt away from an empty builder, where the index would be -1 and
        // the call would throw.
        if (configKeysArrays != null && configKeysArrays.length >= 1) {
            for (String c : configKeysArrays) {
                sb.append(c).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);// 去掉最后一个","符号
        }
        return sb.toString();
    }

    private static String buildEncodedParams(Context context) {
        JSONObject params = new JSONObject();
        // The language is sent in lower case and the country in upper case.
        String lang = AppComponents.getInstance().getLanguageManager().getCurrentLanguage().toLowerCase();
        String region = RegionHelper.getCountry(context).toUpperCase();

        // Stays null if putting any value into the JSON object throws.
        String encodedString = null;
        try {
            params.put("lang", lang);
            params.put("country", region);
            params.put("channel", BCleanerUtil.getUid(context));
            params.put("cversion_name", BCleanerUtil.getVersionName(context));
            params.put("cversion_number", BCleanerUtil.getVersionCode(context));

            String jsonStirng = params.toString().trim();
            Loger.i("RemoteSettingRequestApi", "jsonSTirng = " + jsonStirng);
            // NO_WRAP keeps line breaks out of the encoded text; getBytes uses the platform
            // default charset, which is UTF-8 on Android.
            String encodedStr = Base64.encodeToString(jsonStirng.getBytes(), Base64.NO_WRAP);
            encodedString = encodedStr;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return encodedString;
    }
}
