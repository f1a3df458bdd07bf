/*
 * Keeps an activity's components in the order they were added and forwards each event to the
 * components that implement the matching interface. Lifecycle and new-intent calls reach every
 * matching component in add order. Back presses and key events go to listeners sorted by ascending
 * priority, and dispatch stops at the first listener that reports the event as handled. The sorted
 * lists are rebuilt for each event, so priorities are read when the event arrives.
 */
package com.zendetra.supers.booster.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能组件管理器, 一个Activity可以拥有多个功能组件, 组件按添加的顺序工作
 *
 */
public class ComponentManager {
    /** Activity拥有的功能组件 **/
    private final List<Component> components = new ArrayList<Component>();
    /** 按优先级数值升序排列 **/
    private final Comparator<BackPressListener> backPressComparator = new BackPressPriorityComparator(this);
    /** 按优先级数值升序排列 **/
    private final Comparator<KeyListener> keyComparator = new KeyPriorityComparator(this);

    /**
     * 添加Activity的功能组件
     */
    public void add(Component component) {
        // Null components and components already present (compared by equals) are ignored, so no
        // component is dispatched to twice.
        if (component != null && !components.contains(component)) {
            components.add(component);
        }
    }

    public void dispatchCreate(Bundle savedInstanceState) {
        // These loops walk the list with its iterator, so adding a component from inside a
        // callback can throw ConcurrentModificationException.
        for (Component component : components)
            if (Lifecycle.class.isInstance(component))
                toLifecycle(component).onCreate(savedInstanceState);
    }

    public void dispatchStart() {
        for (Component component : components)
            if (Lifecycle.class.isInstance(component))
                toLifecycle(component).onStart();
    }

    public void dispatchResume() {
        for (Component component : components)
            if (Lifecycle.class.isInstance(component))
                toLifecycle(component).onResume();
    }

    public void dispatchPause() {
        for (Component component : components)
            if (Lifecycle.class.isInstance(component))
                toLifecycle(component).onPause();
    }

    public void dispatchStop() {
        for (Component component : components)
            if (Lifecycle.class.isInstance(component))
                toLifecycle(component).onStop();
    }

    public void dispatchRestart() {
        for (Component component : components)
            if (Lifecycle.class.isInstance(component))
                toLifecycle(component).onRestart();
    }

    public void dispatchDestroy() {
        for (Component component : components)
            if (Lifecycle.class.isInstance(component))
                toLifecycle(component).onDestroy();
    }

    /**
     * 处理Activity的后退, 所有的监听器会按照优先级顺序处理后退请求
     *
     * @return true: 已经处理后退逻辑; false: 没有处理后退逻辑
     */
    public boolean handleBackPressed() {
        // With listeners of priority 2 and 1, the priority-1 listener is asked first; if it
        // returns true, the other listener is never called and the method returns true. With no
        // listeners, the method returns false.
        boolean handled = false;

        for (BackPressListener listener : sortedBackPressListeners())
            if (listener.onBackPressed()) {
                handled = true;
                break;
            }

        return handled;
    }

    /**
     * 处理键盘按键事件
     *
     * @return true: 已经处理按键事件; false: 没有处理按键事件
     */
    public boolean dispatchKeyEvent(int keyCode, KeyEvent event) {
        boolean handled = false;

        for (KeyListener listener : sortedKeyListeners())
            if (listener.onKeyDown(keyCode, event)) {
                handled = true;
                break;
            }

        return handled;
    }

    /**
     * 新Intent传递时, 回调各组件
     */
    public void dispatchNewIntent(Intent intent) {
        // Unlike back and key handling, every matching component is called here, and none of them
        // can stop the rest.
        for (Component component : components)
            if (NewIntentListener.class.isInstance(component))
                toNewIntentListener(component).onNewIntent(intent);
    }

    /**
     * 查询各个按键处理组件的优先级
     *
     * @return 按优先级排序后的按键事件处理组件列表
     */
    private List<KeyListener> sortedKeyListeners() {
        // A component that implements several interfaces appears in each matching list; this list
        // is a fresh copy made for one event.
        List<KeyListener> listeners = new ArrayList<KeyListener>();

        for (Component component : components)
            if (KeyListener.class.isInstance(component))
                listeners.add(toKeyListener(component));

        // Collections.sort is stable, so listeners with equal priority keep their add order.
        Collections.sort(listeners, keyComparator);

        return listeners;
    }

    /**
     * 查询各个后退处理组件的优先级
     *
     * @return 按优先级排序后的后退处理组件列表
     */
    private List<BackPressListener> sortedBackPressListeners() {
        List<BackPressListener> listeners = new ArrayList<BackPressListener>();

        for (Component component : components)
            if (BackPressListener.class.isInstance(component))
                listeners.add(toBackPressListener(component));

        Collections.sort(listeners, backPressComparator);

        return listeners;
    }

    /**
     * Each cast throws ClassCastException for a component of the wrong type, which is why the
     * dispatch methods check isInstance first.
     */
    public static BackPressListener toBackPressListener(Component component) {
        return (BackPressListener) component;
    }

    public static Lifecycle toLifecycle(Component component) {
        return (Lifecycle) component;
    }

    public static KeyListener toKeyListener(Component component) {
        return (KeyListener) component;
    }

    public static NewIntentListener toNewIntentListener(Component component) {
        return (NewIntentListener) component;
    }
}
