/*
 * Describes a recommendation for a preinstalled app: a numeric type, a count, a package name, a
 * label, a summary text taken from string resources, and a flag. The static factories build each
 * kind. createDisable sets type 1 together with a count, createNone sets type 2, and createKeep
 * sets type 3. createDefault is createNone with an empty package name and label. Each factory sets
 * the flag to 0.
 */
package com.zendetra.supers.booster.function.appmanager.model;

import android.content.Context;

import com.zendetra.supers.booster.R;

public class PreinstallRecommend {
    private int type = 1;// 1) some apps to disable 2) nothing to disable 3) keep
    
    private int count = 0;
    
    /**
     * These fields start as empty strings, so an instance built with the default constructor
     * returns non-null text until a setter is given null.
     */
    private String packageName = "";
    
    private String label = "";
    
    private String summary = "";
    
    private int flag = 0;
    
    public int getType() {
        return type;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public String getPackageName() {
        return packageName;
    }
    
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setLabel(String label) {

    	this.label = label;
    }
    
    public void setSummary(String summary) {
        
        this.summary = summary;
    }
    
    public void setFlag(int flag) {
        
        this.flag = flag;
    }
    
    public void setCount(int count) {
    	this.count = count;
    }
    
    /**
     * Sets no count, so count keeps its default of 0.
     */
    public static PreinstallRecommend createKeep(Context context, String packageName,String label) {
        PreinstallRecommend ret = new PreinstallRecommend();
        ret.setType(3);
        ret.setSummary(context.getResources().getString(R.string.app_manager_preinstall_reommend_keep));
        ret.setFlag(0);
        ret.setPackageName(packageName);
        ret.setLabel(label);
        return ret;
    }
    
    public static PreinstallRecommend createDefault(Context context) {
        return createNone(context, "","");
    }
    
    // Nothing needs to be disabled.
    public static PreinstallRecommend createNone(Context context, String packageName,String label) {
        PreinstallRecommend ret = new PreinstallRecommend();
        ret.setType(2);
        ret.setSummary(context.getResources().getString(R.string.app_manager_preinstall_reommend_none));
        ret.setFlag(0);
        ret.setPackageName(packageName);
        ret.setLabel(label);
        return ret;
    }
    
    // The given number of apps should be disabled.
    public static PreinstallRecommend createDisable(Context context, int count, String packageName,String label) {
        PreinstallRecommend ret = new PreinstallRecommend();
        ret.setType(1);
        ret.setCount(count);
        ret.setPackageName(packageName);
        ret.setLabel(label);
        // The summary is the count followed directly by the resource text, with no separator added
        // here. For example, a count of 3 gives "3" with the string appended right after it.
        ret.setSummary(String.valueOf(count)
                + context.getResources().getString(R.string.app_manager_preinstall_reommend_disable));
        ret.setFlag(0);
        return ret;
    }
}
