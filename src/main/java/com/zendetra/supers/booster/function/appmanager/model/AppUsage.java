/*
 * Carries usage data for one app: name, priority, last-used time, use count and a loaded flag.
 * LastUsedComparator sorts on lastUsed.
 */
package com.zendetra.supers.booster.function.appmanager.model;

public class AppUsage {
    
    private String name;
    private int priority;
    private long lastUsed;
    private int count;
    private boolean loaded;
    private boolean initialized = false;
    
    public AppUsage(){
        
    }
    
    /**
     * The arguments are, in order, name, priority, last-used time and count, and loaded stays
     * false. Priority has no setter, so this constructor is the only way to set it.
     */
    public AppUsage(String n,int p,long lu,int c){
        name = n;
        priority = p;
        lastUsed = lu;
        count = c;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPriority() {
        return priority;
    }

    public long getLastUsed() {
        return lastUsed;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean getLoaded() {
        return loaded;
    }
    
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
