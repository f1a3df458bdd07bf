/*
 * Extends AppInfo with a package name and an added flag.
 */
package com.zendetra.supers.booster.function.gameboost.model;

public class GameBoostBoxInfo extends AppInfo{
    public String packageName;
    //是否选中
    public boolean added;

}
