/*
 * Reads and flips the mobile data switch by calling ConnectivityManager methods looked up by name
 * through reflection. The toggle reads the current state through the getter and passes its
 * negation to the setter. Any failed lookup or call is printed and otherwise swallowed, and a
 * failed read falls back to false.
 */
package com.zendetra.supers.booster.notification.toggle.panel.action;

import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.Method;

/**
 * 关闭或是开启移动数据
 */
public class MobileDataController {
    /**
     * Fetched once in the constructor; both reflective helpers look up methods on this instance's
     * runtime class and invoke them on it.
     */
    private ConnectivityManager connectivityManager;
    private Context context;

    public MobileDataController(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 移动网络是否已打开
     */
    public boolean isMobileDataEnabled() {
        boolean result = this.invokeBooleanGetter("getMobileDataEnabled");
        return result;
    }

    /**
     * 切换移动网络状态
     */
    public void toggleMobileData() {
        // When the read fails and reports false, this asks the setter to enable data.
        this.invokeBooleanSetter("setMobileDataEnabled", !isMobileDataEnabled());
    }

    /**
     * 反射获取ConnectivityManager中Hide的方法
     *
     * @return boolean
     */
    private boolean invokeBooleanGetter(String fnGetterName) {
        Class<?> conMgrClass = connectivityManager.getClass();
        boolean result = false;
        try {
            // getMethod finds only public methods, including inherited ones; a missing name throws
            // and lands in the catch.
            Method getter = conMgrClass.getMethod(fnGetterName);
            // A null return would fail on unboxing; that and any other exception leave result
            // false.
            result = (Boolean) getter.invoke(connectivityManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 反射设置ConnectivityManager中Hide的方法
     */
    private void invokeBooleanSetter(String fnSetterName, boolean param) {
        Class<?> conMgrClass = connectivityManager.getClass();
        try {
            // The lookup matches a single primitive boolean parameter, so an overload taking a
            // Boolean object would not be found.
            Method setter = conMgrClass.getMethod(fnSetterName, boolean.class);
            setter.invoke(connectivityManager, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
