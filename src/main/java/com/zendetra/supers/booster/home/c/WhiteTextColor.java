/*
 * Color source that returns one fixed constant, used by ClassicTheme for label text.
 */
package com.zendetra.supers.booster.home.c;

/**
 * 首页所有的文字状态基本这个颜色
 */
public class WhiteTextColor implements ColorSource {

    @Override
    public int getColor() {
        return 0xffffffff;
    }
}
