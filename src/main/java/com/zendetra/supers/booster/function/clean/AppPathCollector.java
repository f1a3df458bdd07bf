/*
 * Finds which folders appear on external storage after an app is installed. It does this by taking
 * a two-level snapshot of every storage root when the install event arrives and comparing a later
 * scan against that snapshot. PackageEventListener stores the package and picks one of two flows.
 * The short flow, used when Machine.HAS_SDK_LOLLIPOP is true, compares after 2 minutes. The long
 * flow waits up to 10 minutes for the app to come to the front and compares 1 minute after that.
 * AppPathHandler runs the comparison on message 801 and ends the long wait on message 802. pathMap
 * holds the snapshot and newPaths holds the result, both as paths relative to a storage root.
 */
package com.zendetra.supers.booster.function.clean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.application.FrontAppHolder;
import com.zendetra.supers.booster.application.ObserverRegistry;
import com.zendetra.supers.booster.util.MultiLabelUtils;
import com.zendetra.supers.booster.util.StorageUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AppPathCollector {

    /**
     * One snapshot entry: a relative path plus the relative paths of its direct children, so a
     * later scan can tell which children are new.
     */
    private static class PathEntry {
        private String path;
        private HashSet<String> subPaths = new HashSet<String>();

        public PathEntry(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void addSubPath(String subPath) {
            subPaths.add(subPath);
        }

        public boolean hasSubPath(String subPath) {
            return subPaths.contains(subPath);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Path=").append(path).append("; mSubPaths=");
            for (String sp : subPaths) {
                sb.append(sp).append(",");
            }
            return sb.toString();
        }
    }

    Context context;
    /**
     * Package from the latest install event. PackageEventListener sets it before each scheduling
     * call, and the handler reads it when building the report.
     */
    String currentPackage;
    /**
     * Snapshot keyed by relative path such as "/Foo/": directory keys end with the separator and
     * file keys do not.
     */
    private HashMap<String, PathEntry> pathMap = new HashMap<String, PathEntry>();
    /**
     * Paths found by collectNewPaths that are missing from the snapshot. Because it is a set, a
     * path found under two roots is kept once.
     */
    HashSet<String> newPaths = new HashSet<String>();
    /**
     * Compared against whole lowercased relative paths, not as substrings. "/DCIM/" matches
     * "/dcim/", but "/DCIM/Camera/" and a plain file "/data" do not. Repeated entries collapse
     * once they are copied into the blacklist set.
     */
    @SuppressLint("SdCardPath")
    private List<String> excludedSegments = Arrays.asList(new String[]{"/dcim/", "/android/", "/download/",
            "/pictures/", "/ringtones/", "/music/", "/bluetooth/", "/goadsdk/", "/data/", "/appcache/",
            "/movies/", "/video/", "/backups/", "/lost.dir/", "/sounds/", "/media/", "/.android_secure/",
            "/libs/", "/temp/", "/system/", "/bluetooth/", "/.data/", "/.android/", "/.profig.os/",
            "/.userreturn/", "/.thumbnails/", "/documents/", "/download/", "/sharesdk/", "/music/",
            "/.sys/", "/.sysdata/", "/.tmp/", "/adm/", "/system/", "/.system/", "/backucup/",
            "/documents/", "/miui/", "/.android.analytics/", "/games/", "/.sysstudio/", "/systemandroid/",
            "/videos/", "/.temp/", "/cache/", "/backup/", "/video/", "/news_sdk/", "/.android_lt_conf/",
            "/.sysdatag/", "/image/", "/downloads/", "/appdata/", "/databases/", "/.systemservice/",
            "/cacheimages/", "/downloads/", "/.tmfs/", "/images/", "/.notes/", "/camera/", "/null/",
            "/.downloaded/", "/ad/", "/log/", "/logs/", "/sdcard/", "/backup/", "/data/", "/beam/",
            "/caches/", "/config/", "/appsavers/", "/apptemp/", "/apps/", "/my apks/", "/makeup/",
            "/.smt/", "/.systemcache/", "/.tempdown/", "/.video/", "/allthedown/", "/androidimage/",
            "/messages/", "/musica/", "/sql/"});
    private HashSet<String> blacklist = new HashSet<String>();

    private static AppPathCollector instance;

    /**
     * Created lazily on the first call; later calls return the same instance and ignore their
     * context argument.
     */
    public static AppPathCollector getInstance(Context context) {
        if (instance == null) {
            instance = new AppPathCollector(context);
        }
        return instance;
    }

    private AppPathCollector(Context context) {
        // Only the application context is kept, so an Activity passed to getInstance is not
        // retained.
        this.context = context.getApplicationContext();
        // Field initializers, including handler, run before this constructor body, so the handler
        // exists before any install event can reach the scheduling methods.
        registerListeners();
    }

    private void registerListeners() {
        blacklist.addAll(excludedSegments);
        // PackageEventListener stays registered to receive install events. The collector itself is
        // on the bus only during the long flow, to receive front-app events.
        BCleanerApplication.getEventBus().register(new PackageEventListener(this));
    }

    /**
     * Uses the no-argument Handler constructor, so messages 801 and 802 are handled on the Looper
     * of the thread that constructs the collector.
     */
    Handler handler = new AppPathHandler(this);

    /**
     * Works as a toggle. If a 10-minute wait (802) is pending, the new install cancels it and
     * removes the listeners without starting anything. Otherwise it snapshots, registers for
     * front-app events and starts the wait. For example, installs A then B within 10 minutes leave
     * nothing running, and a third install C starts fresh for C.
     */
    final void scheduleLongRecording() {
        if (handler.hasMessages(802)) {
            Loger.i("AppPath", "又有新应用安装，取消统计!");
            handler.removeMessages(802);
            BCleanerApplication.getEventBus().unregister(this);
            ObserverRegistry.getInstance(context).unregister(this);
        } else {
            pathMap.clear();
            newPaths.clear();
            Loger.i("AppPath", "监听到应用安装，开始记录SD卡路径!");
            recordSdCardPaths();
            Loger.i("AppPath", "完成路径记录，10分钟内监听应用打开!");
            ObserverRegistry.getInstance(context).register(this);
            BCleanerApplication.getEventBus().register(this);
            handler.sendEmptyMessageDelayed(802, 10 * 60 * 1000);
        }
    }

    /**
     * Only a front-app event for the recorded package ends the wait. Dropping 802 stops the
     * timeout, unregistering stops further events, and 801 then runs the comparison 60 000 ms
     * later.
     */
    public void onEventMainThread(FrontAppHolder event) {
        if (event.getPackageName().equals(currentPackage)) {
            Loger.i("AppPath", "监听到应用打开，定时1分钟后上传路径！" + currentPackage);
            handler.removeMessages(802);
            BCleanerApplication.getEventBus().unregister(this);
            ObserverRegistry.getInstance(context).unregister(this);
            handler.sendEmptyMessageDelayed(801, 60 * 1000);
        }
    }

    /**
     * Same toggle as the long flow but with no listeners: the next install cancels a pending 801,
     * otherwise a snapshot is taken and 801 fires after 120 000 ms.
     */
    final void scheduleShortRecording() {
        if (handler.hasMessages(801)) {
            Loger.i("AppPath", "又有新应用安装，取消统计!");
            handler.removeMessages(801);
        } else {
            pathMap.clear();
            newPaths.clear();
            Loger.i("AppPath", "监听到应用安装，开始记录SD卡路径! " + currentPackage);
            recordSdCardPaths();
            Loger.i("AppPath", "完成路径记录，2分钟后开始进行统计!");
            handler.sendEmptyMessageDelayed(801, 120 * 1000);
        }
    }

    /**
     * Roots that do not exist are skipped. Each existing root's path is the prefix stripped from
     * every entry beneath it, which keeps keys comparable across scans.
     */
    private void recordSdCardPaths() {
        List<String> paths = StorageUtil.getAllExternalPaths(context);

        for (String path : paths) {
            File raw = new File(path);
            if (raw.exists()) {
                recordPaths(raw.getPath(), raw);
            }
        }
    }

    /**
     * Records two levels: every entry directly under the root and, for directories, their direct
     * children. With root "/storage/x", folder "/storage/x/Foo" holding "a.txt" becomes key
     * "/Foo/" with sub-path "/Foo/a.txt". A null listFiles result records nothing.
     */
    @SuppressLint("SdCardPath")
    private void recordPaths(String prefix, File parent) {
        File[] files = parent.listFiles();
        if (files != null) {
            for (File file : files) {
                String path = file.getPath().replaceFirst(prefix, "");
                // The trailing separator keeps a directory key apart from a file with the same
                // name.
                if (file.isDirectory()) path += File.separator;
                PathEntry pathEntry = new PathEntry(path);
                if (file.isDirectory()) {
                    File[] subFiles = file.listFiles();
                    if (subFiles != null && subFiles.length != 0) {
                        for (File subFile : subFiles) {
                            String subPath = subFile.getPath().replaceFirst(prefix, "");
                            if (subFile.isDirectory()) subPath += File.separator;
                            pathEntry.addSubPath(subPath);
                        }
                    }
                }
                pathMap.put(pathEntry.getPath(), pathEntry);
            }
        }
    }

    /**
     * Joins the map into "key:value" pairs separated by ";", so two entries give "a:x;b:y" and an
     * empty map gives "". Pair order follows the map's iteration order.
     */
    final String buildOtherAppLabel() {
        StringBuilder sb = new StringBuilder();
        Map<String, String> otherAppLabelPackages =
                MultiLabelUtils.getOtherAppLabel(context.getPackageManager(), currentPackage);
        for (Map.Entry<String, String> entry : otherAppLabelPackages.entrySet()) {
            if (sb.length() != 0) {
                sb.append(";");
            }

            sb.append(entry.getKey()).append(":").append(entry.getValue());
        }

        return sb.toString();
    }

    /**
     * Walks the same roots as recordSdCardPaths but compares instead of recording. newPaths only
     * grows here and is cleared when a new recording starts.
     */
    final void collectSdCardPaths() {
        List<String> paths = StorageUtil.getAllExternalPaths(context);

        for (String path : paths) {
            File raw = new File(path);
            if (raw.exists()) {
                collectNewPaths(raw.getPath(), raw);
            }
        }
    }

    /**
     * An entry missing from the snapshot is new unless its lowercased path is blacklisted. For a
     * directory already in the snapshot, each child missing from its sub-path set is new unless
     * the lowercased top-level path is blacklisted. A new folder such as "/Foo/" is reported once,
     * without its contents.
     */
    @SuppressLint("SdCardPath")
    private void collectNewPaths(String prefix, File parent) {
        File[] files = parent.listFiles();
        if (files != null) {
            for (File file : files) {
                String path = file.getPath().replaceFirst(prefix, "");
                if (file.isDirectory()) path += File.separator;
                PathEntry pathEntry = pathMap.get(path);
                if (pathEntry == null) {
                    if (blacklist.contains(path.toLowerCase())) {
                        Loger.e("AppPath", "检测到黑名单中的路径：" + path);
                    } else {
                        newPaths.add(path);
                    }
                } else if (file.isDirectory()) {
                    File[] subFiles = file.listFiles();
                    if (subFiles != null && subFiles.length != 0) {
                        for (File subFile : subFiles) {
                            String subPath = subFile.getPath().replaceFirst(prefix, "");
                            if (subFile.isDirectory()) subPath += File.separator;
                            boolean hasSubPath = pathEntry.hasSubPath(subPath);
                            if (!hasSubPath) {
                                if (blacklist.contains(path.toLowerCase())) {
                                    Loger.e("AppPath", "检测到黑名单中的路径：" + subPath);
                                } else {
                                    newPaths.add(subPath);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
