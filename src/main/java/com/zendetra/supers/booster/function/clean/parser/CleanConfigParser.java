/*
 * Turns cleaner config JSON into beans. parseResidueList walks "trashData" and builds one
 * AppCacheItem per package, whose children are CleanSubAppCacheBean path rules. It then collects
 * the packages listed under "nonExist", "filtered" and "updated" into delay entries. parseBatches
 * separately fills caller-supplied lists with language entries and with batch id and md5 pairs.
 * JSONExceptions are printed rather than thrown, and how much input a failure skips depends on
 * where each try block sits.
 */
package com.zendetra.supers.booster.function.clean.parser;

import com.zendetra.supers.booster.function.clean.bean.AppCacheItem;
import com.zendetra.supers.booster.function.clean.bean.CleanCacheLangBean;
import com.zendetra.supers.booster.function.clean.bean.CleanCacheMd5Bean;
import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;
import com.zendetra.supers.booster.function.clean.bean.CleanUpdateCacheBean;
import com.zendetra.supers.booster.function.clean.bean.CleanUpdateDelayBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CleanConfigParser {

    /**
     * The delay groups are read in the order nonExist, filtered, updated and appended to one list.
     * A package listed in more than one group therefore appears more than once.
     */
    public static CleanUpdateCacheBean parseResidueList(JSONObject json) {

        JSONArray residues = json.optJSONArray("trashData");

        // 更新缓存的数据
        CleanUpdateCacheBean cacheData = new CleanUpdateCacheBean();
        for (int i = 0; i < residues.length(); i++) {
            try {
                // A residue entry that fails to read is printed and skipped, and the remaining
                // entries are still parsed.
                cacheData.addNewAppCacheData(parseResiduePackage(residues.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 延迟更新的数据
        JSONObject notExists = json.optJSONObject("nonExist");
        JSONObject filtered = json.optJSONObject("filtered");
        JSONObject updated = json.optJSONObject("updated");
        ArrayList<CleanUpdateDelayBean> delayApps = new ArrayList<>();
        addPackageItems(notExists,delayApps);
        addPackageItems(filtered,delayApps);
        addPackageItems(updated,delayApps);
        cacheData.setDelayApps(delayApps);

        return cacheData;
    }

    /**
     * optString and optInt give "" and 0 when "pkgName" or "version" is missing, so an entry
     * without them still yields an item.
     */
    private static AppCacheItem parseResiduePackage(JSONObject json) {

        AppCacheItem residuePackage = new AppCacheItem();

        residuePackage.setPackageName(json.optString("pkgName"));
        residuePackage.setVersion(json.optInt("version"));

        JSONArray paths = json.optJSONArray("trashs");

        for (int i = 0; i < paths.length(); i++) {
            try {
                residuePackage.addChild(parsePathItem(paths.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return residuePackage;
    }


    /**
     * Reads only path, textId, warn, daysBefore and type, so title, size and description stay
     * unset here. Missing keys give "" or 0, and a warn of 0 makes isHighWarn true.
     */
    private static CleanSubAppCacheBean parsePathItem(JSONObject json) {

        CleanSubAppCacheBean pathItem = new CleanSubAppCacheBean();

        pathItem.setPath(json.optString("path"));
        pathItem.setTextId(json.optInt("textId"));
        pathItem.setWarnLevel(json.optInt("warn"));
        pathItem.setDayBefore(json.optInt("daysBefore"));
        pathItem.setContentType(json.optInt("type"));

        return pathItem;
    }

    /**
     * Missing fields become "" or 0 rather than throwing.
     */
    public static CleanCacheLangBean parseLangItem(JSONObject json) {

        CleanCacheLangBean langItem = new CleanCacheLangBean();
        langItem.setId(json.optString("id"));
        langItem.setTextId(json.optInt("textId"));
        langItem.setLang(json.optString("lang"));
        langItem.setTitle(json.optString("title"));
        langItem.setDescription(json.optString("description"));

        return langItem;
    }

    /**
     * Every package in a group gets the same timePoint. For example, a delayRequest of 3 gives 3 ×
     * 86,400,000 = 259,200,000 ms. The try wraps the whole loop, so an exception ends the group's
     * remaining names, while names already added stay in the list.
     */
    private static void addPackageItems(JSONObject json, ArrayList<CleanUpdateDelayBean> list) {

        long timePoint;
        JSONArray packages;
        int delayRequest = json.optInt("delayRequest");
        // The 24L keeps the arithmetic in long so the millisecond product does not overflow int.
        timePoint = delayRequest * 24L * 60 * 60 * 1000L;  // Request after "N" days
        packages = json.optJSONArray("pkgNames");

        try {
            for (int i = 0; i < packages.length(); i++) {
                String pkgName = packages.getString(i);
                CleanUpdateDelayBean delayItem = new CleanUpdateDelayBean();
                delayItem.setPkgName(pkgName);
                delayItem.setTimePoint(timePoint);
                list.add(delayItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Results are appended to the two caller-owned lists, which are not cleared first.
     */
    public static void parseBatches(JSONArray batchList, ArrayList<CleanCacheMd5Bean> batches, ArrayList<CleanCacheLangBean> languages) {

        for (int i = 0; i < batchList.length(); i++) {
            try {
                JSONObject batchItem = batchList.getJSONObject(i);

                // 获取多语言信息
                JSONArray langs = batchItem.getJSONArray("langData");
                int langsSize = langs.length();
                if (langsSize > 0) {
                    for (int j = 0; j < langsSize; j++) {
                        try {
                            CleanCacheLangBean langItem = parseLangItem(langs.getJSONObject(j));
                            languages.add(langItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 获取数据批次结构信息
                CleanCacheMd5Bean batch = new CleanCacheMd5Bean();
                // getInt and getString throw on a missing batchId or md5, so that batch is not
                // added. Its language entries were already appended to languages above.
                batch.setBatchId(batchItem.getInt("batchId"));
                batch.setMd5(batchItem.getString("md5"));

                batches.add(batch);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
