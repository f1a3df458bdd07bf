/*
 * Turns a JSON message string into a MsgBean subclass. parse reads the numeric d_type field, and
 * parseByType hands the object to one builder per type. Each builder fills a show bean with
 * display fields, wraps it in the matching MsgBean and then calls parseCommon to add the targeting
 * conditions that all five types share. Small helpers turn those conditions into values: 0/1/other
 * integers become MatchResult values, comma-separated "start,end" strings become long or int
 * ranges, and other comma-separated strings become lists. Any exception that escapes a builder
 * makes parse log it and return null.
 */
package com.zendetra.supers.booster.message.cache;

import android.text.TextUtils;

import com.zendetra.supers.booster.message.bean.BannerMsgBean;
import com.zendetra.supers.booster.message.bean.DialogMsgBean;
import com.zendetra.supers.booster.message.bean.MsgBean;
import com.zendetra.supers.booster.message.bean.NotifyMsgBean;
import com.zendetra.supers.booster.message.bean.PromoMsgBean;
import com.zendetra.supers.booster.message.bean.WrapperMsgBean;
import com.zendetra.supers.booster.message.model.data.DialogMsgShowBean;
import com.zendetra.supers.booster.message.model.data.NotifyMsgShowBean;
import com.zendetra.supers.booster.message.model.data.PublicityMsgShowBean;
import com.zendetra.supers.booster.message.model.data.ResChangeMsgShowBean;
import com.zendetra.supers.booster.message.model.data.UnreadMsgShowBean;
import com.zendetra.supers.booster.message.model.value.IntRange;
import com.zendetra.supers.booster.message.model.value.LongRange;
import com.zendetra.supers.booster.message.model.value.MatchResult;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser {

    /**
     * Returns null on malformed JSON, on a missing or mistyped key read with getString, getInt or
     * getLong, and for a d_type outside 1 to 5. Only the exception cases reach the log. Range and
     * list fields catch their own failures, so they never make this return null.
     */
    public static MsgBean parse(String json){
        MsgBean message = null;
        try {
            JSONObject o = new JSONObject(json);
            int type = o.getInt("d_type");
            message = parseByType(type, o);
        } catch (Exception e) {
            try{
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // The stack trace is printed into a byte buffer so the whole trace goes out as a
                // single log line.
                e.printStackTrace(new PrintStream(os));
                Loger.e("Msg", "Json解析出错" + os.toString());
            }catch (Exception e1){
                e1.printStackTrace();
            }

        }

        return message;
    }

    /**
     * 1 gives a NotifyMsgBean, 2 a WrapperMsgBean, 3 a DialogMsgBean, 4 a BannerMsgBean and 5 a
     * PromoMsgBean. Any other value falls through and returns null without an exception, so parse
     * logs nothing for it.
     */
    private static MsgBean parseByType(int type, JSONObject body) throws JSONException {
        MsgBean message = null;
        switch (type){
            case 1:
                message = parseNotice(body);
                break;
            case 2:
                message = parseDialog(body);
                break;
            case 3:
                message = parsePosition(body);
                break;
            case 4:
                message = parseReplace(body);
                break;
            case 5:
                message = parseActivity(body);
                break;
        }
        return message;
    }

    private static NotifyMsgBean parseNotice(JSONObject body) throws JSONException {
        long messageId = body.getLong("message_id");
        NotifyMsgShowBean showBean = new NotifyMsgShowBean(messageId);
        showBean.setTitle(body.getString("title"));
        showBean.setContent(body.getString("content"));
        showBean.setIconPath(body.getString("icon"));
        showBean.setBannerPath(body.getString("banner"));
        showBean.setActionType(body.getInt("action_type"));
        showBean.setActionParam(body.getString("action_param"));
        showBean.setWarnType(body.getString("warm_type"));
        showBean.setFlagType(body.getInt("clean_allow"));
        // An empty notice_icon counts as 0. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException, which parse catches, so the whole message is dropped.
        String noticeIcon = body.getString("notice_icon");
        noticeIcon = TextUtils.isEmpty(noticeIcon) ? "0" : noticeIcon;
        int noticeType = Integer.valueOf(noticeIcon);
        showBean.setSmallIconType(noticeType);
        // Style 1 when the banner path is empty and 2 when one is given; for example, a banner of
        // "" gives 1.
        int showType = TextUtils.isEmpty(showBean.getBannerPath()) ? 1 : 2;
        showBean.setStyle(showType);

        NotifyMsgBean msg = new NotifyMsgBean(showBean);
        parseCommon(msg, body);
        return msg;
    }

    private static WrapperMsgBean parseDialog(JSONObject body) throws JSONException {
        long messageId = body.getLong("message_id");
        DialogMsgShowBean showBean = new DialogMsgShowBean(messageId);
        WrapperMsgBean msg = new WrapperMsgBean(showBean);
        showBean.setTitle(body.getString("title"));
        showBean.setContent(body.getString("content"));
        showBean.setBannerPath(body.getString("banner"));
        showBean.setIconPath(body.getString("icon"));
        showBean.setActionType(body.getInt("action_type"));
        showBean.setActionParam(body.getString("action_param"));
        showBean.setWarnType(body.getString("warm_type"));
        showBean.setJumpBtnName(body.getString("button1_name"));
        // Two inputs choose one of four styles. No icon with cancel_button 0 gives 1, no icon with
        // a nonzero value gives 2, an icon with 0 gives 3, and an icon with a nonzero value gives
        // 4. optInt returns 0 when cancel_button is absent or not numeric, so a missing key takes
        // the 0 branch.
        if(TextUtils.isEmpty(showBean.getIconPath())){
            if(body.optInt("cancel_button") == 0){
                showBean.setStyle(1);
            }else{
                showBean.setStyle(2);
            }
        }else if(body.optInt("cancel_button") == 0){
            showBean.setStyle(3);
        }else{
            showBean.setStyle(4);
        }

        parseCommon(msg, body);
        // scene_type and scene_param are read only for this type, after the common conditions; a
        // missing key here still throws and drops the message.
        msg.setSceneType(body.getString("scene_type"));
        msg.setSceneParam(body.getString("scene_param"));
        return msg;
    }

    private static DialogMsgBean parsePosition(JSONObject body) throws JSONException {
        long messageId = body.getLong("message_id");
        UnreadMsgShowBean showBean = new UnreadMsgShowBean(messageId);
        showBean.setPosition(body.getString("position"));
        showBean.setExpiration(body.getLong("execution_time"));

        DialogMsgBean msg = new DialogMsgBean(showBean);
        parseCommon(msg, body);
        return msg;
    }

    private static BannerMsgBean parseReplace(JSONObject body) throws JSONException {
        long messageId = body.getLong("message_id");
        ResChangeMsgShowBean showBean = new ResChangeMsgShowBean(messageId);
        // replace_pos must be an integer, unlike the string position of type 3.
        showBean.setPosition(body.getInt("replace_pos"));
        showBean.setPath(body.getString("material"));
        showBean.setExpiration(body.getLong("execution_time"));

        BannerMsgBean msg = new BannerMsgBean(showBean);
        parseCommon(msg, body);
        return msg;
    }

    private static PromoMsgBean parseActivity(JSONObject body) throws JSONException {
        long messageId = body.getLong("message_id");
        PublicityMsgShowBean showBean = new PublicityMsgShowBean(messageId);
        showBean.setIconPath(body.getString("icon"));
        showBean.setTitle(body.getString("activity_name"));
        showBean.setLink(body.getString("activity_link"));
        showBean.setExpiration(body.getLong("execution_time"));

        PromoMsgBean msg = new PromoMsgBean(showBean);
        parseCommon(msg, body);
        return msg;
    }

    /**
     * The flags, country and env_pop are read with getInt or getString directly, so a missing one
     * throws and drops the message. Range and list fields catch their own errors and fall back to
     * null or an empty list.
     */
    private static void parseCommon(MsgBean message, JSONObject body) throws JSONException {
        // parse out all common conditions
        message.setRoot(parseFlag(body, "is_root"));
        message.setBuyType(parseFlag(body, "is_buy"));
        message.setAppLock(parseFlag(body, "is_applock"));
        message.setFloatWindow(parseFlag(body, "is_window"));
        message.setNotifyToggle(parseFlag(body, "is_notification_toggle"));
        message.setMemory(parseLongRange(body, "memorys"));
        message.setStorage(parseLongRange(body, "spaces"));
        message.setElectricity(parseIntRange(body, "electricitys"));
        message.setGame(parseIntRange(body, "games"));
        message.setPreInstallApps(parseIntRange(body, "preloadeds"));
        message.setUnPreInstallApps(parseIntRange(body, "npreloadeds"));
        message.setImage(parseIntRange(body, "imgs"));
        message.setDupImage(parseIntRange(body, "likeimgs"));
        message.setVersionList(parseList(body, "version"));
        message.setBlackList(parseList(body, "black_list"));
        message.setWhiteList(parseList(body, "white_list"));
        message.setAbTestList(parseList(body, "abtest"));
        // country is required. It is upper-cased with Locale.ROOT so the result does not depend on
        // the device locale, then split on commas; for example, "us,gb" becomes [US, GB].
        String country = body.getString("country");
        country = country.toUpperCase(Locale.ROOT);
        message.setCountries(toList(country));
        message.setChannel(parseList(body, "channel"));
        message.setEnv(body.getString("env_pop"));
    }

    private static MatchResult parseFlag(JSONObject body, String key) throws JSONException {
        int value = body.getInt(key);
        return toFlag(value);
    }

    /**
     * 0 maps to FALSE, 1 to TRUE, and 2 or any other value, negative ones included, to EMPTY.
     */
    private static MatchResult toFlag(int value){
        switch (value){
            case 0:
                return MatchResult.FALSE;
            case 1:
                return MatchResult.TRUE;
            case 2:
                // fall to default
            default: return MatchResult.EMPTY;
        }
    }

    /**
     * Returns null when the key is missing, the string is empty or malformed, or a bound is not a
     * valid long. Exceptions are logged as a warning rather than thrown.
     */
    private static LongRange parseLongRange(JSONObject body, String key) throws JSONException {
        LongRange range = null;
        try {
            String value = body.getString(key);
            range = toLongRange(value);
            if(range != null){
                Loger.i("Msg", range.toString());
            }
        } catch (Exception e) {
            Loger.w("Msg", "Long转型失败 : " + key);
            e.printStackTrace();
        }
        return range;
    }

    // "start,end", ",end" or "start," where a missing bound is open
    private static LongRange toLongRange(String value){
        LongRange range = null;
        if(!TextUtils.isEmpty(value)) {
            // split drops trailing empty strings. So "5," gives [5] and takes the one-part branch
            // with end Long.MAX_VALUE, while ",10" gives ["", "10"] and takes the two-part branch
            // with start 0.
            String[] numbers = value.split(",");
            long start;
            long end;
            if (numbers.length == 1) {
                if (value.indexOf(",") == 0) {
                    start = 0;
                    end = Long.valueOf(numbers[0]);
                } else if (value.indexOf(",") == value.length() - 1) {
                    start = Long.valueOf(numbers[0]);
                    end = Long.MAX_VALUE;
                } else {
                    // A single part with no comma, for example "5", has indexOf -1 and matches
                    // neither case, so null is returned.
                    return range;
                }
                range = new LongRange(start, end);
            } else if (numbers.length == 2) {
                if (value.indexOf(",") == 0) {
                    start = 0;
                    end = Long.valueOf(numbers[1]);
                } else {
                    // Bounds are parsed with Long.valueOf, so "5, 10" throws NumberFormatException
                    // on " 10", and parseLongRange turns that into null.
                    start = Long.valueOf(numbers[0]);
                    end = Long.valueOf(numbers[1]);
                }
                range = new LongRange(start, end);
            }
        }
        return range;
    }

    /**
     * Same contract as parseLongRange but with int bounds, so a bound above Integer.MAX_VALUE
     * fails to parse and yields null.
     */
    private static IntRange parseIntRange(JSONObject body, String key) throws JSONException {
        IntRange range = null;
        try {
            String value = body.getString(key);
            range = toIntRange(value);
            if(range != null){
                Loger.i("Msg", range.toString());
            }
        } catch (Exception e) {
            Loger.w("Msg", "Int转型失败 : " + key);
            e.printStackTrace();
        }
        return range;
    }

    /**
     * Mirrors toLongRange with int bounds; for example, "3," gives 3 to Integer.MAX_VALUE and
     * "0,50" gives 0 to 50.
     */
    private static IntRange toIntRange(String value){
        IntRange range = null;
        if(!TextUtils.isEmpty(value)) {
            String[] numbers = value.split(",");
            Loger.w("Msg", numbers[0]);
            int start;
            int end;
            if (numbers.length == 1) {
                if (value.indexOf(",") == 0) {
                    start = 0;
                    end = Integer.valueOf(numbers[0]);
                } else if (value.indexOf(",") == value.length() - 1) {
                    start = Integer.valueOf(numbers[0]);
                    end = Integer.MAX_VALUE;
                } else {
                    return range;
                }
                range = new IntRange(start, end);
            } else if (numbers.length == 2) {
                if (value.indexOf(",") == 0) {
                    start = 0;
                    end = Integer.valueOf(numbers[1]);
                } else {
                    start = Integer.valueOf(numbers[0]);
                    end = Integer.valueOf(numbers[1]);
                }
                range = new IntRange(start, end);
            }
        }
        return range;
    }

    /**
     * Any failure, such as a missing key, gives an empty ArrayList instead of throwing.
     */
    private static List<String> parseList(JSONObject body, String key) throws JSONException {
        List<String> list;
        try {
            String value = body.getString(key);
            list = toList(value);
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Empty input gives an empty ArrayList. Otherwise Arrays.asList returns a fixed-size list
     * backed by the split array, so callers cannot add or remove items; for example, "1.0,1.1"
     * gives [1.0, 1.1].
     */
    private static List<String> toList(String value){
        if(TextUtils.isEmpty(value)){
            return new ArrayList<>();
        }
        return Arrays.asList(value.split(","));
    }
}
