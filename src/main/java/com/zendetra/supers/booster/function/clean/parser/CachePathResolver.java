package com.zendetra.supers.booster.function.clean.parser;

import android.content.Context;
import android.text.TextUtils;

import com.zendetra.supers.booster.function.clean.bean.AppCacheItem;
import com.zendetra.supers.booster.function.clean.bean.CleanSubAppCacheBean;
import com.zendetra.supers.booster.function.clean.bean.CleanSubItem;
import com.zendetra.supers.booster.util.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class CachePathResolver {

    private Context context;

    private static CachePathResolver instance;
    private CachePathResolver(Context context) {
        this.context = context.getApplicationContext();
    }
    public static CachePathResolver getInstance(Context context) {
        if(instance == null) {
            instance = new CachePathResolver(context);
        }
        return instance;
    }
    /**
     * 解析缓存路径的入口
     * @param rootPath
     */
    public ArrayList<AppCacheItem> collectCacheItems(String rootPath) {
        ArrayList<AppCacheItem> clean = new ArrayList<>();

        // A null list gives an empty result.
        ArrayList<AppCacheItem> appCacheItems = CacheCleanerRegistry.getInstance(context).getAppCacheItems();
        if(appCacheItems != null) {
            int size = appCacheItems.size();
            for(int i = 0; i < size; i ++) {
                AppCacheItem appCache = appCacheItems.get(i);
                Iterator<CleanSubItem> it = appCache.getChildren().iterator();
                while (it.hasNext()) {
                    // Each child is cast to CleanSubAppCacheBean, so a child of another type makes
                    // the cast throw.
                    CleanSubAppCacheBean item = (CleanSubAppCacheBean) it.next();

                    String path = item.getPath().trim();
                    // Children whose path is empty are kept unchanged.
                    if(!TextUtils.isEmpty(path))  {
                        if(!path.startsWith(File.separator)) {
                            path = File.separator + path;
                        }
                        String fullPath = rootPath + path;

                        String[] paths = fullPath.split("/\\*/");
                        if(paths.length > 1) {
                            if(matchWildcardPath(item, paths)) {
                                //属于系统中存在的缓存辅助项
                                item.setChecked(item.isHighWarn());
                                item.setTitle(item.getTitle().replaceAll("#", appCache.getTitle()));
                            } else {
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException during the loop.
                                it.remove();
                            }
                        } else if(FileUtil.isFileExist(fullPath.trim())) {
                            //属于系统中存在的缓存辅助项
                            item.setPath(fullPath);
                            item.setChecked(item.isHighWarn());
                            item.setTitle(item.getTitle().replaceAll("#", appCache.getTitle()));
                        } else {
                            //属于系统中不存在的缓存辅助项
                            it.remove();
                        }
                    }
                }
                if(!appCache.getChildren().isEmpty()) {
                    clean.add(appCache);
                }
            }
        }


        return clean;
    }

    /**
     * 匹配带通配符的路径，如果系统中存在该缓存路径，则进行记录
     * @param element
     * @param paths
     * @return
     */
    private boolean matchWildcardPath(CleanSubAppCacheBean element, String[] paths) {
        boolean write = false;

        // Set up front, so the path stays paths[0] when several matches are found or when there is
        // none.
        element.setPath(paths[0]);
        HashSet<StringBuilder> temp = new HashSet<>();
        // One empty builder to start with. Each level appends a separator and the next segment to
        // every builder in place, so a builder always holds the whole path so far.
        temp.add(new StringBuilder());

        for(int pos = 0; pos < paths.length; pos ++) {

            Iterator<StringBuilder> it = temp.iterator();
            //判断当前目录是不是存在
            while (it.hasNext()) {
                StringBuilder cur = it.next();
                String dir = cur.append(File.separator).append(paths[pos]).toString();
                File file = new File(dir);
                if(!file.exists()) {
                    it.remove();
                }
            }
            // No candidate is left, so no deeper level can match.
            if(temp.isEmpty()) break;

            //最后一项为最终检测路径，不必找下一级的根路径
            if(pos == paths.length - 1) {
                break;
            }
            //找出下一级的根路径
            HashSet<StringBuilder> nextTemp = new HashSet<>();
            // Every entry under a surviving directory, file or folder, becomes a candidate for the
            // next segment, so each "*" matches exactly one level.
            for(final StringBuilder cur : temp) {
                File file = new File(cur.toString());
                File[] files = file.listFiles();
                if(files != null) {
                    for(File curFile : files) {
                        nextTemp.add(new StringBuilder(curFile.getPath()));
                    }
                }
            }
            temp.clear();
            temp.addAll(nextTemp);
        }
        // Example: for ["/sdcard/a", "cache"], where /sdcard/a holds x and y and only x/cache
        // exists, one candidate survives and the path becomes "/sdcard/a/x/cache". With two
        // survivors the path stays paths[0] and each match is added only as a child.
        for(final StringBuilder cur : temp) {
            if(temp.size() == 1) {
                //只有一个符合条件的路径时，记为唯一路径
                element.setPath(cur.toString());
            }

            //记录匹配到的路径
            element.addChild(cur.toString());
        }
        // True exactly when at least one candidate reached the last segment.
        if(!temp.isEmpty()) {
            write = true;
        }
        return write;
    }

}
