package com.zendetra.supers.booster.function.clean.refresh;

import com.zendetra.supers.booster.function.clean.bean.CleanCacheMd5Bean;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueLangBean;
import com.zendetra.supers.booster.function.clean.bean.CleanResiduePathBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResidueJsonParser {
	/**
	 * Fills the three output lists from the batch array. Each package under a residue entry gives
	 * one path bean and one name bean per language key.
	 */
	public static void parseBatches(JSONArray paramJSONArray,
			ArrayList<CleanCacheMd5Bean> paramArrayList,
			ArrayList<CleanResiduePathBean> paramArrayList1,
			ArrayList<CleanResidueLangBean> paramArrayList2) {
		int i = 0;
		while (true) {
			String str3;
			if (i < paramJSONArray.length()) {
				// A malformed batch is dropped at the first exception and its md5 bean is never
				// added. Beans already added for its earlier entries stay in the lists.
				try {
					JSONObject localJSONObject = paramJSONArray.getJSONObject(i);
					JSONArray localJSONArray = localJSONObject.getJSONArray("residueData");
					for (int j = 0; j < localJSONArray.length(); j++) {
						JSONObject localJSONObject2 = localJSONArray.getJSONObject(j);
						JSONArray localJSONArray2 = localJSONObject2.optJSONArray("pkgs");
						String str1 = localJSONArray.getJSONObject(j).optString(
								"pathId");
						for (int k = 0; k < localJSONArray2.length(); k++) {
							String str2 = localJSONArray2.getJSONObject(k).optString("pkgName");
							CleanResiduePathBean localCleanResiduePathBean = new CleanResiduePathBean();
							localCleanResiduePathBean.setPathId(str1);
							// The path is read again for every package, though it is the same for
							// all packages of the entry.
							str3 = localJSONArray.getJSONObject(j).optString("path");
							// store the path without leading or trailing separator
							if (str3.endsWith(File.separator)) {
								str3 = str3.substring(0, str3.length() - 1);
							}
							if (str3.startsWith(File.separator)) {
								str3 = str3.substring(1, str3.length());
							}
							localCleanResiduePathBean.setPath(str3);
							localCleanResiduePathBean.setPkgName(str2);
							paramArrayList1.add(localCleanResiduePathBean);
							// A package without a names object throws here, after its path bean
							// was already added.
							JSONObject localJSONObject1 = localJSONArray2.getJSONObject(k)
									.getJSONObject("names");
							Iterator localIterator = localJSONObject1.keys();
							while (localIterator.hasNext()) {
								String str5 = (String) localIterator.next();
								CleanResidueLangBean localCleanResidueLangBean = new CleanResidueLangBean();
								localCleanResidueLangBean.setPathId(str1);
								localCleanResidueLangBean.setLangCode(str5);
								localCleanResidueLangBean.setPkgName(str2);
								String str6 = localJSONObject1.optString(str5);
								localCleanResidueLangBean.setAppName(str6);
								paramArrayList2.add(localCleanResidueLangBean);
							}
						}
					}
					CleanCacheMd5Bean localCleanCacheMd5Bean = new CleanCacheMd5Bean();
					// optInt gives 0 when batchId is absent.
					localCleanCacheMd5Bean.setBatchId(localJSONObject.optInt("batchId"));
					String str4 = localJSONObject.optString("md5");
					localCleanCacheMd5Bean.setMd5(str4);
					paramArrayList.add(localCleanCacheMd5Bean);
				} catch (Exception localException) {
					localException.printStackTrace();
				}
				i++;
			} else {
				return;
			}
		}
	}
}
