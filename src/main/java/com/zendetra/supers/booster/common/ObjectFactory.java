package com.zendetra.supers.booster.common;

/**
 * 创建对象的通用工厂接口
 *
 */
public interface ObjectFactory<T> {
    /** 创建对象 **/
    T create();
}
