/*
 * Pulls up to two display texts out of a posted notification's RemoteViews using two passes.
 * Reflection reads the recorded setText actions and keys each text by view id. Rebuilding inflates
 * the views and walks the real TextViews, skipping ids the first pass already found.
 * getNotificationTexts puts the reflected texts first, appends the rebuilt ones and keeps two,
 * padding with empty strings.
 */
package com.zendetra.supers.booster.notification.notificationbox;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotificationTextExtractor {
    // 反射获取文字
    private static LinkedHashMap<Integer, String> extractTextByReflection(Notification n) {
        // LinkedHashMap keeps the actions' recorded order, which later decides which texts come
        // first. An id set twice keeps its first position but takes the later text.
        LinkedHashMap<Integer, String> result = new LinkedHashMap<>();
        try {
            final RemoteViews contentView = getRemoteViews(n);
            if (contentView == null) {
                return result;
            }
            Field field;
            // The field is looked up on the runtime class and then one superclass up, which covers
            // an instance of a RemoteViews subclass. A miss on both throws, and the pass returns
            // an empty map.
            try {
                field = contentView.getClass().getDeclaredField("mActions");
            } catch (NoSuchFieldException e) {
                field = contentView.getClass().getSuperclass().getDeclaredField("mActions");
            }
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            ArrayList<Parcelable> actions = (ArrayList<Parcelable>) field.get(contentView);
            for (Parcelable p : actions) {
                Parcel parcel = null;
                try {
                    parcel = Parcel.obtain();
                    // Each action is written into a fresh parcel and read back from position 0, so
                    // its fields come out in the order writeToParcel wrote them.
                    p.writeToParcel(parcel, 0);
                    parcel.setDataPosition(0);
                    int tag = parcel.readInt();
                    // Only actions whose leading int is 2 and whose method name is setText are
                    // read. The finally block still recycles the parcel of every skipped action.
                    if (tag != 2) continue;
                    int id = parcel.readInt();
                    String methodName = parcel.readString();
                    if (methodName == null || !"setText".equals(methodName)) {
                        continue;
                    }
                    // Skip the parameter type
                    parcel.readInt();
                    CharSequence text =
                            TextUtils.CHAR_SEQUENCE_CREATOR.
                                    createFromParcel(parcel);
                    // Store text
                    if (text != null) {
                        String s = text.toString().trim();
                        if (s.length() > 0) {
                            result.put(id, s);
                        }
                    }
                } finally {
                    if (parcel != null) {
                        parcel.recycle();
                    }
                }
            }
        } catch (Exception e) {
        }
        Log.d("NotificationUtil", "get text by reflect: " + Arrays.toString(result.values().toArray()));
        return result;
    }

    /**
     * Inflates the views against the given context and gathers their text. An exception returns
     * whatever was gathered before it.
     */
    private static List<String> extractTextByRebuild(Context con, Notification notification, Map<Integer, String> exists) {
        List<String> result = new ArrayList<>();
        final RemoteViews contentView = getRemoteViews(notification);
        if (contentView == null) return result;
        try {
            View view = contentView.apply(con, null);
            if (view instanceof ViewGroup) {
                collectTexts(result, (ViewGroup) view, exists);
            } else {
                // A single root view counts only if it is a TextView and not a Button.
                if (view instanceof TextView && !(view instanceof Button)) {
                    collectTextView((TextView) view, result, exists);
                }
            }
        } catch (Exception e) {
        }
        Log.d("NotificationUtil", "get text by rebuild: " + Arrays.toString(result.toArray()));
        return result;
    }

    /**
     * Walks depth-first in child order. The ViewGroup check comes first so that containers are
     * descended, and any TextView found inside a group is collected.
     */
    private static void collectTexts(List<String> result, ViewGroup ll, Map<Integer, String> exists) {
        if (ll == null || ll.getChildCount() <= 0) {
            return;
        }
        int count = ll.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = ll.getChildAt(i);
            if (v instanceof ViewGroup) {
                collectTexts(result, (ViewGroup) v, exists);
            } else if (v instanceof TextView) {
                collectTextView((TextView) v, result, exists);
            }
        }
    }

    private static void collectTextView(TextView tv, List<String> result, Map<Integer, String> exists) {
        int id = tv.getId();
        String text = tv.getText().toString();
        // Skipping ids already found by reflection stops a text from appearing twice. For example,
        // a title at id 5 in the map is not added again here.
        if (TextUtils.isEmpty(text) || text.trim().length() <= 0 || exists.containsKey(id)) {
            return;
        }
        result.add(text);
    }

    /**
     * Prefers the expanded bigContentView and falls back to contentView. A null result makes both
     * passes return empty.
     */
    @TargetApi(16)
    private static RemoteViews getRemoteViews(Notification notification) {
        if (notification != null) {
            RemoteViews contentView = notification.bigContentView;
            if (contentView == null) {
                contentView = notification.contentView;
            }
            return contentView;
        }
        return null;
    }

    /**
     * Missing slots stay as empty strings, so one text gives [text, ""] and none gives ["", ""].
     */
    private static String[] firstTwoTexts(String pkg, List<String> result) {
        String[] rs = new String[]{"", ""};
        if (result != null) {
            if (result.size() > 0) {
                rs[0] = result.get(0);
            }
            if (result.size() > 1) {
                rs[1] = result.get(1);
            }
        }
        return rs;
    }

    @TargetApi(18)
    public static String[] getNotificationTexts(Context con, StatusBarNotification sb) {
        String pkg = sb.getPackageName();
        Notification notification = sb.getNotification();
        LinkedHashMap<Integer, String> reflectMap = extractTextByReflection(notification);
        List<String> rs = extractTextByRebuild(con, notification, reflectMap);
        // Map {5: "Title"} with rebuilt ["Body", "Sent"] gives ["Title", "Body", "Sent"], which is
        // trimmed to ["Title", "Body"].
        if (reflectMap.size() > 0) {
            rs.addAll(0, reflectMap.values());
        }
        return firstTwoTexts(pkg, rs);
    }

    public static String getNotificationKey(StatusBarNotification s) {
        // getKey exists only from API level 20, so older devices get an empty string.
        if (Build.VERSION.SDK_INT < 20) return "";
        return s.getKey();
    }

}
