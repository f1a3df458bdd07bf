/*
 * Flattens the residue JSON into three bean lists that the caller supplies. Each batch yields one
 * md5 bean. Each residue entry of a batch yields, for every package in its pkgs array, one path
 * bean, plus one lang bean for each key of that package's names object; all of these share the
 * entry's pathId.
 */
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
	public static void parseBatches(JSONArray batches,
			ArrayList<CleanCacheMd5Bean> md5Beans,
			ArrayList<CleanResiduePathBean> pathBeans,
			ArrayList<CleanResidueLangBean> langBeans) {
		int i = 0;
		while (true) {
			String path;
			if (i < batches.length()) {
				// Exceptions are caught per batch, so one malformed batch does not stop the
				// others. Beans already added for it stay in the lists, but its md5 bean is
				// skipped because that is built after the residue loop.
				try {
					JSONObject batch = batches.getJSONObject(i);
					JSONArray residueData = batch.getJSONArray("residueData");
					for (int j = 0; j < residueData.length(); j++) {
						JSONObject residue = residueData.getJSONObject(j);
						// optJSONArray returns null when pkgs is absent, so pkgs.length() throws
						// and the catch ends this batch.
						JSONArray pkgs = residue.optJSONArray("pkgs");
						String pathId = residueData.getJSONObject(j).optString(
								"pathId");
						for (int k = 0; k < pkgs.length(); k++) {
							String pkgName = pkgs.getJSONObject(k).optString("pkgName");
							CleanResiduePathBean pathBean = new CleanResiduePathBean();
							pathBean.setPathId(pathId);
							// The path is read again and trimmed for each package, so all packages
							// of one residue entry get the same path.
							path = residueData.getJSONObject(j).optString("path");
							// store the path without leading or trailing separator
							if (path.endsWith(File.separator)) {
								path = path.substring(0, path.length() - 1);
							}
							if (path.startsWith(File.separator)) {
								path = path.substring(1, path.length());
							}
							pathBean.setPath(path);
							pathBean.setPkgName(pkgName);
							pathBeans.add(pathBean);
							JSONObject names = pkgs.getJSONObject(k)
									.getJSONObject("names");
							Iterator langCodes = names.keys();
							while (langCodes.hasNext()) {
								String langCode = (String) langCodes.next();
								CleanResidueLangBean langBean = new CleanResidueLangBean();
								langBean.setPathId(pathId);
								langBean.setLangCode(langCode);
								langBean.setPkgName(pkgName);
								String appName = names.optString(langCode);
								langBean.setAppName(appName);
								langBeans.add(langBean);
							}
						}
					}
					CleanCacheMd5Bean md5Bean = new CleanCacheMd5Bean();
					// optInt yields 0 when batchId is absent, so such batches are all recorded
					// under id 0.
					md5Bean.setBatchId(batch.optInt("batchId"));
					String md5 = batch.optString("md5");
					md5Bean.setMd5(md5);
					md5Beans.add(md5Bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				i++;
			} else {
				return;
			}
		}
	}
}
