/*
 * Ties an ignore list to its clean category: the list goes to ItemHolder's constructor, and the
 * category is kept only for getCategory.
 */
package com.zendetra.supers.booster.function.clean.ignore;

import com.zendetra.supers.booster.appmodel.ItemHolder;
import com.zendetra.supers.booster.function.clean.bean.CleanCategory;

import java.util.List;

/**
 * 每一个清理类别下的忽略列表项。一方面，他是该类别下所有忽略项的总集；另一方面，他缓存了该项目所属的清理类别。
 */
public class IgnoreCategoryList extends ItemHolder{

    //缓存了所属清理类别
    private CleanCategory category;
    public IgnoreCategoryList(List<? extends IgnoreBean> list,CleanCategory category) {
        super(list);
        this.category = category;
    }


    public CleanCategory getCategory() {
        return category;
    }
}
