package com.zendetra.supers.booster.common;

/**
 * 后退处理
 */
public interface BackPressListener extends Component {
    /**
     * @return 当前监听器的优先级, 数值越小越先处理
     */
    int getPriority();

    /**
     * @return true: 已经处理后退请求, false: 没有处理后退请求
     */
    boolean onBackPressed();
}
