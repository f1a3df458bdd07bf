package com.zendetra.supers.booster.common;

import android.view.KeyEvent;

/**
 * 按键事件处理
 */
public interface KeyListener extends Component {
    /**
     * @return 当前监听器的优先级, 数值越小越先处理
     */
    int getPriority();

    /**
     * @return true: 已经处理按键事件, false: 没有处理按键事件
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
