/*
 * Ignore entry for leftover residue, tagged with type code 3, which can belong to several
 * packages. getIgnoreKey persists the package set as one '#'-joined string, and
 * setPackageNamesFrom rebuilds the set from it. The single packageName is only copied from a
 * CleanResidueBean.
 */
package com.zendetra.supers.booster.function.clean.ignore;

import com.zendetra.supers.booster.function.clean.bean.ProcessIgnoreBean;
import com.zendetra.supers.booster.function.clean.bean.CleanResidueBean;

import java.util.Collections;
import java.util.HashSet;

public class IgnoreResidueBean extends IgnoreBean implements ProcessIgnoreBean {
    private String title;
    private String packageName;
    private HashSet<String> packageNames;


    public IgnoreResidueBean() {
        super(3);
        packageNames = new HashSet<>();
    }

    /**
     * this() must run first so the set exists before addAll fills it.
     */
    public IgnoreResidueBean(CleanResidueBean appBean) {
        this();
        title = appBean.getTitle();
        packageNames.addAll(appBean.getPkgNameSet());
        packageName = appBean.getPackageName();
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public HashSet<String> getPackageNames(){
        return packageNames;
    }

    /**
     * Joins in HashSet iteration order, so {a, b} may give a#b or b#a; an empty set gives an empty
     * string.
     */
    public String encodePackageNames() {
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for (String name : packageNames) {
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append("#");
            }
            sb.append(name);
        }
        return sb.toString();
    }

    /**
     * Clears first, so the result replaces the set: a#b yields {a, b}, and an empty string yields
     * a set holding one empty string because split returns [""].
     */
    public void setPackageNamesFrom(String names) {
        packageNames.clear();
        Collections.addAll(packageNames, names.split("#"));
    }

    /**
     * The stored key is the encoded package set, read back through setPackageNamesFrom.
     */
    @Override
    public String getIgnoreKey() {
        return encodePackageNames();
    }

    @Override
    public String toString() {
        return "CleanIgnoreResidueBean{" +
                "mTitle='" + title + '\'' +
                ", mPackageName='" + packageName + '\'' +
                ", mPkgNameSet=" + packageNames +
                '}';
    }
}
