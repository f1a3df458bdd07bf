/*
 * Static helpers for driving the system Settings app through accessibility. They find nodes in a
 * window by view id or by visible text, read string resources of another package by name, and open
 * the accessibility or app-detail settings screens. Each finder returns the first match and hands
 * the root and any other matches to a NodeInfoRecycler; the returned node is not tracked and stays
 * with the caller. The fragment helpers load classes from the Settings APK with a DexClassLoader
 * and use reflection to check which accessibility fragment it can show. They then start Settings
 * on that fragment with arguments naming BoostAccessibilityService.
 */
package com.zendetra.supers.booster.function.boost.accessibility;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.device.Machine;
import com.zendetra.supers.booster.util.log.Loger;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NodeFinder {
    /**
     * Needs API 18 for findAccessibilityNodeInfosByViewId, which takes a full resource id such as
     * package:id/name. Returns null for a null root or when nothing matches.
     */
    @TargetApi(18)
    public static AccessibilityNodeInfo findNodeByViewId(AccessibilityNodeInfo rootNode, String viewId, NodeInfoRecycler recycler) {
        AccessibilityNodeInfo result = null;
        if (rootNode != null) {
            List<AccessibilityNodeInfo> nodeInfos = rootNode.findAccessibilityNodeInfosByViewId(viewId);
            // The root is tracked even when nothing matches, so recycleAll still releases it.
            recycler.trackNode(rootNode);
            Loger.d("AccessibilityUtils", "findAccessibilityNodeInfoByViewId-> nodeInfos.size():" + nodeInfos.size() + ", " + viewId);
            if (nodeInfos != null && nodeInfos.size() != 0) {
                // The first match is taken out of the list so it is not tracked and stays usable
                // for the caller; for example, three matches return the first and track the other
                // two.
                result = nodeInfos.remove(0);
                Loger.d("AccessibilityUtils", "findAccessibilityNodeInfoByViewId-> target:" + result);
                for (AccessibilityNodeInfo nodeInfo : nodeInfos) {
                    recycler.trackNode(nodeInfo);
                    Loger.d("AccessibilityUtils", "findAccessibilityNodeInfoByViewId-> nodeInfo:" + nodeInfo);
                }
            }
        }
        return result;
    }

    /**
     * Tries the ids in list order and stops at the first one that matches. Each try tracks the
     * root again, but the recycler's map keeps it as a single entry. An empty list or a null root
     * gives null.
     */
    @TargetApi(18)
    public static AccessibilityNodeInfo findNodeByViewIds(AccessibilityNodeInfo rootNode, List<String> viewIds, NodeInfoRecycler recycler) {
        AccessibilityNodeInfo result = null;
        if (rootNode != null) {
            for (String viewId : viewIds) {
                result = findNodeByViewId(rootNode, viewId, recycler);
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }

    @SuppressLint({"NewApi"})
    public static AccessibilityNodeInfo findNodeByText(AccessibilityNodeInfo rootNode, String text, NodeInfoRecycler recycler) {
        AccessibilityNodeInfo result = null;
        if (rootNode != null) {
            List<AccessibilityNodeInfo> nodeInfos = rootNode.findAccessibilityNodeInfosByText(text);
            Loger.d("AccessibilityUtils", "findAccessibilityNodeInfoByText-> nodeInfos.size():" + nodeInfos.size() + ", " + text);
            recycler.trackNode(rootNode);
            if (nodeInfos != null && nodeInfos.size() != 0) {
                result = nodeInfos.remove(0);
                Loger.d("AccessibilityUtils", "findAccessibilityNodeInfoByText-> target:" + result);
                for (AccessibilityNodeInfo nodeInfo : nodeInfos) {
                    recycler.trackNode(nodeInfo);
                    Loger.d("AccessibilityUtils", "findAccessibilityNodeInfoByText-> nodeInfo:" + nodeInfo);
                }
            }
        }
        return result;
    }

    @SuppressLint({"NewApi"})
    public static AccessibilityNodeInfo findNodeByTexts(AccessibilityNodeInfo rootNode, List<String> texts, NodeInfoRecycler recycler) {
        AccessibilityNodeInfo result = null;
        if (rootNode != null) {
            for (String text : texts) {
                result = findNodeByText(rootNode, text, recycler);
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the resolved texts in id order and skips names that are missing or empty. A package
     * whose context cannot be created gives an empty list, and an exception partway through keeps
     * the texts read so far.
     */
    public static List<String> getStringsFromPackage(Context context, List<String> ids, String packageName) {
        List<String> texts = new ArrayList<>();
        // For the app's own package, the given context is used unchanged.
        context = createPackageContextOf(context, packageName);
        if (context != null) {
            try {
                Resources resources = context.getResources();
                for (String id : ids) {
                    String text = getStringResource(resources, id, packageName);
                    if (!TextUtils.isEmpty(text)) {
                        texts.add(text);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return texts;
    }

    private static String getStringResource(Resources resources, String id, String packageName) throws Resources.NotFoundException {
        int sid = resources.getIdentifier(id, "string", packageName);
        // getIdentifier returns 0 for an unknown name, so null is returned and the caller skips
        // that id.
        return sid > 0 ? resources.getString(sid) : null;
    }

    private static Context createPackageContextOf(Context context, String packageName) {
        // If another package's context cannot be created, null is returned and the caller treats
        // that as no texts.
        if (!context.getPackageName().equals(packageName)) {
            try {
                context = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            } catch (Exception ex) {
                context = null;
                ex.printStackTrace();
            }
        }
        return context;
    }

    /**
     * Returns false only when no activity handles the accessibility settings action.
     */
    public static boolean openAccessibilitySettings(Context ctx) {
        boolean success = true;
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(ctx instanceof Activity)) { // start from out of Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            success = false;
            Loger.e(ex.toString());
        }
        return success;
    }

    @SuppressLint("InlinedApi")
    public static void openAppDetailSettings(Context ctx, String packageName) {
        Intent intent = new Intent();
        String field;
        // Gingerbread and later use the public app-details action with a package: URI. Older
        // releases target the Settings InstalledAppDetails activity directly and pass the package
        // under "pkg" on Froyo, or under the longer extra name before Froyo.
        if (Machine.HAS_SDK_GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
        } else {
            if (Machine.HAS_SDK_FROYO)
                field = "pkg";
            else
                field = "com.android.settings.ApplicationPkgName";
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(field, packageName);
        }
        // These flags keep the details screen out of the back stack and out of recents, skip the
        // transition animation and suppress the user-leave callback.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // A context that is not an activity also gets CLEAR_TOP, added alongside NEW_TASK, which
        // is already set above.
        if (!(ctx instanceof Activity)) { // start from out of Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any failure to start is only logged; the caller gets no result.
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Loger.e(ex.toString());
        } catch (Exception ex) {
            Loger.e(ex.toString());
        }
    }

    /**
     * Starts Settings as a side effect and returns true only if that start did not throw. From ICS
     * to below KitKat it uses the nested fragment name. From KitKat to below KitKat Watch it first
     * asks Settings whether the fragment is valid, then starts whichever of the two fragment
     * classes loads, trying the accessibility-package class first. The third branch is reached
     * only from KitKat Watch to below Lollipop, on devices where isHONGMI_2 is true. On other
     * releases nothing is started and the result is false.
     */
    public static boolean isAccessibilityFragmentAvailable(Context ctx) {
        boolean result = false;
        if (Machine.HAS_SDK_ICS && Machine.SDK_UNDER_KITKAT) {
            result = startAccessibilityFragment(ctx, "com.android.settings.AccessibilitySettings$ToggleAccessibilityServicePreferenceFragment");
        } else if (Machine.HAS_SDK_KITKAT && Machine.SDK_UNDER_KITKAT_WATCH) {
            if (isAccessibilitySettingsFragmentValid(ctx)) {
                if (canLoadSettingsClass(ctx, "com.android.settings.accessibility.ToggleAccessibilityServicePreferenceFragment")) {
                    result = startAccessibilityFragment(ctx, "com.android.settings.accessibility.ToggleAccessibilityServicePreferenceFragment");
                } else if (canLoadSettingsClass(ctx, "com.android.settings.AccessibilitySettings$ToggleAccessibilityServicePreferenceFragment")) {
                    result = startAccessibilityFragment(ctx, "com.android.settings.AccessibilitySettings$ToggleAccessibilityServicePreferenceFragment");
                }
            }
        } else if (Machine.isHONGMI_2() && Machine.HAS_SDK_KITKAT && Machine.SDK_UNDER_LOLIP) {
            result = startAccessibilityFragment(ctx, "com.android.settings.accessibility.ToggleAccessibilityServicePreferenceFragment");
        }
        return result;
    }

    @SuppressLint("NewApi")
    public static boolean isAccessibilitySettingsFragmentValid(Context ctx) {
        boolean isvalid = false;
        try {
            PackageInfo packageInfo = AppUtils.getAppPackageInfo(ctx, "com.android.settings");
            String src = packageInfo.applicationInfo.sourceDir;
            String pathLib = packageInfo.applicationInfo.nativeLibraryDir;
            // Optimized dex output goes to the app's private "dex" directory; the APK's native
            // library dir is passed as the library path.
            File dexOutputDir = ctx.getDir("dex", 0);
            DexClassLoader loader = new DexClassLoader(src, dexOutputDir.getAbsolutePath(), pathLib, ctx.getClass().getClassLoader());
            Class classSettings = loader.loadClass("com.android.settings.Settings");
            // newInstance runs the no-argument constructor of the loaded Settings class.
            Object instanceMSM = classSettings.newInstance();
            Class[] p1 = new Class[1];
            p1[0] = String.class;
            Method m = classSettings.getDeclaredMethod("isValidFragment", String.class);
            m.setAccessible(true);
            isvalid = (Boolean) m.invoke(instanceMSM, "com.android.settings.accessibility.ToggleAccessibilityServicePreferenceFragment");
            Loger.e("jsmith", "return result is " + isvalid);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Loger.e("jsmith", "canGotoAccessibilityDetailSettings NoSuchMethodException ");
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return isvalid;
    }

    @SuppressLint("NewApi")
    private static boolean canLoadSettingsClass(Context ctx, String activityClassName) {
        boolean exists = false;
        try {
            PackageInfo info = AppUtils.getAppPackageInfo(ctx, "com.android.settings");
            String src = info.applicationInfo.sourceDir;
            String pathLib = info.applicationInfo.nativeLibraryDir;
            File dexOutputDir = ctx.getDir("dex", 0);
            DexClassLoader loader = new DexClassLoader(src, dexOutputDir.getAbsolutePath(), pathLib, ctx.getClass().getClassLoader());
            Class classSettings = loader.loadClass(activityClassName);
            Loger.e("jsmith", activityClassName + "  exist");
            return true;
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            Loger.e("jsmith", activityClassName + "  not exist");
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return exists;
    }

    @SuppressLint("NewApi")
    private static boolean startAccessibilityFragment(Context ctx, String activityClassName) {
        Resources resources = ctx.getResources();
        ComponentName componentName = new ComponentName("com.zendetra.supers.booster",
                "com.zendetra.supers.booster.function.boost.accessibility.BoostAccessibilityService");
        Bundle extras = new Bundle();
        // The same component goes into the bundle three times: flattened under preference_key and
        // service_component_name, and as a parcelable under component_name.
        extras.putString("preference_key", componentName.flattenToString());
        extras.putBoolean("checked", false);
        extras.putString("title", resources.getString(R.string.app_name));
        extras.putString("summary", resources.getString(R.string.boost_accessibility_service_description));
        String settingsClassName = "";
        if (!TextUtils.isEmpty(settingsClassName)) {
            extras.putString("settings_title", resources.getString(R.string.app_name));
            extras.putString("settings_component_name", new ComponentName("com.zendetra.supers.booster", settingsClassName).flattenToString());
        }
        extras.putString("service_component_name", componentName.flattenToString());
        extras.putParcelable("component_name", componentName);
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings");
        intent.setAction(Intent.ACTION_MAIN);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.addFlags(flags);
        // These are Android PreferenceActivity's extras for opening a fragment directly, with the
        // bundle as that fragment's arguments.
        intent.putExtra(":android:show_fragment", activityClassName);
        intent.putExtra(":android:show_fragment_args", extras);
        boolean success = true;
        try {
            ctx.startActivity(intent);
        } catch (Exception ex) {
            success = false;
            Loger.e(ex.toString());
        }
        return success;
    }
}
