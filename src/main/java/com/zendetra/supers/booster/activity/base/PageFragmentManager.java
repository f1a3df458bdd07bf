package com.zendetra.supers.booster.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The activity's fragment manager as a page's "child" manager (support-v4 r7 has no nested
 * fragments). A pager set up while the activity's manager runs the transaction that shows its page
 * asks for its own transaction to run at once; that one then runs right after, in the same pass,
 * instead of failing as a recursive entry.
 */
class PageFragmentManager extends FragmentManager {
    private final FragmentManager host;

    PageFragmentManager(FragmentManager host) {
        this.host = host;
    }

    @Override
    public boolean executePendingTransactions() {
        try {
            return host.executePendingTransactions();
        } catch (IllegalStateException recursiveEntry) {
            return false;
        }
    }

    @Override
    public FragmentTransaction beginTransaction() {
        return host.beginTransaction();
    }

    @Override
    public Fragment findFragmentById(int id) {
        return host.findFragmentById(id);
    }

    @Override
    public Fragment findFragmentByTag(String tag) {
        return host.findFragmentByTag(tag);
    }

    @Override
    public void popBackStack() {
        host.popBackStack();
    }

    @Override
    public boolean popBackStackImmediate() {
        return host.popBackStackImmediate();
    }

    @Override
    public void popBackStack(String name, int flags) {
        host.popBackStack(name, flags);
    }

    @Override
    public boolean popBackStackImmediate(String name, int flags) {
        return host.popBackStackImmediate(name, flags);
    }

    @Override
    public void popBackStack(int id, int flags) {
        host.popBackStack(id, flags);
    }

    @Override
    public boolean popBackStackImmediate(int id, int flags) {
        return host.popBackStackImmediate(id, flags);
    }

    @Override
    public int getBackStackEntryCount() {
        return host.getBackStackEntryCount();
    }

    @Override
    public BackStackEntry getBackStackEntryAt(int index) {
        return host.getBackStackEntryAt(index);
    }

    @Override
    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        host.addOnBackStackChangedListener(listener);
    }

    @Override
    public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) {
        host.removeOnBackStackChangedListener(listener);
    }

    @Override
    public void putFragment(Bundle bundle, String key, Fragment fragment) {
        host.putFragment(bundle, key, fragment);
    }

    @Override
    public Fragment getFragment(Bundle bundle, String key) {
        return host.getFragment(bundle, key);
    }

    @Override
    public Fragment.SavedState saveFragmentInstanceState(Fragment fragment) {
        return host.saveFragmentInstanceState(fragment);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        host.dump(prefix, fd, writer, args);
    }
}
